/*
 * Downloads an APK over HTTP on a background thread into a per-product directory chosen at
 * construction, posting start, progress, finish, cancel and error messages to the supplied
 * Handler. The Handler can read progress through getDownloadedMb and getTotalMb in whole
 * mebibytes. Bytes go to a timestamp-named file that is renamed to the requested name only when
 * the stream ends. A downloading flag ignores new starts while one runs, and cancel sets a flag
 * checked after each buffer write.
 */
package com.lanratia.update;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanratia.ex.ExUtils;
import com.lanratia.utility.AppConfig;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader  //apk文件下载
{
	private static final String TAG = "BaseLib U";

	private boolean downloading = false;
	private boolean cancelled = false;

	public String fileName = "";

	private String saveDir = "";
	private int totalMb = 0;

	private int downloadedMb = 0;

	private Activity activity;

	private Handler handler;

	public ApkDownloader(Activity activity, Handler handler)
	{
		this.activity = activity;
		this.handler = handler;
		// Must follow the activity assignment, because getDownloadPath falls back to the
		// activity's cache directory.
		this.saveDir = getDownloadPath();
	}

	public final void startDownload(final String downloadUrl, final String apkName)  //开始下载
	{
		if (!downloading)
		{
			downloading = true;
			new Thread()
			{
				public final void run()
				{
					HttpURLConnection conn = null;
					InputStream is = null;
					FileOutputStream fos = null;
					try
					{
						URL url = new URL(downloadUrl);
						conn = (HttpURLConnection) url.openConnection();
						// Asks for an uncompressed body so the reported length matches the bytes
						// read.
						conn.setRequestProperty("Accept-Encoding", "identity");
						conn.connect();

						int contentLength = conn.getContentLength();
						// Integer division truncates: 5,000,000 bytes gives 4, and anything under
						// 1 MiB or an unknown length of -1 gives 0.
						totalMb = contentLength / 1024 / 1024;
						handler.sendMessage(handler.obtainMessage(UpdateHandler.MSG_START));

						is = conn.getInputStream();
						fileName = System.currentTimeMillis() + ".apk";  //文件名
						File appFile = new File(saveDir, fileName);

						fos = new FileOutputStream(appFile);
						int count = 0;
						byte[] buffer = new byte[512];
						while (true)
						{
							int read = is.read(buffer);
							// At end of stream read is -1, so count drops by one before the last
							// progress message.
							count += read;
							downloadedMb = count / 1024 / 1024;
							handler.sendMessage(handler.obtainMessage(UpdateHandler.MSG_PROGRESS));
							if (read <= 0)
							{
								// Renames the file only on normal completion, so deleteApk, which
								// targets the timestamp name, no longer finds it.
								appFile.renameTo(new File(saveDir, apkName));
								handler.sendEmptyMessage(UpdateHandler.MSG_FINISH);
								break;
							}
							
							fos.write(buffer, 0, read);
							// Checked after the write, so the current buffer is already on disk
							// before the partial file is deleted below.
							if (cancelled)
							{
								break;
							}
						}
						
						if (cancelled) {
							deleteApk();
							// Reset so the next download is not stopped at its first buffer.
							cancelled = false;
							handler.sendEmptyMessage(UpdateHandler.MSG_CANCEL);
						}
						
						fos.close();
						is.close();
					}
					catch (Exception ex)
					{
						Log.e(TAG, "beginDownload ex");
						ExUtils.printThrowableInfo(ex);
						Message message = handler.obtainMessage(UpdateHandler.MSG_ERROR, ex.getMessage());
						
						handler.sendMessage(message);
						deleteApk();
					}
					finally
					{
						Log.d(TAG, "download finish");
						closeQuietly(fos);
						closeQuietly(is);
						if (conn != null) {
							conn.disconnect();
						}
						// Cleared in finally so a new download can start after success, cancel or
						// error.
						downloading = false;
					}
				}
			}.start();
		}
	}
	
	public final void cancel() {
		this.cancelled = true;
	}
	
	public final int getDownloadedMb() {
		return this.downloadedMb;
	}
	
	public final int getTotalMb() {
		return this.totalMb;
	}
	
	private void deleteApk() {
		File f = new File(saveDir, fileName);
		if (f.isFile()) {
			f.delete();
		}
	}

	private static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			ExUtils.printThrowableInfo(e);
		}
	}
	
	public final String getDownloadPath() { //获取下载路径
		
		String appCode = AppConfig.getInstance().getProductCode();
		String path = "/gameApk/" + appCode;
		// External storage is used only when mounted, giving a path such as the storage root plus
		// /gameApk/ plus the product code.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + path;
		} else {
			path = activity.getCacheDir() + path;
		}
		File fileDir = new File(path);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		Log.e("quicksdk", "path:" + path);
		return path;
	}
}
