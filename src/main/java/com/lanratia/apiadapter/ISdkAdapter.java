/*
 * Declares SDK lifecycle calls: init and exit on an Activity, version queries, update checking,
 * and an exit-dialog flag.
 */
package com.lanratia.apiadapter;

import android.app.Activity;

public interface ISdkAdapter
{
	void init ( Activity activity );
	void exit ( Activity activity );
	String getSdkSubVersion ();
	String getChannelSdkVersion ();
    void checkUpdate(Activity activity);
    boolean isShowExitDialog();

}
