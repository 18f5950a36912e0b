package com.lanratia.ex;

import android.util.Log;

public final class ExUtils {
	private static final String TAG = "BaseLib ExU";

	/** 打印异常堆栈 */
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(TAG, Log.getStackTraceString(throwable));
	}
}
