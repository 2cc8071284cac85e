// Stand-in for ShareSDK's stored account of a platform: no platform is reachable here, so no account is ever stored
// and every field is null.
package cn.sharesdk.framework;

public class PlatformDb {

	public String getToken() {
		return null;
	}

	public String getTokenSecret() {
		return null;
	}

	public String getUserId() {
		return null;
	}

	public String getUserName() {
		return null;
	}

	public String getUserIcon() {
		return null;
	}

	public String getUserGender() {
		return null;
	}

	public String getPlatformNname() {
		return null;
	}

	public int getPlatformVersion() {
		return 0;
	}
}
