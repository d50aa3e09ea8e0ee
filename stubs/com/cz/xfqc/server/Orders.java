// Part of the stand-in for the app's server (see StubServer): the shopping cart ("carts": one line per user,
// good and standard) and, later, goods orders made from it.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Orders {

	static void register(final StubServer s) {
		final Store st = s.store;

		// Adds goodsNumber of a good in a standard; the same good and standard again adds to its line.
		s.on("car_addCar", r -> {
			Account.user(st, r);
			JsonObject good = st.get("goods", "id", r.need("goodId", "商品不存在"), "商品不存在");
			int number = r.i("goodsNumber", 0);
			if (number <= 0) {
				throw new StubServer.Fail("请选择数量");
			}
			String standardId = r.str("goodStandardId");
			JsonObject line = null;
			for (JsonElement e : st.where("carts", "user_id", r.str("userId"))) {
				JsonObject c = e.getAsJsonObject();
				if (Store.text(c, "good_id").equals(Store.text(good, "id")) && Store.text(c, "good_standard_id").equals(standardId)) {
					line = c;
				}
			}
			if (line == null) {
				line = Store.obj("id", st.nextId("carts"), "user_id", r.str("userId"), "city_id", r.str("cityId"),
						"good_id", good.get("id").getAsInt(), "good_standard_id", standardId, "good_standard",
						r.str("goodStandard"), "good_price", r.d("goodPrice", good.get("good_price").getAsDouble()),
						"goods_number", 0);
				st.list("carts").add(line);
			}
			line.addProperty("goods_number", line.get("goods_number").getAsInt() + number);
			r.desc = "已加入购物车";
			return null;
		});

		// GoodsBean list: one per cart line of the user (in the city, when given).
		s.on("car_getUserCarList", r -> {
			Account.user(st, r);
			JsonArray out = new JsonArray();
			for (JsonElement e : st.where("carts", "user_id", r.str("userId"))) {
				JsonObject c = e.getAsJsonObject();
				if (!r.has("cityId") || Store.text(c, "city_id").isEmpty() || Store.text(c, "city_id").equals(r.s("cityId"))) {
					out.add(cartGood(st, c));
				}
			}
			return out;
		});

		s.on("car_updateGoodNumber", r -> {
			JsonObject line = st.get("carts", "id", r.str("id"), "购物车中没有该商品");
			int number = r.i("goodsNumber", 0);
			if (number <= 0) {
				throw new StubServer.Fail("数量至少为1");
			}
			line.addProperty("goods_number", number);
			r.desc = "修改成功";
			return null;
		});

		// ids: cart line ids joined by commas, of this user.
		s.on("car_deleteCar", r -> {
			for (String id : r.need("ids", "请选择商品").split(",")) {
				JsonObject line = st.find("carts", "id", id.trim());
				if (line != null && Store.text(line, "user_id").equals(r.str("userId"))) {
					st.list("carts").remove(line);
				}
			}
			r.desc = "删除成功";
			return null;
		});
	}

	/** A cart line as GoodsBean: the good's fields, car_id, the standard and the number. */
	static JsonObject cartGood(Store st, JsonObject line) {
		JsonObject g = st.get("goods", "id", Store.text(line, "good_id"), "商品不存在").deepCopy();
		g.add("car_id", line.get("id"));
		g.add("good_id", line.get("good_id"));
		g.add("good_standard", line.get("good_standard"));
		g.add("good_standard_id", line.get("good_standard_id"));
		g.add("good_price", line.get("good_price"));
		g.add("goods_number", line.get("goods_number"));
		g.add("good_number", line.get("goods_number"));
		return g;
	}
}
