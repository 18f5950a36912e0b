/*
 * Plugin entry point that registers SetGameRolePlugin under the set-game-role node, so the plugin
 * manager can invoke it for that node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.lanratia.plugin.IPluginInit;
import com.lanratia.plugin.PluginManager;
import com.lanratia.plugin.PluginNode;

public class Manager implements IPluginInit{
	/**
	 * Log tag shared with SetGameRolePlugin.
	 */
	public static final String TAG="plugin.qkfx";
	@Override
	public void registerPlugins(PluginManager pMgr) {
		Log.d(TAG, "registerPlugins");
		pMgr.registerPlugin( PluginNode.SET_GAME_ROLE , new SetGameRolePlugin() );
	}
}
