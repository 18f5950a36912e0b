package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

//支付接入要求的弹框
public final class PayAlertLayout extends CheckLayout
{
    private AlertChecker dimen;

    public PayAlertLayout ( Context context )
    {
        super( context );
        dimen = new AlertChecker( context );
        RelativeLayout title = getTitle( "支付接入要求" );
        this.addView( title );
        TextView contentText = getContent( "1、支付前须先登录并上报角色信息；\n"
                + "2、cpOrderID、goodsID、goodsName不能为空；\n"
                + "3、amount与count必须大于0；\n"
                + "4、支付结果以服务器回调为准，客户端回调仅作参考。" );
        contentText.setLineSpacing( 1.0f, 1.2f );
        LinearLayout.LayoutParams params = dimen.createMarginLayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 20, 6, 20, 16 );
        contentText.setLayoutParams( params );
        this.addView( contentText );
    }

    public final LinearLayout.LayoutParams getMyLayoutParams ()
    {
        return dimen.createLayoutParams( 300, LinearLayout.LayoutParams.WRAP_CONTENT );
    }
}
