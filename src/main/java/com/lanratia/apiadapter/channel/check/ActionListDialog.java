/*
 * Shows a dialog listing four fixed actions (test record, log out, switch account, exit switch)
 * through ActionListAdapter. Item clicks dismiss the dialog and are then passed on to a listener
 * supplied by the caller. The ITEM_ constants match the order in which the constructor adds
 * entries, so a listener can compare its position argument against them. The dialog theme is
 * looked up by resource name at runtime, and AlertChecker supplies the content layout params and
 * divider height.
 */
package com.lanratia.apiadapter.channel.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActionListDialog extends Dialog
{
    /**
     * Values 0 to 3 follow the order of m1 to m4 in the constructor; reordering the entries means
     * renumbering these.
     */
    public static final int ITEM_RECORD = 0;
    public static final int ITEM_LOGOUT = 1;
    public static final int ITEM_SWITCH_ACCOUNT = 2;
    public static final int ITEM_EXIT_SWITCH = 3;
    private ListView listView;

    public ActionListDialog ( Context context )
    {
        // getIdentifier returns 0 when no style with this name exists in the app package.
        super( context, context.getResources().getIdentifier( "qk_game_style_loading", "style", context.getPackageName() ) );
        // Android requires window features to be requested before setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        listView = new ActionListView( context );
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m1 = new HashMap<String, Object>();
        m1.put( "actionName", "测试记录" );
        m1.put( "actionDes", "记录QuickSDK接口被调用过程中产生的参数，及母包接入问题的检测结果。" );
        list.add( m1 );
        Map<String, Object> m2 = new HashMap<String, Object>();
        m2.put( "actionName", "注销账号" );
        m2.put( "actionDes", "点击后将注销当前账号，发送注销成功的通知，游戏应跳转到登录界面，重新调用登录接口。" );
        list.add( m2 );
        Map<String, Object> m3 = new HashMap<String, Object>();
        m3.put( "actionName", "切换账号" );
        m3.put( "actionDes", "弹出登录界框，切换账号成功后，发送登录成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏。" );
        list.add( m3 );
        Map<String, Object> m4 = new HashMap<String, Object>();
        m4.put( "actionName", "退出切换" );
        m4.put( "actionDes", "设置渠道是否有退出框，当渠道有退出框时，退出显示渠道的退出框，没有则显示游戏的退出框。 " );
        list.add( m4 );
        listView.setAdapter( new ActionListAdapter( context, list ) );
        // AlertChecker builds the params with width 300; the height wraps the list's content.
        setContentView( listView, new AlertChecker( context ).createLayoutParams( 300, LinearLayout.LayoutParams.WRAP_CONTENT ) );

    }

    final class ActionListView extends ListView
    {
        private AlertChecker dimen;

        public ActionListView ( Context context )
        {
            super( context );
            dimen = new AlertChecker( context );
            this.setDivider( new ColorDrawable( Color.LTGRAY ) );
            // dip2px converts 0.5 to pixels for the current screen, which gives a thin gray line
            // between rows.
            this.setDividerHeight( dimen.dip2px( 0.5f ) );
        }
    }

    /**
     * Returns a new list with the same four entries, in the same order, as the constructor builds.
     */
    private static List<Map<String, Object>> buildActionItems ()
    {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> m1 = new HashMap<String, Object>();
        m1.put( "actionName", "测试记录" );
        m1.put( "actionDes", "记录QuickSDK接口被调用过程中产生的参数，及母包接入问题的检测结果。" );
        list.add( m1 );
        Map<String, Object> m2 = new HashMap<String, Object>();
        m2.put( "actionName", "注销账号" );
        m2.put( "actionDes", "点击后将注销当前账号，发送注销成功的通知，游戏应跳转到登录界面，重新调用登录接口。" );
        list.add( m2 );
        Map<String, Object> m3 = new HashMap<String, Object>();
        m3.put( "actionName", "切换账号" );
        m3.put( "actionDes", "弹出登录界框，切换账号成功后，发送登录成功的通知，游戏应跳转到进入游戏的界面，使用新账号重新进入游戏。" );
        list.add( m3 );
        Map<String, Object> m4 = new HashMap<String, Object>();
        m4.put( "actionName", "退出切换" );
        m4.put( "actionDes", "设置渠道是否有退出框，当渠道有退出框时，退出显示渠道的退出框，没有则显示游戏的退出框。 " );
        list.add( m4 );
        return list;
    }

    /**
     * Must be called after construction, since it sets the listener on the list view built there;
     * a later call replaces the earlier listener.
     */
    public final void setItemClickListener ( final OnItemClickListener listener )
    {
        listView.setOnItemClickListener( new OnItemClickListener()
        {
            @Override
            public void onItemClick ( AdapterView<?> parent, View view, int position, long id )
            {
                // The dialog is dismissed first, so the listener runs with the dialog already
                // closed; position, id and views are passed on unchanged.
                dismiss();
                listener.onItemClick( parent, view, position, id );
            }
        } );
    }
}
