// Part of the stand-in for the app's server (see StubServer): the app's settings, text codes and the user
// account (register, login, refresh, password, profile, phone, pay password, feedback). Users are kept in the
// "users" list.
package com.cz.xfqc.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

class Account {

	private static final Random RANDOM = new Random();

	static void register(final StubServer s) {
		final Store st = s.store;

		// CommonParameterBean: customer-service number, app version, texts (TabsActivity, AggrementActivity).
		s.on("param_getParam", r -> st.db.getAsJsonObject("params").deepCopy());

		// The server makes a 6-digit code and "sends" it to the phone. type 1 register, 3 new bound phone:
		// the phone must be free; 2 find password, 8 pay password: the phone must belong to a user.
		s.on("user_getCode", r -> {
			String phone = phone(r, "phone");
			String type = r.str("type");
			boolean known = st.find("users", "phone", phone) != null;
			if ((type.equals("1") || type.equals("3")) && known) {
				throw new StubServer.Fail("该手机号已注册");
			}
			if ((type.equals("2") || type.equals("8")) && !known) {
				throw new StubServer.Fail("该手机号未注册");
			}
			String code = sendCode(st, phone);
			r.desc = "验证码已发送";
			// The pay-password screen checks the code itself (SetPayPwdFristActivity reads sms_code).
			return type.equals("8") ? Store.obj("content", "验证码已发送至" + phone, "sms_code", code)
					: Store.obj("content", "验证码已发送至" + phone);
		});

		s.on("user_register", r -> {
			String phone = phone(r, "phone");
			String password = r.need("password", "请输入密码");
			checkCode(st, phone, r.str("code"));
			if (st.find("users", "phone", phone) != null) {
				throw new StubServer.Fail("该手机号已注册");
			}
			JsonObject user = Store.obj("id", st.nextId("users"), "phone", phone, "password", password, "name", "",
					"image", "", "sex", 0, "birthday", "", "jf", 0, "money", 0, "create_time", Store.now(),
					"pay_password", "", "security_question", "", "answer", "", "is_top", 0);
			st.list("users").add(user);
			r.desc = "注册成功";
			return view(st, user);
		});

		s.on("user_login", r -> {
			String phone = phone(r, "phone");
			String password = r.need("password", "请输入密码");
			JsonObject user = st.get("users", "phone", phone, "该手机号未注册");
			if (!Store.text(user, "password").equals(password)) {
				throw new StubServer.Fail("密码错误");
			}
			r.desc = "登录成功";
			return view(st, user);
		});

		s.on("user_getUserInfo", r -> view(st, user(st, r)));

		s.on("user_findPwd", r -> {
			String phone = phone(r, "phone");
			String password = r.need("newPwd", "请输入密码");
			JsonObject user = st.get("users", "phone", phone, "该手机号未注册");
			checkCode(st, phone, r.str("smsCode"));
			user.addProperty("password", password);
			r.desc = "密码已重置，请登录";
			return null;
		});

		s.on("user_changePwd", r -> changePassword(r, st.get("users", "phone", r.str("phone"), "用户不存在")));

		// Changes the fields sent: name, sex, birthday, image (a Base64 picture), securityQuestion + answer.
		s.on("user_modifyMessage", r -> {
			JsonObject user = user(st, r);
			if (r.has("name")) {
				user.addProperty("name", r.s("name"));
			}
			if (r.has("sex")) {
				user.addProperty("sex", r.i("sex", 0));
			}
			if (r.has("birthday")) {
				user.addProperty("birthday", r.s("birthday"));
			}
			if (r.has("image")) {
				byte[] picture = Base64.getMimeDecoder().decode(r.s("image"));
				user.addProperty("image", st.keepFile("head", picture));
			}
			if (r.has("securityQuestion")) {
				user.addProperty("security_question", r.s("securityQuestion"));
				user.addProperty("answer", r.need("answer", "请输入答案"));
			}
			r.desc = "修改成功";
			return view(st, user);
		});

		s.on("user_changeTele", r -> {
			JsonObject user = user(st, r);
			String phone = phone(r, "newTele");
			checkCode(st, phone, r.str("code"));
			if (st.find("users", "phone", phone) != null) {
				throw new StubServer.Fail("该手机号已注册");
			}
			user.addProperty("phone", phone);
			r.desc = "手机号修改成功";
			return view(st, user);
		});

		registerPay(s);
	}

	/** Pay password (6 digits), its security question, and feedback. */
	private static void registerPay(final StubServer s) {
		final Store st = s.store;
		// Users who answered their security question and may now set a new pay password (once).
		final Set<String> answered = new HashSet<String>();

		// First setting: the code sent to the user's phone (type 8) must be given.
		s.on("user_setPayPassword", r -> {
			JsonObject user = user(st, r);
			String pay = payPassword(r, "payPassword");
			checkCode(st, Store.text(user, "phone"), r.str("smsCode"));
			user.addProperty("pay_password", pay);
			r.desc = "支付密码设置成功";
			return view(st, user);
		});

		s.on("user_updateNewPayPassword", r -> {
			JsonObject user = user(st, r);
			String pay = payPassword(r, "payNewPassword");
			if (Store.text(user, "pay_password").isEmpty() || !Store.text(user, "pay_password").equals(r.str("payPassword"))) {
				throw new StubServer.Fail("原支付密码错误");
			}
			user.addProperty("pay_password", pay);
			r.desc = "支付密码修改成功";
			return view(st, user);
		});

		s.on("user_answer", r -> {
			JsonObject user = user(st, r);
			String answer = r.need("answer", "请输入答案");
			if (Store.text(user, "answer").isEmpty() || !Store.text(user, "answer").equals(answer)) {
				throw new StubServer.Fail("密保答案不正确");
			}
			answered.add(Store.text(user, "id"));
			r.desc = "验证成功";
			return null;
		});

		// After a right answer (user_answer) the pay password may be set anew once.
		s.on("user_setNewPayPassword", r -> {
			JsonObject user = user(st, r);
			String pay = payPassword(r, "payPassword");
			if (!answered.remove(Store.text(user, "id"))) {
				throw new StubServer.Fail("请先回答密保问题");
			}
			user.addProperty("pay_password", pay);
			r.desc = "支付密码设置成功";
			return view(st, user);
		});

		s.on("feedBack_save", r -> {
			String content = r.need("content", "反馈意见不能为空");
			st.list("feedbacks").add(Store.obj("id", st.nextId("feedbacks"), "user_id", r.s("userId"),
					"content", content, "type", r.str("type"), "create_time", Store.now()));
			r.desc = "提交成功";
			return null;
		});
	}

	private static String payPassword(Req r, String key) {
		String pay = r.need(key, "请输入支付密码");
		if (!pay.matches("\\d{6}")) {
			throw new StubServer.Fail("支付密码为6位数字");
		}
		return pay;
	}

	/** The user named by the field "id" (or "userId"/"user_id"). */
	static JsonObject user(Store st, Req r) {
		String id = r.has("id") ? r.s("id") : r.has("userId") ? r.s("userId") : r.s("user_id");
		return st.get("users", "id", id, "用户不存在，请重新登录");
	}

	/** The user as UserBean reads it: without password and answer, with counts computed. */
	static JsonObject view(Store st, JsonObject user) {
		JsonObject v = user.deepCopy();
		v.remove("password");
		v.remove("answer");
		String id = Store.text(user, "id");
		v.addProperty("collect_count", st.where("collects", "user_id", id).size());
		int tops = 0;
		for (JsonElement e : st.where("posts", "user_id", id)) {
			tops += e.getAsJsonObject().has("top_count") ? e.getAsJsonObject().get("top_count").getAsInt() : 0;
		}
		v.addProperty("home_top_count", tops);
		return v;
	}

	/** Sets the password to newPwd when password is the user's present one. */
	static Object changePassword(Req r, JsonObject user) {
		String password = r.need("newPwd", "新密码不能为空");
		if (!Store.text(user, "password").equals(r.str("password"))) {
			throw new StubServer.Fail("原密码错误");
		}
		user.addProperty("password", password);
		r.desc = "密码修改成功";
		return null;
	}

	static String phone(Req r, String key) {
		String phone = r.need(key, "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new StubServer.Fail("请输入正确手机号");
		}
		return phone;
	}

	/** Makes a 6-digit code and "sends" it to the phone (kept for checkCode and lastSmsCode). */
	static String sendCode(Store st, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		st.smsCodes.put(phone, code);
		st.sent.put(phone, code);
		return code;
	}

	/** The code must be the last one sent to the phone; it is used up. */
	private static void checkCode(Store st, String phone, String code) {
		String sent = st.smsCodes.get(phone);
		if (sent == null || !sent.equals(code.trim())) {
			throw new StubServer.Fail("验证码错误");
		}
		st.smsCodes.remove(phone);
	}
}
