// Stands in for android.support.multidex.MultiDex: one class path here, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
	/**
	 * The body is empty here, unlike the support library's MultiDex.install, which on Android
	 * releases before 5.0 adds the app's secondary dex files to the class loader.
	 */
	public static void install(Context context) {
	}
}
