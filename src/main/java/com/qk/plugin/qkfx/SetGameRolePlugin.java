/*
 * Checks a reported role's creation time against the user's stop-create time and shows the
 * blocking AlertDialog when the role is newer. Both times are parsed as integers, and any cast,
 * index or parse failure is caught and logged.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.lanratia.User;
import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.UserInfo;
import com.lanratia.plugin.IPlugin;

/* Shows a blocking dialog when a role was created after the stop-create time.
 * Expects the activity and the game role info as arguments.
 */
public class SetGameRolePlugin implements IPlugin{
	private AlertDialog dialog=null;
	private GameRoleInfo roleInfo=null;
	private Activity activity =null;
	private UserInfo userInfo = null;


	@Override
	public void callPlugin(Object... params) {
		Log.d(Manager.TAG, "call SetGameRolePlugin");
		// User info is re-read on every call, so a changed stop-create flag takes effect on the
		// next call.
		userInfo = User.getInstance().getUserInfo();
		try{
			// The dialog field is set only inside the UI-thread runnable, and nothing here resets
			// it to null. Once a dialog exists, later calls skip the check.
			if(userInfo!=null && userInfo.isStopCreateRole() && dialog==null){
				activity = (Activity)params[0];
				roleInfo = (GameRoleInfo)params[1];
				if(activity==null || roleInfo==null
						|| roleInfo.getGameRoleID()==null || roleInfo.getRoleCreateTime() ==null
						|| roleInfo.getRoleCreateTime().equals("")){
					Log.d(Manager.TAG,"无法获取到roleInfo中的数据");
					return ;
				}
				
				// Integer.parseInt rejects values outside the int range, and the catch below
				// swallows the resulting NumberFormatException.
				long crtime=Integer.parseInt(roleInfo.getRoleCreateTime());
				long stopCreateTime =Integer.parseInt(userInfo.getStopCreateTime());
				Log.d(Manager.TAG,"禁止时间   stopCreateTime： "+stopCreateTime+"  创角时间： " + crtime);
				// The comparison is strict: a create time of 1700 against a stop time of 1600
				// shows the dialog, while 1600 against 1600 does not.
				if( crtime>stopCreateTime ){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The dialog is built on the UI thread because it creates views.
							dialog=new AlertDialog(activity);
							dialog.show();
						}
					});
				}
			}else{
				Log.e(Manager.TAG,"erro ");
			}
		}catch(Exception e){
			Log.d(Manager.TAG,"解析createTime失败");
			e.printStackTrace();
		}
	}
}
