/*
 * Holds one exception report: the user's id and name, role, the throwable's class name and stack
 * trace, where in the app it happened, and memory, CPU and crash-flag values, all kept as strings.
 * The constructor sets every field to an empty string, so a getter returns "" until its setter
 * runs, and a setter stores whatever it is given, null included. eNum, crashMem, totalMem,
 * cpuName, sdMem and sdAvailableMem have only private getters, so code outside this class can
 * write them but not read them back.
 */
package com.lanratia.entity;

public final class ExLogInfo {
	private String uid;
	private String userName;
	private String roleName;
	private String eType;
	private String eTrace;
	private String eNum;
	private String crashMem;
	private String crashNode;
	private String totalMem;
	private String cpuName;
	private String isCrash;
	private String sdMem;
	private String sdAvailableMem;

	/**
	 * Empty strings rather than nulls let the uploader pass any field it reads without a null
	 * check, even when the collector never set it.
	 */
	public ExLogInfo() {
		this.uid = "";
		this.userName = "";

		this.roleName = "";
		this.eType = "";
		this.eTrace = "";
		this.eNum = "";
		this.crashMem = "";
		this.crashNode = "";

		this.totalMem = "";
		this.cpuName = "";
		this.isCrash = "";
		this.sdMem = "";
		this.sdAvailableMem = "";
	}

	public final String getUid() {
		return uid;
	}

	public final void setUid(String _uid) {
		this.uid = _uid;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String _userName) {
		this.userName = _userName;
	}

	public final String getRoleName() {
		return roleName;
	}

	public final void setRoleName(String _roleName) {
		this.roleName = _roleName;
	}

	public final String getEType() {
		return eType;
	}

	public final void setEType(String _exType) {
		this.eType = _exType;
	}

	public final String getETrace() {
		return eTrace;
	}

	public final void setETrace(String _eTrace) {
		this.eTrace = _eTrace;
	}

	private String getENum() {
		return eNum;
	}

	public final void setENum(String _eNum) {
		this.eNum = _eNum;
	}

	public final String getIsCrash() {
		return isCrash;
	}

	public final void setCrashMem(String _crashMem) {
		this.crashMem = _crashMem;
	}

	/**
	 * ExCollector stores the ExNode's numeric code here as text, for example "2" for LOGIN.
	 */
	public final String getCrashNode() {
		return crashNode;
	}

	public final void setCrashNode(String _crashNode) {
		this.crashNode = _crashNode;
	}

	private String getCrashMem() {
		return crashMem;
	}

	public final void setTotalMem(String _totalMem) {
		this.totalMem = _totalMem;
	}

	private String getTotalMem() {
		return totalMem;
	}

	public final void setCpuName(String _cpuName) {
		this.cpuName = _cpuName;
	}

	private String getCpuName() {
		return cpuName;
	}

	public final void setIsCrash(String _isCrash) {
		this.isCrash = _isCrash;
	}

	private String getSdMem() {
		return sdMem;
	}

	public final void setSdMem(String _sdMem) {
		this.sdMem = _sdMem;
	}

	private String getSdAvailableMem() {
		return sdAvailableMem;
	}

	public final void setSdAvailableMem(String _sdAvailableMem) {
		this.sdAvailableMem = _sdAvailableMem;
	}
}
