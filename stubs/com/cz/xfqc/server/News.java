// Part of the stand-in for the app's server (see StubServer): news ("news" in "news_categories"), the charm
// articles ("charm" in "charm_categories"; their likes and comments are in Shows) and the goods of a special
// ("specials" with their goods_ids).
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class News {

	static void register(final StubServer s) {
		final Store st = s.store;

		s.on("news_getCategoryList", r -> st.list("news_categories"));

		// NewsBeanResp: the news of a category (and city), newest first.
		s.on("news_list", r -> {
			JsonArray found = new JsonArray();
			for (JsonElement e : Orders.newest(st.list("news"))) {
				JsonObject n = e.getAsJsonObject();
				if (Takeout.is(n, "category_id", r.s("categoryId")) && Takeout.is(n, "city_id", r.s("cityId"))) {
					found.add(n);
				}
			}
			return Goods.pageOf(found, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// URLS.NEWS_INFO_URL?id=: the news item's page (TWActivity shows it).
		s.onPage("news_getNewsTemplate", r -> {
			JsonObject n = st.get("news", "id", r.need("id", "新闻不存在"), "新闻不存在");
			return StubServer.page(Store.text(n, "title"), Store.text(n, "content"));
		});

		s.on("impress_getCategoryList", r -> st.list("charm_categories"));

		// CharmLongnanBeanResp: the articles of a category, newest first.
		s.on("impress_list", r -> Goods.pageOf(Orders.newest(st.where("charm", "category_id", r.need("categoryId", "请选择分类"))),
				r.i("pageNo", 1), r.i("pageSize", 10)));

		// CharmLongnanBean with the viewer's like (is_top) and step (is_step).
		s.on("impress_getDetail", r -> {
			JsonObject c = st.get("charm", "id", r.need("id", "文章不存在"), "文章不存在").deepCopy();
			c.addProperty("is_top", Shows.liked(st, "charm0", Store.text(c, "id"), r.s("userId")) ? 1 : 0);
			c.addProperty("is_step", Shows.liked(st, "charm1", Store.text(c, "id"), r.s("userId")) ? 1 : 0);
			return c;
		});

		// ZhuantiResp: the special (Category) and one page of its goods.
		s.on("special_getSpecialGood", r -> {
			JsonObject special = st.get("specials", "id", r.need("id", "专题不存在"), "专题不存在").deepCopy();
			JsonArray goods = new JsonArray();
			for (JsonElement id : special.getAsJsonArray("goods_ids")) {
				JsonObject g = st.find("goods", "id", id.getAsString());
				if (g != null) {
					goods.add(g);
				}
			}
			special.remove("goods_ids");
			return Store.obj("special_category_bean", special, "page", Goods.pageOf(goods, r.i("pageNo", 1), r.i("pageSize", 10)));
		});
	}
}
