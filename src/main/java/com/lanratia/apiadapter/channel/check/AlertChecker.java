package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.LinearLayout;

/**
 * 自检弹框的尺寸、背景工具，并记录接入要求提示是否已显示过
 */
public final class AlertChecker {

    private static final String PREFS_NAME = "quicksdk_check";
    private static final String KEY_LOGIN_ALERT_SHOWN = "login_alert_shown";
    private static final String KEY_PAY_ALERT_SHOWN = "pay_alert_shown";

    private Context context;
    private float density;

    public AlertChecker(Context context) {
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp转换为px
     */
    public int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public int dip2px(float dp) {
        return dpToPx(dp);
    }

    public int dp(float dp) {
        return dpToPx(dp);
    }

    /**
     * 宽高以dp为单位（MATCH_PARENT、WRAP_CONTENT保持不变）
     */
    public LinearLayout.LayoutParams createLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(sizeToPx(width), sizeToPx(height));
    }

    /**
     * 宽高及外边距均以dp为单位（MATCH_PARENT、WRAP_CONTENT保持不变）
     */
    public LinearLayout.LayoutParams createMarginLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        return withMargins(createLayoutParams(width, height), left, top, right, bottom);
    }

    /**
     * 宽高以px为单位，直接使用
     */
    public LinearLayout.LayoutParams linearLayoutParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * 宽高以px为单位直接使用，外边距以dp为单位
     */
    public LinearLayout.LayoutParams linearLayoutParams(int width, int height, int left, int top, int right, int bottom) {
        return withMargins(linearLayoutParams(width, height), left, top, right, bottom);
    }

    public LinearLayout.LayoutParams layoutParams(int width, int height) {
        return linearLayoutParams(width, height);
    }

    public LinearLayout.LayoutParams layoutParams(int width, int height, int left, int top, int right, int bottom) {
        return linearLayoutParams(width, height, left, top, right, bottom);
    }

    /**
     * 弹框背景 白色圆角
     */
    public Drawable getDialogBackground() {
        return createRoundRect("#FFFFFF", 5.0F, false);
    }

    public Drawable dialogBackground() {
        return getDialogBackground();
    }

    /**
     * 主按钮背景 粉色填充，按下时颜色加深
     */
    public Drawable getPrimaryButtonBackground() {
        return createStateBackground(createRoundRect("#fe679a", 4.0F, false), createRoundRect("#dc5961", 4.0F, false));
    }

    /**
     * 次按钮背景 白色带灰色边框，按下时显示灰色
     */
    public Drawable getSecondaryButtonBackground() {
        return createStateBackground(createRoundRect("#FFFFFF", 4.0F, true), createRoundRect("#EBEBEB", 4.0F, true));
    }

    /**
     * 登录接入要求是否还未显示过
     */
    public boolean shouldShowLoginAlert() {
        return !getPreferences().getBoolean(KEY_LOGIN_ALERT_SHOWN, false);
    }

    public void markLoginAlertShown() {
        getPreferences().edit().putBoolean(KEY_LOGIN_ALERT_SHOWN, true).apply();
    }

    /**
     * 支付接入要求是否还未显示过
     */
    public boolean shouldShowPayAlert() {
        return !getPreferences().getBoolean(KEY_PAY_ALERT_SHOWN, false);
    }

    public void markPayAlertShown() {
        getPreferences().edit().putBoolean(KEY_PAY_ALERT_SHOWN, true).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 大于0的尺寸按dp转换，MATCH_PARENT、WRAP_CONTENT等负值保持不变
    private int sizeToPx(int size) {
        return size > 0 ? dpToPx(size) : size;
    }

    private LinearLayout.LayoutParams withMargins(LinearLayout.LayoutParams params, int left, int top, int right, int bottom) {
        params.setMargins(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom));
        return params;
    }

    private GradientDrawable createRoundRect(String color, float radiusDp, boolean stroke) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        gd.setCornerRadius(dpToPx(radiusDp));
        if (stroke) {
            gd.setStroke(1, Color.parseColor("#C2C2C2"));
        }
        return gd;
    }

    private StateListDrawable createStateBackground(Drawable normal, Drawable pressed) {
        StateListDrawable list = new StateListDrawable();
        list.addState(new int[]{android.R.attr.state_pressed}, pressed);
        list.addState(new int[]{}, normal);
        return list;
    }
}
