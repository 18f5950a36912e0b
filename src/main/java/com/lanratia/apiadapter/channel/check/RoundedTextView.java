/*
 * Builds a small label view with fixed styling: a solid rounded-corner background with a 4 dp
 * radius, light text at 12 sp, 6 dp padding on every side and wrap-content layout params. The
 * dp-to-pixel conversion goes through an AlertChecker created for each view.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.TextView;

final class RoundedTextView extends TextView {
    /**
     * Converts density-independent sizes to pixels; the constructor creates it before any dp call,
     * so it must stay the first step there.
     */
    private AlertChecker layoutUtil;

    public RoundedTextView(final Context context) {
        super(context);
        this.layoutUtil = new AlertChecker(context);
        final int backgroundColor = Color.parseColor("#545454");
        // The radius is in pixels here, so it scales with screen density instead of staying a
        // fixed pixel count.
        final int radius = this.layoutUtil.dp(4.0f);
        final GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(radius);
        this.setBackgroundDrawable(background);
        // Wrap-content in both directions, so the rounded background shrinks to the text plus its
        // padding.
        this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        this.setTextColor(Color.parseColor("#F8F8FF"));
        this.setTextSize(12.0f);
        this.setPadding(this.layoutUtil.dp(6.0f), this.layoutUtil.dp(6.0f), this.layoutUtil.dp(6.0f), this.layoutUtil.dp(6.0f));
    }

    private Drawable createBackground() {
        final int backgroundColor = Color.parseColor("#545454");
        final int radius = this.layoutUtil.dp(4.0f);
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(radius);
        return gradientDrawable;
    }
}
