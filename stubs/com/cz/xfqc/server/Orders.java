// Part of the stand-in for the app's server (see StubServer): the shopping cart ("carts": one line per user,
// good and standard), the goods orders made from it ("orders", statuses as the order screens read them: 1 unpaid,
// 2 grouping, 3/4 to be sent, 5 sent, 6 received (to review), 7 done, 8 cancelled) and refunds ("returns").
package com.cz.xfqc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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

		// OrderAddBean (the whole sign): lines of goodOrderGoodBean priced from the good's standard (or the good),
		// delivery fee below the free-delivery sum of the settings, points (100 a yuan, at most 5 yuan) and a card
		// off. subType 1 only quotes; 2 makes the order: stock down, sales up, cart lines (commitType 1) removed.
		// Answers the OrderBean (a sum of 0 needs no payment and is paid at once).
		s.on("goodOrder_saveGoodOrder", r -> {
			JsonObject user = owner(st, r);
			JsonObject params = st.db.getAsJsonObject("params");
			JsonArray lines = new JsonArray();
			double total = 0;
			int count = 0;
			for (JsonElement e : JsonParser.parseString(r.need("goodOrderGoodBean", "请选择商品")).getAsJsonArray()) {
				JsonObject in = e.getAsJsonObject();
				JsonObject good = st.get("goods", "id", Store.text(in, "goodId"), "商品不存在");
				int number = in.has("goodNumber") ? in.get("goodNumber").getAsInt() : 0;
				if (number <= 0) {
					continue;
				}
				JsonObject standard = standard(st, good, Store.text(in, "goodStandard"));
				double price = standard != null ? standard.get("price").getAsDouble() : good.get("good_price").getAsDouble();
				int stock = standard != null ? standard.get("good_number").getAsInt() : good.get("store_num").getAsInt();
				if (number > stock) {
					throw new StubServer.Fail(Store.text(good, "good_name") + "库存不足");
				}
				total += price * number;
				count += number;
				lines.add(Store.obj("id", good.get("id"), "good_id", good.get("id").getAsInt(), "good_name",
						Store.text(good, "good_name"), "icon", Store.text(good, "icon"), "good_price", price,
						"good_number", number, "goods_number", number, "good_standard", Store.text(in, "goodStandard"),
						"good_standard_id", standard != null ? Store.text(standard, "id") : "", "type", good.get("type")));
			}
			if (lines.size() == 0) {
				throw new StubServer.Fail("请选择商品");
			}
			total = round(total);
			int type = r.i("type", 1);
			double fee = total > params.get("peisong").getAsDouble() ? 0 : params.get("peisong_fee").getAsDouble();
			int yuan = 0;
			if (type == 1 && r.str("jfr").equals("true")) {
				yuan = Math.min(Math.min(user.get("jf").getAsInt() / 100, 5), (int) Math.floor(total));
			}
			JsonObject card = null;
			if (type == 1 && r.has("cardId")) {
				card = st.get("user_cards", "id", r.s("cardId"), "优惠券不存在");
				if (!Store.text(card, "user_id").equals(Store.text(user, "id")) || Member.cardStatus(card) != 2) {
					throw new StubServer.Fail("该优惠券不可用");
				}
				if (total < card.get("limit_price").getAsDouble()) {
					throw new StubServer.Fail("未达到优惠券使用金额");
				}
			}
			double cardMoney = card == null ? 0 : card.get("money").getAsDouble();
			double sum = round(Math.max(0, total - yuan - cardMoney) + fee);
			JsonObject order = Store.obj("id", String.valueOf(st.nextId("orders")), "user_id", user.get("id").getAsInt(),
					"order_number", "", "status", 1, "type", type, "good_num", count, "good_total", total, "wuliu_fee", fee,
					"jf", yuan * 100, "card_id", card == null ? "" : Store.text(card, "id"), "card_money", cardMoney,
					"sum", sum, "pay_money", sum, "money_used", 0, "pay_method", "", "pay_time", "", "is_return", 0,
					"reciver_name", r.str("reciverName"), "reciver_phone", r.str("reciverPhone"),
					"reciver_addr", r.str("reciverAddr"), "send_time", r.str("sendTime"), "descr", r.str("descr"),
					"city_id", r.i("cityId", 0), "community_id", r.str("communityId"), "group_code", "",
					"create_time", Store.now(), "good_order_good_bean", lines);
			if (!r.str("subType").equals("2")) {
				return order;
			}
			if (r.str("reciverName").isEmpty() || r.str("reciverPhone").isEmpty() || r.str("reciverAddr").isEmpty()) {
				throw new StubServer.Fail("请选择收货地址");
			}
			if (type == 2) {
				order.addProperty("group_code", group(st, lines.get(0).getAsJsonObject(), r.str("groupType"), r.str("groupCode")));
			}
			order.addProperty("order_number", new SimpleDateFormat("yyMMddHHmmss").format(new Date())
					+ String.format("%04d", order.get("id").getAsInt()));
			if (type == 2 && order.get("group_code").getAsString().isEmpty()) {
				order.addProperty("group_code", order.get("order_number").getAsString());
			}
			for (JsonElement e : lines) {
				JsonObject line = e.getAsJsonObject();
				int number = line.get("good_number").getAsInt();
				JsonObject good = st.find("goods", "id", Store.text(line, "good_id"));
				JsonObject standard = st.find("standards", "id", Store.text(line, "good_standard_id"));
				if (standard != null) {
					standard.addProperty("good_number", standard.get("good_number").getAsInt() - number);
				}
				good.addProperty("store_num", good.get("store_num").getAsInt() - number);
				good.addProperty("sell_number", good.get("sell_number").getAsInt() + number);
				if (r.str("commitType").equals("1")) {
					for (JsonElement c : st.where("carts", "user_id", Store.text(user, "id"))) {
						if (Store.text(c.getAsJsonObject(), "good_id").equals(Store.text(line, "good_id"))
								&& Store.text(c.getAsJsonObject(), "good_standard").equals(Store.text(line, "good_standard"))) {
							st.list("carts").remove(c);
						}
					}
				}
			}
			if (yuan > 0) {
				Member.points(st, user, -yuan * 100, 2, "订单" + Store.text(order, "order_number") + "积分抵扣");
			}
			if (card != null) {
				card.addProperty("status", 3);
			}
			st.list("orders").add(order);
			if (sum == 0) {
				paid(st, order, "");
			}
			Member.message(st, Store.text(user, "id"), 1, type == 2 ? 5 : 1, "您的订单" + Store.text(order, "order_number")
					+ "已提交", Store.text(order, "id"));
			r.desc = "订单提交成功";
			return order;
		});

		// OrderBeanListResp of the user's orders of a type (1 goods, 2 group), newest first, 10 a page. status is
		// the tab: 0 all, 1 unpaid, 2 grouping, 3 paid and not yet received (3, 4, 5), 5 to review (6), 6 done (7).
		s.on("goodOrder_getOrderList", r -> {
			owner(st, r);
			String tab = r.str("status");
			JsonArray all = new JsonArray();
			for (JsonElement e : newest(st.where("orders", "user_id", r.str("userId")))) {
				JsonObject o = e.getAsJsonObject();
				int status = o.get("status").getAsInt();
				boolean in = tab.equals("0") || tab.isEmpty() || tab.equals(String.valueOf(status)) && status <= 2
						|| tab.equals("3") && status >= 3 && status <= 5 || tab.equals("5") && status == 6
						|| tab.equals("6") && status == 7;
				if (in && (!r.has("type") || Store.text(o, "type").equals(r.s("type")))) {
					all.add(o);
				}
			}
			return Goods.pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		s.on("goodOrder_getOrderInfo", r -> st.get("orders", "id", r.need("id", "订单不存在"), "订单不存在"));

		// type 1 cancels an unpaid order (stock, points and card given back), 2 confirms the receipt of a
		// delivered one, 3 asks a refund of a paid one not yet delivered (a return record, status 1 refunding).
		s.on("goodOrder_operToOrder", r -> {
			JsonObject user = owner(st, r);
			JsonObject order = st.get("orders", "id", r.need("id", "订单不存在"), "订单不存在");
			if (!Store.text(order, "user_id").equals(Store.text(user, "id"))) {
				throw new StubServer.Fail("订单不存在");
			}
			int status = order.get("status").getAsInt();
			String type = r.str("type");
			if (type.equals("1") && status == 1) {
				order.addProperty("status", 8);
				order.addProperty("cancel_time", Store.now());
				for (JsonElement e : order.getAsJsonArray("good_order_good_bean")) {
					JsonObject line = e.getAsJsonObject();
					int number = line.get("good_number").getAsInt();
					JsonObject good = st.find("goods", "id", Store.text(line, "good_id"));
					JsonObject standard = st.find("standards", "id", Store.text(line, "good_standard_id"));
					if (standard != null) {
						standard.addProperty("good_number", standard.get("good_number").getAsInt() + number);
					}
					good.addProperty("store_num", good.get("store_num").getAsInt() + number);
					good.addProperty("sell_number", good.get("sell_number").getAsInt() - number);
				}
				if (order.get("jf").getAsInt() > 0) {
					Member.points(st, user, order.get("jf").getAsInt(), 2, "订单" + Store.text(order, "order_number") + "取消退还积分");
				}
				JsonObject card = st.find("user_cards", "id", Store.text(order, "card_id"));
				if (card != null) {
					card.addProperty("status", 2);
				}
				r.desc = "订单已取消";
			} else if (type.equals("2") && status == 5) {
				order.addProperty("status", 6);
				order.addProperty("confirm_time", Store.now());
				r.desc = "已确认收货";
			} else if (type.equals("3") && (status == 3 || status == 4) && order.get("is_return").getAsInt() == 0) {
				order.addProperty("is_return", 1);
				int id = st.nextId("returns");
				st.list("returns").add(Store.obj("id", String.valueOf(id), "user_id", order.get("user_id"), "orderId",
						order.get("id").getAsInt(), "order_type", order.get("type"), "status", 1,
						"return_number", "T" + Store.text(order, "order_number"), "pay_number", Store.text(order, "pay_number"),
						"pay_method", Store.text(order, "pay_method").isEmpty() ? 4 : Integer.parseInt(Store.text(order, "pay_method")),
						"pay_money", order.get("sum"), "user_money", order.get("money_used"), "sum", order.get("sum"),
						"wuliu_fee", order.get("wuliu_fee"), "good_num", order.get("good_num"), "create_time", Store.now(),
						"good_order_good_bean", order.get("good_order_good_bean")));
				Member.message(st, Store.text(user, "id"), 1, 3, "订单" + Store.text(order, "order_number") + "已申请退款",
						String.valueOf(id));
				r.desc = "退款申请已提交";
			} else {
				throw new StubServer.Fail("订单状态已改变，请刷新");
			}
			return null;
		});

		// OrderCommentBean: a received order (status 6) is commented: each good's content joins its comments.
		s.on("goodOrder_assessGood", r -> {
			JsonObject user = owner(st, r);
			JsonObject order = st.get("orders", "id", r.need("orderId", "订单不存在"), "订单不存在");
			if (!Store.text(order, "user_id").equals(Store.text(user, "id")) || order.get("status").getAsInt() != 6) {
				throw new StubServer.Fail("该订单不能评价");
			}
			if (r.has("commentsBeans")) {
				for (JsonElement e : JsonParser.parseString(r.s("commentsBeans")).getAsJsonArray()) {
					JsonObject c = e.getAsJsonObject();
					if (!Store.text(c, "content").trim().isEmpty()) {
						st.list("good_comments").add(Store.obj("id", String.valueOf(st.nextId("good_comments")),
								"good_id", Store.text(c, "goodId"), "user_id", Store.text(user, "id"), "user_name",
								Shows.name(user), "content", Store.text(c, "content"), "star", c.get("star"), "image", "",
								"create_time", Store.now(), "top_count", 0, "is_top", 0));
					}
				}
			}
			order.addProperty("status", 7);
			order.addProperty("peisong_star", r.d("peisongStar", 0));
			r.desc = "评价成功";
			return null;
		});

		// ReturnOrderBeanListResp of the user's refunds, newest first; type 1 goods orders, 3 group orders.
		s.on("returnGood_list", r -> {
			owner(st, r);
			String type = r.str("type").equals("3") ? "2" : "1";
			JsonArray all = new JsonArray();
			for (JsonElement e : newest(st.where("returns", "user_id", r.str("userId")))) {
				if (Store.text(e.getAsJsonObject(), "order_type").equals(type)) {
					all.add(e);
				}
			}
			return Goods.pageOf(all, r.i("pageNo", 1), r.i("pageSize", 10));
		});

		s.on("returnGood_get", r -> st.get("returns", "id", r.need("id", "退款单不存在"), "退款单不存在"));

		// Back office (no app screen calls it): the shop sends a paid order out (status 5, to be received).
		// type 2: a paid takeout order (status 2 or 3) goes on the way (status 4, to be received).
		s.on("admin_sendOrder", r -> {
			if (r.str("type").equals("2")) {
				JsonObject food = st.get("food_orders", "id", r.need("id", "订单不存在"), "订单不存在");
				if (food.get("status").getAsInt() != 2 && food.get("status").getAsInt() != 3) {
					throw new StubServer.Fail("订单状态已改变，请刷新");
				}
				food.addProperty("status", 4);
				food.addProperty("deliever_time", Store.now());
				r.desc = "已发货";
				return food;
			}
			JsonObject order = st.get("orders", "id", r.need("id", "订单不存在"), "订单不存在");
			if (order.get("status").getAsInt() != 3 && order.get("status").getAsInt() != 4) {
				throw new StubServer.Fail("订单状态已改变，请刷新");
			}
			order.addProperty("status", 5);
			order.addProperty("delivery_time", Store.now());
			r.desc = "已发货";
			return order;
		});
	}

	/** The user named by userId (the order requests also carry an "id" of the order or address). */
	static JsonObject owner(Store st, Req r) {
		return st.get("users", "id", r.need("userId", "请先登录"), "用户不存在，请重新登录");
	}

	/** The good's standard of that name, or null (a good without standards). */
	private static JsonObject standard(Store st, JsonObject good, String name) {
		for (JsonElement e : st.where("standards", "good_id", Store.text(good, "id"))) {
			if (Store.text(e.getAsJsonObject(), "name").equals(name)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** groupType 2 joins the group groupCode of the same good while it has room; otherwise a new group (""). */
	private static String group(Store st, JsonObject line, String groupType, String groupCode) {
		if (!groupType.equals("2")) {
			return "";
		}
		int members = members(st, groupCode).size();
		JsonObject good = st.find("goods", "id", Store.text(line, "good_id"));
		if (members == 0) {
			throw new StubServer.Fail("该团不存在");
		}
		if (members >= good.get("person").getAsInt()) {
			throw new StubServer.Fail("该团已满");
		}
		return groupCode;
	}

	/** The orders of a group that count as its members: all but the cancelled ones. */
	private static JsonArray members(Store st, String groupCode) {
		JsonArray out = new JsonArray();
		for (JsonElement e : st.where("orders", "group_code", groupCode)) {
			if (e.getAsJsonObject().get("status").getAsInt() != 8) {
				out.add(e);
			}
		}
		return out;
	}

	/**
	 * GoodPersonBean list of a group good's groups, one per group code of its orders: the opener (the order whose
	 * order_number is the code) with its time, status (2 open, 3 full, 4 expired: no member left), how many are
	 * still wanted, and the members (good_person_beans).
	 */
	static JsonArray groups(Store st, JsonObject good) {
		JsonArray out = new JsonArray();
		Set<String> seen = new HashSet<String>();
		for (JsonElement e : st.where("orders", "type", "2")) {
			JsonObject o = e.getAsJsonObject();
			String code = Store.text(o, "group_code");
			if (code.isEmpty() || !goodOf(o).equals(Store.text(good, "id")) || !seen.add(code)) {
				continue;
			}
			JsonObject opener = st.find("orders", "order_number", code);
			JsonArray persons = new JsonArray();
			for (JsonElement m : members(st, code)) {
				persons.add(person(st, m.getAsJsonObject()));
			}
			int person = good.get("person").getAsInt();
			String status = persons.size() == 0 ? "4" : persons.size() >= person ? "3" : "2";
			JsonObject group = person(st, opener);
			group.addProperty("group_code", code);
			group.addProperty("create_time", Store.text(opener, "create_time"));
			group.addProperty("status", status);
			group.addProperty("diff_number", String.valueOf(Math.max(0, person - persons.size())));
			group.add("good_person_beans", persons);
			out.add(group);
		}
		return out;
	}

	/** The good id of a group order (its one line). */
	private static String goodOf(JsonObject order) {
		return Store.text(order.getAsJsonArray("good_order_good_bean").get(0).getAsJsonObject(), "good_id");
	}

	/** The user of an order as a GoodPersonBean: user_id, user_name and image. */
	private static JsonObject person(Store st, JsonObject order) {
		JsonObject user = st.get("users", "id", Store.text(order, "user_id"), "用户不存在");
		return Store.obj("user_id", user.get("id").getAsInt(), "user_name", Shows.name(user), "image",
				Store.text(user, "image"));
	}

	/** The order is paid: 3 (to be sent), or 2 (grouping) for a group order until its group is full. */
	static void paid(Store st, JsonObject order, String method) {
		order.addProperty("pay_method", method);
		order.addProperty("pay_time", Store.now());
		if (order.get("type").getAsInt() != 2) {
			order.addProperty("status", 3);
			return;
		}
		order.addProperty("status", 2);
		JsonArray members = st.where("orders", "group_code", Store.text(order, "group_code"));
		JsonObject good = st.find("goods", "id", goodOf(order));
		int paid = 0;
		for (JsonElement e : members) {
			paid += e.getAsJsonObject().get("status").getAsInt() == 2 ? 1 : 0;
		}
		if (paid >= good.get("person").getAsInt()) {
			for (JsonElement e : members) {
				if (e.getAsJsonObject().get("status").getAsInt() == 2) {
					e.getAsJsonObject().addProperty("status", 3);
				}
			}
		}
	}

	static JsonArray newest(JsonArray all) {
		JsonArray out = new JsonArray();
		for (int i = all.size() - 1; i >= 0; i--) {
			out.add(all.get(i));
		}
		return out;
	}

	static double round(double money) {
		return Math.round(money * 100) / 100.0;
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
