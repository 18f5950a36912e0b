/*
 * Shows a draggable floating button in an overlay window. Tapping it opens a menu dialog whose
 * items open a test log, log out, switch account, or toggle whether the channel is treated as
 * having an exit dialog. A single instance is kept in a static field. install builds the window
 * params and view tree once, show and hide attach or detach that view through the WindowManager,
 * and release detaches it and drops the instance so that a later install builds everything again.
 * The shown flag records whether the view is attached and stops any add or remove from happening
 * twice.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanratia.Platform;
import com.lanratia.apiadapter.undefined.SdkAdapter;
import com.lanratia.apiadapter.undefined.UserAdapter;

public final class SdkStateHelper {

    /**
     * Only the first install sets this. Later install calls are ignored until release clears it,
     * so the Activity from that first call stays the one used for the menu and its actions.
     */
    private static SdkStateHelper instance = null;
    private final String tag = "quicksdk ToolBar";
    Activity activity;
    private WindowManager windowManager;
    private LinearLayout floatLayout;
    private WindowManager.LayoutParams layoutParams;
    private ActionListDialog menuDialog;
    /**
     * True only after a successful addView; removeFloatView clears it.
     */
    private boolean shown = false;
    /**
     * Last raw touch position in screen pixels, with Y already shifted up by 25; updated on every
     * touch event.
     */
    float rawTouchX;
    float rawTouchY;

    private SdkStateHelper(Activity activity) {
        this.activity = activity;
    }

    public static void install(Activity activity) {
        if (instance == null) {
            instance = new SdkStateHelper(activity);
            instance.buildView();
        }
    }

    public static void hide() {
        if (instance != null && instance.shown) {
            instance.removeFloatView();
        }
    }

    public static void show() {
        if (instance != null && !instance.shown) {
            instance.addFloatView();
        }
    }

    public static void release() {
        hide();
        instance = null;
    }

    private void buildView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // API 26 and later use TYPE_APPLICATION_OVERLAY for app overlay windows, and older
        // versions use TYPE_SYSTEM_ALERT. Either one needs the overlay permission granted,
        // otherwise addView fails and addFloatView logs the error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the app's window underneath while the button
        // floats.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner,
        // which is what the drag code writes.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        floatLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams floatParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        floatLayout.setLayoutParams(floatParams);
        floatLayout.setOrientation(LinearLayout.HORIZONTAL);

        final Button floatView = new QuickLogoView(activity);
        floatLayout.addView(floatView);


        floatView.setOnTouchListener(new View.OnTouchListener() {
            // Finger offset inside the button at ACTION_DOWN. Moves subtract it so the button
            // keeps the same spot under the finger instead of jumping its corner to the touch
            // point.
            float mTouchStartX, mTouchStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rawTouchX = event.getRawX();
                rawTouchY = event.getRawY() - 25;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouchStartX = event.getX();
                        mTouchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        mTouchStartX = mTouchStartY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Example: pressing at (10, 8) inside the button and dragging to raw (200,
                        // 325) gives rawTouchY 300, so the window moves to x 190, y 292.
                        layoutParams.x = (int) (rawTouchX - mTouchStartX);
                        layoutParams.y = (int) (rawTouchY - mTouchStartY);
                        windowManager.updateViewLayout(floatLayout, layoutParams);
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the Button's own touch handling
                // still runs and a tap reaches the click listener below.
                return false;
            }
        });
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenu();
            }
        });
    }

    private void showMenu() {
        // The dialog and its item listener are built once and reused on later taps.
        if (menuDialog == null) {
            menuDialog = new ActionListDialog(activity);
            menuDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    switch (position) {
                        case ActionListDialog.ITEM_RECORD:
                            Log.d(tag, "显示测试记录");
                            CheckManager.getInstance().showLogDialog(activity);
                            break;
                        case ActionListDialog.ITEM_LOGOUT:
                            Log.d(tag, "发送了注销账号的通知");
                            UserAdapter.getInstance().logout(activity);
                            break;
                        case ActionListDialog.ITEM_SWITCH_ACCOUNT:
                            Log.d(tag, "重新调用了登录");
                            UserAdapter.getInstance().switchAccount(activity);
                            break;
                        case ActionListDialog.ITEM_EXIT_SWITCH:
                            Log.d(tag, "退出对话框切换");
                            // Sets the channel flag to the opposite of what Platform currently
                            // reports, so each tap on this item toggles it.
                            if (Platform.getInstance().isShowExitDialog()) {
                                showToast("设置为渠道没有退出框");
                                SdkAdapter.setChannelHasExitDialog(false);
                            } else {
                                showToast("设置为渠道有退出框");
                                SdkAdapter.setChannelHasExitDialog(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            menuDialog.show();
        }
        // Right after first creation the dialog is already showing, so this only shows a reused
        // dialog again after it was dismissed.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void removeFloatView() {
        if (shown) {
            if (floatLayout == null) {
                Log.d(tag, "mFloatLayout is null,maybe should restart application");
            } else {
                // Any failure from removeView is ignored and shown is still cleared, so a later
                // show() attempts a fresh addView.
                try {
                    windowManager.removeView(floatLayout);
                } catch (Exception e) {
                }
                shown = false;
            }
        }
    }

    private void addFloatView() {
        if (!shown) {
            // Rebuilds the params and view tree if they are missing before attaching.
            if (windowManager == null) {
                buildView();
            }
            if (floatLayout == null) {
                Log.d(tag, "mFloatLayout is null,maybe should restart application");
            } else {
                // shown is set only after addView succeeds, so a failed attempt leaves the flag
                // false and a later show() can retry.
                try {
                    windowManager.addView(floatLayout, layoutParams);
                    shown = true;
                } catch (Exception e) {
                    Log.e(tag, "addView failed: " + e.toString());
                }
            }
        }
    }

    private void showToast(final String str) {
        // Posted to the UI thread so the toast can be created whatever thread calls this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageToast.makeText(activity, str).show();
            }
        });
    }

}
