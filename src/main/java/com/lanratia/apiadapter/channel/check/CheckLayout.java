/*
 * Builds the parts of a rounded, light-gray dialog panel in code: a white title bar with centered
 * text and a close button, a gray body text, a thin divider, and a row of two equal buttons split
 * by a vertical line. Each builder makes new views, keeps them in public fields for the getters
 * and subclasses, and returns the container. Nothing is added to this layout itself, so callers
 * choose the order. Getters return null until the matching builder has run, and a second call
 * replaces the stored view. All dp sizes go through the AlertChecker made in the constructor.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Declared abstract with no abstract method of its own, so only a subclass can be created.
 */
public abstract class CheckLayout extends LinearLayout {

    /**
     * Fixed view ids set by the builders so click handlers can tell the close, left and right
     * buttons apart by getId().
     */
    public static final int left_btn = 10002;
    public static final int right_btn = 10003;
    public static final int close_btn = 10004;
    public CloseButton closeButton;
    public Button leftButton;
    public Button rightButton;
    public ImageView line;
    public TextView titleTextView;
    public TextView contentTextView;
    private Context context;
    private AlertChecker checkUtils;

    public CheckLayout(Context context) {
        super(context);
        this.context = context;
        this.checkUtils = new AlertChecker(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        // The panel background rounds all four corners, while the title bar uses top-only rounding
        // so it sits inside it.
        this.setBackgroundDrawable(this.createBackground("#fafafa", true));
    }

    /**
     * 定义标题栏 显示标题和关闭按钮
     *
     * @param title 标题内容
     */
    public RelativeLayout getTitle(String title) {
        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        titleLayout.setBackgroundDrawable(this.createBackground("#FFFFFF", false));
        this.titleTextView = new TextView(this.context);
        // The title height 140 is given in raw pixels, while the close button sizes below go
        // through dpToPx.
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 140);
        textViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleTextView.setLayoutParams(textViewLayoutParams);
        this.titleTextView.setGravity(Gravity.CENTER);
        this.titleTextView.setTextColor(Color.parseColor("#000000"));
        this.titleTextView.setTextSize(18);
        this.titleTextView.setText(title);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.checkUtils.dpToPx(20.0F), this.checkUtils.dpToPx(20.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = this.checkUtils.dpToPx(15.0F);
        this.closeButton = new CloseButton(this.context);
        this.closeButton.setup(this.checkUtils.dpToPx(20.0F), this.checkUtils.dpToPx(20.0F), this.checkUtils.dpToPx(10.0F));
        this.closeButton.setLayoutParams(layoutParams);
        this.closeButton.setId(close_btn);
        // The text spans the full width and is added first, so the close button, added second,
        // draws on top of its right end.
        titleLayout.addView(this.titleTextView);
        titleLayout.addView(this.closeButton);
        return titleLayout;
    }

    /**
     * 定义显示内容
     *
     * @param content 内容文字
     */
    public TextView getContent(String content) {
        this.contentTextView = new TextView(this.context);
        this.contentTextView.setLayoutParams(this.checkUtils.createMarginLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 20, 0, 20, 0));
        this.contentTextView.setTextColor(Color.parseColor("#757575"));
        this.contentTextView.setTextSize(12);
        this.contentTextView.setText(content);
        return this.contentTextView;
    }

    /**
     * 返回父容器参数
     *
     * @return 参数为填充父容其大小
     */
    public LayoutParams getMyLayoutParams() {
        return this.checkUtils.createLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 返回关闭按钮
     *
     * @return 返回关闭按钮
     */
    public Button getCloseButton() {
        // Holds a CloseButton, returned as a Button; null before getTitle has been called.
        return this.closeButton;
    }

    /**
     * 设置linearLayout背景
     *
     * @param color 填充颜色
     */
    private Drawable createBackground(String color, boolean isFull) {
        int roundRadius = this.checkUtils.dpToPx(5.0F);// 圆角半径
        int fillColor = Color.parseColor(color);// 内部填充颜色
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        // setCornerRadii in the else branch replaces this uniform radius, so only the full variant
        // keeps all four corners round.
        gd.setCornerRadius(roundRadius);
        if (isFull) {
            gd.setCornerRadius(roundRadius);
        } else {
            // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so
            // this rounds only the two top corners.
            float[] ft = new float[]{roundRadius, roundRadius, roundRadius, roundRadius, 0, 0, 0, 0};
            gd.setCornerRadii(ft);
        }
        return gd;
    }

    /**
     * 分割线
     */
    public ImageView getPartingLine() {
        ImageView line = new ImageView(this.context);
        // A 1 pixel high full-width line; the 12 is one of the margin values passed to the helper.
        line.setLayoutParams(this.checkUtils.createMarginLayoutParams(LayoutParams.FILL_PARENT, 1, 0, 12, 0, 0));
        line.setBackgroundColor(Color.parseColor("#C2C2C2"));
        return line;
    }

    /**
     * 获取左右按钮 中间以分割线隔开 按下时显示灰色背景 左按钮左下圆角 右按钮右下圆角
     */
    public LinearLayout getLeftRightButton(String leftName, String rightName) {
        LinearLayout lLayout = new LinearLayout(this.context);
        lLayout.setLayoutParams(this.checkUtils.createLayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        lLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.leftButton = new Button(this.context);
        this.leftButton.setId(left_btn);
        LinearLayout.LayoutParams leftButtonLayoutParams = this.checkUtils.createLayoutParams(LayoutParams.FILL_PARENT, 36);
        // Both buttons ask for the full width with weight 1, so the negative leftover space is
        // split evenly: with parent width 601 and a 1 px divider, each button measures 601,
        // leftover is 601 - 1203 = -602, each loses 301 and ends at 300.
        leftButtonLayoutParams.weight = 1;
        this.leftButton.setLayoutParams(leftButtonLayoutParams);
        this.leftButton.setText(leftName);
        this.leftButton.setTextColor(Color.parseColor("#636363"));
        this.leftButton.setTextSize(12);
        // This transparent color is replaced at once by the drawable set on the next line.
        this.leftButton.setBackgroundColor(Color.parseColor("#00ffffff"));// 背景颜色
        this.leftButton.setBackgroundDrawable(this.createButtonBackground(false));
        lLayout.addView(this.leftButton);

        this.line = new ImageView(this.context);
        // A 1 pixel wide divider that stretches to the row height, between the two weighted
        // buttons.
        this.line.setLayoutParams(this.checkUtils.createMarginLayoutParams(1, LayoutParams.FILL_PARENT, 0, 0, 0, 0));
        this.line.setBackgroundColor(Color.parseColor("#C2C2C2"));
        lLayout.addView(this.line);

        this.rightButton = new Button(this.context);
        this.rightButton.setId(right_btn);
        LinearLayout.LayoutParams rightButtonLayoutParams = this.checkUtils.createLayoutParams(LayoutParams.FILL_PARENT, 36);
        rightButtonLayoutParams.weight = 1;
        this.rightButton.setLayoutParams(rightButtonLayoutParams);
        this.rightButton.setText(rightName);
        this.rightButton.setTextColor(Color.parseColor("#fe679a"));
        this.rightButton.setTextSize(12);
        this.rightButton.setBackgroundDrawable(this.createButtonBackground(true));
        lLayout.addView(this.rightButton);

        return lLayout;
    }

    public Button getLeftButton() {
        return this.leftButton;
    }

    public Button getRightButton() {
        return this.rightButton;
    }

    public ImageView getLine() {
        return this.line;
    }

    /**
     * Returns a state list whose pressed drawable is gray and rounded only at the bottom corner on
     * the button's outer side, matching the panel's rounded bottom.
     */
    private Drawable createButtonBackground(boolean isRight) {
        int roundRadius = this.checkUtils.dpToPx(5.0F);// 圆角半径
        int fillColor = Color.parseColor("#00ffffff");// 内部填充颜色
        int pressedColor = Color.parseColor("#EBEBEB");// 按下时填充颜色
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(pressedColor);
        if (isRight) {
            float[] ft = new float[]{0, 0, 0, 0, roundRadius, roundRadius, 0, 0};
            pressedDrawable.setCornerRadii(ft);
        } else {
            float[] ft = new float[]{0, 0, 0, 0, 0, 0, roundRadius, roundRadius};
            pressedDrawable.setCornerRadii(ft);
        }
        StateListDrawable list = new StateListDrawable();
        // States match in insertion order: pressed shows the gray drawable first, and the
        // transparent one is listed for the not-enabled state, so an enabled, unpressed button
        // matches neither entry and draws no background.
        list.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        list.addState(new int[]{-android.R.attr.state_enabled}, gd);
        return list;
    }
}
