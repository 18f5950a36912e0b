/*
 * Builds the content of the self-check warning dialog: a title followed by one text view listing
 * the detected problems. Callers pass the problem list to setProblems, which numbers the entries.
 * getMyLayoutParams gives the dialog a fixed 300 width, converted by AlertChecker.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

//自检检测出问题的弹框
public final class WarnDialogLayout extends CheckLayout
{
    private TextView contentText;
    private AlertChecker dimen;

    public WarnDialogLayout ( Context context )
    {
        super( context );
        dimen = new AlertChecker( context );
        RelativeLayout title = getTitle( "发现接入问题" );
        this.addView( title );
        contentText = getContent( "" );
        // The 1.2 multiplier adds extra spacing between the numbered lines.
        contentText.setLineSpacing( 1.0f, 1.2f );
        LinearLayout.LayoutParams params = dimen.createMarginLayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 20, 6, 20, 16 );
        contentText.setLayoutParams( params );
        this.addView( contentText );
    }

    private void setContentText ( String contentText )
    {
        this.contentText.setText( contentText );
    }

    /**
     * Each entry except the last ends with "；" and a newline, and the last ends with "。". Example:
     * ["x","y","z"] yields "1、x；\n2、y；\n3、z。". An empty list clears the text.
     */
    public final void setProblems ( List<String> problems )
    {
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < problems.size(); i++ )
        {
            if ( i != problems.size() - 1 )
            {
                sb.append( i + 1 + "、" ).append( problems.get( i ) ).append( "；\n" );
            }
            else
            {
                sb.append( i + 1 + "、" ).append( problems.get( i ) ).append( "。" );
            }
        }
        setContentText( sb.toString() );
    }

    public final LinearLayout.LayoutParams getMyLayoutParams ()
    {
        // Matches the width used by LimitAlertDialogLayout, so both dialogs are the same size.
        return dimen.createLayoutParams( 300, LinearLayout.LayoutParams.WRAP_CONTENT );
    }
}
