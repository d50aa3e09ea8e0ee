// Part of the stand-in for the app's server (see StubServer): the property office. The community's yellow
// pages ("huangye") and the users' repair reports and community posts ("repairs": type 1 repair, 2 community
// interaction; status 1 unsolved, 2 solved).
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class Property {

	static void register(final StubServer s) {
		final Store st = s.store;

		// CommounityHuangyeBean list of the community.
		s.on("property_showList", r -> st.where("huangye", "community_id", r.need("communityId", "请选择社区")));

		// A report: text and/or pictures (image: Base64 pictures joined by "|"; kept joined by ";").
		s.on("property_save", r -> {
			JsonObject user = st.get("users", "id", r.need("userId", "请先登录"), "用户不存在，请重新登录");
			String community = r.need("communityId", "请选择社区");
			StringBuilder images = new StringBuilder();
			if (r.has("image")) {
				for (String picture : r.s("image").split("\\|")) {
					images.append(images.length() > 0 ? ";" : "").append(st.keepFile("repair", Base64.getMimeDecoder().decode(picture)));
				}
			}
			if (!r.has("content") && images.length() == 0) {
				throw new StubServer.Fail("请输入内容");
			}
			JsonObject o = Store.obj("id", st.nextId("repairs"), "community_id", community, "user_id", Store.text(user, "id"),
					"type", r.i("type", 1), "service_type", r.str("serviceType"), "content", r.str("content"),
					"image", images.toString(), "status", 1, "deal_idear", "", "contact", Store.text(user, "name"),
					"phone", Store.text(user, "phone"), "create_time", Store.now());
			st.list("repairs").add(o);
			r.desc = "提交成功";
			return o;
		});

		// RepairBeanResp: the user's reports of a type and status, newest first.
		s.on("property_communityInteraction", r -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : Orders.newest(st.where("repairs", "user_id", r.need("userId", "请先登录")))) {
				JsonObject o = e.getAsJsonObject();
				if (Takeout.is(o, "type", r.s("type")) && Takeout.is(o, "status", r.s("status"))) {
					found.add(o);
				}
			}
			return Goods.pageOf(found, r.i("pageNo", 1), r.i("pageSize", 10));
		});
	}
}
