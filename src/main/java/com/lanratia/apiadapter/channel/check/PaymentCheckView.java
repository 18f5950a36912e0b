/*
 * Lays out the payment check content as a vertical column. It holds a bold centred title, a
 * one-unit divider, a message text, a row with fail and success buttons, and a right-aligned link
 * text. Sizes, margins and drawables all come from an AlertChecker made for each view. The title,
 * buttons and link are reachable through public fields or getters, so PayDialog sets their texts
 * and click listeners after construction. bindButtons offers a package-level wiring that accepts
 * null listeners and can leave the dialog open on success.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付信息展示组件
 */
public final class PaymentCheckView extends LinearLayout {
    private Context context;
    /**
     * Supplies every layout param and background used here; the constructor creates it before
     * building any child.
     */
    private AlertChecker styler;
    public TextView titleView;
    private TextView messageView;
    public Button failButton;
    public Button successButton;
    private TextView linkView;

    /**
     * Children are added in display order, and that order fixes their vertical position in the
     * column.
     */
    public PaymentCheckView(Context context) {
        super(context);
        this.context = context;
        this.styler = new AlertChecker(context);

        this.setOrientation(LinearLayout.VERTICAL);
        // Full width and wrapped height, so the column grows with the length of the message.
        this.setLayoutParams(styler.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //背景
        this.setBackgroundDrawable(styler.getDialogBackground());
        //title
        titleView = new TextView(this.context);
        // The title's fixed height of 36 goes through the styler rather than being set raw.
        titleView.setLayoutParams(styler.createLayoutParams(LayoutParams.MATCH_PARENT, 36));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("QuickSDK支付");
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(true);
        this.addView(titleView);


        ImageView line = new ImageView(this.context);
        // A one-unit-high image view with a light fill serves as the divider under the title.
        line.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
        line.setBackgroundColor(Color.parseColor("#F0F0F0"));
        this.addView(line);


        //信息
        messageView = new TextView(this.context);
        messageView.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
        messageView.setTextColor(Color.parseColor("#757575"));
        messageView.setTextSize(12);
        // Starts empty; PayDialog fills it through setMessage.
        messageView.setText("");
        this.addView(messageView);

        failButton = new Button(this.context);
        LinearLayout.LayoutParams failLp = styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        // Both buttons wrap their content and carry weight 1, so the row's leftover width is split
        // evenly between them.
        failLp.weight = 1.0f;
        failButton.setLayoutParams(failLp);
        // Default button padding is cleared, so the label has the whole 28-unit height.
        failButton.setPadding(0,0,0,0);
        failButton.setText("失败");
        failButton.setTextColor(Color.parseColor("#636363"));
        failButton.setTextSize(12);
        // The fail button gets the secondary background and the success button the primary one.
        failButton.setBackgroundDrawable(styler.getSecondaryButtonBackground());




        successButton = new Button(this.context);
        LinearLayout.LayoutParams successLp = styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        successLp.weight = 1.0f;
        successButton.setLayoutParams(successLp);
        successButton.setText("成功");
        successButton.setPadding(0,0,0,0);
        successButton.setTextColor(Color.parseColor("#FFFFFF"));
        successButton.setTextSize(12);
        successButton.setBackgroundDrawable(styler.getPrimaryButtonBackground());

        // The fail button is added before the success button, so it sits on the left of the row.
        LinearLayout buttonLayout = new LinearLayout(this.context);
        buttonLayout.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20, 10, 20, 0));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(failButton);
        buttonLayout.addView(successButton);
        this.addView(buttonLayout);

        linkView = new TextView(this.context);
        LinearLayout.LayoutParams linkLp =  styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 6, 20, 6);
        // Layout gravity pushes the wrapped link to the column's right edge, and text gravity
        // right-aligns its text within it.
        linkLp.gravity=Gravity.RIGHT;
        linkView.setLayoutParams(linkLp);
        linkView.setGravity(Gravity.RIGHT);
        linkView.setText("接入要求");
        linkView.setTextColor(Color.parseColor("#dc5961"));
        linkView.setTextSize(10);
        // Alpha 00 makes the link background fully transparent.
        linkView.setBackgroundColor(Color.parseColor("#00ffffff"));
        this.addView(linkView);


    }

    // Builds the same child views as the constructor
    private void initViews() {
        // Each call adds another full set of children and points the fields at the new ones, so it
        // suits only a view that has no children yet.
        titleView = new TextView(this.context);
        titleView.setLayoutParams(styler.createLayoutParams(LayoutParams.MATCH_PARENT, 36));
        titleView.setGravity(Gravity.CENTER);
        titleView.setText("QuickSDK支付");
        titleView.setTextColor(Color.parseColor("#303030"));
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(true);
        this.addView(titleView);

        ImageView line = new ImageView(this.context);
        line.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, 1, 0, 0, 0, 0));
        line.setBackgroundColor(Color.parseColor("#F0F0F0"));
        this.addView(line);

        messageView = new TextView(this.context);
        messageView.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 10, 20, 0));
        messageView.setTextColor(Color.parseColor("#757575"));
        messageView.setTextSize(12);
        messageView.setText("");
        this.addView(messageView);

        failButton = new Button(this.context);
        LinearLayout.LayoutParams failLp = styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, 28, 0, 0, 2, 0);
        failLp.weight = 1.0f;
        failButton.setLayoutParams(failLp);
        failButton.setPadding(0,0,0,0);
        failButton.setText("失败");
        failButton.setTextColor(Color.parseColor("#636363"));
        failButton.setTextSize(12);
        failButton.setBackgroundDrawable(styler.getSecondaryButtonBackground());

        successButton = new Button(this.context);
        LinearLayout.LayoutParams successLp = styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, 28, 2, 0, 0, 0);
        successLp.weight = 1.0f;
        successButton.setLayoutParams(successLp);
        successButton.setText("成功");
        successButton.setPadding(0,0,0,0);
        successButton.setTextColor(Color.parseColor("#FFFFFF"));
        successButton.setTextSize(12);
        successButton.setBackgroundDrawable(styler.getPrimaryButtonBackground());

        LinearLayout buttonLayout = new LinearLayout(this.context);
        buttonLayout.setLayoutParams(styler.createMarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20, 10, 20, 0));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.addView(failButton);
        buttonLayout.addView(successButton);
        this.addView(buttonLayout);

        linkView = new TextView(this.context);
        LinearLayout.LayoutParams linkLp =  styler.createMarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 6, 20, 6);
        linkLp.gravity=Gravity.RIGHT;
        linkView.setLayoutParams(linkLp);
        linkView.setGravity(Gravity.RIGHT);
        linkView.setText("接入要求");
        linkView.setTextColor(Color.parseColor("#dc5961"));
        linkView.setTextSize(10);
        linkView.setBackgroundColor(Color.parseColor("#00ffffff"));
        this.addView(linkView);
    }

    private void setTitleText(String name) {
        titleView.setText(name);
    }

    private void setFailText(String name) {
        failButton.setText(name);
    }

    private void setSuccessText(String name) {
        successButton.setText(name);
    }

    /**
     * PayDialog passes its formatted order text here; a null value shows nothing.
     */
    public final void setMessage(String info) {
        messageView.setText(info);
    }

    private Button getFailButton() {
        return failButton;
    }

    private Button getSuccessButton() {
        return successButton;
    }

    /**
     * This is the only way to reach the link view from outside the class, and the view sets no
     * click listener on it itself.
     */
    public final TextView getLinkView(){
        return linkView;
    }

    /**
     * 模拟登录、退出弹窗的按钮：点击后通知监听，失败按钮总是关闭弹窗，成功按钮按dismissOnSuccess关闭
     */
    final void bindButtons(final Dialog dialog, String successText, final DialogInterface.OnClickListener successListener,
                           final boolean dismissOnSuccess, String failText, final DialogInterface.OnClickListener failListener) {
        // Each call overwrites both texts and replaces both click listeners.
        successButton.setText(successText);
        failButton.setText(failText);
        successButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A null listener is allowed here; the button then only dismisses or does nothing.
                if (successListener != null) {
                    successListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                // When dismissOnSuccess is false, successListener must close the dialog if it
                // should close.
                if (dismissOnSuccess) {
                    dialog.dismiss();
                }
            }
        });
        failButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (failListener != null) {
                    // BUTTON_NEGATIVE lets one listener shared by several buttons tell which one
                    // fired.
                    failListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            }
        });
    }

    public final LinearLayout.LayoutParams createDialogLayoutParams() {
        // Width 260 and wrapped height, routed through the styler; PayDialog uses these as the
        // dialog's content params.
        return styler.createLayoutParams(260, LayoutParams.WRAP_CONTENT);
    }
}
