// Stands in for the Unity export's com.company.product.OverrideUnityActivity.
package com.company.product;

import com.unity3d.player.UnityPlayerActivity;

public abstract class OverrideUnityActivity extends UnityPlayerActivity {
	protected abstract void showMainActivity(String pathToOpenGLTextureFile);
}
