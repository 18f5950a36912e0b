package com.qk.plugin.qkfx;

import android.content.Context;

import com.lanratia.apiadapter.channel.check.CheckLayout;

/* Content of the stop-create-role notice; its title bar holds the close button (id 10004). */
public class AlertDialogLayout extends CheckLayout
{
	public AlertDialogLayout(Context context)
	{
		super(context);
		this.addView(getTitle("提示"));
		this.addView(getContent("本服已停止创建新角色，请前往新服进行游戏。\n"));
	}
}
