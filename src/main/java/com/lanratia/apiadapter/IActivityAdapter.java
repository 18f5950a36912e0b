/*
 * Declares the callbacks a host forwards to an adapter: Activity lifecycle events, new intents,
 * configuration and focus changes, activity and permission results, and activity launches. It also
 * exposes a class loader and resources.
 */
package com.lanratia.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/** 与Activity相关的所有生成周期的回调接口 */
public interface IActivityAdapter {

    /**
     * Takes a plain Context rather than an Activity, unlike the lifecycle callbacks below.
     */
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    ClassLoader getClassLoader();

    Resources getResources();

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
