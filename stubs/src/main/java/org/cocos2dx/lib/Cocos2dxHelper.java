// Stands in for cocos2d-x's org.cocos2dx.lib.Cocos2dxHelper: init keeps the activity as the listener.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static Cocos2dxHelperListener sCocos2dxHelperListener;

	public static void init(Activity activity) {
		// Unlike cocos2d-x's init, no asset, sound or path setup happens.
		sCocos2dxHelperListener = (Cocos2dxHelperListener) activity;
	}

	public interface Cocos2dxHelperListener {
		void showDialog(String pTitle, String pMessage);

		void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength);

		void closeEditTextDialog();

		void runOnGLThread(Runnable runnable);
	}
}
