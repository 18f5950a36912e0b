package com.lanratia.entity;

/** 游戏角色信息 */
public final class GameRoleInfo {
	private String serverID; // 区服id
	private String serverName;
	private String gameRoleID;
	private String gameRoleName;
	private String gameRoleLevel;
	private String vipLevel;
	private String gameBalance;
	private String partyName;
	private String roleCreateTime; // 角色创建时间
	private String partyId;
	private String gameRoleGender;
	private String gameRolePower;
	private String partyRoleId;
	private String partyRoleName;
	private String professionId;
	private String profession;
	private String friendlist; // 游戏好友关系列表

	public GameRoleInfo() {
		this.serverID = "";
		this.serverName = "";
		this.gameRoleID = "";
		this.gameRoleName = "";
		this.gameRoleLevel = "";
		this.vipLevel = "";
		this.gameBalance = "";
		this.partyName = "";
		this.roleCreateTime = "";
		this.partyId = "";
		this.gameRoleGender = "";
		this.gameRolePower = "";
		this.partyRoleId = "";
		this.partyRoleName = "";
		this.professionId = "";
		this.profession = "";
		this.friendlist = "";
	}

	public final String getServerID() {
		return serverID;
	}

	public final void setServerID(String _serverID) {
		this.serverID = _serverID;
	}

	public final String getServerName() {
		return serverName;
	}

	public final void setServerName(String _serverName) {
		this.serverName = _serverName;
	}

	public final String getGameRoleID() {
		return gameRoleID;
	}

	public final void setGameRoleID(String _gameRoleID) {
		this.gameRoleID = _gameRoleID;
	}

	public final String getGameRoleName() {
		return gameRoleName;
	}

	public final void setGameRoleName(String _gameRoleName) {
		this.gameRoleName = _gameRoleName;
	}

	public final String getGameRoleLevel() {
		return gameRoleLevel;
	}

	public final void setGameUserLevel(String _gameRoleLevel) {
		this.gameRoleLevel = _gameRoleLevel;
	}

	public final String getVipLevel() {
		return vipLevel;
	}

	public final void setVipLevel(String _vipLevel) {
		this.vipLevel = _vipLevel;
	}

	public final String getGameBalance() {
		return gameBalance;
	}

	public final void setGameBalance(String _gameBalance) {
		this.gameBalance = _gameBalance;
	}

	public final String getPartyName() {
		return partyName;
	}

	public final void setPartyName(String _partyName) {
		this.partyName = _partyName;
	}

	public final String getRoleCreateTime() {
		return roleCreateTime;
	}

	public final void setRoleCreateTime(String _roleCreateTime) {
		this.roleCreateTime = _roleCreateTime;
	}

	public final String getPartyId() {
		return partyId;
	}

	public final void setPartyId(String _partyId) {
		this.partyId = _partyId;
	}

	public final String getGameRoleGender() {
		return gameRoleGender;
	}

	public final void setGameRoleGender(String _gameRoleGender) {
		this.gameRoleGender = _gameRoleGender;
	}

	public final String getGameRolePower() {
		return gameRolePower;
	}

	public final void setGameRolePower(String _gameRolePower) {
		this.gameRolePower = _gameRolePower;
	}

	public final String getPartyRoleId() {
		return partyRoleId;
	}

	public final void setPartyRoleId(String _partyRoleId) {
		this.partyRoleId = _partyRoleId;
	}

	public final String getPartyRoleName() {
		return partyRoleName;
	}

	public final void setPartyRoleName(String _partyRoleName) {
		this.partyRoleName = _partyRoleName;
	}

	public final String getProfessionId() {
		return professionId;
	}

	public final void setProfessionId(String _professionId) {
		this.professionId = _professionId;
	}

	public final String getProfession() {
		return profession;
	}

	public final void setProfession(String _profession) {
		this.profession = _profession;
	}

	public final void setFriendlist(String _friendlist) {
		this.friendlist = _friendlist;
	}
}
