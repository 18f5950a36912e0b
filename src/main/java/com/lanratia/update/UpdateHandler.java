/*
 * Dispatches update messages to UpdateManager, matching msg.what against the MSG_ constants, on
 * the thread of the Looper this Handler is bound to. Progress, start, finish, error, cancel and
 * check-done messages carry no data. MSG_SHOW_UPDATE reads strings from the message Bundle into
 * one reused VersionInfo, then passes it to the manager.
 */
package com.lanratia.update;

import android.os.Handler;
import android.os.Message;

import com.lanratia.entity.VersionInfo;

public final class UpdateHandler extends Handler {

	/**
	 * Codes not listed here match no case, so the message is dropped.
	 */
	public static final int MSG_SHOW_UPDATE = 1;
	public static final int MSG_START = 2;
	public static final int MSG_PROGRESS = 3;
	public static final int MSG_ERROR = 4;
	public static final int MSG_FINISH = 5;
	public static final int MSG_CANCEL = 6;
	public static final int MSG_CHECK_DONE = 7;
	
	/**
	 * An isMust value of "1" marks the update mandatory; any other value, or a missing key, gives
	 * false.
	 */
	public static final String TRUE_VALUE = "1";
	
	/**
	 * Each MSG_SHOW_UPDATE overwrites this object, so the manager receives the same instance every
	 * time.
	 */
	private VersionInfo versionInfo;
	
	private UpdateManager manager;
	
	public UpdateHandler(UpdateManager manager) {
		this.manager = manager;
		this.versionInfo = new VersionInfo();
	}
	

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_CHECK_DONE:
			manager.onCheckFinished();
			break;
		case MSG_FINISH:
			manager.onDownloadFinished();
			break;
		case MSG_ERROR:
			manager.onDownloadError();
			break;
		case MSG_PROGRESS:
			manager.onDownloadProgress();
			break;	
		case MSG_START:
			manager.onDownloadStart();
			break;
		case MSG_SHOW_UPDATE:
			// A missing or non-numeric versionCode makes parseInt throw before the manager is
			// called; "12" gives 12.
			versionInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
			versionInfo.setUrl(msg.getData().getString("versionUrl"));
			String isMust = msg.getData().getString("isMust");
			versionInfo.setMustUpdate(TRUE_VALUE.equals(isMust));
			versionInfo.setUpdateTime(msg.getData().getString("updateTime"));
			versionInfo.setVersionName(msg.getData().getString("versionName"));
			manager.onVersionReceived(versionInfo);
			break;
		case MSG_CANCEL:
			manager.onDownloadCancelled();
			break;				
		}
	}
	
    /**
     * Fills versionInfo from the same Bundle keys as the MSG_SHOW_UPDATE case, without calling the
     * manager.
     */
    private void parseVersionMessage(Message msg) {
		versionInfo.setVersionCode(Integer.parseInt(msg.getData().getString("versionCode")));
		versionInfo.setUrl(msg.getData().getString("versionUrl"));
		String isMust = msg.getData().getString("isMust");
		versionInfo.setMustUpdate(TRUE_VALUE.equals(isMust));
		versionInfo.setUpdateTime(msg.getData().getString("updateTime"));
		versionInfo.setVersionName(msg.getData().getString("versionName"));
    }
}
