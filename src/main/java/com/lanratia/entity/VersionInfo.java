/*
 * Carries one version record: a numeric code, a name, a forced-update flag, a url and an update
 * time, all filled by setters after the constructor sets defaults.
 */
package com.lanratia.entity;

public final class VersionInfo {
	private int versionCode;
	private String versionName;
	private boolean mustUpdate;
	private String url;
	private String updateTime;

	/**
	 * Defaults describe version 1, named "1", with no forced update and an empty url and update
	 * time.
	 */
	public VersionInfo() {
		this.versionCode = 1;
		this.versionName = "1";
		this.mustUpdate = false;
		this.url = "";
		this.updateTime = "";
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final void setVersionCode(int _versionCode) {
		this.versionCode = _versionCode;
	}

	/**
	 * Private, so callers outside this class can set the name but not read it.
	 */
	private String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String _versionName) {
		this.versionName = _versionName;
	}

	public final boolean isMustUpdate() {
		return mustUpdate;
	}

	public final void setMustUpdate(boolean _isMustUpdate) {
		this.mustUpdate = _isMustUpdate;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String _url) {
		this.url = _url;
	}

	public final String getUpdateTime() {
		return updateTime;
	}

	public final void setUpdateTime(String _updateTime) {
		this.updateTime = _updateTime;
	}
}
