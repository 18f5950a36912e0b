/*
 * Forwards host activity and application lifecycle events to the CheckManager singleton and shows,
 * hides or releases the SdkStateHelper overlay, logging most events. onApplicationInit hands
 * CheckManager a context before reporting application creation. onResume shows the helper only
 * when UserAdapter returns user info for the activity, while pause and stop hide it and destroy
 * releases it. The remaining callbacks only log or do nothing, and getResources and getClassLoader
 * return null.
 */
package com.lanratia.apiadapter.undefined;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.lanratia.apiadapter.IActivityAdapter;
import com.lanratia.apiadapter.channel.check.CheckManager;
import com.lanratia.apiadapter.channel.check.SdkStateHelper;
import com.lanratia.entity.UserInfo;

public class ActivityAdapter implements IActivityAdapter {
    private final String logTag = "quicksdk apiadapter.undefined";

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(logTag, "onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity) {
        Log.d(logTag, "onCreate");
        CheckManager.getInstance().onActivityCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(logTag, "onDestroy");
        // The helper is released before CheckManager hears of the destruction; SdkAdapter's exit
        // path releases it the same way.
        SdkStateHelper.release();
        CheckManager.getInstance().onActivityDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d(logTag, "onNewIntent");
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(logTag, "onPause");
        // Hidden while the activity is in the background; onResume shows it again only for a
        // logged-in user.
        SdkStateHelper.hide();
        CheckManager.getInstance().onActivityPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRestart(Activity activity) {
        Log.d(logTag, "onRestart");
    }

    @Override
    public void onResume(Activity activity) {
        Log.d(logTag, "onResume");
        // A null UserInfo leaves the helper hidden, as the last pause or stop left it.
        UserInfo info = UserAdapter.getInstance().getUserInfo(activity);
        if(info != null) {
            SdkStateHelper.show();
        }
        CheckManager.getInstance().onActivityResume();
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(logTag, "onStop");
        SdkStateHelper.hide();
        CheckManager.getInstance().onActivityStop();
    }

    @Override
    public void onStart(Activity activity) {
        Log.d(logTag, "onStart");
        CheckManager.getInstance().onActivityStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

	@Override
	public Resources getResources() {
		// No Resources or class loader of its own is supplied; null is returned unconditionally.
		return null;
	}

	@Override
	public ClassLoader getClassLoader() {
		return null;
	}

	@Override
	public void startActivity(Intent intent) {
		
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
	}

    @Override
    public void onApplicationInit(Context context) {
        Log.d(logTag, "onApplicationInit");
        // The context is passed to init before onApplicationCreate is reported, keeping that call
        // order.
        CheckManager.getInstance().init(context);
        CheckManager.getInstance().onApplicationCreate();
    }
}
