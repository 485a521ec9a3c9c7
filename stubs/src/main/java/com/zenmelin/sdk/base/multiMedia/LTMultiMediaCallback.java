// Stand-in for the LT base SDK's voice (record/play) callback.
package com.zenmelin.sdk.base.multiMedia;

import android.content.Intent;

public interface LTMultiMediaCallback {
	void LTBaseMultiMediaSuccess(int requestCode, Intent intent);
	void LTBaseMultiMediaFail(int requestCode, String des);
}
