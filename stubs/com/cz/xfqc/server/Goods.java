// Part of the stand-in for the app's server (see StubServer): the shop's home page, banners, goods
// categories (a tree by parent_id), goods lists and details, standards (sizes) and comments.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Goods {

	static void register(final StubServer s) {
		final Store st = s.store;

		// HomeBean: banners, the home page's categories (type: 1 a goods category, opened in the goods tab; 2 group
		// goods, 3 takeout, 4 news, 5 property, 6 sign-in, 7 classifieds), specials and recommendations with their goods, cheap goods, news.
		s.on("index_getIndex", r -> {
			String city = r.str("cityId");
			JsonArray cheap = new JsonArray();
			for (JsonElement e : st.where("goods", "tag", "1")) {
				if (Store.text(e.getAsJsonObject(), "city_id").equals(city)) {
					cheap.add(e);
				}
			}
			return Store.obj("lunbo_pic_beans", banners(st, city, "1"),
					"good_category_beans", st.list("home_categories"),
					"special_category_beans", specials(st, "zhuanti"),
					"recoment_category_beans", specials(st, "tuijian"),
					"limit_good_beans", cheap,
					"news_beans", st.where("news", "city_id", city));
		});

		// ScrollAdBean list of a city's banners at a position.
		s.on("message_lunboList", r -> banners(st, r.str("cityId"), r.str("position")));

		// Category list: children of parentId; categoryType 2 adds each child's own children (categories_beans).
		s.on("good_getGoodCategory", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : st.where("good_categories", "parent_id", r.need("parentId", "请选择分类"))) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				if (r.str("categoryType").equals("2")) {
					c.add("categories_beans", st.where("good_categories", "parent_id", Store.text(c, "id")));
				}
				out.add(c);
			}
			return out;
		});

		// {data, total_count, total_page_count}: goods of the city by type, category and key word, sorted by
		// orderType (1 newest, 2 price up, 3 price down, 4 best selling).
		s.on("good_getGoodList", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : st.list("goods")) {
				JsonObject g = e.getAsJsonObject();
				if (matches(g, "city_id", r.s("cityId")) && matches(g, "type", r.s("type"))
						&& matches(g, "father_category_id", r.s("fatherCategoryId"))
						&& matches(g, "category_id", r.s("categoryId"))
						&& Store.text(g, "good_name").contains(r.str("keyWord"))) {
					found.add(g);
				}
			}
			String order = r.str("orderType");
			Comparator<JsonObject> by = Comparator.comparing(g -> -g.get("id").getAsInt());
			if (order.equals("2") || order.equals("3")) {
				by = Comparator.comparing(g -> g.get("good_price").getAsDouble());
				by = order.equals("3") ? by.reversed() : by;
			} else if (order.equals("4")) {
				by = Comparator.comparing(g -> -g.get("sell_number").getAsInt());
			}
			found.sort(by);
			JsonArray all = new JsonArray();
			found.forEach(all::add);
			return pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// The goods of a recommendation (id = its category), one page at a time.
		s.on("recomentGood_getRecomentGood", r -> {
			JsonObject special = st.get("specials", "id", r.str("id"), "推荐不存在");
			return pageOf(goodsOf(st, special), r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// GoodsBean with its standards, the address of its page (template) and, for a group good, its groups.
		s.on("good_getGoodInfo", r -> {
			JsonObject g = st.get("goods", "id", r.need("id", "商品不存在"), "商品不存在").deepCopy();
			JsonArray standards = st.where("standards", "good_id", Store.text(g, "id"));
			g.addProperty("commit_number", String.valueOf(st.where("good_comments", "good_id", Store.text(g, "id")).size()));
			g.add("standards", standards);
			g.addProperty("template", "http://" + st.host + "/xfqc_v2/phone/goodTemplate_get.action?id=" + Store.text(g, "id"));
			if (g.get("type").getAsInt() == 2) {
				g.add("person_beans", Orders.groups(st, g));
			}
			return g;
		});

		// URLS.GOODS_GET_DETEAIL?id=: the good's page (its 商品详情 tab): name, description and pictures.
		s.onPage("goodTemplate_get", r -> {
			JsonObject g = st.get("goods", "id", r.need("id", "商品不存在"), "商品不存在");
			return StubServer.page(Store.text(g, "good_name"), Store.text(g, "descr"), Store.text(g, "images").split(";"));
		});

		// Collects ("collects": user_id, target_id, type 1 goods): collect_save adds the target, or removes it when
		// already collected (the collect list deletes through the same address).
		s.on("collect_save", r -> {
			Account.user(st, r);
			String target = r.need("targetId", "收藏对象不存在");
			String type = r.has("type") ? r.s("type") : "1";
			if (type.equals("1")) {
				st.get("goods", "id", target, "商品不存在");
			}
			JsonObject found = collect(st, r.str("userId"), target, type);
			if (found != null) {
				st.list("collects").remove(found);
				r.desc = "取消收藏成功";
				return null;
			}
			st.list("collects").add(Store.obj("id", st.nextId("collects"), "user_id", Integer.parseInt(r.str("userId")),
					"target_id", Integer.parseInt(target), "type", Integer.parseInt(type), "create_time", Store.now()));
			r.desc = "收藏成功";
			return null;
		});

		// "1" when the user has collected the target, else "0".
		s.on("collect_judje", r -> {
			Account.user(st, r);
			String type = r.has("type") ? r.s("type") : "1";
			return collect(st, r.str("userId"), r.need("targetId", "收藏对象不存在"), type) != null ? "1" : "0";
		});

		// GoodsStandard list of a good.
		s.on("good_getStandard", r -> st.where("standards", "good_id", r.need("goodId", "商品不存在")));

		// {data: GoodsComment list, total_count, total_page_count}.
		s.on("good_getGoodCommentList", r -> {
			String id = r.has("id") ? r.s("id") : r.str("goodId");
			return pageOf(Orders.newest(st.where("good_comments", "good_id", id)), r.i("pageNo", 1), r.i("pageSize", 10));
		});
	}

	private static JsonObject collect(Store st, String userId, String target, String type) {
		for (JsonElement e : st.where("collects", "user_id", userId)) {
			JsonObject c = e.getAsJsonObject();
			if (Store.text(c, "target_id").equals(target) && Store.text(c, "type").equals(type)) {
				return c;
			}
		}
		return null;
	}

	private static JsonArray banners(Store st, String city, String position) {
		JsonArray out = new JsonArray();
		for (JsonElement e : st.where("lunbo", "position", position)) {
			if (city.isEmpty() || Store.text(e.getAsJsonObject(), "city_id").equals(city)) {
				out.add(e);
			}
		}
		return out;
	}

	/** The specials of a kind, each as a Category with its goods. */
	private static JsonArray specials(Store st, String kind) {
		JsonArray out = new JsonArray();
		for (JsonElement e : st.where("specials", "kind", kind)) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.add("goods", goodsOf(st, c));
			c.remove("goods_ids");
			out.add(c);
		}
		return out;
	}

	private static JsonArray goodsOf(Store st, JsonObject special) {
		JsonArray out = new JsonArray();
		for (JsonElement id : special.getAsJsonArray("goods_ids")) {
			JsonObject g = st.find("goods", "id", id.getAsString());
			if (g != null) {
				out.add(g);
			}
		}
		return out;
	}

	private static boolean matches(JsonObject g, String field, String wanted) {
		return wanted == null || wanted.isEmpty() || wanted.equals("null") || Store.text(g, field).equals(wanted);
	}

	/** The list answer most screens read: {data, total_count, total_page_count}. */
	static JsonObject pageOf(JsonArray all, int pageNo, int pageSize) {
		return Store.obj("data", Store.page(all, pageNo, pageSize), "total_count", String.valueOf(all.size()),
				"total_page_count", String.valueOf((all.size() + pageSize - 1) / pageSize));
	}
}
