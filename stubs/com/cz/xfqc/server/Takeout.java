// Part of the stand-in for the app's server (see StubServer): takeout. Shops ("shops", in categories
// "shop_categories" by father_id), their foods ("foods" in "food_categories"), the home page's activities
// ("food_activities") and news ("food_news"), shop comments ("food_comments") and takeout orders
// ("food_orders"; status 1 unpaid, 2 paid, 3 confirmed, 4 on the way, 5 to comment, 6 done, 7/8 cancelled).
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

class Takeout {

	static void register(final StubServer s) {
		final Store st = s.store;

		// WaimaiHomeBean: banners (position 4), top shop categories, the two activity tiles, news.
		s.on("foodIndex_getFoodIndex", r -> {
			JsonArray banners = new JsonArray();
			for (JsonElement e : st.where("lunbo", "position", "4")) {
				if (!r.has("cityId") || Store.text(e.getAsJsonObject(), "city_id").equals(r.s("cityId"))) {
					banners.add(e);
				}
			}
			return Store.obj("lunbo_pic_beans", banners,
					"food_shop_category_beans", st.where("shop_categories", "father_id", "0"),
					"food_activity_beans", st.list("food_activities"), "food_news_beans", st.list("food_news"));
		});

		// Category list: children of fatherId (0 = top).
		s.on("foodShop_getCategory", r -> st.where("shop_categories", "father_id", r.need("fatherId", "请选择分类")));

		// FoodShopResp: shops of the city by category, key word and 专送, sorted by orderType (1 smart, 2 sales,
		// 3 distance, 4 start price, 5 delivery time, 6 stars), 10 a page.
		s.on("foodShop_list", r -> {
			double lat = r.d("latitude", 0), lot = r.d("longitude", 0);
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : st.list("shops")) {
				JsonObject shop = e.getAsJsonObject();
				if (is(shop, "city_id", r.s("cityId")) && is(shop, "shop_category_father_id", r.s("shopCategoryFatherId"))
						&& is(shop, "shop_category_id", r.s("shopCategorySonId"))
						&& (!r.str("isPei").equals("1") || Store.text(shop, "is_pei").equals("1"))
						&& Store.text(shop, "name").contains(r.str("keyword"))) {
					JsonObject v = view(st, shop);
					v.addProperty("distance", distance(lat, lot, shop));
					found.add(v);
				}
			}
			Comparator<JsonObject> by = Comparator.comparing(o -> o.get("id").getAsInt());
			switch (r.str("orderType")) {
			case "2": by = Comparator.comparing(o -> -num(o, "sell_number")); break;
			case "3": by = Comparator.comparing(o -> num(o, "distance")); break;
			case "4": by = Comparator.comparing(o -> num(o, "start_ship_limit")); break;
			case "5": by = Comparator.comparing(o -> num(o, "average_duration")); break;
			case "6": by = Comparator.comparing(o -> -num(o, "star")); break;
			}
			return Goods.pageOf(sorted(found, by), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// The shops (type 1) or foods (type 2) of a home activity tile, in the city.
		s.on("foodShop_getRecomendList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement id : activity(st, r).getAsJsonArray("shop_ids")) {
				JsonObject shop = st.find("shops", "id", id.getAsString());
				if (shop != null && is(shop, "city_id", r.s("cityId"))) {
					found.add(view(st, shop));
				}
			}
			return Goods.pageOf(sorted(found, null), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		s.on("food_getRecomendList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement id : activity(st, r).getAsJsonArray("food_ids")) {
				JsonObject food = st.find("foods", "id", id.getAsString());
				JsonObject shop = food == null ? null : st.find("shops", "id", Store.text(food, "shop_id"));
				if (shop != null && is(shop, "city_id", r.s("cityId"))) {
					JsonObject f = food.deepCopy();
					f.addProperty("shop_name", Store.text(shop, "name"));
					found.add(f);
				}
			}
			return Goods.pageOf(sorted(found, null), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// FoodShop with its comment count.
		s.on("foodShop_get", r -> view(st, st.get("shops", "id", r.need("id", "商家不存在"), "商家不存在")));

		// FoodcategoryBean list of the shop, each with its foods.
		s.on("food_getList", r -> {
			String shop = st.get("shops", "id", r.need("shopId", "商家不存在"), "商家不存在").get("id").getAsString();
			JsonArray out = new JsonArray();
			for (JsonElement e : st.where("food_categories", "shop_id", shop)) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.add("foods", st.where("foods", "category_id", Store.text(c, "id")));
				out.add(c);
			}
			return out;
		});

		s.on("food_get", r -> st.get("foods", "id", r.need("id", "菜品不存在"), "菜品不存在"));

		// WaimaiCommentResp, newest first.
		s.on("foodShop_getCommentList", r -> Goods.pageOf(Orders.newest(st.where("food_comments", "shop_id", r.str("id"))),
				r.i("pageNo", 1), r.i("pageSize", 10)));

		// The order from the foods sent (foodId as the shop screen and "order again" hand it on, number and
		// standard each; price and box fee are the food's own); below the shop's start price refused.
		// Answers the WaimaiOrderBean (code and sum go to payment).
		s.on("foodOrder_saveFoodOrder", r -> {
			JsonObject user = st.get("users", "id", r.need("userId", "请先登录"), "用户不存在，请重新登录");
			JsonObject shop = st.get("shops", "id", r.need("shopId", "商家不存在"), "商家不存在");
			String name = r.need("name", "请选择收货地址"), phone = r.need("phone", "请选择收货地址");
			String address = r.need("address", "请选择收货地址");
			JsonArray foods = JsonParser.parseString(r.need("foods", "请选择菜品")).getAsJsonArray();
			JsonArray lines = new JsonArray();
			double total = 0, box = 0;
			for (JsonElement e : foods) {
				JsonObject f = e.getAsJsonObject();
				int number = (int) num(f, "number");
				String foodId = f.has("foodId") ? Store.text(f, "foodId") : f.has("food_id") ? Store.text(f, "food_id") : Store.text(f, "id");
				JsonObject food = st.find("foods", "id", foodId);
				if (number <= 0) {
					continue;
				}
				if (food == null || !Store.text(food, "shop_id").equals(Store.text(shop, "id"))) {
					throw new StubServer.Fail("菜品不存在");
				}
				total += num(food, "price") * number;
				box += num(food, "box_fee") * number;
				lines.add(Store.obj("id", Store.text(food, "id"), "food_id", Store.text(food, "id"),
						"shop_id", Store.text(shop, "id"), "name", Store.text(food, "name"), "icon", Store.text(food, "icon"),
						"price", num(food, "price"), "box_fee", num(food, "box_fee"), "number", number,
						"standard", Store.text(f, "standard")));
			}
			if (lines.size() == 0) {
				throw new StubServer.Fail("请选择菜品");
			}
			if (total < num(shop, "start_ship_limit")) {
				throw new StubServer.Fail("未达到起送价￥" + Store.text(shop, "start_ship_limit"));
			}
			double ship = num(shop, "ship_fee");
			int id = st.nextId("food_orders");
			double sum = Math.round((total + box + ship) * 100) / 100.0;
			JsonObject order = Store.obj("id", id, "code", "W" + System.currentTimeMillis() + id, "status", 1,
					"user_id", user.get("id").getAsInt(), "shop_id", shop.get("id").getAsInt(),
					"shop_name", Store.text(shop, "name"), "shop_icon", Store.text(shop, "logo"), "icon", Store.text(shop, "logo"),
					"shop_phone", Store.text(shop, "telephone"), "name", name, "phone", phone, "address", address,
					"lat", r.str("lat"), "lot", r.str("lot"), "send_time", r.str("sendTime"), "descr", r.str("descr"),
					"total_money", total, "box_fee", box, "ship_fee", ship, "sum", sum, "pay_money", sum,
					"create_time", Store.now(), "food_order_food_beans", lines);
			st.list("food_orders").add(order);
			r.desc = "下单成功";
			return order;
		});

		// WaimaiOrderListResp: the user's orders, newest first.
		s.on("foodOrder_getOrderList", r -> Goods.pageOf(Orders.newest(st.where("food_orders", "user_id", r.need("userId", "请先登录"))),
				r.i("pageNo", 1), r.i("pageSize", 10)));

		s.on("foodOrder_get", r -> st.get("food_orders", "id", r.need("id", "订单不存在"), "订单不存在"));

		// type 1 cancels an unpaid order, 2 a paid one not yet taken, 3 confirms receipt.
		s.on("foodOrder_operate", r -> {
			JsonObject order = own(st, r.s("id"), r.s("userId"));
			int status = order.get("status").getAsInt();
			String type = r.str("type");
			if (type.equals("1") && status == 1) {
				order.addProperty("status", 7);
				order.addProperty("user_cancel", "用户取消");
			} else if (type.equals("2") && status == 2) {
				order.addProperty("status", 8);
				order.addProperty("user_cancel", "用户取消");
			} else if (type.equals("3") && status == 4) {
				order.addProperty("status", 5);
				order.addProperty("receiver_time", Store.now());
			} else {
				throw new StubServer.Fail("订单状态已改变，请刷新");
			}
			r.desc = type.equals("3") ? "已确认收货" : "订单已取消";
			return null;
		});

		// The comment of a received order: kept with the shop (images: Base64 pictures joined by "|"; kept joined by ";").
		s.on("foodOrder_comment", r -> {
			JsonObject user = st.get("users", "id", r.need("userid", "请先登录"), "用户不存在，请重新登录");
			JsonObject order = own(st, r.s("orderId"), r.s("userid"));
			if (order.get("status").getAsInt() != 5) {
				throw new StubServer.Fail("该订单不能评价");
			}
			String content = r.need("content", "请填写商品评价");
			StringBuilder images = new StringBuilder();
			if (r.has("images")) {
				for (String picture : r.s("images").split("\\|")) {
					images.append(images.length() > 0 ? ";" : "").append(st.keepFile("foodcomment", Base64.getMimeDecoder().decode(picture)));
				}
			}
			st.list("food_comments").add(Store.obj("id", st.nextId("food_comments"), "shop_id", Store.text(order, "shop_id"),
					"order_id", Store.text(order, "id"), "user_id", Store.text(user, "id"), "user_name", Shows.name(user),
					"user_head", Store.text(user, "image"), "content", content, "images", images.toString(),
					"quality_star", r.d("qualityStar", 5), "ship_star", r.d("shipStar", 5), "create_time", Store.now()));
			order.addProperty("status", 6);
			order.addProperty("comment_time", Store.now());
			r.desc = "评价成功";
			return null;
		});
	}

	/** The shop as FoodShop reads it, with its comment count. */
	private static JsonObject view(Store st, JsonObject shop) {
		JsonObject v = shop.deepCopy();
		v.addProperty("comment_number", st.where("food_comments", "shop_id", Store.text(shop, "id")).size());
		return v;
	}

	private static JsonObject activity(Store st, Req r) {
		return st.get("food_activities", "id", r.need("id", "活动不存在"), "活动不存在");
	}

	private static JsonObject own(Store st, String id, String userId) {
		JsonObject order = st.get("food_orders", "id", id, "订单不存在");
		if (!Store.text(order, "user_id").equals(userId)) {
			throw new StubServer.Fail("订单不存在");
		}
		return order;
	}

	/** Kilometres between the sent place and the shop. */
	private static double distance(double lat, double lot, JsonObject shop) {
		double dLat = Math.toRadians(num(shop, "latitude") - lat), dLot = Math.toRadians(num(shop, "longitude") - lot);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(num(shop, "latitude"))) * Math.pow(Math.sin(dLot / 2), 2);
		return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
	}

	static double num(JsonObject o, String field) {
		try {
			return Double.parseDouble(Store.text(o, field));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** True when nothing is wanted or the field reads as the wanted value. */
	static boolean is(JsonObject o, String field, String wanted) {
		return wanted == null || wanted.isEmpty() || wanted.equals("null") || Store.text(o, field).equals(wanted);
	}

	static JsonArray sorted(List<JsonObject> list, Comparator<JsonObject> by) {
		if (by != null) {
			list.sort(by);
		}
		JsonArray out = new JsonArray();
		list.forEach(out::add);
		return out;
	}
}
