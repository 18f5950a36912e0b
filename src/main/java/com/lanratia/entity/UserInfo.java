package com.lanratia.entity;

/** 登录用户信息，渠道登录后经服务器校验补全 */
public final class UserInfo {
	private String uid; // QuickSDK用户id
	private String userName;
	private String token;
	private String channelToken; // 渠道原始token
	private String realName; // 实名状态
	private String age;
	private String extra;
	private boolean stopCreateRole; // 是否禁止创建角色
	private String stopCreateTime; // 禁止创角的时间（秒）

	public UserInfo() {
		this.uid = "";
		this.userName = "";
		this.token = "";
		this.channelToken = "";
		this.realName = "";
		this.age = "";
		this.extra = "";
		this.stopCreateRole = false;
		this.stopCreateTime = "";
	}

	public final String getUID() {
		return uid;
	}

	public final void setUID(String _uid) {
		this.uid = _uid;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String _userName) {
		this.userName = _userName;
	}

	public final String getToken() {
		return token;
	}

	public final void setToken(String _token) {
		this.token = _token;
	}

	public final String getChannelToken() {
		return channelToken;
	}

	public final void setChannelToken(String _channelToken) {
		this.channelToken = _channelToken;
	}

	public final String getRealName() {
		return realName;
	}

	public final void setRealName(String _realName) {
		this.realName = _realName;
	}

	public final String getAge() {
		return age;
	}

	public final void setAge(String _age) {
		this.age = _age;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String _extra) {
		this.extra = _extra;
	}

	public final boolean isStopCreateRole() {
		return stopCreateRole;
	}

	public final void setStopCreateRole(boolean _stopCreateRole) {
		this.stopCreateRole = _stopCreateRole;
	}

	public final String getStopCreateTime() {
		return stopCreateTime;
	}

	public final void setStopCreateTime(String _stopCreateTime) {
		this.stopCreateTime = _stopCreateTime;
	}
}
