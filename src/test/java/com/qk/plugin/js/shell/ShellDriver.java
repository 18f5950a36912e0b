package com.qk.plugin.js.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanratia.Sdk;
import com.lanratia.apiadapter.IActivityAdapter;
import com.lanratia.utility.AppConfig;
import com.quicksdk.server.QuickServer;

import java.lang.reflect.Method;
import java.net.URI;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the shell the way its users do, for the tests and the README's start: launches the app from
 * its launcher activity, plays the page's bridge calls, taps what a person taps, and reads what the
 * page receives, the toasts and the dialogs. System.exit is turned into an {@link ExitCalled}.
 */
public final class ShellDriver {
    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static final class ExitCalled extends SecurityException {
        ExitCalled(int status) {
            super("System.exit(" + status + ")");
        }
    }

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // only the app's own calls; the test runner still ends its JVM
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    String name = frame.getClassName();
                    if ((name.startsWith("com.lanratia.") || name.startsWith("com.qk.plugin.")) && !name.startsWith(ShellDriver.class.getName())) {
                        throw new ExitCalled(status);
                    }
                }
            }
        });
    }

    public final Application app = RuntimeEnvironment.getApplication();
    public ActivityController<MainActivity> controller;
    public MainActivity activity;
    public boolean exited = false;
    private int toastsSeen = 0;
    private final java.util.Map<String, Integer> seenMessages = new java.util.HashMap<>();

    /** The server stand-in on the port of the config's first api server, with the config's product code and key. */
    public static QuickServer server() {
        int port = URI.create(AppConfig.getInstance().getAPIServers().get(0)).getPort();
        return new QuickServer(port, AppConfig.getInstance().getProductCode(), AppConfig.getInstance().getProductKey());
    }

    /** Runs the app on another channel, as GameApplication would have with that channel in its config. */
    public ShellDriver channel(String name) {
        AppConfig.getInstance().addConfigValue("quicksdk_channel_name", name);
        Sdk.getInstance().getAdapter(IActivityAdapter.class).onApplicationInit(app);
        return this;
    }

    /** Starts the launcher activity (the splash), waits for it to open MainActivity, and starts that. */
    public MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash;
        try {
            splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                    launcher).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            sleep(20);
            settle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash did not open the game");
        }
        controller = Robolectric.buildActivity(MainActivity.class, next);
        activity = controller.setup().get();
        settle();
        return activity;
    }

    /** The page's call of JObject.callAndroidFunction(json). */
    public void call(String json) {
        Object bridge = webView().getJavascriptInterface("JObject");
        try {
            Method method = bridge.getClass().getMethod("callAndroidFunction", String.class);
            method.setAccessible(true);
            method.invoke(bridge, json);
        } catch (java.lang.reflect.InvocationTargetException e) {
            rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        settle();
    }

    public RecordingShadowWebView webView() {
        return Shadow.extract(activity.findViewById(activity.getResources().getIdentifier("wb_main_game", "id", activity.getPackageName())));
    }

    /**
     * Runs what is due on the main looper, moves its clock on 10 ms and runs what is due then. Bounded:
     * a failing init retries without end, and idleFor would run each newly posted retry.
     */
    public void settle() {
        runDue();
        ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
        runDue();
    }

    private void runDue() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            try {
                looper.runOneTask();
            } catch (RuntimeException e) {
                rethrow(e);
            }
        }
    }

    /** Waits for background work (server calls, downloads) while the main looper runs. */
    public void waitMillis(long millis) {
        long end = System.nanoTime() + millis * 1000000L;
        while (System.nanoTime() < end) {
            settle();
            sleep(20);
        }
        settle();
    }

    /** Waits up to 5 s, running the main looper, until the condition holds. */
    public void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            sleep(20);
            settle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("waited in vain for " + what + "; the page got " + messages());
        }
    }

    /** Waits for a dialog to show (after background work such as an order). */
    public void waitForDialog() {
        waitUntil("a dialog", () -> !dialogs().isEmpty());
    }

    /** Waits for the page's next message with this action, and returns its data. */
    public JSONObject next(String action) {
        final int seen = seenMessages.containsKey(action) ? seenMessages.get(action) : 0;
        List<JSONObject> found = new ArrayList<>();
        waitUntil("a new " + action, () -> {
            found.clear();
            for (JSONObject message : messages()) {
                if (action.equals(message.optString("action"))) {
                    found.add(message);
                }
            }
            return found.size() > seen;
        });
        seenMessages.put(action, seen + 1);
        JSONObject data = found.get(seen).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /** The page loaded, without asking for permissions: the SDK inits. */
    public void pageLoaded() {
        call("{\"action\":\"webDidLoad\",\"data\":{\"status\":\"false\"}}");
    }

    /** The page asks for login; the alerts before the login dialog are closed, the account typed, 成功 tapped. */
    public JSONObject login(String account) {
        call("{\"action\":\"login\",\"data\":{}}");
        while (!dialogs().isEmpty() && findEditText(topDialogView()) == null) {
            tap("关闭");
        }
        type(account);
        tap("成功");
        return next("loginNotify");
    }

    /** The window of the topmost showing dialog. */
    public View topDialogView() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1).getWindow().getDecorView();
    }

    /** What the page received through CallbackFromAndroid, decoded, in order; other urls as {"url":..}. */
    public List<JSONObject> messages() {
        List<JSONObject> list = new ArrayList<>();
        for (String url : webView().loadedUrls) {
            try {
                if (url.startsWith("javascript:CallbackFromAndroid('")) {
                    String base64 = url.substring("javascript:CallbackFromAndroid('".length(), url.length() - 2);
                    list.add(new JSONObject(new String(Base64.decode(base64, Base64.NO_WRAP), "UTF-8")));
                } else {
                    list.add(new JSONObject().put("url", url));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        return list;
    }

    /** The data of the last message with this action, or null. */
    public JSONObject lastMessage(String action) {
        JSONObject last = null;
        for (JSONObject message : messages()) {
            if (action.equals(message.optString("action"))) {
                last = message.optJSONObject("data");
                if (last == null) {
                    last = new JSONObject();
                }
            }
        }
        return last;
    }

    /** The toasts shown since the last call, as text. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        List<String> texts = new ArrayList<>();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            View view = toast.getView();
            texts.add(view instanceof TextView ? ((TextView) view).getText().toString()
                    : String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(toast), "text")));
        }
        return texts;
    }

    /** The showing dialogs, oldest first. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !showing.contains(dialog)) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Whether channel undefined's floating "QUICK" button is on screen. */
    public static boolean floatingButtonShown() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.isShown() && texts(window).equals(java.util.Collections.singletonList("QUICK"))) {
                return true;
            }
        }
        return false;
    }

    /** The visible texts of a view tree (TextViews, buttons and content descriptions). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getContentDescription() != null) {
            texts.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the visible view with this text (or content description) in the topmost window that has one. */
    public void tap(String text) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = find(windows.get(i), text);
            if (view != null) {
                try {
                    if (view.getParent() instanceof View && ((View) view.getParent()).getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) ((View) view.getParent()).getParent();
                        View row = (View) view.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                    } else {
                        view.performClick();
                    }
                } catch (RuntimeException e) {
                    rethrow(e);
                }
                settle();
                return;
            }
        }
        throw new AssertionError("nothing to tap with the text " + text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if ((view instanceof TextView && text.equals(((TextView) view).getText().toString()))
                || (view.getContentDescription() != null && text.equals(view.getContentDescription().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types into the text field of the topmost dialog that has one. */
    public void type(String text) {
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            EditText field = findEditText(dialogs.get(i).getWindow().getDecorView());
            if (field != null) {
                field.setText(text);
                return;
            }
        }
        throw new AssertionError("no text field to type in");
    }

    private static EditText findEditText(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key: closes the topmost dialog, else goes to the activity. */
    public void back() {
        List<Dialog> dialogs = dialogs();
        try {
            if (dialogs.isEmpty()) {
                activity.onBackPressed();
            } else {
                dialogs.get(dialogs.size() - 1).onBackPressed();
            }
        } catch (RuntimeException e) {
            rethrow(e);
        }
        settle();
    }

    /** Answers the last permission request of the activity: all granted. */
    public boolean answerPermissions() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        ReflectionHelpers.setField(shadowOf(activity), "lastRequestedPermission", null);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return true;
    }

    private void rethrow(Throwable e) {
        Throwable cause = e;
        while (cause != null && !(cause instanceof ExitCalled)) {
            cause = cause.getCause();
        }
        if (cause != null) {
            exited = true;
            return;
        }
        if (e instanceof RuntimeException) {
            throw (RuntimeException) e;
        }
        if (e instanceof Error) {
            throw (Error) e;
        }
        throw new RuntimeException(e);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
