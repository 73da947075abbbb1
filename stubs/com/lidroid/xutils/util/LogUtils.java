// Stand-in for xUtils' com.lidroid.xutils.util.LogUtils (not served by any registry): error logs
// through android.util.Log, tagged like xUtils with the calling class's simple name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void e(String content) {
		Log.e(callerTag(), content);
	}

	public static void e(String content, Throwable tr) {
		Log.e(callerTag(), content, tr);
	}

	private static String callerTag() {
		String className = new Throwable().getStackTrace()[2].getClassName();
		return className.substring(className.lastIndexOf('.') + 1);
	}
}
