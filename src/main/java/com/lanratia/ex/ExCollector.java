/*
 * Collects exceptions into an in-memory queue and uploads them to the backend one at a time. init
 * stores the context once and sets up ExHandler. reportError builds an ExLogInfo from the
 * throwable and the current user, appends it to the queue, and starts an upload if none is
 * running. When an upload succeeds, its entry is cleared, uploadIndex moves forward and the next
 * entry is sent. When one fails, only the uploading flag is cleared, so that entry is sent again
 * on the next reportError. All queue state is static and is changed under the ExCollector class
 * lock.
 */
package com.lanratia.ex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lanratia.User;
import com.lanratia.entity.ExLogInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.net.Connect;
import com.lanratia.notifier.LifecycleListener;
import com.lanratia.utility.Logger;

import java.util.ArrayList;

public class ExCollector {
	private static final String TAG = "BaseLib ExC";
	static Context context = null;
	private static boolean initialized = false;
	public static String appKey = "";
	public static String channelId = "";
	public final static int UPLOAD_INTERVAL_MS = 300000;
	public static long lastReportTime = 0;
	/**
	 * The list only grows; entries below uploadIndex have been uploaded and replaced with null.
	 */
	static ArrayList<ExLogInfo> pendingLogs = new ArrayList<ExLogInfo>();
	/**
	 * Position of the next entry to send; it moves forward only after a successful upload.
	 */
	static int uploadIndex = 0;
	/**
	 * True while a request is outstanding, so at most one upload runs at a time.
	 */
	static boolean uploading = false;

	public static void setup() {

	}

	/** 初始化异常收集对象 */
	public static void init(Context _context) {
		try {
			if (_context == null) {
				Log.e(TAG, "=>ExCollector init context is null");
				return;
			}

			// Repeat calls keep the first context and do not set up the handler again.
			if (initialized) {
				return;
			}

			context = _context;

			ExHandler exHandler = ExHandler.getInstance(context);
			if (exHandler != null) {
				exHandler.init();
			} else {
				Log.e(TAG, "=>ExCollector init exHandler is null");
			}

			// Set even when no ExHandler was obtained, so later init calls do not try again.
			initialized = true;
		} catch (Exception e) {
			Log.e(TAG, "=>ExCollector init Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
	}

	/** 异常收集调用接口 */
	public static synchronized void reportError(Throwable tr, ExNode exNode) {
		try {
			Logger.logDebug(TAG, "=>reportError");
			// Before init, reports are dropped rather than queued.
			if (context == null) {
				Logger.logDebug(TAG, "=>reportError" + "...return");
				return;
			}

			String crashNode = exNode.toString();

			UserInfo userInfo = User.getInstance().getUserInfo();

			Logger.logDebug(TAG, "=>reportError...crashNode:" + crashNode);

			String uid = "";
			String userName = "";
			// Without user info, or with empty values, uid and userName stay "".
			if (userInfo != null) {
				if (userInfo.getUID() != null
						&& !TextUtils.isEmpty(userInfo.getUID())) {
					uid = userInfo.getUID();
				}

				if (userInfo.getUserName() != null
						&& !TextUtils.isEmpty(userInfo.getUserName())) {
					userName = userInfo.getUserName();
				}
			}

			Logger.logDebug(TAG, "=>reportError" + "...saveExLog2Internal");
			ExLogInfo exInfo = new ExLogInfo();
			exInfo.setUid(uid);
			exInfo.setUserName(userName);
			exInfo.setEType(tr.getClass().getName());
			exInfo.setETrace(Log.getStackTraceString(tr));
			exInfo.setCrashNode(crashNode);
			pendingLogs.add(exInfo);
			// 没有正在上传的日志时从第一条未上传的（含上次上传失败的）开始上传，否则由上一条上传成功后接着上传
			if (!uploading) {
				// Example: entries 0 and 1 succeeded and 2 failed, so uploadIndex is 2; a new
				// report queued at 3 resends 2 first, and 3 follows once 2 succeeds.
				uploadExLog(pendingLogs.get(uploadIndex));
			}

		} catch (Exception e) {
			Log.e(TAG, "=>reportError Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
	}

	/** 将日志上传至后台 */
	private static synchronized void uploadExLog(ExLogInfo exInfo) {
		try {
			Logger.logDebug(TAG, "=>doExLogUpload");
			if (context == null || exInfo == null) {
				Logger.logDebug(TAG, "=>doExLogUpload" + "...return");
				return;
			}

			// Set before the request, so reports that arrive in the meantime are only queued.
			uploading = true;
			// roleName and isCrash are never set by reportError, so they are sent as "".
			Connect.getInstance().uploadExLog(context, exInfo.getUid(),
					exInfo.getUserName(), appKey, exInfo.getRoleName(),
					exInfo.getEType(), exInfo.getETrace(),
					exInfo.getCrashNode(), exInfo.getIsCrash(),
					new LifecycleListener() {

						@Override
						public final void onStart() {
							Log.d(TAG, "doExLogUpload...onSuccess");
							// 上传成功后释放这条日志，继续上传下一条
							synchronized (ExCollector.class) {
								// Clears the entry just sent, then advances; for example, index 0
								// is cleared and uploadIndex becomes 1.
								pendingLogs.set(uploadIndex++, null);
								uploading = false;
								// Equivalent to uploadIndex < size; with 3 entries and uploadIndex
								// 3, the chain stops until the next report.
								if (uploadIndex <= pendingLogs.size() - 1) {
									uploadExLog(pendingLogs.get(uploadIndex));
								}
							}
						}

						@Override
						public final void onStop() {
							Logger.logDebug(TAG, "doExLogUpload...onFailed");
							// 上传失败的日志留在原位，下次报告异常时重新上传
							synchronized (ExCollector.class) {
								// uploadIndex is not advanced, so the failed entry is the first
								// one sent next time.
								uploading = false;
							}
						}
					});

		} catch (Exception e) {
			Log.e(TAG, "=>doExLogUpload Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
	}
}
