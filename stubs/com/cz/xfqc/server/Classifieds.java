// Part of the stand-in for the app's server (see StubServer): classifieds. Five kinds of posts, each a list
// of records: "job_finds" (求职), "job_provides" (招聘), "flea_markets" (二手), "carpoolings" (拼车) and
// "houses" (房屋出租); their pick lists are "classified_types" by kind, the home's entries
// "classified_categories" (type 1 to 5 in that order); reports of posts are "supply_reports". The five kinds'
// posts take their ids from one sequence, since a report names a post by its id alone.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Classifieds {

	/** The kinds by the home's type 1 to 5, with the Category field that carries them. */
	private static final String[][] KINDS = {{"job_finds", "job_find_bean", "expect_salary"},
			{"job_provides", "job_provide_bean", "salary"}, {"flea_markets", "flea_market_bean", "price"},
			{"carpoolings", "carpooling_bean", "money"}, {"houses", "house_rent_bean", "rent"}};

	/** The next id after the largest of all five kinds' posts. */
	private static int nextId(Store st) {
		int next = 0;
		for (String[] k : KINDS) {
			next = Math.max(next, st.nextId(k[0]));
		}
		return next;
	}

	static void register(final StubServer s) {
		final Store st = s.store;

		s.on("message_categoryList", r -> st.list("classified_categories"));

		// The home's Category list: each type with its three newest posts of the city.
		s.on("message_getHotList", r -> {
			JsonArray out = new JsonArray();
			for (int i = 0; i < KINDS.length; i++) {
				JsonArray newest = list(st, KINDS[i][0], r, "2", KINDS[i][2]);
				out.add(Store.obj("id", i + 1, "type", i + 1, KINDS[i][1], Store.page(newest, 1, 3)));
			}
			return out;
		});

		kind(s, "job_finds", "expect_salary", "job_getJobFindList", "job_getJobFind", "job_saveJobFind", "job_deleteJobFind");
		kind(s, "job_provides", "salary", "job_getJobProvideList", "job_getJobProvide", "job_saveJobProvide",
				"job_deleteJobProvide");
		kind(s, "flea_markets", "price", "fleaMarket_getFleaMarketList", "fleaMarket_getFleaMarket",
				"fleaMarket_saveFleaMarket", "fleaMarket_deleteFleaMarket");
		kind(s, "carpoolings", "money", "carpooling_getCarpoolingList", "carpooling_getCarpooling",
				"carpooling_saveCarpooling", "carpooling_deleteCarpooling");
		kind(s, "houses", "rent", "house_getHouseRentList", "house_getHouseRent", "house_saveHouseRent",
				"house_deleteHouseRent");

		// A report of a post by its id: the reasons (type, joined by ";") and a note; one per user and post.
		s.on("message_report", r -> {
			String user = r.need("userId", "请先登录"), post = r.need("id", "信息不存在");
			return Shows.report(st, r, "supply_reports", user, post, "type", r.str("type"), "content", r.str("content"));
		});

		// Pick lists (Category: id, name; the education, salary and years lists carry the name also as edu,
		// salary and job_year, the fields their pickers show).
		types(s, "job_getCategoryList", "job_category", null);
		types(s, "job_getJobEduList", "job_edu", "edu");
		types(s, "job_getJobSalaryList", "job_salary", "salary");
		types(s, "job_getJobYearList", "job_year", "job_year");
		types(s, "fleaMarket_getFleaTypeList", "flea_type", null);
		types(s, "carpooling_getCarTypeList", "car_type", null);
		types(s, "carpooling_getCarpoolingTypeList", "carpooling_type", null);
	}

	private static void types(StubServer s, String name, String kind, String field) {
		s.on(name, r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : s.store.where("classified_types", "kind", kind)) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				if (field != null) {
					o.addProperty(field, Store.text(o, "name"));
				}
				out.add(o);
			}
			return out;
		});
	}

	/** List (paged, filtered, sorted), detail (counts the view), save (new or edit by id) and delete of a kind. */
	private static void kind(StubServer s, final String kind, final String price, String list, String get, String save,
			String delete) {
		final Store st = s.store;
		s.on(list, r -> Goods.pageOf(list(st, kind, r, r.str("orderType"), price), r.i("pageNo", 1), r.i("pageSize", 10)));

		s.on(get, r -> {
			JsonObject o = st.get(kind, "id", r.need("id", "信息不存在"), "信息已删除");
			o.addProperty("preview_count", (int) Takeout.num(o, "preview_count") + 1);
			return o;
		});

		// The publish bean's fields (camelCase) become the record's (snake_case); image1..image5 are pictures
		// ("data:jpg;base64,...").
		s.on(save, r -> {
			JsonObject user = st.get("users", "id", r.need("userId", "请先登录"), "用户不存在，请重新登录");
			need(r, kind);
			JsonObject o;
			if (r.has("id")) {
				o = st.get(kind, "id", r.s("id"), "信息已删除");
				if (!Store.text(o, "user_id").equals(Store.text(user, "id"))) {
					throw new StubServer.Fail("只能修改自己发布的信息");
				}
			} else {
				o = Store.obj("id", nextId(st), "preview_count", 0, "on_top", false, "create_time", Store.now());
				st.list(kind).add(o);
			}
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				String key = e.getKey();
				if (!key.equals("sign") && !key.equals("osType") && !key.equals("id") && e.getValue() != null
						&& !key.matches("image\\d")) {
					o.addProperty(key.replaceAll("([A-Z])", "_$1").toLowerCase(), e.getValue());
				}
			}
			o.addProperty("user_id", user.get("id").getAsInt());
			if (r.has("gender")) {
				o.addProperty("gender", r.i("gender", 1));
			}
			name(st, o, "job_id", "job_name", "job_category");
			name(st, o, "type_id", "type_name", "flea_type");
			for (int i = 1; i <= 5; i++) {
				if (r.has("image" + i)) {
					String picture = r.s("image" + i);
					o.addProperty("image" + i, st.keepFile("pub",
							Base64.getMimeDecoder().decode(picture.substring(picture.indexOf(',') + 1))));
				}
			}
			r.desc = "发布成功";
			return o;
		});

		s.on(delete, r -> {
			JsonObject o = st.get(kind, "id", r.need("id", "信息不存在"), "信息已删除");
			st.list(kind).remove(o);
			r.desc = "删除成功";
			return null;
		});
	}

	/** The posts of a kind that match the filters sent; orderType 3 price high first, 4 price low first, else newest. */
	private static JsonArray list(Store st, String kind, Req r, String order, String price) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : st.list(kind)) {
			JsonObject o = e.getAsJsonObject();
			if (Takeout.is(o, "user_id", r.s("userId")) && Takeout.is(o, "job_id", r.s("jobId"))
					&& (!o.has("city_id") || Takeout.is(o, "city_id", r.s("cityId")))
					&& Takeout.is(o, "area_id", r.s("areaId")) && Takeout.is(o, "type_id", r.s("typeId"))
					&& Takeout.is(o, "user_type", r.s("userType"))
					&& (Store.text(o, "title") + Store.text(o, "name") + Store.text(o, "descr")).contains(r.str("keyword"))) {
				found.add(o);
			}
		}
		Comparator<JsonObject> by = Comparator.comparing(o -> -o.get("id").getAsInt());
		if (order.equals("3") || order.equals("4")) {
			by = Comparator.comparing(o -> amount(Store.text(o, price)));
			by = order.equals("3") ? by.reversed() : by;
		}
		return Takeout.sorted(found, by);
	}

	/** The leading number of a price or salary ("3000-5000" reads 3000). */
	private static double amount(String text) {
		String digits = text.replaceAll("^[^0-9.]*([0-9.]*).*$", "$1");
		try {
			return Double.parseDouble(digits);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The field a publish of the kind can't go without. */
	private static void need(Req r, String kind) {
		r.need("phone", "请输入联系电话");
		if (kind.equals("job_finds")) {
			r.need("name", "请输入姓名");
			r.need("jobId", "请选择期望职位");
		} else if (kind.equals("job_provides")) {
			r.need("companyName", "请输入公司名称");
			r.need("jobId", "请选择招聘职位");
		} else if (kind.equals("carpoolings")) {
			r.need("startPoint", "请输入出发地");
			r.need("endPoint", "请输入目的地");
		} else {
			r.need("title", "请输入标题");
		}
	}

	/** Sets the name of the picked type (of the pick list kind) beside its id. */
	private static void name(Store st, JsonObject o, String idField, String nameField, String kind) {
		if (o.has(idField)) {
			String name = "";
			for (JsonElement e : st.where("classified_types", "kind", kind)) {
				if (Store.text(e.getAsJsonObject(), "id").equals(Store.text(o, idField))) {
					name = Store.text(e.getAsJsonObject(), "name");
				}
			}
			o.addProperty(nameField, name);
		}
	}
}
