// Part of the stand-in for the app's server (see StubServer): paying an order from the user's balance
// ("money"), after the pay password was checked, and the recharge amounts. Alipay and WeChat are not rebuilt
// (their stand-ins answer unpaid), so the balance is the only way an order gets paid here.
package com.cz.xfqc.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

class Pay {

	static void register(final StubServer s) {
		final Store st = s.store;
		// Users whose pay password was just given right: their next balance payment may go through (once).
		final Set<String> verified = new HashSet<String>();

		s.on("user_verifyPayPwd", r -> {
			JsonObject user = Account.user(st, r);
			if (Store.text(user, "pay_password").isEmpty()) {
				throw new StubServer.Fail("请先设置支付密码");
			}
			if (!Store.text(user, "pay_password").equals(r.str("payPassword"))) {
				throw new StubServer.Fail("支付密码错误");
			}
			verified.add(Store.text(user, "id"));
			r.desc = "验证成功";
			return null;
		});

		// code: the order number followed by the order type (1 goods order, 2 takeout order). The order's user
		// must have given the pay password and have the sum in the balance. Buying earns 1 point a yuan.
		s.on("pay_yuePay", r -> {
			String code = r.need("code", "订单不存在");
			String number = code.substring(0, code.length() - 1);
			boolean goods = code.endsWith("1");
			JsonObject order = goods ? st.get("orders", "order_number", number, "订单不存在")
					: st.get("food_orders", "code", number, "订单不存在");
			JsonObject user = st.get("users", "id", Store.text(order, "user_id"), "用户不存在，请重新登录");
			if (order.get("status").getAsInt() != 1) {
				throw new StubServer.Fail("该订单已支付或已取消");
			}
			if (!verified.remove(Store.text(user, "id"))) {
				throw new StubServer.Fail("请输入支付密码");
			}
			double sum = order.get("sum").getAsDouble();
			double money = user.get("money").getAsDouble();
			if (money < sum) {
				throw new StubServer.Fail("余额不足");
			}
			user.addProperty("money", Orders.round(money - sum));
			order.addProperty("money_used", sum);
			if (goods) {
				Orders.paid(st, order, "4");
			} else {
				order.addProperty("status", 2);
				order.addProperty("pay_type", 3);
				order.addProperty("pay_time", Store.now());
			}
			if ((int) sum > 0) {
				Member.points(st, user, (int) sum, 3, "消费" + sum + "元获得积分");
			}
			r.desc = "支付成功";
			return null;
		});

		// AccountRechargeMoneyBean list: the recharge amounts (money) and what they cost (price).
		s.on("user_getAllMoney", r -> st.list("recharge_moneys"));

		// Back office (no app screen calls it): money put into a user's balance, as a recharge would.
		s.on("admin_recharge", r -> {
			JsonObject user = Account.user(st, r);
			double money = r.d("money", 0);
			if (money <= 0) {
				throw new StubServer.Fail("请输入金额");
			}
			user.addProperty("money", Orders.round(user.get("money").getAsDouble() + money));
			r.desc = "充值成功";
			return Account.view(st, user);
		});
	}
}
