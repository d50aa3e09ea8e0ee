/*
 * Walks the takeout screens end to end against TestServer. setUp fixes the reported location
 * through system properties, stores a chosen community in city 500100, and empties the local
 * takeout addresses and the carts of shops 1 and 2. Each test starts screens with
 * TestScreens.start. It follows a screen's started intent to the next screen and uses
 * TestServer.waitFor to poll until server-loaded lists or texts appear. Some tests prepare state
 * directly: storeAddress writes a default address, and TestServer.login or TestServer.call places
 * orders, tops up a balance or sends an order from the back office. The tests cover address
 * choice, shop lists with their sorting and filters, the shop page and its cart with the start
 * price, making an order, paying, and an order's life through to its comment.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.count;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cz.xfqc.activity.waimai.ChooseTakeoutAddressActivity;
import com.cz.xfqc.activity.waimai.FoodShopListActivity;
import com.cz.xfqc.activity.waimai.RecommentFoodListActivity;
import com.cz.xfqc.activity.waimai.RecommentShopListActivity;
import com.cz.xfqc.activity.waimai.WaimaiHomeActivity;
import com.cz.xfqc.activity.good.order.GoodOrderPayActivity;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.activity.waimai.order.FoodOrderDetailActivity;
import com.cz.xfqc.activity.waimai.order.TakeoutToCommentActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiMakeOrderActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiMakeOrderEditActivity;
import com.cz.xfqc.activity.waimai.order.WaimaiOrderActivity;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.addr.AddressBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.TAkeoutAddressDBUtils;
import com.cz.xfqc.db.WaimaiFoodDBUtils;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.WaimaiNumberView;
import com.cz.xfqc.widget.paypwd.GridPasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Takeout: the home page and shop lists, a shop and its cart, ordering, and the user's takeout orders. */
@RunWith(RobolectricTestRunner.class)
public class TakeoutTest {

    @Before
    public void setUp() throws Exception {
        // Every screen here fetches its data through TestServer, so it is set up before the
        // community and addresses are written.
        TestServer.get();
        // The place the Baidu stand-in reports: next to shop 2 (鲜果茶饮), a little further from shop 1.
        System.setProperty("xfqc.lat", "29.471");
        System.setProperty("xfqc.lng", "106.489");
        System.setProperty("xfqc.addr", "重庆市大渡口区新山村5号");
        // The community chosen at start (as HomeActivity stores it): the city of the seeded shops.
        CommunityBean com = new CommunityBean();
        // Id 2, city 500100: the shop lists below ask for shops by this stored community's city.
        com.setId(2);
        com.setCity_id(500100);
        com.setCommunity_name("新山村社区");
        // The true flag stores it the same way HomeActivity stores the community chosen at start.
        new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true, com);
        // The local takeout addresses and cart are kept in static DAOs across tests: start empty.
        new TAkeoutAddressDBUtils(RuntimeEnvironment.getApplication());
        // The constructor on the line above sets the static dao used here.
        // deleteBuilder().delete() with no where clause then removes every stored takeout address,
        // so each test starts with none.
        TAkeoutAddressDBUtils.dao.deleteBuilder().delete();
        WaimaiFoodDBUtils cart = new WaimaiFoodDBUtils(RuntimeEnvironment.getApplication());
        // Only shops 1 and 2 are used in these tests, so clearing their two carts empties
        // everything the tests can have added.
        cart.deleteGoodInStore("1");
        cart.deleteGoodInStore("2");
    }

    @Test
    public void homeAsksForAnAddressThenShowsShopsCategoriesAndRecommendations() throws Exception {
        // HomeCateViewPage's takeout category (type 3) opens the takeout home this way.
        WaimaiHomeActivity home = start(WaimaiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiHomeActivity.class)).get();
        // No takeout address yet and no fix yet: the address chooser opens.
        Intent next = shadowOf(home).getNextStartedActivity();
        // The first screen started is the address chooser, and this intent is used to build that
        // chooser below.
        assertEquals(ChooseTakeoutAddressActivity.class.getName(), next.getComponent().getClassName());
        // No home data yet: the activity tiles show but open nothing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_cate1).getVisibility());
        home.findViewById(R.id.iv_cate1).performClick();
        home.findViewById(R.id.iv_cate2).performClick();
        // Neither tile started anything, so the next started intent is null.
        assertNull(shadowOf(home).getNextStartedActivity());
        ChooseTakeoutAddressActivity choose = start(ChooseTakeoutAddressActivity.class, next).get();
        TextView located = (TextView) choose.findViewById(R.id.tv_dingwei_address);
        // The chooser looks for the fix again each second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("重庆市大渡口区新山村5号", located.getText().toString());
        choose.findViewById(R.id.lay_dingwei_address).performClick();
        // Tapping the located address ends the chooser. The home screen keeps loading on its own
        // and is checked next.
        assertTrue(choose.isFinishing());

        ListView shops = (ListView) home.findViewById(R.id.lv_shop);
        // Two shops are seeded in the city, so a count of 2 means the list has arrived.
        TestServer.waitFor(() -> shops.getAdapter().getCount() == 2);
        assertEquals("重庆市大渡口区新山村5号", ((TextView) home.findViewById(R.id.tv_dizhi)).getText().toString());
        // In the first ordering shop 1, 老重庆小面, heads the list, even though shop 2 is closer.
        assertEquals("老重庆小面", name(shops, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_activity).getVisibility());
        assertTrue(((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_cate)).getAdapter().getCount() > 0);

        // Sort by distance: the shop next door comes first.
        tap(home.findViewById(R.id.tv_shop_order));
        // The sort menu is a PopupWindow, so it is found through the application shadow's latest
        // popup rather than in the activity's views.
        PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) sort.getContentView().findViewById(R.id.category_order_list);
        // Row 2 of the sort options is the distance sort. Afterwards shop 2, next to the reported
        // place, is expected first.
        options.performItemClick(null, 2, 2);
        TestServer.waitFor(() -> "鲜果茶饮".equals(name(shops, 0)));

        // The activity tiles: shops (人气商家) and foods (今日推荐).
        home.findViewById(R.id.iv_cate1).performClick();
        // Tile one (人气商家) started the shop-recommendation screen, and it is built from that
        // intent.
        RecommentShopListActivity recShops = start(RecommentShopListActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ListView recShopList = (ListView) recShops.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(recShopList) == 2);
        home.findViewById(R.id.iv_cate2).performClick();
        RecommentFoodListActivity recFoods = start(RecommentFoodListActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ListView recFoodList = (ListView) recFoods.findViewById(R.id.lv_myposts);
        // Three foods arrive and are shown two to a row, so the list holds two rows.
        TestServer.waitFor(() -> count(recFoodList) == 2);
        // Two foods a row: the third alone on the left of the second row.
        assertEquals("满杯百香果", text(row(recFoodList, 0), R.id.tv_goods_name_right));
        View second = row(recFoodList, 1);
        assertEquals("红糖糍粑", text(second, R.id.tv_goods_name_left));
        // With an odd number of foods, the right half of the last row is hidden.
        assertEquals(View.GONE, second.findViewById(R.id.lay_name_gouwuche_right).getVisibility());

        // Opened again without a takeout address, the home takes the fix it has and keeps it as the address.
        TAkeoutAddressDBUtils.dao.deleteBuilder().delete();
        // All addresses were deleted on the line above, so this second home screen starts with no
        // takeout address but with the fix already taken.
        WaimaiHomeActivity again = start(WaimaiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiHomeActivity.class)).get();
        assertEquals("重庆市大渡口区新山村5号", ((TextView) again.findViewById(R.id.tv_dizhi)).getText().toString());
        AddressBean kept = new TAkeoutAddressDBUtils(RuntimeEnvironment.getApplication()).getDbLocalSetDefalut();
        assertEquals("29.471", kept.getLat());
        // The kept address holds the coordinates set in setUp, so the fix itself was stored, not
        // only its text.
        assertEquals("106.489", kept.getLot());
    }

    @Test
    public void homeCategoryOpensItsShopsThenTheListSortsAndFilters() {
        // With a default takeout address already stored, the home screen loads its shops and
        // categories.
        storeAddress();
        WaimaiHomeActivity home = start(WaimaiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiHomeActivity.class)).get();
        android.support.v4.view.ViewPager cates = (android.support.v4.view.ViewPager) home.findViewById(R.id.vp_cate);
        // The category tiles live in pages of the pager. iv_img_02 can be null until a page has
        // been built, so the wait checks both the adapter and the tile.
        TestServer.waitFor(() -> cates.getAdapter() != null && home.findViewById(R.id.iv_img_02) != null);
        // The second category tile: 甜品饮品.
        home.findViewById(R.id.iv_img_02).performClick();
        // The category tile started the shop list for that category, and the list is built from
        // its intent.
        FoodShopListActivity list = start(FoodShopListActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ListView shops = (ListView) list.findViewById(R.id.lv_shop);
        // Only shop 2 belongs to 甜品饮品, so one row is expected.
        TestServer.waitFor(() -> count(shops) == 1);
        assertEquals("鲜果茶饮", name(shops, 0));
        // The filter bar shows the category the list was opened with.
        assertEquals("甜品饮品", bar(list, R.id.tv_shop_cate));

        // 全部 in the category pop-up brings every shop back.
        tap(list.findViewById(R.id.tv_shop_cate));
        // The category pop-up's first column lists the top categories.
        ListView top = (ListView) popup().findViewById(R.id.lv_goods_two);
        // Three rows: 全部 at 0 and the two top categories after it, with 快餐简餐 at 1.
        TestServer.waitFor(() -> top.getAdapter().getCount() == 3);
        // Row 0 (全部) clears the category filter, so the count goes back to 2 and the bar reads
        // 全部商家.
        top.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> count(shops) == 2);
        assertEquals("全部商家", bar(list, R.id.tv_shop_cate));
        assertEquals("老重庆小面", name(shops, 0));

        // 评价最高: 鲜果茶饮 (4.8) before 老重庆小面 (4.5).
        tap(list.findViewById(R.id.tv_shop_order));
        ((ListView) popup().findViewById(R.id.category_order_list)).performItemClick(null, 5, 5);
        // Row 5 of the sort options is 评价最高, so the higher-rated shop 2 moves to the top.
        TestServer.waitFor(() -> "鲜果茶饮".equals(name(shops, 0)));
        assertEquals("评价最高", bar(list, R.id.tv_shop_order));

        // 快餐简餐 > 全部: only 老重庆小面.
        tap(list.findViewById(R.id.tv_shop_cate));
        // The same pop-up view holds both columns, so the second column is read from it after the
        // first is tapped.
        View pop = popup();
        ListView top2 = (ListView) pop.findViewById(R.id.lv_goods_two);
        TestServer.waitFor(() -> top2.getAdapter().getCount() == 3);
        // Tapping a top category fills the second column with its sub-categories.
        top2.performItemClick(null, 1, 1);
        ListView sub = (ListView) pop.findViewById(R.id.lv_goods_three);
        TestServer.waitFor(() -> sub.getAdapter().getCount() > 0);
        // Row 0 of the sub list is that category's 全部. The bar then shows the parent category's
        // name, and only shop 1 remains.
        sub.performItemClick(null, 0, 0);
        TestServer.waitFor(() -> count(shops) == 1 && "老重庆小面".equals(name(shops, 0)));
        assertEquals("快餐简餐", bar(list, R.id.tv_shop_cate));
    }

    @Test
    public void shopCartLeadsToAnOrderThatGoesToPayment() {
        // The order at the end of this test is placed by this user.
        TestServer.login(PHONE, "123456");
        // storeAddress gives the make-order screen an address to show: 张三 13800008802.
        storeAddress();
        // A row of the shop list opens the shop.
        FoodShopListActivity list = start(FoodShopListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FoodShopListActivity.class).putExtra("type", 1)).get();
        ListView shops = (ListView) list.findViewById(R.id.lv_shop);
        TestServer.waitFor(() -> count(shops) == 2);
        // The list is opened with type 1, which lists both shops. Row 0 is shop 1, whose foods are
        // used below.
        row(shops, 0).performClick();
        WaimaiShopMainActivity shop = start(WaimaiShopMainActivity.class, shadowOf(list).getNextStartedActivity()).get();
        TextView right = (TextView) shop.findViewById(R.id.bottom_right_txt);
        // The shop is ready when both its start price (15) and its two food groups have arrived.
        TestServer.waitFor(() -> "15元起送".equals(right.getText().toString()) && foods(shop).getGroupCount() == 2);
        assertEquals("起送价￥15", text(shop, R.id.tv_qisong));
        // The menu: the food types at the left of the foods, each food with its sales.
        View types = shop.findViewById(R.id.goods_type_list);
        ExpandableListView menu = (ExpandableListView) shop.findViewById(R.id.goods_list);
        // The food types column sits to the left of the food list and starts at the same height.
        assertTrue(types.getRight() <= menu.getLeft() && types.getTop() == menu.getTop());
        // getChildView builds a row for the first food of the first group, and its sales text is
        // read from that row.
        assertEquals("已售300份", text(foods(shop).getChildView(0, 0, false, null, menu), R.id.tv_num));
        // Scrolled down, the tab strip is pinned above the page; scrolled back, it returns to its place.
        View tabs = shop.findViewById(R.id.lay_tabs);
        // Before any scroll, the tab strip holds the tabs.
        assertEquals(tabs, shop.findViewById(R.id.tabs).getParent());
        // The window is told it has focus before scrolling, as happens once the page is shown on a
        // device. The pinning checks below follow that call.
        shop.onWindowFocusChanged(true);
        View page = shop.findViewById(R.id.scroll_view);
        // One pixel past the bottom of lay_line is enough to move the strip into lay_heng2, above
        // the page.
        page.scrollTo(0, shop.findViewById(R.id.lay_line).getBottom() + 1);
        assertEquals(shop.findViewById(R.id.lay_heng2), tabs.getParent());
        page.scrollTo(0, 0);
        // Scrolled back to the top, the strip returns to lay_heng.
        assertEquals(shop.findViewById(R.id.lay_heng), tabs.getParent());

        // 麻辣小面 (8) is below the start price of 15: the button stays shut.
        addFood(shop, 0, 0);
        // One food at 8 leaves 15 - 8 = 7 to reach the start price, so the button reads 还差7.0元起送
        // and cannot be tapped.
        assertEquals("还差7.0元起送", right.getText().toString());
        assertFalse(right.isClickable());
        assertEquals("1", text(shop, R.id.goods_num));
        // 豌杂面 (12) brings the cart to 20.
        addFood(shop, 0, 1);
        // 8 + 12 = 20, which reaches the start price of 15, so the button opens.
        assertEquals("选好了", right.getText().toString());
        assertTrue(right.isClickable());
        assertEquals("￥20.0元", text(shop, R.id.bottom_left_txt));

        // 红糖糍粑 (10) in from its detail pop-up, then out again through the cart pop-up's minus.
        ExpandableListView lv = (ExpandableListView) shop.findViewById(R.id.goods_list);
        // A tap on the first food of group 1 opens that food's detail pop-up instead of adding it.
        lv.getExpandableListAdapter().getChildView(1, 0, false, null, lv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow detail = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView detailName = (TextView) detail.getContentView().findViewById(R.id.tv_name);
        // The pop-up fills its name from the server, so the test waits for it before adding.
        TestServer.waitFor(() -> "红糖糍粑".equals(detailName.getText().toString()));
        detail.getContentView().findViewById(R.id.tv_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pop-up's own counter shows the one just added.
        assertEquals("1", ((WaimaiNumberView) detail.getContentView().findViewById(R.id.nv)).getTv_num().getText().toString());
        detail.dismiss();
        // 20 + 10 = 30 once the detail pop-up is closed.
        assertEquals("￥30.0元", text(shop, R.id.bottom_left_txt));
        // lay_nomal opens the cart pop-up, listing one line per food in the order they were added.
        shop.findViewById(R.id.lay_nomal).performClick();
        PopupWindow cart = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView inCart = (ListView) cart.getContentView().findViewById(R.id.shopping_cart_goods_list);
        assertEquals(3, inCart.getAdapter().getCount());
        View line = inCart.getAdapter().getView(2, null, inCart);
        assertEquals("红糖糍粑", ((TextView) line.findViewById(R.id.good_name)).getText().toString());
        ((WaimaiNumberView) line.findViewById(R.id.nv)).getIv_del().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One unit of 红糖糍粑 was in the cart, so the minus removes its whole line. The total drops
        // back to 20.
        assertEquals(2, inCart.getAdapter().getCount());
        assertEquals("￥20.0元", text(shop, R.id.bottom_left_txt));
        // The badge counts units, 1 + 1 = 2, after the third food left.
        assertEquals("2", text(shop, R.id.goods_num));
        cart.dismiss();

        // The shop's comments and its details; collecting the shop.
        ListView comments = (ListView) shop.findViewById(R.id.xlistview);
        // The shop's comment page loads one seeded comment.
        TestServer.waitFor(() -> count(comments) == 1);
        ((android.support.v4.view.ViewPager) shop.findViewById(R.id.pager)).setCurrentItem(2);
        // Page 2 of the pager holds the shop details. Its views can be missing until the page is
        // built, so the wait checks for null first.
        TestServer.waitFor(() -> shop.findViewById(R.id.tv_addr) != null && "春晖路8号".equals(text(shop, R.id.tv_addr)));
        ((MyTitleView) shop.findViewById(R.id.top_title)).iv_right.performClick();
        // The collect answer comes back from the server, so the toast is polled for.
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ((MyTitleView) shop.findViewById(R.id.top_title)).iv_right2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second title icon opens a pop-up rather than a new screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // The button is clickable now that the cart is 20, and it starts the make-order screen.
        right.performClick();
        WaimaiMakeOrderActivity make = start(WaimaiMakeOrderActivity.class, shadowOf(shop).getNextStartedActivity()).get();
        TestServer.waitFor(() -> "老重庆小面".equals(text(make, R.id.tv_shop_name)));
        // One line per food: the two foods left in the cart.
        assertEquals(2, ((android.view.ViewGroup) make.findViewById(R.id.ll_foods)).getChildCount());
        assertEquals("张三 13800008802", text(make, R.id.tv_addr_name));
        // 20 + box 2 + send 3
        assertEquals("合计：￥25.00", text(make, R.id.tv_total));

        // The note, handed back with result 111.
        make.findViewById(R.id.lay_remark).performClick();
        // The note screen is started for a result, so its intent is kept to hand the result back
        // below.
        Intent toEdit = shadowOf(make).getNextStartedActivityForResult().intent;
        WaimaiMakeOrderEditActivity edit = start(WaimaiMakeOrderEditActivity.class, toEdit).get();
        // Typed as a keyboard would, a character at a time at the cursor: the full-width comma stays.
        keyIn((EditText) edit.findViewById(R.id.et_feedback), "不要辣，谢谢");
        // Saving the note finishes the edit screen and sets its result, here code 111.
        edit.findViewById(R.id.btn_xiayibu).performClick();
        assertTrue(edit.isFinishing());
        // Robolectric does not deliver results between separately built activities, so the edit
        // screen's code and intent are passed to make by hand.
        shadowOf(make).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("不要辣，谢谢", text(make, R.id.tv_remark));

        // Without a send time the order is not sent.
        make.findViewById(R.id.btn_submit).performClick();
        // Submitting without a send time only shows this toast, and the order is not sent.
        assertEquals("请选择送餐时间", ShadowToast.getTextOfLatestToast());
        make.findViewById(R.id.lay_send_time).performClick();
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView hours = (ListView) times.getContentView().findViewById(R.id.lv_hour);
        // The first offered time is read before it is picked. The list depends on the current
        // clock, so the expected text is taken from the list itself.
        String time = ((com.cz.xfqc.bean.WaimaiDateBean) hours.getAdapter().getItem(0)).getDate();
        hours.performItemClick(null, 0, 0);
        times.getContentView().findViewById(R.id.iv_yuyue_queding).performClick();
        // Idling after the confirm lets the chosen time reach tv_send_time.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(time, text(make, R.id.tv_send_time));

        make.findViewById(R.id.btn_submit).performClick();
        // A successful submit finishes the make-order screen and starts payment.
        TestServer.waitFor(() -> make.isFinishing());
        Intent pay = shadowOf(make).getNextStartedActivity();
        assertEquals(GoodOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        OrderBean order = (OrderBean) pay.getSerializableExtra("order");
        // The order's sum matches the make-order total: 20 + 2 + 3 = 25.
        assertEquals(25.0f, order.getSum(), 0.001);
        assertEquals("2", order.getOrder_type());
        // The shop's cart is used up.
        assertEquals(0, new WaimaiFoodDBUtils(RuntimeEnvironment.getApplication()).getGoodData("1").size());
    }

    @Test
    public void makeOrderBelowTheStartPriceIsRefused() {
        TestServer.login(PHONE, "123456");
        storeAddress();
        // The shop is opened directly with id "1", skipping the list.
        WaimaiShopMainActivity shop = start(WaimaiShopMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiShopMainActivity.class).putExtra("id", "1")).get();
        TextView right = (TextView) shop.findViewById(R.id.bottom_right_txt);
        TestServer.waitFor(() -> "15元起送".equals(right.getText().toString()) && foods(shop).getGroupCount() == 2);
        // Only 麻辣小面 at 8 goes into the cart, which is below the start price of 15.
        addFood(shop, 0, 0);
        assertFalse(right.isClickable());
        // What the button would hand on: the make-order screen refuses it too.
        right.performClick();
        // performClick runs the click listener even though the view is not clickable, so the
        // make-order screen is started anyway.
        WaimaiMakeOrderActivity make = start(WaimaiMakeOrderActivity.class, shadowOf(shop).getNextStartedActivity()).get();
        TestServer.waitFor(() -> "老重庆小面".equals(text(make, R.id.tv_shop_name)));
        // 15 - 8 = 7, shown with two decimals here: 还差￥7.00起送.
        assertEquals("还差￥7.00起送", text(make, R.id.tv_qisong_tip));
        assertFalse(make.findViewById(R.id.btn_submit).isEnabled());
        // Even when the disabled button's listener is run by performClick, the screen refuses with
        // a toast and stays open.
        make.findViewById(R.id.btn_submit).performClick();
        assertEquals("未达到起送价￥15，请再选些菜品", ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());
    }

    @Test
    public void myOrdersShowTheOrderItsDetailAndCancelIt() {
        // The order below is placed for this user, who is then the one logged in when the order
        // list loads.
        UserBean user = TestServer.login(PHONE2, "123456");
        // An order placed before (set up through the server).
        Map<String, Object> map = new HashMap<String, Object>();
        // The order is made directly through the server: two of food 4 from shop 2, to be sent at
        // once.
        map.put("userId", "" + user.getId());
        map.put("shopId", "2");
        map.put("name", "李四");
        map.put("phone", PHONE2);
        map.put("address", "新山村6号");
        map.put("sendTime", "立即配送");
        map.put("foods", "[{\"foodId\":\"4\",\"number\":2}]");
        // The test stops here if the server does not place the order.
        assertEquals(HandlerCode.SUCCESS, TestServer.call(map, URLS.WAIMAI_ORDER_SUBMIT).what);

        // The takeout home's order button.
        WaimaiHomeActivity home = start(WaimaiHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiHomeActivity.class)).get();
        // No takeout address is stored in this test, so the chooser is started first. Taking its
        // intent here means the next read gets the order list's intent.
        shadowOf(home).getNextStartedActivity(); // the address chooser (no takeout address here)
        home.findViewById(R.id.iv_gouwuche).performClick();
        WaimaiOrderActivity orders = start(WaimaiOrderActivity.class, shadowOf(home).getNextStartedActivity()).get();
        ListView lv = (ListView) orders.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(lv) == 1);
        View row = row(lv, 0);
        assertEquals("鲜果茶饮", ((TextView) row.findViewById(R.id.tv_shop_name)).getText().toString());
        // A newly placed order is unpaid: 待付款.
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.performClick();
        FoodOrderDetailActivity detail = start(FoodOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).get();
        // The detail screen is filled once the order number, which starts with W, appears.
        TestServer.waitFor(() -> text(detail, R.id.tv_order_num).startsWith("订单编号：W"));
        // The pay button shows only while the order is unpaid.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_payment).getVisibility());
        // Order again: the same foods go to the make-order screen (2 x 13, boxes 2, sending 2).
        detail.findViewById(R.id.btn_order_again).performClick();
        WaimaiMakeOrderActivity make = start(WaimaiMakeOrderActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        TestServer.waitFor(() -> "鲜果茶饮".equals(text(make, R.id.tv_shop_name)));
        // 2 x 13 = 26, plus 2 for boxes and 2 for sending, gives 30.
        assertEquals("合计：￥30.00", text(make, R.id.tv_total));

        // Cancel the unpaid order.
        detail.findViewById(R.id.btn_cancel_order).performClick();
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        // btn_right on the confirm dialog carries out the cancel.
        dlg.getWindow().findViewById(R.id.btn_right).performClick();
        // Once cancelled, btn_over shows 已取消 and the cancel button is hidden.
        TestServer.waitFor(() -> "已取消".equals(text(detail, R.id.btn_over)));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel_order).getVisibility());

        // A new order list reads the orders again from the server, so the row shows the cancelled
        // state.
        WaimaiOrderActivity again = start(WaimaiOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaimaiOrderActivity.class)).get();
        ListView lv2 = (ListView) again.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(lv2) == 1 && "已取消".equals(text(row(lv2, 0), R.id.tv_status)));
    }

    @Test
    public void paidOrderIsSentReceivedAndCommented() {
        // This user already has a pay password, which the balance payment below asks for.
        UserBean user = TestServer.userWithPayPassword(PHONE3);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + user.getId());
        map.put("money", "100");
        // The admin recharge is reached by swapping the action name in ORDER_OPR. It puts 100 on
        // the user's balance before paying from it.
        TestServer.call(map, URLS.ORDER_OPR.replace("goodOrder_operToOrder", "admin_recharge"));
        map = new HashMap<String, Object>();
        map.put("userId", "" + user.getId());
        map.put("shopId", "2");
        map.put("name", "王五");
        map.put("phone", PHONE3);
        map.put("address", "新山村7号");
        map.put("sendTime", "立即配送");
        map.put("foods", "[{\"foodId\":\"4\",\"number\":2}]");
        // Same order as in the test before: two of food 4 from shop 2.
        assertEquals(HandlerCode.SUCCESS, TestServer.call(map, URLS.WAIMAI_ORDER_SUBMIT).what);

        // 去付款 in the order list, paid from the balance with the pay password.
        WaimaiOrderActivity orders = start(WaimaiOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaimaiOrderActivity.class)).get();
        ListView lv = (ListView) orders.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(lv) == 1);
        // On an unpaid row btn_opr is 去付款, and it starts payment for that order.
        row(lv, 0).findViewById(R.id.btn_opr).performClick();
        GoodOrderPayActivity pay = start(GoodOrderPayActivity.class, shadowOf(orders).getNextStartedActivity()).get();
        // The balance is chosen as the pay method before 支付 opens the password dialog.
        pay.findViewById(R.id.ll_pay_yue).performClick();
        pay.findViewById(R.id.btn_zhifu).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((GridPasswordView) pwd.findViewById(R.id.gridPasswordView1)).setPassword("123456");
        pwd.findViewById(R.id.btn_confirm).performClick();
        // Payment is done when the pay screen finishes, after the server accepts the password.
        TestServer.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        WaimaiOrderActivity paid = start(WaimaiOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), WaimaiOrderActivity.class)).get();
        ListView lv2 = (ListView) paid.findViewById(R.id.lv_myposts);
        // A paid order waits for the shop: 待接单.
        TestServer.waitFor(() -> count(lv2) == 1 && "待接单".equals(status(lv2)));

        // The shop sends it out (back office); the list offers 确认收货.
        map = new HashMap<String, Object>();
        // The list's adapter is a HeaderViewListAdapter with a header at position 0, so the first
        // order is read at position 1.
        map.put("id", "" + ((com.cz.xfqc.bean.WaimaiOrderBean) ((HeaderViewListAdapter) lv2.getAdapter()).getItem(1)).getId());
        map.put("type", "2");
        // The back office sends the order out with type 2, changing its state on the server only.
        assertEquals(HandlerCode.SUCCESS, TestServer.call(map, URLS.ORDER_OPR.replace("goodOrder_operToOrder", "admin_sendOrder")).what);
        // The list does not learn of the change by itself, so it is refreshed.
        paid.onRefresh();
        TestServer.waitFor(() -> "待收货".equals(status(lv2)));
        Button opr = (Button) row(lv2, 0).findViewById(R.id.btn_opr);
        assertEquals("确认收货", opr.getText().toString());
        opr.performClick();
        // Idling lets the confirm dialog appear before its btn_right is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_right).performClick();
        // Once receipt is confirmed the row moves to 待评价, and btn_opr now opens the comment
        // screen.
        TestServer.waitFor(() -> "待评价".equals(status(lv2)));

        // 去评价: the comment screen.
        row(lv2, 0).findViewById(R.id.btn_opr).performClick();
        TakeoutToCommentActivity comment = start(TakeoutToCommentActivity.class, shadowOf(paid).getNextStartedActivity()).get();
        ((RatingBar) comment.findViewById(R.id.rb_goods)).setRating(4);
        ((EditText) comment.findViewById(R.id.tv_comment)).setText("果茶很新鲜");
        // Four stars and a text are sent. A successful comment shows a toast and finishes the
        // screen.
        comment.findViewById(R.id.btn_ensure_comment).performClick();
        TestServer.waitFor(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // After the comment the server marks the order done, which the refreshed list shows as
        // 已完成.
        paid.onRefresh();
        TestServer.waitFor(() -> "已完成".equals(status(lv2)));
        row(lv2, 0).performClick();
        FoodOrderDetailActivity detail = start(FoodOrderDetailActivity.class, shadowOf(paid).getNextStartedActivity()).get();
        // btn_over shows (empty) until the order comes: wait for its word.
        TestServer.waitFor(() -> "已完成".equals(text(detail, R.id.btn_over)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_over).getVisibility());
        // The pay method recorded is the balance payment made above.
        assertEquals("支付方式：账户余额支付", text(detail, R.id.tv_pay_way));

        // The comment heads the shop's comment list.
        WaimaiShopMainActivity shop = start(WaimaiShopMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaimaiShopMainActivity.class).putExtra("id", "2")).get();
        ListView comments = (ListView) shop.findViewById(R.id.xlistview);
        TestServer.waitFor(() -> count(comments) == 1);
        // The new comment is the only one on shop 2's comment list.
        assertEquals("果茶很新鲜", text(row(comments, 0), R.id.tv_content));
    }

    // ---------------------------------------------------------------- helpers


    private static final String PHONE = "13800008801";
    /**
     * Each test logs in with its own phone, so its orders and balance do not mix with another
     * test's.
     */
    private static final String PHONE2 = "13800008802";
    private static final String PHONE3 = "13800008803";


    /**
     * Returns null while the list is empty, so waitFor predicates read it safely before the rows
     * arrive.
     */
    private static String status(ListView lv) {
        return count(lv) == 0 ? null : text(row(lv, 0), R.id.tv_status);
    }

    /** The takeout address picked on the chooser (ChooseTakeoutAddressActivity stores it as the default). */
    private static void storeAddress() {
        // The same address and coordinates that setUp gives the location, so shop distances match
        // those of a fix.
        AddressBean addr = new AddressBean("重庆市大渡口区新山村5号", "29.471", "106.489");
        addr.setDetail_addr("2单元");
        addr.setReceiver_name("张三");
        // The phone shown on the make-order screen as 张三 13800008802.
        addr.setPhone("13800008802");
        new TAkeoutAddressDBUtils(RuntimeEnvironment.getApplication()).takeoutAddressCreateUpdate(false, addr);
    }

    private static ExpandableListAdapter foods(WaimaiShopMainActivity shop) {
        ExpandableListView lv = (ExpandableListView) shop.findViewById(R.id.goods_list);
        // Returns null while the food list view is not in the layout.
        return lv == null ? null : lv.getExpandableListAdapter();
    }

    /** The add button of a food row, as the shop's food list shows it. */
    private static void addFood(WaimaiShopMainActivity shop, int group, int child) {
        ExpandableListView lv = (ExpandableListView) shop.findViewById(R.id.goods_list);
        // Each call builds a fresh row for that food without a recycled view. The click then goes
        // through the adapter's own listener, as on a row shown on screen.
        View v = lv.getExpandableListAdapter().getChildView(group, child, false, null, lv);
        v.findViewById(R.id.add_to_shopping_cart_imv).performClick();
        // Idling lets the cart counters and the bottom bar update before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Typing into the field: each character goes in at the cursor, so the field's TextWatcher sees it. */
    private static void keyIn(EditText et, String typed) {
        for (char c : typed.toCharArray()) {
            // The cursor is read again for each character, so "不要" goes in as 不 then 要 in order,
            // each insert a separate change.
            et.getText().insert(et.getSelectionStart(), String.valueOf(c));
        }
    }

    /** A click on a TopView_jiantou (the bar's filters): its inner view takes the click. */
    private static void tap(View bar) {
        ((android.view.ViewGroup) bar).getChildAt(0).performClick();
        // Idling lets the filter's pop-up show before popup() looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View popup() {
        // The latest pop-up of the application, so the caller must have just opened the one it
        // wants.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The text of a filter of the bar (TopView_jiantou). */
    private static String bar(Activity a, int id) {
        // The bar's filters are TopView_jiantou views, whose label is read through getTv_name.
        return ((com.cz.xfqc.widget.TopView_jiantou) a.findViewById(id)).getTv_name().getText().toString();
    }

    private static String name(ListView lv, int row) {
        // Returns null when the list has no such row yet, so checks like "鲜果茶饮".equals(name(...))
        // are false rather than failing while the list is empty.
        return count(lv) <= row ? null : text(row(lv, row), R.id.tv_name);
    }
}
