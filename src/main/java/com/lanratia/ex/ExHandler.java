package com.lanratia.ex;

import android.content.Context;
import android.util.Log;

/** 未捕获异常的处理：上报给ExCollector后交给原来的处理器 */
public final class ExHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "BaseLib ExH";
	private static ExHandler instance = null;
	private Thread.UncaughtExceptionHandler previousHandler = null;

	public static synchronized ExHandler getInstance(Context context) {
		if (instance == null) {
			instance = new ExHandler();
		}
		return instance;
	}

	public void init() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e(TAG, "uncaughtException in " + thread.getName());
		ExCollector.reportError(throwable, ExNode.UNCERTAIN);
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
