/*
 * Sends each non-empty piece of committed text to GameView.onMsgInputText without calling the base
 * commitText, so no editable text builds up, and it always reports success.
 */
package com.evmeren.rxjh;

import android.view.inputmethod.BaseInputConnection;

public class MInputConnection extends BaseInputConnection {
	private GameView mGameView;

	public MInputConnection(GameView targetView, boolean fullEditor) {
		super(targetView, fullEditor);
		mGameView = targetView;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		if (text != null && text.length() > 0)
			mGameView.onMsgInputText(text.toString());
		return true;
	}
}
