package com.lanratia.apiadapter.channel.check;

import android.content.Context;

//支付接入要求的弹框
public final class PayAlertLayout extends RequirementsView
{
    public PayAlertLayout ( Context context )
    {
        super( context, "支付接入要求", "1、支付前须先登录并上报角色信息；\n"
                + "2、cpOrderID、goodsID、goodsName不能为空；\n"
                + "3、amount与count必须大于0；\n"
                + "4、支付结果以服务器回调为准，客户端回调仅作参考。" );
    }
}
