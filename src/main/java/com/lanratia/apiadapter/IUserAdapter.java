/*
 * Declares account operations on an Activity: login, logout, reading current user info, and
 * reporting game role info with a flag telling whether the role was just created.
 */
package com.lanratia.apiadapter;

import android.app.Activity;

import com.lanratia.entity.GameRoleInfo;
import com.lanratia.entity.UserInfo;

public interface IUserAdapter
{ 
	void login ( Activity activity );

	void logout ( Activity activity );

	UserInfo getUserInfo (Activity activity);

	void setGameRoleInfo ( Activity activity, GameRoleInfo gameRoleInfo, boolean isCreated );
}
