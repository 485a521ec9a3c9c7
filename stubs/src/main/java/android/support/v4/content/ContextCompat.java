// Stands in for the support library's android.support.v4.content.ContextCompat: hands on to the platform call.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	public static int checkSelfPermission(Context context, String permission) {
		// Goes straight to Context.checkSelfPermission. The support library instead throws
		// IllegalArgumentException for a null permission and, on every API level, calls
		// Context.checkPermission with the caller's pid and uid.
		return context.checkSelfPermission(permission);
	}
}
