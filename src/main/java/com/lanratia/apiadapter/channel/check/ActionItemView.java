package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

//悬浮菜单列表中的一行 显示功能名称和说明
final class ActionItemView extends LinearLayout
{
    private AlertChecker dimen;

    public ActionItemView ( Context context )
    {
        super( context );
        dimen = new AlertChecker( context );
        this.setOrientation( LinearLayout.VERTICAL );
        this.setLayoutParams( new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT ) );
        this.setPadding( dimen.dpToPx( 12 ), dimen.dpToPx( 12 ), dimen.dpToPx( 12 ), dimen.dpToPx( 12 ) );

        TextView actionNameTxt = new TextView( context );
        actionNameTxt.setId( 1000 );
        actionNameTxt.setLayoutParams( dimen.createLayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        actionNameTxt.setTextSize( 14 );
        actionNameTxt.setTextColor( Color.parseColor( "#303030" ) );
        actionNameTxt.getPaint().setFakeBoldText( true );
        this.addView( actionNameTxt );

        TextView actionDesTxt = new TextView( context );
        actionDesTxt.setId( 1001 );
        actionDesTxt.setLayoutParams( dimen.createMarginLayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0, 4, 0, 0 ) );
        actionDesTxt.setTextSize( 11 );
        actionDesTxt.setTextColor( Color.parseColor( "#757575" ) );
        this.addView( actionDesTxt );
    }
}
