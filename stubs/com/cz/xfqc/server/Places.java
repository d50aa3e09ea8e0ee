// Stand-in for the outside place-search service that map.baidu.BdAndFusionActivity asks through BDApi.getMapList
// (http://apis.juhe.cn/baidu/getLocate; the app reads the address from the property xfqc.places). It answers
// {"resultcode","reason","result":{"data":[{title,address,lng,lat}],"pageinfo":{nums,pnums,current,pageall}},
// "error_code"} with the seeded communities and takeout shops that have coordinates, within r metres of lat/lng,
// nearest first, page `page` of `pnums` (3 when not sent). cid and dtype are not used.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Places {

	static void register(final StubServer s) {
		final Store st = s.store;
		s.onPath("/baidu/getLocate", r -> {
			if (!r.has("key")) {
				return fail("101", "错误的请求KEY", 10001);
			}
			double lat = r.d("lat", Double.NaN), lng = r.d("lng", Double.NaN);
			if (Double.isNaN(lat) || Double.isNaN(lng) || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
				return fail("202", "经纬度错误", 20202);
			}
			double radius = r.d("r", 1000);
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : st.list("communities")) {
				JsonObject c = e.getAsJsonObject();
				add(found, lat, lng, radius, Store.text(c, "community_name"),
						Store.text(c, "city") + Store.text(c, "area") + Store.text(c, "community_name"), c);
			}
			for (JsonElement e : st.list("shops")) {
				JsonObject shop = e.getAsJsonObject();
				add(found, lat, lng, radius, Store.text(shop, "name"), Store.text(shop, "address"), shop);
			}
			JsonArray all = Takeout.sorted(found, Comparator.comparing(o -> o.get("distance").getAsDouble()));
			for (JsonElement e : all) {
				e.getAsJsonObject().remove("distance");
			}
			int pnums = Math.max(1, r.i("pnums", 3)), page = Math.max(1, r.i("page", 1));
			JsonObject result = Store.obj("data", Store.page(all, page, pnums),
					"pageinfo", Store.obj("nums", "" + all.size(), "pnums", "" + pnums, "current", "" + page,
							"pageall", "" + (all.size() + pnums - 1) / pnums));
			return Store.obj("resultcode", "200", "reason", "Successed!", "result", result, "error_code", 0);
		});
	}

	/** A record with coordinates within the radius becomes a place row (its distance kept for sorting). */
	private static void add(List<JsonObject> found, double lat, double lng, double radius, String title,
			String address, JsonObject record) {
		if (Store.text(record, "latitude").isEmpty() || Store.text(record, "longitude").isEmpty()) {
			return;
		}
		double plat = Takeout.num(record, "latitude"), plng = Takeout.num(record, "longitude");
		double dLat = Math.toRadians(plat - lat), dLng = Math.toRadians(plng - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(plat))
				* Math.pow(Math.sin(dLng / 2), 2);
		double metres = 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		if (metres <= radius) {
			found.add(Store.obj("title", title, "address", address, "lng", Store.text(record, "longitude"),
					"lat", Store.text(record, "latitude"), "distance", metres));
		}
	}

	private static JsonObject fail(String code, String reason, int errorCode) {
		return Store.obj("resultcode", code, "reason", reason, "result", null, "error_code", errorCode);
	}
}
