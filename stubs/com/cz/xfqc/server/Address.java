// Part of the stand-in for the app's server (see StubServer): regions (province/city/county in "areas"),
// open cities, communities and the communities a user has bound ("user_communities").
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Address {

	static void register(final StubServer s) {
		final Store st = s.store;

		// RegionBean list of the open cities.
		s.on("city_getAllOpenCity", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : st.list("areas")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("level").getAsInt() == 2 && Store.text(a, "open").equals("1")) {
					out.add(a);
				}
			}
			return out;
		});

		// type 1: the provinces; 2 and 3: the regions under fatherId (cities of a province, counties of a city).
		s.on("city_getArea", r -> r.str("type").equals("1") ? st.where("areas", "level", "1")
				: st.where("areas", "father_id", r.need("fatherId", "请选择上级地区")));

		// CommunityBean list of the communities in a region (county, city or province).
		s.on("community_getComByAreaId", r -> {
			String id = r.need("areaId", "请选择地区");
			JsonArray out = new JsonArray();
			for (JsonElement e : st.list("communities")) {
				JsonObject c = e.getAsJsonObject();
				if (id.equals(Store.text(c, "area_id")) || id.equals(Store.text(c, "city_id"))
						|| id.equals(Store.text(c, "province_id"))) {
					out.add(c);
				}
			}
			return out;
		});

		// Communities of a city whose name holds the key word.
		s.on("community_getComByCity", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : st.where("communities", "city_id", r.str("cityId"))) {
				if (Store.text(e.getAsJsonObject(), "community_name").contains(r.str("keyWord"))) {
					out.add(e);
				}
			}
			return out;
		});

		s.on("user_getUserCommunity", r -> {
			Account.user(st, r);
			JsonArray out = new JsonArray();
			for (JsonElement e : st.where("user_communities", "user_id", r.str("userId"))) {
				out.add(st.find("communities", "id", Store.text(e.getAsJsonObject(), "community_id")));
			}
			return out;
		});

		s.on("user_saveUserCommunity", r -> {
			Account.user(st, r);
			String communityId = r.str("communityId");
			st.get("communities", "id", communityId, "小区不存在");
			for (JsonElement e : st.where("user_communities", "user_id", r.str("userId"))) {
				if (Store.text(e.getAsJsonObject(), "community_id").equals(communityId)) {
					r.desc = "已绑定该小区";
					return null;
				}
			}
			st.list("user_communities").add(Store.obj("id", st.nextId("user_communities"), "user_id",
					r.str("userId"), "community_id", communityId));
			r.desc = "绑定成功";
			return null;
		});
	}
}
