// Stands in for Unity's com.unity3d.player.UnityPlayer: UnitySendMessage logs the message and keeps it.
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

	/**
	 * Unity runs the GameObject method; this stub only logs it.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		String line = object + "." + method + "(" + message + ")";
		if (sentMessages.size() >= 100)
			sentMessages.remove(0);
		sentMessages.add(line);
		Log.i("Unity", line);
	}
}
