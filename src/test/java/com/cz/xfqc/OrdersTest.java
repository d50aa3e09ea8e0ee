/*
 * Robolectric tests for the cart, placing an order and paying from the balance or by WeChat, my
 * orders (cancel, confirm receipt, comment, details), refunds, wallet recharge and group buying.
 * setUp stores the server's common settings and the first community of area 500104 in the local
 * databases, as the app's own screens do. Most tests first build their preconditions by calling
 * server URLs directly through helpers: recharge, saveAddress, placeOrder, payFromBalance and
 * ship. They then drive the screens with Robolectric.buildActivity, building each next activity
 * from the intent the previous screen started. Each test uses its own user number. Server answers
 * are awaited with TestServer.waitFor, and idle() runs main-looper work that clicks have posted.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.inner;
import static com.cz.xfqc.TestScreens.openDetails;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz.xfqc.activity.account.address.AddressActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.good.ShoppingCartActivity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.good.order.GoodsCommentActivity;
import com.cz.xfqc.activity.good.order.GroupOrderActivity;
import com.cz.xfqc.activity.good.order.OrderActivity;
import com.cz.xfqc.activity.good.order.OrderDetailsActivity;
import com.cz.xfqc.activity.good.order.OrderRetunDetailActivity;
import com.cz.xfqc.activity.good.order.OrderReturnActivity;
import com.cz.xfqc.activity.pay.PaymentActivity;
import com.cz.xfqc.alipay.wx.WeiXinPayActivity;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.WeiXinPayBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.paypwd.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Cart, placing and paying an order, my orders, returns and the wallet. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Before each test, the settings and the community are fetched from the server and written to
     * the local databases. The get(0) call needs area 500104 to return at least one community.
     */
    @Before
    public void setUp() {
        TestServer.get();
        // The settings and the community, stored as TabsActivity and the home page store them.
        ResultBaseBean params = (ResultBaseBean) TestServer.call(new HashMap<String, Object>(), URLS.GET_PARAM).obj;
        new CommonParamsDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true,
                (CommonParameterBean) GsonUtil.getObject(params.getData(), CommonParameterBean.class));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaId", "500104");
        ResultBaseBean found = (ResultBaseBean) TestServer.call(map, URLS.GETCOM_BYAREAID).obj;
        new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true,
                (CommunityBean) GsonUtil.getCommunityList(found.getData()).get(0));
    }

    /**
     * Goods added from the details screens show in the cart. The cart totals what is checked,
     * edits quantities, deletes a line, and settles the checked lines into the order screen.
     */
    @Test
    public void cartShowsWhatWasAddedChangesDeletesAndSettles() {
        TestServer.login("13800006601", "123456");
        // An empty cart says so, and its buy bar (total, 全选, 立即支付) is hidden with it.
        ShoppingCartActivity empty = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The cart loads asynchronously, so the test waits for its buy bar to be hidden before
        // checking the empty message and the hidden buttons.
        TestServer.waitFor(() -> empty.findViewById(R.id.ll_goumai_lay).getVisibility() == View.GONE);
        assertTrue(TestScreens.texts(empty.findViewById(R.id.lay_nodata)).contains("购物车暂无商品"));
        assertFalse(empty.findViewById(R.id.btn_goumai).isShown());
        assertFalse(empty.findViewById(R.id.tv_check_all).isShown());
        // Each add goes through a goods details screen and waits for its toast, so both lines are
        // stored before the cart is built.
        addToCart("1");
        addToCart("3");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView lines = (ListView) cart.findViewById(R.id.lv_goods);
        TestServer.waitFor(() -> lines.getAdapter().getCount() == 2);
        assertEquals("奉节脐橙 5斤装", rowText(lines, 0, R.id.tv_good_name));
        assertEquals("x1", rowText(lines, 0, R.id.tv_good_number));
        // Checking all gives 43.4, which is the orange's 39.9 plus 3.5 for the second good, one of
        // each.
        cart.findViewById(R.id.tv_check_all).performClick();
        assertEquals("合计：￥43.4", text(cart, R.id.tv_zongjia));
        assertEquals("配送费:免费", text(cart, R.id.tv_peisongfei));

        // Nothing checked: nothing to pay, and no delivery fee for it.
        cart.findViewById(R.id.tv_check_all).performClick();
        assertEquals("合计：￥0.0", text(cart, R.id.tv_zongjia));
        assertEquals("配送费:免费", text(cart, R.id.tv_peisongfei));

        // Edit: one more orange, then the cabbage deleted.
        View shown = row(lines, 0);
        ((MyTitleView) cart.findViewById(R.id.top_title)).iv_right.performClick();
        assertEquals("删除", text(cart, R.id.btn_goumai));
        // The list binds the shown row again in edit mode (its number box shows).
        View edited = inner(lines).getView(0, shown, lines);
        assertEquals(View.VISIBLE, edited.findViewById(R.id.nv).getVisibility());
        // The plus button in the number box raises the orange to 2. Idling runs the work the click
        // posted.
        edited.findViewById(R.id.nv).findViewById(R.id.iv_add).performClick();
        idle();
        // In edit mode, clicking the second line marks it, and the delete button then removes it.
        row(lines, 1).performClick();
        idle();
        cart.findViewById(R.id.btn_goumai).performClick();
        // The list drops to one line once the server has deleted the second good.
        TestServer.waitFor(() -> lines.getAdapter().getCount() == 1);

        // Opened again, the cart holds two oranges; all chosen and settled, the order screen opens.
        ShoppingCartActivity again = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView lines2 = (ListView) again.findViewById(R.id.lv_goods);
        TestServer.waitFor(() -> lines2.getAdapter().getCount() == 1);
        // A new cart screen shows x2, so the quantity change was stored on the server.
        assertEquals("x2", rowText(lines2, 0, R.id.tv_good_number));
        again.findViewById(R.id.btn_goumai).performClick();
        // Opened again, no line is checked, so settling is refused with a toast.
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.iv_order_checked).performClick();
        // Checking the single line gives 2 × 39.9 = 79.8.
        assertEquals("合计：￥79.8", text(again, R.id.tv_zongjia));
        again.findViewById(R.id.btn_goumai).performClick();
        Intent order = shadowOf(again).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // A type extra of "1" marks an order that comes from the cart.
        assertEquals("1", order.getStringExtra("type"));
    }

    /**
     * A cart line is ordered with an address picked from the address list and a send day, then
     * paid from the balance with the pay password. Afterwards the cart is empty, the order waits
     * to be sent, and the balance is lower.
     */
    @Test
    public void orderPlacedFromTheCartIsPaidFromTheBalance() {
        UserBean user = TestServer.userWithPayPassword("13800006602");
        recharge(user, 100);
        // The address is saved with isDef "0", so there is no default address and the order screen
        // must ask for one.
        saveAddress(user);
        Map<String, Object> line = new HashMap<String, Object>();
        line.put("userId", "" + user.getId());
        line.put("goodId", "1");
        line.put("goodsNumber", "1");
        line.put("goodStandard", "5斤装");
        line.put("goodStandardId", "1");
        line.put("goodPrice", "39.9");
        line.put("cityId", "500100");
        // The cart line is added through the server, not the details screen, with the orange's
        // first standard and price.
        TestServer.call(line, URLS.CART_ADD_GOODS);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ListView lines = (ListView) cart.findViewById(R.id.lv_goods);
        TestServer.waitFor(() -> lines.getAdapter().getCount() == 1);
        cart.findViewById(R.id.tv_check_all).performClick();
        cart.findViewById(R.id.btn_goumai).performClick();

        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "合计：￥39.9".equals(text(add, R.id.tv_price)));
        // No default address yet: the screen asks to pick one in the address list.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("暂无默认收货地址，快去选择一个吧", ((TextView) ask.findViewById(R.id.tv_title)).getText().toString());
        ask.findViewById(R.id.btn_left).performClick();
        // The dialog's left button starts the address list for a result, and the test builds that
        // screen from the recorded request.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
        idle();
        ListView shopping = (ListView) addresses.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":1").getView().findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> shopping.getAdapter() != null && inner(shopping).getCount() == 1);
        // Position 1 of the ListView is clicked while inner() reports one address, so one item
        // comes before that address in the ListView's own adapter.
        shopping.performItemClick(null, 1, 1);
        assertTrue(addresses.isFinishing());
        // Passes the address screen's result code and intent back to the order screen as its
        // activity result, which fills in the receiver and the address.
        shadowOf(add).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(add, R.id.tv_receivername));
        assertEquals("收货地址：重庆市重庆市春晖路8号", text(add, R.id.tv_address));
        // A send day is needed.
        add.findViewById(R.id.btn_post).performClick();
        assertEquals("请选择送货时间", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.ll_peisong_time).performClick();
        PopupWindow days = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView dayList = (ListView) days.getContentView().findViewById(R.id.lv_day);
        // The first day's row view is built and clicked directly, then the looper is idled so the
        // chosen time reaches the order screen.
        dayList.getAdapter().getView(0, null, dayList).performClick();
        idle();
        assertTrue(text(add, R.id.tv_peisong_time).length() > 0);
        add.findViewById(R.id.btn_post).performClick();
        // The order screen finishes only after the server accepts the order, and then the pay
        // screen intent is queued.
        TestServer.waitFor(add::isFinishing);

        Intent toPay = shadowOf(add).getNextStartedActivity();
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class, toPay).setup().get();
        // The price is shown with two decimals: 39.9 becomes ￥39.90.
        assertEquals("￥39.90", text(pay, R.id.addorder_price));
        TestServer.waitFor(() -> "(账户余额：100.0元)".equals(text(pay, R.id.tv_yue_e)));
        // The WeChat stand-in leaves the order unpaid.
        pay.findViewById(R.id.ll_pay_weixin).performClick();
        // With WeChat chosen, paying starts WeiXinPayActivity for the same price, and that screen
        // reports the payment as not done.
        pay.findViewById(R.id.btn_zhifu).performClick();
        WeiXinPayActivity wx = Robolectric.buildActivity(WeiXinPayActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertEquals("￥39.90", text(wx, R.id.tv_pay_price));
        assertEquals("微信支付未完成，请稍后重试", text(wx, R.id.tv_pay_state));

        // The balance, with the pay password.
        pay.findViewById(R.id.ll_pay_yue).performClick();
        pay.findViewById(R.id.btn_zhifu).performClick();
        // Paying from the balance opens the pay password dialog, and typePayPassword fills it in
        // and confirms it.
        typePayPassword("123456");
        TestServer.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // The cart line went into the order; the order waits to be sent; the balance is down.
        ShoppingCartActivity after = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        // The paid line left the cart, so the new cart hides its list.
        TestServer.waitFor(() -> after.findViewById(R.id.lv_goods).getVisibility() == View.GONE);
        OrderActivity orders = openOrders(OrderActivity.class, 2);
        ListView waiting = list(orders, 2);
        TestServer.waitFor(() -> waiting.getAdapter() != null && inner(waiting).getCount() == 1);
        assertEquals("待发货", rowText(waiting, 0, R.id.tv_order_status));
        // The same pay intent is reused only to read the balance again: 100 − 39.9 = 60.1.
        GoodOrderPayActivity payAgain = Robolectric.buildActivity(GoodOrderPayActivity.class, toPay).setup().get();
        TestServer.waitFor(() -> "(账户余额：60.1元)".equals(text(payAgain, R.id.tv_yue_e)));
    }

    /**
     * A wrong pay password shows an error toast, leaves the pay screen open, and keeps the order
     * listed as unpaid in tab 1.
     */
    @Test
    public void wrongPayPasswordIsRefusedAndTheOrderStaysUnpaid() {
        UserBean user = TestServer.userWithPayPassword("13800006603");
        recharge(user, 100);
        OrderBean order = placeOrder(user);
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class, payIntent(order)).setup().get();
        pay.findViewById(R.id.ll_pay_yue).performClick();
        pay.findViewById(R.id.btn_zhifu).performClick();
        typePayPassword("654321");
        TestServer.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pay.isFinishing());

        OrderActivity orders = openOrders(OrderActivity.class, 1);
        ListView unpaid = list(orders, 1);
        TestServer.waitFor(() -> unpaid.getAdapter() != null && inner(unpaid).getCount() == 1);
        assertEquals("未付款", rowText(unpaid, 0, R.id.tv_order_status));
    }

    /**
     * Pressing Back on the pay screen asks for confirmation, and continuing keeps the screen. The
     * WeChat request carries the whole sum of a seven-orange order.
     */
    @Test
    public void backOnThePayScreenCanBeContinuedAndWeChatIsAskedTheWholeSum() {
        UserBean user = TestServer.userWithPayPassword("13800006620");
        // Seven oranges at 39.9: 279.3.
        OrderBean order = placeOrder(user, new HashMap<String, Object>(),
                "[{\"goodId\":\"1\",\"goodNumber\":7,\"goodStandard\":\"5斤装\"}]");
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class, payIntent(order)).setup().get();
        // 7 × 39.9 = 279.3, shown as ￥279.30.
        assertEquals("￥279.30", text(pay, R.id.addorder_price));
        // Back asks whether to give up; 继续 keeps the screen.
        pressBack(pay);
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("您确定要放弃支付吗？", ((TextView) leave.findViewById(R.id.tv_title)).getText().toString());
        // The dialog's right button continues, so the pay screen must not be finishing.
        leave.findViewById(R.id.btn_right).performClick();
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.ll_pay_weixin).performClick();
        pay.findViewById(R.id.btn_zhifu).performClick();
        Intent toWx = shadowOf(pay).getNextStartedActivity();
        // The WeChat bean holds the sum in hundredths: 279.30 × 100 = 27930.
        assertEquals("27930", ((WeiXinPayBean) toWx.getSerializableExtra("pay")).getPrice());
        WeiXinPayActivity wx = Robolectric.buildActivity(WeiXinPayActivity.class, toWx).setup().get();
        assertEquals("￥279.30", text(wx, R.id.tv_pay_price));
    }

    /**
     * One paid and shipped order and one newer unpaid order. The unpaid one is cancelled, the
     * shipped one is received and commented on, its details read as done, and the group orders are
     * empty.
     */
    @Test
    public void myOrdersCancelConfirmReceiptCommentAndDetails() {
        UserBean user = TestServer.userWithPayPassword("13800006604");
        recharge(user, 200);
        // The first order is paid and shipped, so it waits to be received. The second is left
        // unpaid.
        OrderBean sent = placeOrder(user);
        payFromBalance(user, sent);
        ship(sent);
        placeOrder(user);

        OrderActivity orders = openOrders(OrderActivity.class, 0);
        ListView all = list(orders, 0);
        TestServer.waitFor(() -> all.getAdapter() != null && inner(all).getCount() == 2);
        // Newest first: the unpaid one is cancelled.
        assertEquals("未付款", rowText(all, 0, R.id.tv_order_status));
        // The center button of the unpaid row asks to cancel. Idling lets the dialog show before
        // confirmDialog checks its title.
        row(all, 0).findViewById(R.id.btn_order_center).performClick();
        idle();
        confirmDialog("确定要取消订单吗？");
        TestServer.waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.waitFor(() -> "已取消".equals(rowText(all, 0, R.id.tv_order_status)));

        // The sent one is received, then commented.
        assertEquals("待收货", rowText(all, 1, R.id.tv_order_status));
        row(all, 1).findViewById(R.id.btn_order_right).performClick();
        idle();
        confirmDialog("确定要确认收货吗？");
        // peekNextStartedActivity waits for the comment screen's intent without consuming it, and
        // the following line takes it.
        TestServer.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        GoodsCommentActivity comment = Robolectric.buildActivity(GoodsCommentActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        ((EditText) comment.findViewById(R.id.et_content)).setText("很甜，送得快。");
        comment.findViewById(R.id.btn_post).performClick();
        TestServer.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Details of the received order.
        Intent intent = new Intent(orders, OrderDetailsActivity.class);
        intent.putExtra("orderId", sent.getId());
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // After receipt and a comment, the order details show the order as done, with the order
        // number the server returned.
        TestServer.waitFor(() -> "已完成".equals(text(details, R.id.tv_orderdetails_status)));
        assertEquals(sent.getOrder_number(), text(details, R.id.tv_orderdetails_dingdan));
        assertEquals("李四", text(details, R.id.tv_orderdetails_username));

        // No group orders.
        GroupOrderActivity groups = openOrders(GroupOrderActivity.class, 0);
        // page() reads the first group-orders tab, whose no-data text appears once the empty
        // answer arrives.
        View page = page(groups, 0);
        TestServer.waitFor(() -> "尚无该类型的订单".equals(
                ((TextView) page.findViewById(R.id.list_no_data_tv)).getText().toString()));
    }

    /**
     * On the details screen, both the dialog's cancel button and Back close the receipt dialog
     * without confirming. The button stays clickable each time, and a later confirmation opens the
     * comment screen.
     */
    @Test
    public void receiptLeftUnconfirmedInTheDetailsCanBeConfirmedLater() {
        UserBean user = TestServer.userWithPayPassword("13800006621");
        recharge(user, 100);
        OrderBean order = placeOrder(user);
        payFromBalance(user, order);
        ship(order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("orderId", order.getId());
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "待收货".equals(text(details, R.id.tv_orderdetails_status)));
        View receive = details.findViewById(R.id.btn_order_right);
        assertEquals("确认收货", text(details, R.id.btn_order_right));
        // Its dialog's 取消, then Back: 确认收货 can be tapped again each time.
        receive.performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals("确定要确认收货吗？", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The left button cancels. After idling, the dialog is closed and the button can still be
        // used.
        first.findViewById(R.id.btn_left).performClick();
        idle();
        assertFalse(first.isShowing());
        assertTrue(receive.isClickable());
        receive.performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // A second tap builds a new dialog instead of reusing the first one.
        assertTrue(second != first && second.isShowing());
        // A Dialog is a Window.Callback, so pressBack sends Back to the dialog itself.
        pressBack(second);
        assertFalse(second.isShowing());
        assertTrue(receive.isClickable());
        // Now confirmed: the comment screen opens.
        receive.performClick();
        confirmDialog("确定要确认收货吗？");
        TestServer.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals(GoodsCommentActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A paid order that has not been sent offers a refund on its details. Once the refund is
     * confirmed, the order appears in the returns list as refunding, with the full 39.9 as its
     * refund amount.
     */
    @Test
    public void refundAskedFromTheDetailsShowsInReturns() {
        UserBean user = TestServer.userWithPayPassword("13800006605");
        recharge(user, 100);
        OrderBean order = placeOrder(user);
        payFromBalance(user, order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
        intent.putExtra("orderId", order.getId());
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "待发货".equals(text(details, R.id.tv_orderdetails_status)));
        // While the order waits to be sent, the right button is the refund button.
        assertEquals("申请退款", text(details, R.id.btn_order_right));
        details.findViewById(R.id.btn_order_right).performClick();
        confirmDialog("确定要申请退款吗？");
        TestServer.waitFor(details::isFinishing);
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());

        Intent returns = new Intent(RuntimeEnvironment.getApplication(), OrderReturnActivity.class);
        // A good_type extra of 1 opens the goods returns, and list(list, 0) reads the first tab.
        returns.putExtra("good_type", 1);
        OrderReturnActivity list = Robolectric.buildActivity(OrderReturnActivity.class, returns).setup().get();
        ListView rows = list(list, 0);
        TestServer.waitFor(() -> rows.getAdapter() != null && inner(rows).getCount() == 1);
        assertEquals("退款中", rowText(rows, 0, R.id.tv_order_status));
        row(rows, 0).performClick();
        OrderRetunDetailActivity detail = Robolectric.buildActivity(OrderRetunDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "退款中".equals(text(detail, R.id.tv_status)));
        assertEquals("退款金额：39.9", text(detail, R.id.tv_tuikuanjine));
    }

    /**
     * The wallet starts at a price of 50. Its single recharge row offers a second amount of 98,
     * and paying by WeChat hands 98.00 to the WeChat screen, which reports the payment as not
     * done.
     */
    @Test
    public void walletRechargeGoesToThePaymentStandInsAndStaysUnpaid() {
        TestServer.login("13800006606", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("type", 0);
        PaymentActivity wallet = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "售价：50元".equals(text(wallet, R.id.tv_price)));
        ListView amounts = (ListView) wallet.findViewById(R.id.lv_recharge_type);
        assertEquals(1, amounts.getAdapter().getCount());
        // btn2 in the only recharge row picks the second amount, and idling lets the price label
        // update.
        amounts.getAdapter().getView(0, null, amounts).findViewById(R.id.btn2).performClick();
        idle();
        assertEquals("售价：98元", text(wallet, R.id.tv_price));
        wallet.findViewById(R.id.lay_weiixn).performClick();
        wallet.findViewById(R.id.confirm_pay).performClick();
        WeiXinPayActivity wx = Robolectric.buildActivity(WeiXinPayActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        assertEquals("￥98.00", text(wx, R.id.tv_pay_price));
        assertEquals("微信支付未完成，请稍后重试", text(wx, R.id.tv_pay_state));
    }

    /**
     * One user opens a group for good 5 and pays. A second user with a default address joins it
     * from the details screen, so the group's missing count drops from 2 to 1.
     */
    @Test
    public void groupOpenedByOneUserIsJoinedByAnotherFromTheDetails() {
        UserBean opener = TestServer.userWithPayPassword("13800006607");
        recharge(opener, 100);
        payFromBalance(opener, placeGroupOrder(opener, null));

        // Another user sees the group on the good's details, still wanting two, and joins it.
        UserBean joiner = TestServer.userWithPayPassword("13800006608");
        recharge(joiner, 100);
        // isDef "1" makes this the default address, so the order screen fills in the receiver
        // without asking.
        saveAddress(joiner, "1");
        GoodsDetailsActivity details = openDetails("5");
        ListView groups = (ListView) details.findViewById(R.id.order_gooddetail_qu_can_tuan);
        // The group row is found by the opener's number followed by "|".
        View group = row(groups, "13800006607|");
        assertEquals("还差2人", text(group, R.id.tv_group_good_have_people));
        group.performClick();
        idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView standards = (ListView) sheet.findViewById(R.id.lv_goods_standards);
        // Joining opens the standards sheet, and its OK button starts the order screen once the
        // one standard has loaded.
        TestServer.waitFor(() -> standards.getAdapter().getCount() == 1);
        sheet.findViewById(R.id.ok).performClick();
        AddOrderActivity add = Robolectric.buildActivity(AddOrderActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "李四".equals(text(add, R.id.tv_receivername)));
        add.findViewById(R.id.ll_peisong_time).performClick();
        ListView days = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_day);
        days.getAdapter().getView(0, null, days).performClick();
        idle();
        add.findViewById(R.id.btn_post).performClick();
        TestServer.waitFor(add::isFinishing);
        GoodOrderPayActivity pay = Robolectric.buildActivity(GoodOrderPayActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.ll_pay_yue).performClick();
        pay.findViewById(R.id.btn_zhifu).performClick();
        typePayPassword("123456");
        TestServer.waitFor(pay::isFinishing);

        // The joiner's group orders show it as grouping; the group now wants one.
        ListView grouping = list(openOrders(GroupOrderActivity.class, 1), 1);
        TestServer.waitFor(() -> grouping.getAdapter() != null && inner(grouping).getCount() == 1);
        assertEquals("组团中", rowText(grouping, 0, R.id.tv_order_status));
        GoodsDetailsActivity again = openDetails("5");
        View joined = row((ListView) again.findViewById(R.id.order_gooddetail_qu_can_tuan), "13800006607|");
        assertEquals("还差1人", text(joined, R.id.tv_group_good_have_people));
    }

    /**
     * Three users fill one group, which moves all three orders to status 3. A fourth user sees the
     * group as full, and the opener's 开团 offers sharing instead of a new group.
     */
    @Test
    public void fullGroupIsShownFullAndItsOpenerCannotOpenAnother() {
        UserBean[] users = new UserBean[3];
        OrderBean[] orders = new OrderBean[3];
        for (int i = 0; i < 3; i++) {
            users[i] = TestServer.userWithPayPassword("1380000661" + i);
            recharge(users[i], 100);
            // Only the first user opens the group. The other two join with the first order's order
            // number as the group code.
            orders[i] = placeGroupOrder(users[i], i == 0 ? null : orders[0].getOrder_number());
            payFromBalance(users[i], orders[i]);
        }
        // Three of three: the orders leave grouping (to be sent), and a fourth user sees the group full.
        for (OrderBean order : orders) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", order.getId());
            ResultBaseBean info = (ResultBaseBean) TestServer.call(map, URLS.ORDER_DETAIL_GET).obj;
            // Each order's details are read straight from the server, and every one must show
            // status 3.
            assertEquals(3, ((OrderBean) GsonUtil.getObject(info.getData(), OrderBean.class)).getStatus());
        }
        TestServer.login("13800006613", "123456");
        View full = row((ListView) openDetails("5").findViewById(R.id.order_gooddetail_qu_can_tuan), "13800006610|");
        assertEquals("团已满人", text(full, R.id.tv_group_good_have_people));

        // The opener's 开团 offers the share of the group instead of a second one.
        TestServer.login("13800006610", "123456");
        GoodsDetailsActivity details = openDetails("5");
        details.findViewById(R.id.lay_kaituan).performClick();
        idle();
        // The latest popup must be the share popup, not the standards sheet for opening a second
        // group.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
    }

    // ---- setup through the server, as the account and address screens and the back office do ----


    private static void recharge(UserBean user, int money) {
        // Reaches the back-office recharge by replacing the operation name in ORDER_OPR with
        // admin_recharge. The id and the amount are sent as strings.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + user.getId());
        map.put("money", "" + money);
        TestServer.call(map, URLS.ORDER_OPR.replace("goodOrder_operToOrder", "admin_recharge"));
    }

    private static void saveAddress(UserBean user) {
        // "0" saves the address without making it the default.
        saveAddress(user, "0");
    }

    private static void saveAddress(UserBean user, String isDef) {
        // isDef "1" makes this the default address, and "0" does not. Every other field is fixed.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", "" + user.getId());
        map.put("receiverName", "李四");
        map.put("phone", "13800006600");
        map.put("detailAddr", "春晖路8号");
        map.put("isDef", isDef);
        map.put("type", "1");
        map.put("province", "重庆市");
        map.put("city", "重庆市");
        map.put("cityId", "500100");
        TestServer.call(map, URLS.USER_ADD_ADDRESS);
    }

    /** One orange (39.9) ordered as AddOrderActivity sends it. */
    private static OrderBean placeOrder(UserBean user) {
        return placeOrder(user, new HashMap<String, Object>(),
                "[{\"goodId\":\"1\",\"goodNumber\":1,\"goodStandard\":\"5斤装\"}]");
    }

    /** One 脐橙拼团 (good 5) ordered as AddOrderActivity sends it: a new group, or joining the group of the code. */
    private static OrderBean placeGroupOrder(UserBean user, String groupCode) {
        // Type "2" is a group order. groupType "1" opens a new group with an empty code, and "2"
        // joins the group of groupCode.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        map.put("groupType", groupCode == null ? "1" : "2");
        map.put("groupCode", groupCode == null ? "" : groupCode);
        return placeOrder(user, map, "[{\"goodId\":\"5\",\"goodNumber\":1,\"goodStandard\":\"10斤装\"}]");
    }

    /**
     * Fills the caller's map, so it must be a new map on each call. putIfAbsent keeps a type the
     * caller set ("2" for groups) and otherwise uses "1". The order lines are a JSON string, and
     * the order the server returns is parsed from the ORDER_SUBMIT data.
     */
    private static OrderBean placeOrder(UserBean user, Map<String, Object> map, String lines) {
        map.put("userId", "" + user.getId());
        map.put("cityId", "500100");
        map.putIfAbsent("type", "1");
        map.put("subType", "2");
        map.put("commitType", "0");
        map.put("reciverName", "李四");
        map.put("reciverPhone", "13800006600");
        map.put("reciverAddr", "重庆市重庆市春晖路8号");
        map.put("sendTime", "2025-1-1");
        map.put("goodOrderGoodBean", lines);
        ResultBaseBean result = (ResultBaseBean) TestServer.call(map, URLS.ORDER_SUBMIT).obj;
        return (OrderBean) GsonUtil.getObject(result.getData(), OrderBean.class);
    }

    /**
     * Checks the pay password with the server first, then pays through ORDER_PAY_YUE. The code
     * sent is the order number with "1" appended.
     */
    private static void payFromBalance(UserBean user, OrderBean order) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + user.getId());
        map.put("payPassword", "123456");
        TestServer.call(map, URLS.VERIFY_PAY_PWD);
        map = new HashMap<String, Object>();
        map.put("code", order.getOrder_number() + "1");
        TestServer.call(map, URLS.ORDER_PAY_YUE);
    }

    /** The shop sends the order out (back office). */
    private static void ship(OrderBean order) {
        // Replaces the operation name in ORDER_OPR with admin_sendOrder, which moves a paid order
        // to waiting for receipt.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", order.getId());
        TestServer.call(map, URLS.ORDER_OPR.replace("goodOrder_operToOrder", "admin_sendOrder"));
    }

    // ---- driving the screens ----

    /** The goods details' add-to-cart, in the first standard. */
    private static void addToCart(String goodId) {
        // Opens the good's details, clicks the cart icon, and confirms the standards sheet once it
        // has at least one standard.
        GoodsDetailsActivity details = openDetails(goodId);
        details.findViewById(R.id.iv_goods_cart).performClick();
        idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView standards = (ListView) sheet.findViewById(R.id.lv_goods_standards);
        TestServer.waitFor(() -> standards.getAdapter().getCount() > 0);
        // Clearing toasts first means the wait below can only match this click's toast, not one
        // left from an earlier add.
        ShadowToast.reset();
        sheet.findViewById(R.id.ok).performClick();
        TestServer.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent payIntent(OrderBean order) {
        // As OrderAdapter's 去付款 builds it.
        order.setOrder_type("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodOrderPayActivity.class);
        intent.putExtra("order", order);
        return intent;
    }

    private static void typePayPassword(String password) {
        // The latest dialog must be the pay password dialog. Its grid is filled in and confirmed
        // in one step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridPasswordView) dialog.findViewById(R.id.gridPasswordView1)).setPassword(password);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    private static void confirmDialog(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the title first makes the test fail on the wrong dialog instead of confirming
        // it.
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.btn_right).performClick();
    }

    /** A real Back press (down and up) on a screen or a dialog. */
    private static void pressBack(Window.Callback target) {
        // Idling before lets a pending dialog or screen show. Idling after lets posted dismiss or
        // finish work run before the caller checks it.
        idle();
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static <T extends Activity> T openOrders(Class<T> screen, int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The type extra picks which tab the orders screen opens on.
        intent.putExtra("type", tab);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View page(Activity a, int index) {
        // Both orders screens and the returns screen use pvr_user_pager. Idling before getItem
        // lets the pager attach its fragments so getView() has a view.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) a.findViewById(
                R.id.pvr_user_pager);
        idle();
        android.support.v4.app.FragmentPagerAdapter adapter = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        return adapter.getItem(index).getView();
    }

    private static ListView list(Activity a, int index) {
        // Each order and return tab shows its rows in lv_myposts.
        return (ListView) page(a, index).findViewById(R.id.lv_myposts);
    }

    private static String rowText(ListView list, int position, int id) {
        // Reads the text of one view inside the row at that position.
        return text(row(list, position), id);
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks or results takes
        // effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
