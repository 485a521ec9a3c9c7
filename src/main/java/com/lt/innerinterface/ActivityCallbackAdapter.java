/*
 * Empty base class; subclasses override onActivityResult to receive the results that
 * LtsSdkInterface forwards.
 */
package com.lt.innerinterface;

import android.content.Intent;

public class ActivityCallbackAdapter {
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
