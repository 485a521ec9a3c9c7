// Stands in for Unity's com.unity3d.player.UnityPlayerActivity: a plain Activity with a blank view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A blank view replaces Unity's player here.
		setContentView(new View(this));
	}
}
