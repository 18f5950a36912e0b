/*
 * Builds the body of a limit dialog: a title, a scrollable grey text area and a bottom pair of
 * buttons. The buttons stay hidden until showBottomBtns is called. Callers fill the text either
 * directly or from a list of problems, which is turned into a numbered text. AlertChecker supplies
 * the sizes and layout params. The two drawable helpers build transparent and rounded backgrounds.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class LimitAlertDialogLayout extends CheckLayout
{
    /**
     * Kept so showBottomBtns can reveal the button row that the constructor hides.
     */
    private LinearLayout bottomButton;
    private TextView content;
    private AlertChecker checkUtils;
    private Button exitButton;

    public void reSetBackgroundDrawable ()
    {
    }

    public Button getRightBtn ()
    {
        return getRightButton();
    }

    public Button getLeftBtn ()
    {
        return getLeftButton();
    }

    public void showBottomBtns ()
    {
        bottomButton.setVisibility( View.VISIBLE );
    }

    /**
     * Numbers each entry, ends all but the last with a full-width semicolon and newline, and ends
     * the last with a full stop. Example: ["a","b"] gives "1、a；\n2、b。". An empty list produces an
     * empty string.
     */
    public void setContent ( List<String> problem )
    {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < problem.size(); i++ )
        {
            if ( i != problem.size() - 1 )
            {
                // Java evaluates i + 1 as integer addition before concatenating, so index 0 prints
                // as "1", not "01".
                sb.append( i + 1 + "、" ).append( problem.get( i ) ).append( "；\n" );
            }
            else
            {
                sb.append( i + 1 + "、" ).append( problem.get( i ) ).append( "。" );
            }
        }
        setContent( sb.toString() );
    }

    public LinearLayout.LayoutParams getMyLayoutParams ()
    {
        // Width is fixed at 300 and height wraps the content; both are converted by AlertChecker.
        return checkUtils.createLayoutParams( 300, LinearLayout.LayoutParams.WRAP_CONTENT );
    }

    public LimitAlertDialogLayout ( Context context )
    {
        super( context );
        checkUtils = new AlertChecker( context );
        RelativeLayout title = getTitle( "提示" );
        this.addView( title );
        content = getContent( "" );
        content.setLineSpacing( 1f, 1f );
        content.setScrollBarStyle( 1 );
        content.setTextSize( 14 );
        content.setTextColor( Color.parseColor( "#747474" ) );
        LinearLayout.LayoutParams contentParams = checkUtils.createMarginLayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 20, 24, 20, 34 );
        content.setLayoutParams( contentParams );
        // Without a movement method the TextView would not scroll long problem lists.
        content.setMovementMethod( ScrollingMovementMethod.getInstance() );
        //底部的左右按钮
        LinearLayout bottomButton = getLeftRightButton( "关闭", "退出游戏" );
        this.bottomButton = bottomButton;
        // Captured after the button pair is built so hideExitButton can hide it later.
        exitButton = getRightButton();
        getLine().setVisibility( View.GONE );
        // Hidden at first, so a plain content dialog shows no buttons until showBottomBtns is
        // called.
        bottomButton.setVisibility( View.GONE );
        // Add order sets vertical order: title, then content, then buttons.
        this.addView( content );
        this.addView( bottomButton );
    }

    private Drawable createButtonBackground ( boolean isright )
    {
        // The corner radius of 5 is converted through dip2px.
        int cornerRadius = checkUtils.dip2px( 5 );
        // The alpha byte is 00, so the normal background is fully transparent.
        int backgroundColor = Color.parseColor( "#00ffffff" );
        int pressedColor = Color.parseColor( "#EBEBEB" );
        GradientDrawable background = new GradientDrawable();
        background.setColor( backgroundColor );
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor( pressedColor );
        // radii holds x,y pairs for top-left, top-right, bottom-right and bottom-left. The right
        // button rounds indices 4–5, while the left button rounds indices 6–7.
        if ( isright ) // 右侧按钮圆右下角，否则圆左下角
        {
            float[] radii = new float[]{0, 0, 0, 0, // top-left, top-right
                    cornerRadius, cornerRadius, // bottom-right
                    0, 0};
            pressedDrawable.setCornerRadii( radii );
        }
        else
        {
            float[] radii = new float[]{0, 0, 0, 0, // top-left, top-right
                    0, 0, // bottom-right
                    cornerRadius, cornerRadius};
            pressedDrawable.setCornerRadii( radii );
        }
        // 设置点击事件的背景
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so pressed is checked before the
        // not-enabled state. An enabled, unpressed button matches neither entry.
        drawable.addState( new int[]{android.R.attr.state_pressed}, pressedDrawable );
        drawable.addState( new int[]{-android.R.attr.state_enabled}, background );
        return drawable;
    }

    private Drawable createContentBackground ()
    {
        // All four corners get the same radius of 6, converted by dip2px.
        int cornerRadius = checkUtils.dip2px( 6 );
        int backgroundColor = Color.parseColor( "#FAFAFA" );
        GradientDrawable background = new GradientDrawable();
        background.setColor( backgroundColor );
        background.setCornerRadius( cornerRadius );
        return background;
    }

    /**
     * The list overload delegates here after formatting.
     */
    public void setContent ( String content )
    {
        this.content.setText( content );
    }

    public void hideExitButton ()
    {
        exitButton.setVisibility( View.GONE );
    }
}
