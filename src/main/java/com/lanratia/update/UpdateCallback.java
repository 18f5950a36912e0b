/*
 * Receives update events: a parsed VersionInfo, the start, progress, finish, error or cancellation
 * of a download, and the end of a check.
 */
package com.lanratia.update;

import com.lanratia.entity.VersionInfo;

public interface UpdateCallback {
	public void onVersionReceived(VersionInfo versionInfo);
	
	public void onDownloadStart();
	
	public void onDownloadProgress();
	
	public void onDownloadFinished();
	
	public void onDownloadError();
	
	public void onDownloadCancelled();
	
	public void onCheckFinished(); //版本检查完成的回调
}
