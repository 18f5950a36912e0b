/*
 * Renders a list of maps in a list view, writing each entry's "actionName" and "actionDes" values
 * into the two text views of an ActionItemView.
 */
package com.lanratia.apiadapter.channel.check;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public final class ActionListAdapter extends BaseAdapter
{

    /**
     * Stored as given, not copied, so later changes to the caller's list show after the view
     * refreshes.
     */
    private List<Map<String, Object>> data;
    private Context context;

    public ActionListAdapter ( Context context, List<Map<String, Object>> data )
    {
        this.data = data;
        this.context = context;
    }

    @Override
    public final int getCount ()
    {
        return data.size();
    }

    @Override
    public final Object getItem ( int position )
    {
        return data.get( position );
    }

    @Override
    public final long getItemId ( int position )
    {
        // The id is just the position, so ids change if entries are reordered.
        return position;
    }

    @Override
    public final View getView ( int position, View convertView, ViewGroup parent )
    {
        // A new row view is built only when there is no recycled one to reuse.
        if ( convertView == null )
        {
            convertView = new ActionItemView( context );
        }
        // 复用的视图也要按当前位置刷新文字
        TextView actionNameTxt = (TextView) convertView.findViewById( 1000 );
        TextView actionDesTxt = (TextView) convertView.findViewById( 1001 );
        // Each map must hold both keys with non-null values, or toString throws a
        // NullPointerException.
        actionNameTxt.setText( data.get( position ).get( "actionName" ).toString() );
        actionDesTxt.setText( data.get( position ).get( "actionDes" ).toString() );
        return convertView;
    }
}
