// Part of the stand-in for the app's server (see StubServer): what the "my" pages list for a user: the
// collected goods and takeout shops ("collects", kept by collect_save), sign-in and the points record
// ("jf_records"), cards ("cards" offered by the platform, "user_cards" the user's), messages, the login
// password, the videos and the best-selling goods.
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Member {

	/** Points a sign-in earns. */
	private static final int SIGN_JF = 5;

	static void register(final StubServer s) {
		final Store st = s.store;

		// type 1 goods, 2 takeout shops, of the city when sent, newest first. With pageNo: CoLLectBeanResp
		// (CollectBean with good_bean or food_shop_bean); without (MyGoodsCollectListActivity): the goods alone.
		s.on("collect_getUserCollects", r -> {
			Orders.owner(st, r);
			String type = r.has("type") ? r.s("type") : "1";
			JsonArray collects = new JsonArray(), goods = new JsonArray();
			for (JsonElement e : Orders.newest(st.where("collects", "user_id", r.str("userId")))) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				JsonObject target = st.find(type.equals("1") ? "goods" : "shops", "id", Store.text(c, "target_id"));
				if (Store.text(c, "type").equals(type) && target != null
						&& (!r.has("cityId") || Store.text(target, "city_id").equals(r.s("cityId")))) {
					if (type.equals("1")) {
						// The collect row reads the goods' name and sold count under these names.
						target = target.deepCopy();
						target.add("name", target.get("good_name"));
						target.add("sale_num", target.get("sell_number"));
					}
					c.add(type.equals("1") ? "good_bean" : "food_shop_bean", target);
					collects.add(c);
					goods.add(target);
				}
			}
			return r.has("pageNo") ? Goods.pageOf(collects, r.i("pageNo", 1), r.i("pageSize", 10)) : goods;
		});

		// Once a day: SIGN_JF points, kept as a type 1 record.
		s.on("user_sign", r -> {
			JsonObject user = Orders.owner(st, r);
			String today = Store.now().substring(0, 10);
			for (JsonElement e : st.where("jf_records", "user_id", Store.text(user, "id"))) {
				if (Store.text(e.getAsJsonObject(), "type").equals("1")
						&& Store.text(e.getAsJsonObject(), "create_time").startsWith(today)) {
					throw new StubServer.Fail("今日已签到");
				}
			}
			points(st, user, SIGN_JF, 1, "每日签到");
			r.desc = "签到成功，积分+" + SIGN_JF;
			return null;
		});

		// JifenBean list of the user's points records in year/month (type 1: the sign-ins only), newest first.
		s.on("user_signList", r -> {
			Orders.owner(st, r);
			String month = String.format("%04d-%02d", r.i("year", 0), r.i("month", 0));
			JsonArray out = new JsonArray();
			for (JsonElement e : Orders.newest(st.where("jf_records", "user_id", r.str("userId")))) {
				JsonObject j = e.getAsJsonObject();
				if (Store.text(j, "create_time").startsWith(month) && (!r.has("type") || Store.text(j, "type").equals(r.s("type")))) {
					out.add(j);
				}
			}
			return out;
		});

		// VouChersListResp of the user's cards in a status (1 to take, 2 usable, 3 used, 4 expired). Each card
		// the platform offers is the user's to take once.
		s.on("user_getCard", r -> {
			JsonObject user = Orders.owner(st, r);
			String id = Store.text(user, "id");
			for (JsonElement e : st.list("cards")) {
				JsonObject card = e.getAsJsonObject();
				boolean has = false;
				for (JsonElement u : st.where("user_cards", "user_id", id)) {
					has |= Store.text(u.getAsJsonObject(), "card_id").equals(Store.text(card, "id"));
				}
				if (!has) {
					st.list("user_cards").add(Store.obj("id", String.valueOf(st.nextId("user_cards")), "user_id", id,
							"card_id", Store.text(card, "id"), "money", card.get("money"), "limit_price",
							card.get("limit_price"), "invalid_time", card.get("invalid_time"), "status", 1));
				}
			}
			JsonArray all = new JsonArray();
			for (JsonElement e : st.where("user_cards", "user_id", id)) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("status", cardStatus(c));
				if (Store.text(c, "status").equals(r.str("status"))) {
					all.add(c);
				}
			}
			return Goods.pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// Takes a card (id of the user's card): it becomes usable.
		s.on("user_getUserCard", r -> {
			JsonObject card = st.get("user_cards", "id", r.need("id", "优惠券不存在"), "优惠券不存在");
			int status = cardStatus(card);
			if (status != 1) {
				throw new StubServer.Fail(status == 4 ? "该优惠券已过期" : "该优惠券已领取");
			}
			card.addProperty("status", 2);
			r.desc = "领取成功";
			return null;
		});

		// The page of a system message (its url below).
		s.onPage("message_getMessageTemplate", r -> {
			JsonObject m = st.get("messages", "id", r.need("id", "消息不存在"), "消息不存在");
			return StubServer.page("系统消息", Store.text(m, "content"));
		});

		// MessageResp: messageType 1 the user's own (orders, refunds), 2 the system's to everyone; newest first.
		// A system message's url is its page on this server (TWActivity opens it).
		s.on("user_getUserMessage", r -> {
			Orders.owner(st, r);
			String type = r.has("messageType") ? r.s("messageType") : "1";
			JsonArray all = new JsonArray();
			for (JsonElement e : Orders.newest(st.where("messages", "message_type", type))) {
				String to = Store.text(e.getAsJsonObject(), "user_id");
				if (to.isEmpty() || to.equals(r.str("userId"))) {
					JsonObject m = e.getAsJsonObject().deepCopy();
					if (type.equals("2")) {
						m.addProperty("url", "http://" + st.host + "/xfqc_v2/phone/message_getMessageTemplate.action?id=" + Store.text(m, "id"));
					}
					all.add(m);
				}
			}
			return Goods.pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		// ChangePasswordActivity (plain fields id, password, newPwd).
		s.on("user/user_changePassword", r -> Account.changePassword(r, Account.user(st, r)));

		// MessageBean lists: the video categories, and the videos of one (categoryId).
		s.on("video_getCategoryList", r -> st.list("video_categories"));
		s.on("video_list", r -> st.where("videos", "category_id", r.need("categoryId", "请选择分类")));

		// GoodsBean list of the city's goods on sale, best selling first (type 1 home, 2 the hot list).
		s.on("index_getHomeGoods", r -> {
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : st.where("goods", "city_id", r.str("cityId"))) {
				if (Store.text(e.getAsJsonObject(), "is_sale").equals("1")) {
					found.add(e.getAsJsonObject());
				}
			}
			found.sort(Comparator.comparing(g -> -g.get("sell_number").getAsInt()));
			JsonArray out = new JsonArray();
			found.forEach(out::add);
			return out;
		});
	}

	/** The card's status, 4 once past its invalid_time while not used. */
	static int cardStatus(JsonObject card) {
		int status = card.get("status").getAsInt();
		return status != 3 && Store.text(card, "invalid_time").compareTo(Store.now()) < 0 ? 4 : status;
	}

	/** Adds jf (or takes it, when negative) to the user's points and keeps the record (type 1 sign-in, 2 order, 3 buying). */
	static void points(Store st, JsonObject user, int jf, int type, String descr) {
		user.addProperty("jf", user.get("jf").getAsInt() + jf);
		st.list("jf_records").add(Store.obj("id", st.nextId("jf_records"), "user_id", Store.text(user, "id"), "jf", jf,
				"type", type, "descr", descr, "create_time", Store.now()));
	}

	/** A message to one user (messageType 1) with the screen it opens (push_type) and the record's id. */
	static void message(Store st, String userId, int messageType, int pushType, String content, String itemId) {
		st.list("messages").add(Store.obj("id", st.nextId("messages"), "user_id", userId, "message_type", messageType,
				"push_type", pushType, "content", content, "item_id", itemId, "url", "", "create_time", Store.now()));
	}
}
