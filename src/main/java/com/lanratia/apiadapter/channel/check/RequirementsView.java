package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

//登录接入要求的弹框
public class RequirementsView extends CheckLayout
{
    private AlertChecker dimen;

    public RequirementsView ( Context context )
    {
        this( context, "登录接入要求", "1、在Application中继承QuickSDK的GameApplication；\n"
                + "2、初始化成功后再调用登录接口；\n"
                + "3、登录成功后使用回调中的uid作为用户唯一标识；\n"
                + "4、收到注销或切换账号的通知时，游戏应返回登录界面；\n"
                + "5、进入游戏、创建角色、角色升级时上报角色信息。" );
    }

    // 标题加要求列表的弹框，支付接入要求也用它
    RequirementsView ( Context context, String titleText, String requirements )
    {
        super( context );
        dimen = new AlertChecker( context );
        RelativeLayout title = getTitle( titleText );
        this.addView( title );
        TextView contentText = getContent( requirements );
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
