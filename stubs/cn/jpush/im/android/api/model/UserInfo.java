// Stand-in for JMessage's cn.jpush.im.android.api.model.UserInfo: the signed-in IM account. Nothing here shows
// an IM nickname (the app's own server keeps the user's name), so none is kept.
package cn.jpush.im.android.api.model;

public class UserInfo {
	public enum Field {
		nickname
	}

	public void setNickname(String nickname) {
	}
}
