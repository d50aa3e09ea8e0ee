// Part of the stand-in for the app's server (see StubServer): the older addresses that only the screens of
// another version of the app call (FindPWDActivity > RegisterPWDActivity, EditNameActivity,
// ChangePhoneActivity, AcountActivity). They work on the same users and text codes as Account's addresses.
package com.cz.xfqc.server;

import com.google.gson.JsonObject;

import java.util.Base64;

class Legacy {

	static void register(final StubServer s) {
		final Store st = s.store;

		// Older text code (UserApi.getRandom): the answer's data is the code itself, which FindPWDActivity
		// compares with the one typed. type 2 (find password): the phone must belong to a user.
		s.on("sms_get", r -> {
			String phone = Account.phone(r, "phone");
			if (r.str("type").equals("2") && st.find("users", "phone", phone) == null) {
				throw new StubServer.Fail("该手机号未注册");
			}
			r.desc = "验证码已发送";
			return Account.sendCode(st, phone);
		});

		// RegisterPWDActivity sends phone and newPwd after FindPWDActivity checked the code: the code sent
		// to that phone must still be unused; it is used up here.
		s.on("user/user_findpassword", r -> {
			String phone = r.need("phone", "请输入手机号");
			String password = r.need("newPwd", "请输入新密码");
			JsonObject user = st.get("users", "phone", phone, "该手机号未注册");
			if (st.smsCodes.remove(phone) == null) {
				throw new StubServer.Fail("请先获取验证码");
			}
			user.addProperty("password", password);
			r.desc = "密码已重置，请登录";
			return null;
		});

		// UserApi.EditProfile (id and only the fields changed): name, realName, phone, image (Base64).
		s.on("user/user_update", r -> {
			JsonObject user = Account.user(st, r);
			if (r.has("phone")) {
				String phone = Account.phone(r, "phone");
				JsonObject other = st.find("users", "phone", phone);
				if (other != null && other != user) {
					throw new StubServer.Fail("该手机号已注册");
				}
				user.addProperty("phone", phone);
			}
			if (r.has("name")) {
				user.addProperty("name", r.s("name"));
			}
			if (r.has("realName")) {
				user.addProperty("real_name", r.s("realName"));
			}
			if (r.has("image")) {
				user.addProperty("image", st.keepFile("head", Base64.getMimeDecoder().decode(r.s("image"))));
			}
			r.desc = "修改成功";
			return Account.view(st, user);
		});
	}
}
