/*
 * Hosts an H5 game in a full-screen WebView and bridges it to a native SDK for init, login,
 * logout, role reporting, payment and exit. Page JavaScript sends JSON of the form {action, data}
 * to callAndroidFunction on the "JObject" bridge. Native results go back either as Base64-encoded
 * JSON passed to the page's CallbackFromAndroid, or as raw JSON passed to a page-named callback
 * for "extend" queries. The flags mInitFinished, mIniting and mNeedRetryLogin sequence SDK init
 * and login; the login path and the init-success callback update them under a lock on the
 * activity, so a login that arrives during init is replayed once init succeeds. After the page
 * reports "webDidLoad", config XML values are pushed to it and the permission check decides when
 * init starts.
 */
package com.qk.plugin.js.shell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanratia.BaseCallBack;
import com.lanratia.Extend;
import com.lanratia.Payment;
import com.lanratia.Platform;
import com.lanratia.Sdk;
import com.lanratia.User;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.notifier.ExitNotifier;
import com.lanratia.notifier.InitNotifier;
import com.lanratia.notifier.LoginNotifier;
import com.lanratia.notifier.LogoutNotifier;
import com.lanratia.notifier.PayNotifier;
import com.lanratia.notifier.SwitchAccountNotifier;
import com.lanratia.utility.AppConfig;
import com.lanratia.utility.DataNormalizer;
import com.qk.plugin.js.shell.util.AndroidBug5497Workaround;
import com.qk.plugin.js.shell.util.CommonUtil;
import com.qk.plugin.js.shell.util.RomUtil;
import com.qk.plugin.js.shell.view.GameWebView;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Single activity that owns the WebView, the SDK callbacks and the JS bridge; all SDK calls are
 * marshalled onto the UI thread through runOnUiThread.
 */
public class MainActivity extends Activity {
    private ProgressBar mBar;
    private GameWebView mGameWebView;
    private ImageView mSplashImageView;
    /**
     * Becomes true only in the init-success callback and is never reset there; login dispatch and
     * callExit branch on it.
     */
    private Boolean mInitFinished = false;
    /**
     * True from the moment init or a permission request starts until init succeeds; while it is
     * true, a page login is queued instead of starting a second init.
     */
    private Boolean mIniting = false;
    /**
     * Set when the page asks to log in before init has finished, consumed by the init-success
     * callback, and cleared by every login result.
     */
    private Boolean mNeedRetryLogin = false;
    private String mUrl;
    private final static String TAG = "jsShell.ma";
    /**
     * One-shot flag so the progress bar is made visible only on the first progress callback; later
     * callbacks only update its value.
     */
    private boolean showBar = true;
    private boolean hasNeedPermissions;//判断是否需要请求权限
    private static final int PERMISSIONS_REQUEST_ID = 9999;
    private static final String REQ_FAILED = "failed";
    private static final String REQ_CANCEL = "cancel";
    private Activity mActivity = null;
    /**
     * Maps a fragment of a request URL to the asset file served in its place;
     * shouldInterceptRequest reads it.
     */
    private HashMap<String, String> cachedFilesJs = new HashMap<String, String>();


    /**
     * Keys are matched as substrings of request URLs, so query strings or path prefixes do not
     * stop a match; values are asset file names.
     */
    private String mainJSKey = "libQuickSDK_v2.js";
    private String mainJSUrl = "libQuickSDKH5_To_Client.js";
    private String mainJSKey2 = "libSDK.js";
    private String mainJSUrl2 = "libSDK_To_Client.js";
    /**
     * Static, so it is shared by every instance; getRealNameMsg replaces it before each query.
     */
    private static CountDownLatch countDown = new CountDownLatch(1);

    /**
     * Holds the last real-name result written by the SDK callback and read after the latch opens;
     * methods that declare a local variable with the same name shadow it and do not touch this
     * field.
     */
    private JSONObject dataJsonObject = new JSONObject();

    /**
     * Copied from data.status of any page message; "true" asks for permissions, "false" skips
     * asking, and any other value, including this initial one, starts nothing while permissions
     * are missing.
     */
    private String status = "default";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set, so this runs ahead
        // of setContentView.
        Log.d(TAG, "requestWindowFeature(Window.FEATURE_NO_TITLE)");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate 20210803 1");
        // SDK lifecycle hooks are forwarded from every lifecycle method, starting here.
        Sdk.getInstance().onCreate(this);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mActivity = this;
        // The asset substitution table is filled before the WebView exists, so the first page load
        // is already intercepted.
        cachedFilesJs.put(mainJSKey, mainJSUrl);
        cachedFilesJs.put(mainJSKey2, mainJSUrl2);

        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //在Android9.0（API级别28）或更高的版本中使用岗亭
        changeScreen();

        //隐藏虚拟按键
        setHideVirtualKey(getWindow());

        // Views and layouts are resolved by name at runtime through getResourceId, which yields 0
        // when a name is missing.
        setContentView(getResourceId("activity_main", "layout"));

        mSplashImageView = (ImageView) findViewById(getResourceId("iv_last_splash", "id"));
        mSplashImageView.setAdjustViewBounds(true);
        mSplashImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The splash drawable comes from the launching intent's "id" extra, falling back to
        // splash_img_0 when the extra is absent.
        int id = getIntent().getIntExtra("id", getResources().getIdentifier("splash_img_0", "drawable", getPackageName()));
        mSplashImageView.setBackgroundResource(id);
        mSplashImageView.setImageDrawable(getResources().getDrawable(id));

        mBar = (ProgressBar) findViewById(getResourceId("myProgressBar", "id"));
        // With an empty URL only a toast is shown; no notifiers, no WebView and no listeners are
        // set up, and lifecycle calls to callJsFunc then end in its own catch because mGameWebView
        // stays null.
        mUrl = AppConfig.getInstance().getConfigValue("H5GameUrl");
        Log.d(TAG, "onCreate url:" + mUrl);

        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(this, "H5游戏的url为空，请配置", Toast.LENGTH_LONG).show();
        } else {
            setNotifiers();
            initWebViews();
            //添加监听
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    setHideVirtualKey(getWindow());
                }
            });
            //软键盘兼容
            AndroidBug5497Workaround.assistActivity(this);
        }
    }

    /**
     * Chooses when SDK init starts. If both permissions are already granted, the page is told and
     * init runs at once. If they are missing and status is "true", the system dialog is shown and
     * init waits for onRequestPermissionsResult. If status is "false", the page is told and init
     * runs without asking. For any other status nothing happens. Any exception falls back to
     * telling the page and starting init. The message sent to the page carries only an action and
     * no data object.
     */
    private void doRequestPermissionsWork() {
        try {
            boolean flag = judgeRequestPermissions();

            Log.d(TAG, "doRequestPermissionsWork  flag=" + flag);
            if (flag) {
                Log.d(TAG, "doRequestPermissionsWork  flag=true");
                Log.d(TAG, "doRequestPermissionsWork  status: " + status);
                //回调js方法
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "doRequestPermission");
                    callJsFunc(jsonObject);
                } catch (Exception e) {
                    Log.d(TAG, " doRequestPermission Exception");
                }
                init();
            } else {
                if (status.equals("true")) {
                    Log.d(TAG, "doRequestPermissionsWork status.equals(\"true\")");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mIniting = true;
                            // mIniting is raised before the dialog opens, so a page login during
                            // the dialog is queued; init() later takes its already-initing branch
                            // and still calls doQuickSdkInit.
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSIONS_REQUEST_ID);
                        }
                    });
                } else if (status.equals("false")) {
                    Log.d(TAG, "doRequestPermissionsWork status.equals(\"false\")");
                    //回调js方法
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "doRequestPermission");
                        callJsFunc(jsonObject);
                    } catch (Exception e) {
                        Log.d(TAG, " doRequestPermission Exception");
                    }
                    init();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "doRequestPermissionsWork Exception e:" + e.getMessage());
            //回调js方法
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "doRequestPermission");
                callJsFunc(jsonObject);
            } catch (Exception e1) {
                Log.d(TAG, " doRequestPermission Exception");
            }
            init();
        }

    }

    /**
     * Returns true only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are granted; one
     * denial makes it false.
     */
    private boolean judgeRequestPermissions() {
        int checkReadPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int checkWritePermission  = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.d(TAG, "checkReadPhonePermission:" + checkReadPhonePermission);
        Log.d(TAG, "checkWritePermission:" + checkWritePermission);
        return checkReadPhonePermission == PackageManager.PERMISSION_GRANTED && checkWritePermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * For this activity's request code, the page is told and init starts whatever the user chose,
     * so a denial still leads to init; other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, " onRequestPermissionsResult requestCode:" + requestCode);
        if (requestCode == PERMISSIONS_REQUEST_ID) {
            //回调js方法
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("action", "doRequestPermission");
                callJsFunc(jsonObject);
            } catch (Exception e) {
                Log.d(TAG, " doRequestPermission Exception");
            }
            init();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViews() {
        Log.d(TAG, "initWebViews");
        mGameWebView = (GameWebView) findViewById(getResourceId("wb_main_game", "id"));
        mGameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "initWebViews shouldOverrideUrlLoading loadUrl");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "证书认证失败，拒绝连接");
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the splash and the progress bar 1200 ms after each page finishes; the
                // Handler is created on the UI thread, where this callback runs.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        mBar.setVisibility(View.GONE);
                        mSplashImageView.setVisibility(View.GONE);
                    }
                }, 1200);

                boolean flag = judgeRequestPermissions();
                if (!flag){
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                        }
                    }, 1500);

                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Log.d(TAG, "shouldInterceptRequest：  " + url);
                if (url.contains(mainJSKey)) {
                    try {
                        return new WebResourceResponse("application/x-javascript", "utf-8",
                                getBaseContext().getAssets().open(cachedFilesJs.get(mainJSKey)));
                    } catch (IOException e) {
                        Log.d(TAG, "LoadFromLocal  IOException:" + e.toString());
                        e.printStackTrace();
                    }
                }

                if (url.contains(mainJSKey2)) {
                    try {
                        Log.d(TAG, "LoadFromLocal libSDK.js  ： " + cachedFilesJs.get(mainJSKey2));
                        return new WebResourceResponse("application/x-javascript", "utf-8",
                                getBaseContext().getAssets().open(cachedFilesJs.get(mainJSKey2)));
                    } catch (IOException e) {
                        Log.d(TAG, "LoadFromLocal  IOException:" + e.toString());
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        // Appends a marker to the default user agent with no separator, so the page can detect
        // that it runs inside this shell.
        mGameWebView.getSettings().setUserAgentString(
                mGameWebView.getSettings().getUserAgentString()
                        + "QuickBrowserAndroid");
        mGameWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mGameWebView.getSettings().setJavaScriptEnabled(true);
        mGameWebView.getSettings().setDomStorageEnabled(true);
        mGameWebView.getSettings().setDatabaseEnabled(true);
        // The app-cache directory is the application's own cache directory.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mGameWebView.getSettings().setAppCachePath(appCachePath);
        mGameWebView.getSettings().setAppCacheEnabled(true);
        mGameWebView.getSettings().setAllowFileAccess(true);
        mGameWebView.getSettings().setSupportZoom(true);
        mGameWebView.getSettings().setTextZoom(100);
        mGameWebView.getSettings().setAllowFileAccessFromFileURLs(true);
        mGameWebView.getSettings().setBuiltInZoomControls(true);
        // setMediaPlaybackRequiresUserGesture exists from API 17, so the version check guards the
        // call and lets game audio autoplay.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT) {
            mGameWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Exposes QuickJsInterface to the page as window.JObject; its methods are invoked on a
        // WebView background thread rather than the UI thread, which is why the action handlers
        // post SDK work with runOnUiThread.
        mGameWebView.addJavascriptInterface(new QuickJsInterface(), "JObject");

        mGameWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays hidden from the layout until the first progress event, then tracks
                // 0–100 until onPageFinished hides it.
                if (showBar) {
                    showBar = false;
                    mBar.setVisibility(View.VISIBLE);
                }
                mBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        mGameWebView.loadUrl(mUrl);
    }

    /**
     * Returns 0 when no resource of that name and type exists in this package.
     */
    private int getResourceId(String sourceName, String sourceType) {
        return getResources().getIdentifier(sourceName, sourceType, getPackageName());
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        Sdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        // Forwards the pause to the SDK, then pauses the WebView; the null check covers the
        // empty-URL case where no WebView was set up.
        Sdk.getInstance().onPause(this);
        if (mGameWebView != null) {
            mGameWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Sends {"action":"onResume","data":{}}; this runs on the first start too, so the page
        // only receives it if CallbackFromAndroid is already defined.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "onResume");
            JSONObject dataJsonObject = new JSONObject();
            jsonObject.put("data", dataJsonObject);
        } catch (JSONException e) {
            CommonUtil.printThrowableInfo(e);
        }

        // The JS call is queued before the SDK's onResume, but it runs later on the WebView's
        // queue.
        callJsFunc(jsonObject);
        Sdk.getInstance().onResume(this);

        if (mGameWebView != null) {
            mGameWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();

        // Mirrors onResume with the "onStop" action, sent after the activity has stopped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "onStop");
            JSONObject dataJsonObject = new JSONObject();
            jsonObject.put("data", dataJsonObject);
        } catch (JSONException e) {
            CommonUtil.printThrowableInfo(e);
        }

        callJsFunc(jsonObject);
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Registers one callback per SDK event; each translates the outcome into a JSON message for
     * the page through callJsFunc. The callbacks are installed in onCreate before the page can
     * trigger init, so the first init result already has a receiver.
     */
    private void setNotifiers() {
        Log.d(TAG, "setNotifiers");

        Platform.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init success");
                // 与页面线程的登录请求互斥，避免丢失重试登录
                synchronized (MainActivity.this) {
                    if (mNeedRetryLogin) {
                        Log.d(TAG, "init success...retry login");
                        mNeedRetryLogin = false;
                        login();
                    }
                    mIniting = false;
                    mInitFinished = true;
                }
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "init failed msg:" + error + ",trace:" + trace);
                // Every failure retries init immediately through the UI thread; mIniting is left
                // as it was, so page logins keep being queued.
                doQuickSdkInit();
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "switch account success");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "switchAccountNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", true);
                    dataJsonObject.put("uid", userInfo.getUID());
                    dataJsonObject.put("username", userInfo.getUserName());
                    dataJsonObject.put("token", userInfo.getToken());
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onFailed(String error, String trace) {
                // Switch-account failure and cancel are only logged; the page receives nothing.
                Log.d(TAG, "switch account failed");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "switch account cancel");
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.d(TAG, "login success");
                // Clears the retry flag and sends loginNotify with status true plus uid, username
                // and token.
                mNeedRetryLogin = false;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "loginNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", true);
                    dataJsonObject.put("uid", userInfo.getUID());
                    dataJsonObject.put("username", userInfo.getUserName());
                    dataJsonObject.put("token", userInfo.getToken());
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "login cancel");
                // Cancel sends loginNotify with status false and status_key "cancel", with no user
                // fields.
                mNeedRetryLogin = false;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "loginNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", false);
                    dataJsonObject.put("status_key", REQ_CANCEL);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "login failed msg:" + error + ",trace:" + trace);
                // Failure sends status false, status_key "failed", and a message that joins the
                // SDK error and trace.
                mNeedRetryLogin = false;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "loginNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", false);
                    dataJsonObject.put("status_key", REQ_FAILED);
                    dataJsonObject.put("message", "msg:" + error + ",trace:" + trace);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // Logout success and failure both use logoutNotify; only the failure adds a
                // message.
                Log.d(TAG, "lgout success");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "logoutNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", true);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onFailed(String error, String trace) {
                Log.d(TAG, "lgout failed msg:" + error + ",trace:" + trace);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "logoutNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", false);
                    dataJsonObject.put("message", "msg:" + error + ",trace:" + trace);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.d(TAG, "pay success");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "payNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", true);
                    dataJsonObject.put("cpOrderNo", cpOrderID);
                    dataJsonObject.put("channelOrderNo", sdkOrderID);
                    dataJsonObject.put("extarsParams", extrasParams);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.d(TAG, "pay cancel");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "payNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", false);
                    dataJsonObject.put("status_key", REQ_CANCEL);
                    dataJsonObject.put("cpOrderNo", cpOrderID);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }

            @Override
            public void onFailed(String cpOrderID, String error, String trace) {
                Log.d(TAG, "pay failed msg:" + error + ",trace:" + trace);

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "payNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", false);
                    dataJsonObject.put("status_key", REQ_FAILED);
                    dataJsonObject.put("cpOrderNo", cpOrderID);
                    dataJsonObject.put("message", "msg:" + error + ",trace:" + trace);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "exit success");

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("action", "exitNotify");
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("status", true);
                    jsonObject.put("data", dataJsonObject);
                } catch (JSONException e) {
                    CommonUtil.printThrowableInfo(e);
                }
                callJsFunc(jsonObject);

                finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String error, String trace) {
                // Exit failure is only logged and the game stays open.
                Log.d(TAG, "exit failed msg:" + error + ",trace:" + trace);
            }
        });
    }

    /**
     * Runs SDK init on the UI thread with the product code and key from AppConfig; it leaves the
     * flags to its callers and the init callbacks.
     */
    private void doQuickSdkInit() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "do init");
                Sdk.getInstance().init(MainActivity.this, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey());
            }
        });
    }

    /**
     * Starts SDK init unless it already finished. When init is already in progress it still calls
     * doQuickSdkInit, which is the branch reached after the permission path has raised mIniting.
     * An exception thrown while posting resets both flags so a later call can start over.
     */
    public void init() {
        try {
            Log.d(TAG, "init");
            if (!mInitFinished) {
                if (!mIniting) {
                    mIniting = true;
                    doQuickSdkInit();
                } else {
                    // 初始化进行中时再次发起初始化
                    doQuickSdkInit();
                }
            }
        } catch (Exception ex) {
            mIniting = false;
            mInitFinished = false;
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * The try only covers posting the runnable; anything the SDK throws inside run() happens later
     * on the UI thread, outside this handler. The result arrives through the LoginNotifier.
     */
    public void login() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "do login");
                    User.getInstance().login(MainActivity.this);
                }
            });
        } catch (Exception ex) {
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Posts the SDK logout to the UI thread; the outcome reaches the page through the
     * LogoutNotifier.
     */
    public void logout() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "do logout");
                    User.getInstance().logout(MainActivity.this);
                }
            });
        } catch (Exception ex) {
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Missing keys become "" through optString and false through optBoolean. For example,
     * {"serverId":"1"} reports server 1 with every other field empty and isCreateRole false.
     */
    public void setGameRoleInfo(final JSONObject jsonObject) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "do setGameRoleInfo");
                    qkSetGameRoleInfo(
                            jsonObject.optBoolean("isCreateRole"),
                            jsonObject.optString("serverId"),
                            jsonObject.optString("serverName"),
                            jsonObject.optString("userRoleId"),
                            jsonObject.optString("userRoleName"),
                            jsonObject.optString("userRoleLevel"),
                            jsonObject.optString("vipLevel"),
                            jsonObject.optString("userRoleBalance"),
                            jsonObject.optString("partyName"),
                            jsonObject.optString("roleCreateTime"),
                            jsonObject.optString("partyId"),
                            jsonObject.optString("gameRoleGender"),
                            jsonObject.optString("gameRolePower"),
                            jsonObject.optString("partyRoleId"),
                            jsonObject.optString("partyRoleName"),
                            jsonObject.optString("professionId"),
                            jsonObject.optString("profession"),
                            jsonObject.optString("friendlist"));
                }
            });
        } catch (Exception ex) {
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Both roleInfo and orderInfo objects are required; if either is missing, getJSONObject
     * throws, the error is logged, and neither the SDK nor a payNotify is reached.
     */
    public void pay(final JSONObject jsonObject) {
        try {
            final JSONObject roleInfoObj = jsonObject.getJSONObject("roleInfo");
            final JSONObject orderInfoObj = jsonObject.getJSONObject("orderInfo");

            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "do pay");

                    // optInt coerces numeric strings and truncates, so "3" and 3.7 both give 3; a
                    // missing count gives 0. A missing amount gives NaN from optDouble, not 0.
                    int count = 0;
                    try {
                        count = orderInfoObj.optInt("count");
                    } catch (Exception ex) {
                    }
                    double amount = 0;
                    try {
                        amount = orderInfoObj.optDouble("amount");
                    } catch (Exception ex) {
                    }

                    // All role fields except partyName are read from orderInfo, including the
                    // level under "userLevel"; only partyName comes from roleInfo.
                    qkPay(
                            orderInfoObj.optString("serverId"),
                            orderInfoObj.optString("serverName"),
                            orderInfoObj.optString("userRoleId"),
                            orderInfoObj.optString("userRoleName"),
                            orderInfoObj.optString("userLevel"),
                            orderInfoObj.optString("vipLevel"),
                            orderInfoObj.optString("userRoleBalance"),
                            roleInfoObj.optString("partyName"),
                            orderInfoObj.optString("cpOrderNo"),
                            orderInfoObj.optString("goodsId"),
                            orderInfoObj.optString("productName"),
                            count,
                            amount,
                            orderInfoObj.optString("desc"),
                            orderInfoObj.optString("extrasParams"),
                            orderInfoObj.optString("callbackUrl")
                    );
                }
            });
        } catch (Exception ex) {
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Shared by the page's "exit" action and the back button. If the SDK shows its own exit
     * dialog, exit is requested directly; otherwise a native confirm dialog asks first, and "取消"
     * just closes it.
     */
    public void exit() {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    Log.d(TAG, "do exit");
                    if (Platform.getInstance().isShowExitDialog()) {
                        callExit();
                    } else {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("退出")
                                .setMessage("是否退出游戏?")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callExit();
                                    }
                                }).setNegativeButton("取消",
                                null).show();
                    }
                }
            });
        } catch (Exception ex) {
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * After a finished init, exit goes through the SDK, whose ExitNotifier ends the process;
     * before that, the activity finishes and the process ends at once.
     */
    private void callExit() {
        if (mInitFinished) {
            Sdk.getInstance().exit(this);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * Copies the page's role fields into a GameRoleInfo and reports it to the SDK together with
     * the isCreateRole flag; nothing is sent back to the page.
     */
    public void qkSetGameRoleInfo(Boolean isCreateRole, String serverId, String serverName, String roleId,
                                  String roleName, String roleLevel, String vipLevel, String balance,
                                  String partyName, String roleCreateTime, String partyId, String gameRoleGender, String gameRolePower, String partyRoleId, String partyRoleName, String professionId, String profession, String friendlist) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setGameBalance(balance);
        roleInfo.setPartyName(partyName);
        roleInfo.setRoleCreateTime(roleCreateTime);   //角色创建时间
        roleInfo.setPartyId(partyId);               //工会ID

        roleInfo.setGameRoleGender(gameRoleGender);          //性别
        roleInfo.setGameRolePower(gameRolePower);            //角色战力
        roleInfo.setPartyRoleId(partyRoleId);            //角色所在帮派中的id
        roleInfo.setPartyRoleName(partyRoleName);          //角色所在帮派中的名称
        roleInfo.setProfessionId(professionId);            //角色职业ID
        roleInfo.setProfession(profession);              //角色职业名称
        roleInfo.setFriendlist(friendlist);              //游戏好友关系列表

        User.getInstance().setGameRoleInfo(this, roleInfo, isCreateRole);
    }

    /**
     * Builds the role with only the eight basic fields plus the order, then starts the SDK
     * payment; the outcome reaches the page through the PayNotifier.
     */
    private void qkPay(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                       String vipLevel, String balance, String partyName, String cpOrderId, String goodsId,
                       String goodsName, int count, double amount, String goodsDesc, String extrasParams, String callbackUrl) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(serverId);
        roleInfo.setServerName(serverName);
        roleInfo.setGameRoleID(roleId);
        roleInfo.setGameRoleName(roleName);
        roleInfo.setGameUserLevel(roleLevel);
        roleInfo.setVipLevel(vipLevel);
        roleInfo.setGameBalance(balance);
        roleInfo.setPartyName(partyName);

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setCpOrderID(cpOrderId);
        orderInfo.setGoodsID(goodsId);
        orderInfo.setGoodsName(goodsName);
        orderInfo.setCount(count);
        orderInfo.setAmount(amount);
        orderInfo.setGoodsDesc(goodsDesc);
        orderInfo.setExtrasParams(extrasParams);
        orderInfo.setCallbackUrl(callbackUrl);

        Payment.getInstance().pay(this, orderInfo, roleInfo);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Encodes the JSON as single-line Base64, whose alphabet has no quotes or line breaks, so the
     * payload fits inside a single-quoted JS string literal; the page must decode it. The work is
     * posted to the WebView, so this can be called from any thread. A null WebView throws inside
     * the try and is only logged.
     */
    private void callJsFunc(final JSONObject jsonObject) {
        try {
            Log.d(TAG, "callJsFunc： " + jsonObject.toString());
            mGameWebView.post(new Runnable() {
                @Override
                public void run() {
                    String jsonMsg = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                    mGameWebView.loadUrl("javascript:CallbackFromAndroid('" + jsonMsg + "')");
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "调用JS方法出现异常：" + ex.toString());
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Used for "extend" replies: the JSON text is placed raw inside quotes after the page-supplied
     * function name. A null object becomes the text null, so a page that asks for the screen query
     * on another channel gets callbackFun('null').
     */
    private void callJsFunc(final JSONObject jsonObject, final String methodName) {
        try {
            Log.d(TAG, "callJsFunc: " + methodName);
            mGameWebView.post(new Runnable() {
                @Override
                public void run() {
                    mGameWebView.loadUrl("javascript:" + methodName + "('" + jsonObject + "')");
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, "调用JS方法出现异常：" + ex.toString());
            CommonUtil.printThrowableInfo(ex);
        }
    }

    /**
     * Dispatches page messages by action, ignoring case. Every message needs a "data" object, even
     * for actions that do not use it; otherwise getJSONObject throws and the whole message is
     * dropped after logging. Unknown actions are ignored.
     */
    class QuickJsInterface {
        @JavascriptInterface
        public void callAndroidFunction(String json) {
            Log.d(TAG, "callAndroidFunction　jsonData:" + json);
            try {
                JSONObject jObject = new JSONObject(json);
                JSONObject jsonData = jObject.getJSONObject("data");
                String action = jObject.optString("action");
                // status is updated before dispatch from any message that carries it; getString
                // turns a boolean into text, so {"action":"webDidLoad","data":{"status":false}}
                // sets "false" and init starts without asking for permissions.
                if (jsonData.has("status")) {
                    Log.d(TAG, "callAndroidFunction　setStatus:" + jsonData.has("status"));
                    status = jsonData.getString("status");
                }
                // Answers page load with setQuickData, whose data holds status true plus every
                // name/value pair from the config XML.
                if (action.equalsIgnoreCase("webDidLoad")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("action", "setQuickData");
                        JSONObject dataJsonObject = new JSONObject();
                        dataJsonObject.put("status", true);
                        try {
                            String mXmlOriginalContent;
                            InputStream inputStream;
                            try {
                                // quicksdk.xml is preferred and channelcfg.xml is opened only when
                                // the first is missing; both the stream and the text copy are
                                // taken from the same file.
                                inputStream = mActivity.getAssets().open("quicksdk.xml");
                                mXmlOriginalContent = CommonUtil.getContent(mActivity, "quicksdk.xml");
                            } catch (FileNotFoundException e) {
                                inputStream = mActivity.getAssets().open("channelcfg.xml");
                                mXmlOriginalContent = CommonUtil.getContent(mActivity, "channelcfg.xml");
                            }
                            // 配置文件未加密时直接解析，否则先解密
                            if (!mXmlOriginalContent.contains("resources")) {
                                mXmlOriginalContent = CommonUtil.decrypt(mXmlOriginalContent, DataNormalizer.buildKey());
                                inputStream.close();
                                inputStream = new ByteArrayInputStream(mXmlOriginalContent.getBytes());
                            }

                            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                            // Entity references are left unexpanded while the configuration is
                            // parsed.
                            dbf.setExpandEntityReferences(false);
                            DocumentBuilder db = dbf.newDocumentBuilder();
                            Document document = db.parse(inputStream);
                            inputStream.close();
                            // Each <string name="k">v</string> becomes data key k with value v; a
                            // repeated name keeps the later value, and a missing name attribute
                            // throws, which ends the loop with only the pairs collected so far.
                            NodeList nodeList = document.getElementsByTagName("string");
                            for (int i = 0; i < nodeList.getLength(); i++) {
                                Node node = nodeList.item(i);
                                String value = node.getTextContent();
                                NamedNodeMap attrs = node.getAttributes();
                                String key = attrs.getNamedItem("name").getNodeValue();
                                dataJsonObject.put(key, value);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "异常" + e.toString());
                            CommonUtil.printThrowableInfo(e);
                        }

                        Log.d(TAG, "init success channel_type:" + AppConfig.getInstance().getChannelType());
                        jsonObject.put("data", dataJsonObject);
                    } catch (JSONException e) {
                        CommonUtil.printThrowableInfo(e);
                    }
                    callJsFunc(jsonObject);

                    // The permission and init flow begins only after setQuickData has been queued,
                    // and it is skipped when the page sent an empty status string.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d(TAG, "JS_ACTION_WEB_LOADED:doRequestPermissionsWork： " + status);
                            if (!status.equals("")) {
                                doRequestPermissionsWork();
                            }
                        }
                    });
                } else if (action.equalsIgnoreCase("login")) {
                    // Three cases under the lock: init running queues the login; init done logs in
                    // now; otherwise the retry flag is set and init starts, and the init-success
                    // callback performs the login.
                    synchronized (MainActivity.this) {
                        if (mIniting) {
                            Log.d(TAG, "callAndroidFunction　login...initing...return");
                            mNeedRetryLogin = true;
                        } else {
                            if (mInitFinished) {
                                Log.d(TAG, "callAndroidFunction　login");
                                mNeedRetryLogin = false;
                                login();
                            } else {
                                Log.d(TAG, "callAndroidFunction　login...do init and retry login");
                                mNeedRetryLogin = true;
                                init();
                            }
                        }
                    }
                } else if (action.equalsIgnoreCase("logout")) {
                    logout();
                } else if (action.equalsIgnoreCase("updateRole")) {
                    setGameRoleInfo(jsonData);
                } else if (action.equalsIgnoreCase("pay")) {
                    Log.e(TAG, "jsonData=" + jsonData);
                    pay(jsonData);
                } else if (action.equalsIgnoreCase("exit")) {
                    exit();
                } else if (action.equalsIgnoreCase("extend")) {
                    Log.e(TAG, "JS_ACTION_EXTEND");
                    String key = jsonData.optString("key");
                    String callbackFun = jsonData.optString("callbackFun");
                    Log.d(TAG, "key: " + key);
                    Log.d(TAG, "callbackFun: " + callbackFun);
                    if (key.equals("getScreenForVivo")) {
                        callJsFunc(getScreenForVivo(), callbackFun);
                    } else if (key.equals("getScreenType")) {
                        callJsFunc(getScreenType(), callbackFun);
                    } else if (key.equals("getRealNameMsg")) {
                        // getRealNameMsg blocks this bridge thread until the SDK answers.
                        callJsFunc(getRealNameMsg(), callbackFun);
                    } else if (key.equals("getDeviceId")) {
                        callJsFunc(getDeviceIdMsg(), callbackFun);
                    }
                }
            } catch (JSONException e) {
                CommonUtil.printThrowableInfo(e);
            }
        }
    }

    /**
     * Hides the status and navigation bars while keeping a stable layout. Sticky immersive mode
     * exists from API 19, so older versions fall back to low-profile mode. onCreate and the system
     * UI visibility listener call it again.
     */
    public void setHideVirtualKey(Window window) {
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        window.getDecorView().setSystemUiVisibility(flag);
    }


    /**
     * 是否圆角和缺角
     */
    public JSONObject getScreenForVivo() {
        // Only channel type 17 gets an object, with both feature checks written as "true" or
        // "false" strings; every other channel gets null.
        JSONObject dataJsonObject = new JSONObject();
        if (AppConfig.getInstance().getChannelType() == 17) {
            boolean isVivoAoCao = isVivoFeatureSupport(0x20, this);
            boolean isVivoCircle = isVivoFeatureSupport(8, this);
            try {
                dataJsonObject.put("vivo_aojiao", String.valueOf(isVivoAoCao));
                dataJsonObject.put("vivo_yuanjiao", String.valueOf(isVivoCircle));
            } catch (JSONException j) {
                j.printStackTrace();
            }
        } else {
            dataJsonObject = null;
        }
        return dataJsonObject;
    }

    public JSONObject getScreenType() {
        JSONObject dataJsonObject = new JSONObject();
        // Reports RomUtil.hasNotchScreen as the string "true" or "false" under screenType.
        boolean hasNotchScreen = RomUtil.hasNotchScreen(this);
        try {
            dataJsonObject.put("screenType", String.valueOf(hasNotchScreen));
        } catch (JSONException j) {
            j.printStackTrace();
        }
        return dataJsonObject;
    }

    /**
     * 获取设备信息
     */
    public JSONObject getDeviceIdMsg() {

        // status is always "yes"; if the SDK returns a null id, the put removes the key, so data
        // is empty.
        String deviceId = Extend.getInstance().getDeviceID(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "yes");
            JSONObject data = new JSONObject();
            data.put("deviceId", deviceId);
            jsonObject.put("data", data);
        } catch (JSONException j) {
            CommonUtil.printThrowableInfo(j);
        }
        Log.d(TAG, "getDeviceId == " + jsonObject.toString());

        return jsonObject;
    }

    /**
     * 获取实名制信息
     */
    public JSONObject getRealNameMsg() {
        // When SDK function 105 is supported, the thread waits for its callback and returns the
        // shared field. A success without objects or a failure leaves the field as it was, so the
        // previous result, or the initial empty object on a first call, is returned. Unsupported
        // functions give a one-entry object with a fixed message.
        JSONObject jsonObject;
        if (Extend.getInstance().isFunctionSupported(105)) {
            // 每次查询用新的计数器，等到本次的回调
            countDown = new CountDownLatch(1);
            Extend.getInstance().callFunctionWithParamsCallBack(this, 105, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objs) {
                    if (objs != null && objs.length > 0) {
                        dataJsonObject = (JSONObject) objs[0];
                        countDown.countDown();
                    } else {
                        countDown.countDown();
                    }
                }

                @Override
                public void onFailed(Object... objs) {
                    countDown.countDown();
                }
            });
            try {
                // The wait has no timeout; an interrupt is logged and the current field value is
                // returned.
                countDown.await();

            } catch (Exception e) {
                Log.e(TAG, "getRealNameMsg erro: " + e.toString());
            }

            jsonObject = dataJsonObject;
        } else {

            jsonObject = new JSONObject();
            try {
                jsonObject.put("该是否支持实名接口", "不支持");
            } catch (JSONException j) {
                j.printStackTrace();

            }
        }
        return jsonObject;
    }

    /**
     * 在Android9.0（API级别28）或更高的版本中使用岗亭
     */
    private void changeScreen() {

        // From API 28, short-edges cutout mode lets the window draw into the display cutout area
        // along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * 根据mask判断是否有缺口屏
     */
    private static boolean isVivoFeatureSupport(int mask, @NonNull Context context) {
        // Looks up android.util.FtFeature by reflection and calls its static isFeatureSupport with
        // the given mask. A missing class or method, or any other exception, yields false, so this
        // is safe to call on devices without it. The receiver passed to invoke is ignored because
        // the method is static.
        boolean retVal = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            @SuppressLint("PrivateApi")
            Class ftFeatureClass = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupportMethod = ftFeatureClass.getMethod("isFeatureSupport", int.class);
            retVal = (boolean) isFeatureSupportMethod.invoke(ftFeatureClass, mask);
        } catch (Exception exception) {
        }
        return retVal;
    }

}
