// Stand-in for UMeng's com.umeng.socialize.PlatformConfig: the share platforms' app keys. There is no
// share service here, so they are not used.
package com.umeng.socialize;

public class PlatformConfig {
	public static void setWeixin(String id, String secret) {
	}

	public static void setQQZone(String id, String key) {
	}

	public static void setSinaWeibo(String key, String secret) {
	}
}
