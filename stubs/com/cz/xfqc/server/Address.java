// Part of the stand-in for the app's server (see StubServer): regions (province/city/county in "areas"),
// open cities, communities, the communities a user has bound ("user_communities") and the user's shopping
// and takeout addresses ("addresses").
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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
					throw new StubServer.Fail("已绑定该小区");
				}
			}
			st.list("user_communities").add(Store.obj("id", st.nextId("user_communities"), "user_id",
					r.str("userId"), "community_id", communityId));
			r.desc = "绑定成功";
			return null;
		});

		// The user's addresses ("addresses"): type 1 shopping, 2 takeout. AddressBeanResp, default first then
		// newest, pageSize 10 unless sent; a takeout list with lat/lot gives each its distance (km) from there.
		s.on("address_getAddressList", r -> {
			Orders.owner(st, r);
			String type = r.has("type") ? r.s("type") : "1";
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : Orders.newest(st.where("addresses", "user_id", r.str("userId")))) {
				JsonObject a = e.getAsJsonObject().deepCopy();
				if (Store.text(a, "type").equals(type)) {
					if (r.has("lat") && r.has("lot") && !Store.text(a, "lat").isEmpty() && !Store.text(a, "lot").isEmpty()) {
						a.addProperty("distance", distance(r.d("lat", 0), r.d("lot", 0), a.get("lat").getAsDouble(),
								a.get("lot").getAsDouble()));
					}
					found.add(a);
				}
			}
			found.sort(Comparator.comparing(a -> -a.get("is_def").getAsInt()));
			JsonArray all = new JsonArray();
			found.forEach(all::add);
			return Goods.pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// New address, or with id a change of the fields sent (the list's "set as default" sends only isDef).
		// isDef 1 makes it the user's only default of its type.
		s.on("address_saveOrUpdate", r -> save(st, r));
		s.on("userResident_save", r -> save(st, r));

		s.on("address_delete", r -> {
			JsonObject a = st.get("addresses", "id", r.need("id", "地址不存在"), "地址不存在");
			st.list("addresses").remove(a);
			r.desc = "删除成功";
			return null;
		});

		// The user's default address of the type (AddressBean).
		s.on("address_getDefaultAddress", r -> {
			Orders.owner(st, r);
			String type = r.has("type") ? r.s("type") : "1";
			for (JsonElement e : st.where("addresses", "user_id", r.str("userId"))) {
				JsonObject a = e.getAsJsonObject();
				if (Store.text(a, "type").equals(type) && a.get("is_def").getAsInt() == 1) {
					return a;
				}
			}
			throw new StubServer.Fail("请添加收货地址");
		});
	}

	private static final String[][] FIELDS = {{"receiverName", "receiver_name"}, {"phone", "phone"},
			{"postCode", "post_code"}, {"addr", "addr"}, {"detailAddr", "detail_addr"}, {"province", "province"},
			{"provinceId", "province_id"}, {"city", "city"}, {"area", "area"}, {"areaId", "area_id"},
			{"community", "community"}, {"communityId", "community_id"}, {"lat", "lat"}, {"lot", "lot"}};

	private static JsonObject save(Store st, Req r) {
		JsonObject user = Orders.owner(st, r);
		JsonObject a;
		if (r.has("id")) {
			a = st.get("addresses", "id", r.s("id"), "地址不存在");
			if (!Store.text(a, "user_id").equals(Store.text(user, "id"))) {
				throw new StubServer.Fail("地址不存在");
			}
		} else {
			r.need("receiverName", "请输入收货人姓名");
			r.need("phone", "请输入联系电话");
			r.need("detailAddr", "请输入详细地址");
			a = Store.obj("id", st.nextId("addresses"), "user_id", user.get("id").getAsInt(), "type",
					r.has("type") ? r.i("type", 1) : 1, "is_def", 0, "city_id", 0, "create_time", Store.now());
			st.list("addresses").add(a);
		}
		for (String[] f : FIELDS) {
			if (r.has(f[0])) {
				a.addProperty(f[1], r.s(f[0]));
			}
		}
		if (r.has("cityId")) {
			a.addProperty("city_id", r.i("cityId", 0));
		}
		if (r.has("isDef")) {
			a.addProperty("is_def", r.i("isDef", 0));
		}
		if (a.get("is_def").getAsInt() == 1) {
			for (JsonElement e : st.where("addresses", "user_id", Store.text(user, "id"))) {
				if (e != a && Store.text(e.getAsJsonObject(), "type").equals(Store.text(a, "type"))) {
					e.getAsJsonObject().addProperty("is_def", 0);
				}
			}
		}
		r.desc = "保存成功";
		return a;
	}

	/** Kilometres between two points (lat, lot in degrees), to 2 places. */
	private static double distance(double lat1, double lot1, double lat2, double lot2) {
		double dLat = Math.toRadians(lat2 - lat1), dLot = Math.toRadians(lot2 - lot1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLot / 2), 2);
		return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
	}
}
