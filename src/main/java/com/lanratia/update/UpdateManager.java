package com.lanratia.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lanratia.entity.VersionInfo;
import com.lanratia.ex.ExUtils;
import com.lanratia.net.ApiClient;
import com.lanratia.net.ApiResult;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.TaskExecutor;

import org.json.JSONObject;

/** 版本更新：向服务器查询版本，有新版本时下载，结果交给游戏的UpdateCallback */
public final class UpdateManager {
	private static final String TAG = "BaseLib UM";
	private final UpdateCallback callback;
	private final UpdateHandler handler;
	private final ApkDownloader downloader;
	private final Activity activity;

	/** 需在主线程创建 */
	public UpdateManager(Activity activity, UpdateCallback callback) {
		this.activity = activity;
		this.callback = callback;
		this.handler = new UpdateHandler(this);
		this.downloader = new ApkDownloader(activity, handler);
	}

	/** 查询服务器上的版本，比当前包的versionCode新时通知并下载 */
	public void checkUpdate() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					ApiResult<JSONObject> result = new ApiClient().checkVersion(activity);
					JSONObject data = result.getData();
					if (result.isOk() && data != null
							&& data.optInt("versionCode") > AppConfig.getInstance().getProductVersionCode()) {
						Message msg = handler.obtainMessage(UpdateHandler.MSG_SHOW_UPDATE);
						Bundle bundle = new Bundle();
						for (String key : new String[]{"versionCode", "versionUrl", "isMust", "updateTime", "versionName"}) {
							bundle.putString(key, data.optString(key));
						}
						msg.setData(bundle);
						handler.sendMessage(msg);
						return;
					}
				} catch (Exception e) {
					Log.e(TAG, "checkVersion failed");
					ExUtils.printThrowableInfo(e);
				}
				handler.sendEmptyMessage(UpdateHandler.MSG_CHECK_DONE);
			}
		});
	}

	final void onVersionReceived(VersionInfo versionInfo) {
		callback.onVersionReceived(versionInfo);
		downloader.startDownload(versionInfo.getUrl(),
				AppConfig.getInstance().getProductCode() + "_" + versionInfo.getVersionCode() + ".apk");
	}

	final void onDownloadStart() {
		callback.onDownloadStart();
	}

	final void onDownloadProgress() {
		callback.onDownloadProgress();
	}

	final void onDownloadFinished() {
		callback.onDownloadFinished();
	}

	final void onDownloadError() {
		callback.onDownloadError();
	}

	final void onDownloadCancelled() {
		callback.onDownloadCancelled();
	}

	final void onCheckFinished() {
		callback.onCheckFinished();
	}
}
