/*
 * Robolectric tests of the member pages against TestServer: the sign-in calendar and points, cards
 * taken and then chosen for an order, collected goods and shops with swipe-to-delete, messages,
 * the map pick for a takeout address, and opening a JPush notification. setUp logs out and picks a
 * community before each test. Most tests log in with an account of their own, so sign-ins,
 * collects and cards made by one test do not change what another sees. Screens are built from
 * recorded intents with TestScreens.start, and results from server answers are checked through
 * TestServer.waitFor. The helpers at the end collect directly through the protocol and find the
 * list inside one page of a pager.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.count;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.text;
import static com.cz.xfqc.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.cz.xfqc.activity.account.CardActivity;
import com.cz.xfqc.activity.account.MyCollectListActivity;
import com.cz.xfqc.activity.account.MyJifenActivity;
import com.cz.xfqc.activity.account.SigninCalenderActivity;
import com.cz.xfqc.activity.account.address.AddNewTakeoutArddessActivity;
import com.cz.xfqc.activity.account.registerorlogin.AggrementActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.mess.MessageActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.map.BdActivity;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.SignCalendar;
import com.daimajia.swipe.SwipeLayout;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Member pages: points and sign-in, cards, collections, messages, map, push. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    @Before
    public void setUp() {
        TestServer.get();
        // Every test starts logged out; the login flag is static and would otherwise remain from
        // the previous test.
        AppApplication.isLogin = false;
        TestServer.pickCommunity("500104"); // 春晖路社区
    }

    @Test
    public void signInFromHomeShowsTheDaySignedAndThePoints() {
        TestServer.login("13800021001", "pass1001");
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Activity home = tabs.getLocalActivityManager().getCurrentActivity();
        ViewPager cates = (ViewPager) home.findViewById(R.id.vp_cate);
        TestServer.waitFor(() -> cates.getAdapter() != null && cates.getChildCount() > 0);
        // iv_img_07 on the first page of the home category grid opens the sign-in calendar.
        cates.getChildAt(0).findViewById(R.id.iv_img_07).performClick();
        SigninCalenderActivity sign = start(SigninCalenderActivity.class, shadowOf(home).getNextStartedActivity()).get();
        sign.findViewById(R.id.btn_sign).performClick();
        // One sign-in earns 5 points, shown in the toast.
        TestServer.waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));

        // Opened again, the day comes back signed from the server.
        SigninCalenderActivity again = start(SigninCalenderActivity.class, sign.getIntent()).get();
        // A new calendar built from the same intent learns from the server that today is signed,
        // so its button is disabled.
        TestServer.waitFor(() -> "已签到".equals(text(again, R.id.btn_sign)));
        assertFalse(again.findViewById(R.id.btn_sign).isEnabled());
        // Today is formatted as yyyy-MM-dd, the form the calendar marks its days by.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(((SignCalendar) again.findViewById(R.id.sc_main)).hasMarked(today));

        // The points record of the month, from the member tab; the title's right button opens the rules.
        TabOfMyInformationActivity mine = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        mine.findViewById(R.id.lay_my_jf).performClick();
        MyJifenActivity points = start(MyJifenActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        ListView records = points.findViewById(R.id.lv_car_shop_adv_list);
        TestServer.waitFor(() -> count(records) == 1);
        // The month's total is the one sign-in's 5 points.
        assertEquals("本月积分收支：5", text(records, R.id.tv_jf_count));
        ((MyTitleView) points.findViewById(R.id.top_title)).iv_right.performClick();
        AggrementActivity rules = start(AggrementActivity.class, shadowOf(points).getNextStartedActivity()).get();
        WebView web = rules.findViewById(R.id.webview_xieyi);
        // The rules page is given to the WebView as data with a base URL, not as an address, so
        // the text is read from that data.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("100积分可抵1元"));
    }

    @Test
    public void secondSignInOnOneDayIsRefusedByTheServer() {
        TestServer.login("13800021002", "pass1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SigninCalenderActivity.class);
        // Two calendars open on the same day, the second one loaded before the first signs.
        SigninCalenderActivity other = start(SigninCalenderActivity.class, intent).get();
        // The other calendar finishes loading while today is still unsigned, so it shows 签到.
        TestServer.waitForAnswers();
        SigninCalenderActivity first = start(SigninCalenderActivity.class, intent).get();
        // The first calendar signs; the other one keeps its earlier state.
        first.findViewById(R.id.btn_sign).performClick();
        TestServer.waitFor(() -> "签到成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
        // The other calendar does not know: the refusal comes from the server.
        assertEquals("签到", text(other, R.id.btn_sign));
        other.findViewById(R.id.btn_sign).performClick();
        // The server refuses the second sign-in of the day with 今日已签到.
        TestServer.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the calendar shows today signed.
        TestServer.waitForAnswers();
        // Once the refusal's answers are in, the other calendar shows today signed and disables
        // its button.
        assertEquals("已签到", text(other, R.id.btn_sign));
        assertFalse(other.findViewById(R.id.btn_sign).isEnabled());

        MyJifenActivity points = start(MyJifenActivity.class, null).get();
        ListView records = points.findViewById(R.id.lv_car_shop_adv_list);
        TestServer.waitFor(() -> count(records) == 1);
        // Still 5 points: the refused sign-in added no record.
        assertEquals("本月积分收支：5", text(records, R.id.tv_jf_count));
    }

    @Test
    public void signInButtonOfTheMemberTabOpensTheCalendarOnceLoggedIn() {
        TabOfMyInformationActivity mine = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        // Logged out, the button starts the login screen.
        mine.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        TestServer.login("13800021003", "pass1003");
        // The same screen, not rebuilt, now starts the calendar: the login state is read at each
        // tap.
        mine.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(SigninCalenderActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardIsTakenThenChosenForAnOrder() {
        TestServer.login("13800021003", "pass1003");
        TabOfMyInformationActivity mine = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        mine.findViewById(R.id.lay_my_card).performClick();
        CardActivity cards = start(CardActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        // Page 0 of the card pager lists cards to take.
        ListView toTake = list(cards, R.id.pvr_user_pager, 0, R.id.lv_myposts);
        // The two cards still valid are offered (the third has expired).
        TestServer.waitFor(() -> count(toTake) == 2);
        row(toTake, 0).performClick();
        // The confirmation dialog appears only after the main looper runs; btn_left confirms
        // taking the card.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_left).performClick();
        TestServer.waitFor(() -> "领取优惠卷成功".equals(ShadowToast.getTextOfLatestToast()));
        // The taken card leaves the list: 2 become 1.
        TestServer.waitFor(() -> count(toTake) == 1);
        // ll_daifukuan turns to page 1, the user's own cards.
        cards.findViewById(R.id.ll_daifukuan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView usable = list(cards, R.id.pvr_user_pager, 1, R.id.lv_myposts);
        TestServer.waitFor(() -> count(usable) == 1);
        // The taken card is worth 5, shown as ￥5.
        assertEquals("￥5", text(row(usable, 0), R.id.tv_money));

        // The order screen's coupon line opens the usable cards; the chosen one comes back to it.
        GoodsListResp goods = (GoodsListResp) GsonUtil.getObject("{\"data\":[{\"id\":\"1\",\"good_name\":\"奉节脐橙 5斤装\","
                + "\"good_price\":39.9,\"goods_number\":1,\"type\":1}]}", GoodsListResp.class);
        Intent order = new Intent(RuntimeEnvironment.getApplication(), AddOrderActivity.class);
        // type "0" and the serialized goods list are the extras the order screen reads.
        order.putExtra("type", "0");
        order.putExtra("list", goods);
        AddOrderActivity orderScreen = start(AddOrderActivity.class, order).get();
        // The coupon line starts CardActivity to choose from the usable cards on its page 1.
        orderScreen.findViewById(R.id.ll_youhuijian).performClick();
        CardActivity choose = start(CardActivity.class, shadowOf(orderScreen).getNextStartedActivity()).get();
        ListView mine2 = list(choose, R.id.pvr_user_pager, 1, R.id.lv_myposts);
        TestServer.waitFor(() -> count(mine2) == 1);
        row(mine2, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a card finishes the chooser; the order screen then shows the card's value as a
        // deduction: 5 reads -5.
        assertTrue(choose.isFinishing());
        assertEquals("已选择优惠券-5", text(orderScreen, R.id.tv_youhuijuan_number));
    }

    @Test
    public void collectedGoodsAndShopAreListedAndSwipedAway() {
        UserBean me = TestServer.login("13800021004", "pass1004");
        // Type "1" collects good 1 and type "2" collects shop 1; they show on pages 0 and 1 of the
        // collect pager.
        collect(me, "1", "1");
        collect(me, "2", "1");
        TabOfMyInformationActivity mine = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        mine.findViewById(R.id.lay_my_collect).performClick();
        MyCollectListActivity collects = start(MyCollectListActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        ListView goods = list(collects, R.id.pvr_groupbuy_user_pager, 0, R.id.lv_myposts);
        TestServer.waitFor(() -> count(goods) == 1);
        View row = row(goods, 0);
        assertEquals("奉节脐橙 5斤装", text(row, R.id.tv_good_name));
        ListView shops = list(collects, R.id.pvr_groupbuy_user_pager, 1, R.id.lv_myposts);
        TestServer.waitFor(() -> count(shops) == 1);

        // Swiped open, the row's delete removes the collect on the server.
        ((SwipeLayout) row.findViewById(R.id.swipe)).open();
        // The menu is reached only after the row's SwipeLayout is opened.
        row.findViewById(R.id.ll_menu).performClick();
        TestServer.waitFor(() -> "删除收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The deleted collect leaves the list: 1 becomes 0.
        TestServer.waitFor(() -> count(goods) == 0);
        MyCollectListActivity again = start(MyCollectListActivity.class, null).get();
        ListView goodsAgain = list(again, R.id.pvr_groupbuy_user_pager, 0, R.id.lv_myposts);
        ListView shopsAgain = list(again, R.id.pvr_groupbuy_user_pager, 1, R.id.lv_myposts);
        // The wait is on the shops list because a goods count of 0 is also what an unloaded list
        // shows; once shops has loaded, the goods count of 0 is meaningful.
        TestServer.waitFor(() -> count(shopsAgain) == 1);
        assertEquals(0, count(goodsAgain));
    }

    @Test
    public void messagesShowTheSystemMessageAndConversations() {
        TestServer.login("13800021005", "pass1005");
        TabOfMyInformationActivity mine = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        mine.findViewById(R.id.iv_search_btn).performClick();
        MessageActivity messages = start(MessageActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        ViewPager pager = messages.findViewById(R.id.pvr_groupbuy_user_pager);
        // The message pager has three pages; page 1 holds the system messages.
        assertEquals(3, pager.getAdapter().getCount());
        ListView system = list(messages, R.id.pvr_groupbuy_user_pager, 1, R.id.xlistview);
        TestServer.waitFor(() -> count(system) == 1);
        View row = row(system, 0);
        assertEquals("系统消息", text(row, R.id.tv_tite_mess));
        assertEquals("欢迎使用幸福城市，社区生活好帮手。", text(row, R.id.tv_content));
        messages.findViewById(R.id.ll_msg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ll_msg turns the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void systemMessageOpensItsPage() {
        TestServer.login("13800021008", "pass1008");
        TabOfMyInformationActivity mine = TestScreens.start(TabOfMyInformationActivity.class, null).get();
        mine.findViewById(R.id.iv_search_btn).performClick();
        MessageActivity messages = TestScreens.start(MessageActivity.class, shadowOf(mine).getNextStartedActivity()).get();
        ListView system = list(messages, R.id.pvr_groupbuy_user_pager, 1, R.id.xlistview);
        TestServer.waitFor(() -> TestScreens.count(system) == 1);
        // The row is found by its title 系统消息 rather than by position.
        TestScreens.row(system, "系统消息").performClick();
        TWActivity web = TestScreens.start(TWActivity.class, shadowOf(messages).getNextStartedActivity()).get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        // The page address is fetched from TestServer, since the WebView loads nothing under
        // Robolectric.
        String page = TestServer.fetch(url);
        // The fetched answer starts with its content type, then the message text.
        assertTrue(page.startsWith("text/html") && page.contains("欢迎使用幸福城市，社区生活好帮手。"));
    }

    @Test
    public void mapGivesTheLocatedPlaceToTheTakeoutAddress() {
        // The map reads these properties as its located place; the finally block clears them so no
        // other test sees them.
        System.setProperty("xfqc.lat", "29.5");
        System.setProperty("xfqc.lng", "106.5");
        System.setProperty("xfqc.addr", "重庆市九龙坡区杨家坪步行街1号");
        try {
            TestServer.login("13800021006", "pass1006");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewTakeoutArddessActivity.class);
            // addresswhat 0 is the mode this form is opened in for the pick.
            intent.putExtra("addresswhat", 0);
            ActivityController<AddNewTakeoutArddessActivity> form =
                    Robolectric.buildActivity(AddNewTakeoutArddessActivity.class, intent).setup();
            form.get().findViewById(R.id.lay_arddess_choose).performClick();
            BdActivity map = start(BdActivity.class, shadowOf(form.get()).getNextStartedActivity()).get();
            ListView places = map.findViewById(R.id.lv_name);
            // The located place is the one row of the place list.
            TestServer.waitFor(() -> count(places) == 1);
            assertEquals("重庆市九龙坡区杨家坪步行街1号", text(row(places, 0), R.id.tv_address));
            // Picking the place finishes the map screen.
            row(places, 0).performClick();
            assertTrue(map.isFinishing());
            // The form shows the picked address only after a pause and resume, when it reads it.
            form.pause().resume();
            assertEquals("重庆市九龙坡区杨家坪步行街1号", text(form.get(), R.id.tv_arddess));
        } finally {
            System.clearProperty("xfqc.lat");
            System.clearProperty("xfqc.lng");
            System.clearProperty("xfqc.addr");
        }
    }

    @Test
    public void openedPushNotificationOpensTheGoodsItNames() {
        TestServer.login("13800021007", "pass1007");
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_MSG_ID, "m1");
        push.putExtra(JPushInterface.EXTRA_TITLE, "新品上架");
        // The extra is a JSON object whose id field names good 1.
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":14,\"id\":\"1\"}");
        // Delivered to the receiver the manifest registers for JPush's actions.
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The broadcast reaches the receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts the details screen from the application context, so the
        // application's shadow records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("id"));
        GoodsDetailsActivity detail = start(GoodsDetailsActivity.class, opened).get();
        // The good's name may appear in any text view of the screen, so all texts under the
        // content view are searched.
        TestServer.waitFor(() -> texts(detail.findViewById(android.R.id.content)).contains("奉节脐橙 5斤装"));
    }

    // ---------------------------------------------------------------- helpers

    private static void collect(UserBean me, String type, String target) {
        // Collects as the given user through the protocol directly, without any screen; the user
        // id is sent as a string.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", me.getId() + "");
        map.put("type", type);
        map.put("targetId", target);
        TestServer.call(map, URLS.GOODS_COLLECT);
    }

    /** The list (by id) of the pager's page at index. */
    private static ListView list(FragmentActivity a, int pagerId, int index, int listId) {
        // Idling first lets the pager attach its pages, so the fragment's view exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = a.findViewById(pagerId);
        android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return (ListView) f.getView().findViewById(listId);
    }
}
