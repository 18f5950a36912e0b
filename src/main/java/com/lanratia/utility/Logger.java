package com.lanratia.utility;

import android.util.Log;

/**
 * 打印调试信息实用方法
 *
 */
public final class Logger {

	public static boolean enabled = false;
	private static final int DISABLED = -1;

	/**
	 * 打印普通调试信息
	 *
	 * @param tag
	 *            log tag
	 * @param msg
	 *            log message
	 * @return result of the log call, or -1 when logging is disabled
	 */
	private static int logInfo(String tag, String msg) {

		if (msg == null) {
			msg = "";
		}
		if (enabled) {
			return Log.i(tag, msg);
		} else {
			return DISABLED;
		}
	}

	/**
	 * 打印普通调试信息
	 *
	 * @param tag
	 *            log tag
	 * @param msg
	 *            log message
	 * @return result of the log call, or -1 when logging is disabled
	 */
	public static int logDebug(String tag, String msg) {

		if (msg == null) {
			msg = "";
		}
		if (enabled) {
			return Log.d(tag, msg);
		} else {
			return DISABLED;
		}
	}

	/**
	 * 打印错误
	 *
	 * @param tag
	 *            log tag
	 * @param msg
	 *            log message
	 * @return result of the log call, or -1 when logging is disabled
	 */
	public static int logError(String tag, String msg) {

		if (msg == null) {
			msg = "";
		}
		if (enabled) {
			return Log.e(tag, msg);
		} else {
			return DISABLED;
		}
	}

	/**
	 * 打印警告
	 *
	 * @param tag
	 *            log tag
	 * @param msg
	 *            log message
	 * @return result of the log call, or -1 when logging is disabled
	 */
	private static int logWarn(String tag, String msg) {

		if (msg == null) {
			msg = "";
		}

		if (enabled) {
			return Log.w(tag, msg);
		} else {
			return DISABLED;
		}

	}
}
