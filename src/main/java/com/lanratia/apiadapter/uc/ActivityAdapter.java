/*
 * Connects an Activity's lifecycle to the UC game SDK for one channel. onApplicationInit keeps the
 * context and builds the log tag. The first onCreate registers one event receiver whose handlers
 * pass login, account-switch, payment, logout and exit results to this package's UserAdapter,
 * PayAdapter and SdkAdapter, using the Activity from that call. An Activity created with
 * FLAG_ACTIVITY_BROUGHT_TO_FRONT is finished and marked as a repeat, and every lifecycle callback
 * then returns early until that Activity's onDestroy clears the mark. A normal onDestroy
 * unregisters the receiver and ends the process.
 */
package com.lanratia.apiadapter.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;

import com.lanratia.apiadapter.IActivityAdapter;
import com.lanratia.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {

    /**
     * Empty until onApplicationInit sets it to "channel." followed by the configured channel name.
     */
    public static String TAG = "";
    /**
     * Set in onApplicationInit and cleared in the normal onDestroy; getResId needs it to be
     * non-null.
     */
    private static Context mContext = null;
    private SDKEventReceiver eventReceiver = null;
    /**
     * Set while the current Activity is a brought-to-front duplicate that is being finished.
     */
    public boolean mRepeatCreate = false;

    /**
     * Looks up a resource id by name and type in the app's own package; getIdentifier returns 0
     * when no such resource exists. Calling this before onApplicationInit or after onDestroy
     * throws NullPointerException, because mContext is null then.
     */
    public static int getResId(String pAttrName, String pAttrType) {
        return mContext.getResources().getIdentifier(pAttrName, pAttrType, mContext.getPackageName());
    }

    /**
     * Holder class: the single instance is created when getInstance first touches it, and class
     * initialization makes that happen only once, even across threads.
     */
    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }

    public static ActivityAdapter getInstance() {
        return ActivityAdapter.AdapterHolder.adapter;
    }

    @Override
    public void onApplicationInit(Context context){
        mContext = context;
        TAG = "channel."+AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
        Log.d(TAG, "onApplicationInit");
    }

    @Override
    public void onCreate(final Activity activity) {

        Log.d(TAG, "onCreate");
        // Registered once per adapter. Later onCreate calls keep the first receiver, so its
        // handlers keep using the Activity captured on that first call.
        if (null == eventReceiver) {
            eventReceiver = new SDKEventReceiver() {
                @Subscribe(event = 4)
                private void onLoginSucc(String sid) {
                    Log.d(ActivityAdapter.TAG, "sessionid" + sid);

                    // The SDK supplies only the session id here; the other two arguments are the
                    // fixed strings "1" and "noName".
                    UserAdapter.getInstance().loginSuccessed(activity, "1", "noName", sid);
                }

                @Subscribe(event = 23)
                private void onAccountSwitchRequest(final String sid) {
                    Log.d(ActivityAdapter.TAG, "onAccountSwitchRequest: ");
                    UserAdapter.getInstance().switchAccountSuccessed(activity, "1", "noName", sid);
                }

                @Subscribe(event = 5)
                private void onLoginFailed(String arg) {
                    UserAdapter.getInstance().loginFailed(arg);
                }

                @Subscribe(event = 7)
                private void onPaySucc(OrderInfo orderInfo) {
                    // Success is reported only while a payment is marked in progress. The flag is
                    // cleared first so a repeated event does not report success twice.
                    if (PayAdapter.getInstance().isAtPay()) {
                        PayAdapter.getInstance().setAtPay(false);
                        PayAdapter.getInstance().paySuccessed();
                    }
                }

                @Subscribe(event = 8)
                private void onPayUserExit(OrderInfo orderInfo) {
                    // Clears the in-progress flag without reporting success or failure.
                    PayAdapter.getInstance().setAtPay(false);
                }

                @Subscribe(event = 13)
                private void onLogoutSucc() {
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Subscribe(event = 14)
                private void onLogoutFailed() {
                    UserAdapter.getInstance().logoutFailed("");
                }


                @Subscribe(event = 15)
                private void onExitSucc() {
                    SdkAdapter.getInstance().exitSuccessed(activity);
                }

            };
            UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
        }

        // Checked after registration, so finishing a duplicate here leaves the receiver registered
        // for the Activity that stays.
        if((activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){

            Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            this.mRepeatCreate = true;
            activity.finish();
            return;
        }

    }

    @Override
    public void onStart(Activity activity) {

        Log.d(TAG, "onStart");

        if(this.mRepeatCreate){
            Log.i(TAG, "onStart is repeat activity!");
            return;
        }

    }


    @Override
    public void onResume(Activity activity) {

        Log.d(TAG, "onResume");

        if(this.mRepeatCreate){
            Log.i("onResume", "onResume is repeat activity!");
            return;
        }

    }



    @Override
    public void onPause(Activity activity) {

        Log.d(TAG, "onPause");

        if(this.mRepeatCreate){
            Log.i("onPause", "onPause is repeat activity!");
            return;
        }

    }


    @Override
    public void onStop(Activity activity) {

        Log.d(TAG, "onStop");

        if(this.mRepeatCreate){
            Log.i(TAG, "onStop is repeat activity!");
            return;
        }

    }

    @Override
    public void onRestart(Activity activity) {

        Log.d(TAG, "onRestart");

        if(this.mRepeatCreate){
            Log.i(TAG, "onRestart is repeat activity!");
            return;
        }

    }


    @Override
    public void onDestroy(Activity activity) {

        Log.d(TAG, "onDestroy");
        // The finished duplicate's destroy resets the mark and skips teardown, so the SDK receiver
        // and context stay in place for the remaining Activity.
        if(this.mRepeatCreate){
            Log.i("onDestroy", "onDestroy is repeat activity!");
            this.mRepeatCreate = false;
            return;
        }
        // Normal teardown: unregister, drop the context, then System.exit(0) ends the whole
        // process.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        mContext = null;

        System.exit(0);
    }


    @Override
    public void onNewIntent(Intent intent) {

        Log.d(TAG, "onNewIntent");

        if(this.mRepeatCreate){
            Log.i(TAG, "onNewIntent is repeat activity!");
            return;
        }

    }


    @Override
    public void onActivityResult(Activity activity,final int requestCode, final int resultCode, final Intent data) {

        Log.d(TAG, "onActivityResult");

        if(this.mRepeatCreate){
            Log.i(TAG, "onActivityResult is repeat activity!");
            return;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Returns null, as does getResources; the remaining interface callbacks below do nothing.
     */
    @Override
    public ClassLoader getClassLoader() {
        return null;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void startActivity(Intent intent) {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
