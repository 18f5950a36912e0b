/*
 * Holds one user's account and in-game role details as mutable strings, which callers fill and
 * read through plain getters and setters.
 */
package com.lanratia.entity;

public class UserCacheInfo {
	private String uid;
	// 用户名
	private String userName;
	// 游戏用户在游戏区服内的id
	private String gameRoleID;
	// 游戏用户昵称
	private String gameRoleName;
	private String extraParams;

	/**
	 * Every field starts as an empty string rather than null, so a getter returns empty text until
	 * its setter runs.
	 */
	public UserCacheInfo() {
		this.uid = "";
		this.userName = "";
		this.gameRoleID = "";
		this.gameRoleName = "";
		this.extraParams = "";
	}

	public String getUid() {
		return uid;
	}

	/**
	 * Setters store the argument as given with no check, so passing null replaces the empty-string
	 * default.
	 */
	public void setUid(String _uid) {
		this.uid = _uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String _userName) {
		this.userName = _userName;
	}

	public String getGameRoleID() {
		return gameRoleID;
	}

	public void setGameRoleID(String _gameRoleID) {
		this.gameRoleID = _gameRoleID;
	}

	public String getGameRoleName() {
		return gameRoleName;
	}

	public void setGameRoleName(String _gameRoleName) {
		this.gameRoleName = _gameRoleName;
	}

	public String getExtraParams() {
		return extraParams;
	}

	public void setExtraParams(String _extraParams) {
		this.extraParams = _extraParams;
	}
}
