/*
 * A round 40×40 button with bold white "QUICK" text. It inherits its coloring, shape and press
 * handling from ColorButton. Its normal and pressed fills are partly transparent cyan shades.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

public final class QuickLogoView extends ColorButton
{
    private AlertChecker dimen;

    public QuickLogoView ( Context context )
    {
        super( context, '\0' );
        dimen = new AlertChecker( context );
        super.setTextColorValue( Color.WHITE );
        setTextSize( 12 );
        super.setShape( GradientDrawable.OVAL );
        super.setFillet( true );
        // The leading d0 is the alpha byte in ARGB, so both fills are mostly opaque.
        super.setBackColorValue( Color.parseColor( "#d000C2EB" ) );
        super.setPressedColorValue( Color.parseColor( "#d000677D" ) );
        setText( "QUICK" );
        LinearLayout.LayoutParams params = dimen.createLayoutParams( 40, 40 );
        this.setLayoutParams( params );
        this.getPaint().setFakeBoldText( true );
    }
}
