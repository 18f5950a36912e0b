/*
 * Extends the base game application so that, on startup, it reads the bugly_appid setting and logs
 * whether bugly is initialized.
 */
package com.qk.plugin.js.shell;

import android.util.Log;

import com.lanratia.utility.AppConfig;

public class GameApplication extends com.lanratia.GameApplication {
    private static final String TAG = "jsShell.gapp";
    String buglyid = "";
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "app onCreate");
        buglyid = AppConfig.getInstance().getConfigValue("bugly_appid");
        // Only the exact value "0" takes the skip branch; any other value just logs "init bugly".
        if (buglyid.equals("0")) {
            Log.d(TAG, "not init bugly");

        } else {
            Log.d(TAG, "init bugly");
        }
    }
}
