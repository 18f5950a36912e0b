/*
 * Declares payment entry points: charge takes order and role info, while pay also takes SDK and
 * channel order ids.
 */
package com.lanratia.apiadapter;

import android.app.Activity;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.OrderInfo;

public interface IPayAdapter
{
    void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo);

    void pay( Activity activity, String sdkOrderId, String channelOrderId, OrderInfo orderInfo, GameRoleInfo gameRoleInfo );

    String getPayParams();

}
