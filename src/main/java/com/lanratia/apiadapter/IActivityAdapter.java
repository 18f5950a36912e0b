package com.lanratia.apiadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/** 与Activity相关的所有生成周期的回调接口 */
public interface IActivityAdapter {

    void onApplicationInit(Context paramContext);

    void onCreate(Activity paramActivity);

    void onStart(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onPause(Activity paramActivity);

    void onStop(Activity paramActivity);

    void onDestroy(Activity paramActivity);

    void onRestart(Activity paramActivity);

    void onNewIntent(Intent paramIntent);

    void onConfigurationChanged(Configuration paramConfiguration);

    ClassLoader getClassLoader();

    Resources getResources();

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void startActivity(Intent paramIntent);

    void startActivityForResult(Intent paramIntent, int paramInt);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
