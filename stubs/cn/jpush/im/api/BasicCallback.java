// Stand-in for JMessage's cn.jpush.im.api.BasicCallback: the answer of a JMessageClient call
// (status 0 = success).
package cn.jpush.im.api;

public abstract class BasicCallback {
	public abstract void gotResult(int responseCode, String responseMessage);
}
