/*
 * Drives the city, community and address screens end to end under Robolectric against TestServer.
 * Each test starts a screen, follows the intents it fires by passing getNextStartedActivity to
 * TestScreens.start or Robolectric.buildActivity, and polls with TestServer.waitFor until server
 * answers have reached the views. The helper tap finds a list row by name and clicks it, pickCity
 * walks province then city, openAddresses reaches the address screen from the member tab, and page
 * and rows dig the address adapter out of a pager fragment. Each test that logs in uses its own
 * account, so the addresses and bindings it adds are the only ones its counts see.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.activity.account.address.AddNewShoppingArddessActivity;
import com.cz.xfqc.activity.account.address.AddNewTakeoutArddessActivity;
import com.cz.xfqc.activity.account.address.AddrCommunityListActivity;
import com.cz.xfqc.activity.account.address.AddrMyCommunityActivity;
import com.cz.xfqc.activity.account.address.AddrOpenCityListActivity;
import com.cz.xfqc.activity.account.address.AddressActivity;
import com.cz.xfqc.activity.account.address.Region_City_Activity;
import com.cz.xfqc.activity.account.address.Region_Sheng_Activity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.RegionBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.map.BdActivity;
import com.cz.xfqc.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** City and community choice, shopping and takeout addresses: each driven through its screens. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * Obtains the shared TestServer before every test.
     */
    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Waits for the list to show rows, then taps the row whose item has the name. */
    private static void tap(final ListView list, String name) {
        // The adapter is set only once the server's answer is parsed, so both a non-null adapter
        // and at least one row are awaited; reading the rows earlier would find none.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Region pickers hold RegionBean rows and community lists hold CommunityBean rows; any
            // other item type fails here with a ClassCastException.
            String n = item instanceof RegionBean ? ((RegionBean) item).getName()
                    : ((CommunityBean) item).getCommunity_name();
            if (name.equals(n)) {
                // The click passes a null view with position i and id i, so the listeners reached
                // through this helper must work from the position alone.
                list.performItemClick(null, i, i);
                // Runs whatever the click posted to the main looper, such as a started activity or
                // a request, before the caller inspects the result.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing at the missing name makes the test stop where the list differs, rather than at a
        // later, less telling assertion.
        throw new AssertionError(name + " not listed");
    }

    /** Province, then city, in the open-city picker; returns the community list it opens. */
    private static AddrCommunityListActivity pickCity(AddrOpenCityListActivity cities) {
        ListView list = (ListView) cities.findViewById(R.id.list_view);
        // The first tap picks the province; the same list is then refilled with that province's
        // cities.
        tap(list, "重庆市");
        // Waits until the list has been replaced by exactly one row named 重庆市; tapping before that
        // would hit the old province row again.
        TestServer.waitFor(() -> "重庆市".equals(((RegionBean) list.getAdapter().getItem(0)).getName())
                && list.getAdapter().getCount() == 1);
        tap(list, "重庆市");
        // The second tap starts the community list, which is built from the intent it fired.
        return start(AddrCommunityListActivity.class, shadowOf(cities).getNextStartedActivity()).get();
    }

    @Test
    public void communityChosenFromHomeIsSavedAndShown() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the clock by WelcomeActivity.DELAY lets the welcome screen's delayed start of
        // the tabs run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.DELAY));
        TabsActivity tabs = start(TabsActivity.class, shadowOf(welcome).getNextStartedActivity()).get();
        // The home screen is the tab activity that the local activity manager keeps under the id
        // "home".
        HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");
        // The first intent the home screen fires opens the open-city picker.
        AddrOpenCityListActivity cities = start(AddrOpenCityListActivity.class,
                shadowOf(home).getNextStartedActivity()).get();
        assertEquals("选择城市", ((TextView) cities.findViewById(R.id.tv_title_shequ)).getText().toString());
        ListView provinces = (ListView) cities.findViewById(R.id.list_view);
        TestServer.waitFor(() -> provinces.getAdapter() != null);
        // The province list holds two rows.
        assertEquals(2, provinces.getAdapter().getCount());

        AddrCommunityListActivity communities = pickCity(cities);
        assertEquals("重庆市", ((TextView) communities.findViewById(R.id.tv_title_shequ)).getText().toString());
        ListView list = (ListView) communities.findViewById(R.id.list_view);
        tap(list, "杨家坪社区");
        // Picking a community finishes the list screen at once.
        assertTrue(communities.isFinishing());
        // The choice is read back from the local database, where the pick must have stored both
        // its name and its city id.
        CommunityBean saved = new CommunityDBUtils(RuntimeEnvironment.getApplication()).getDbCommunityData();
        assertEquals("杨家坪社区", saved.getCommunity_name());
        assertEquals(500100, saved.getCity_id());
        // The home screen shows the new name without being restarted.
        assertEquals("杨家坪社区", ((TextView) home.findViewById(R.id.tv_dizhi)).getText().toString());
        // The home reloads for the new community: its answers belong to this test.
        TestServer.waitForAnswers();
    }

    @Test
    public void letterBarTouchedBeforeAnyListIsIgnored() {
        // As HomeActivity's switch-city prompt opens it (type "5"): no list is requested.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrOpenCityListActivity.class);
        intent.putExtra("cityId", "500100");
        intent.putExtra("district", "重庆市");
        intent.putExtra("type", "5");
        intent.putExtra("status", "5");
        AddrOpenCityListActivity cities = start(AddrOpenCityListActivity.class, intent).get();
        View letters = cities.findViewById(R.id.MyLetterListView01);
        // The touch lands at the vertical middle of the letter bar, at x = 1, with a down then an
        // up event, as a quick tap would.
        float y = letters.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // With no list loaded there is no row to jump to; the screen must neither finish nor gain
        // an adapter from the touch.
        assertFalse(cities.isFinishing());
        assertNull(((ListView) cities.findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void communityBoundInMyCommunitiesIsListed() {
        TestServer.login("13800088101", "pass88101");
        AddrMyCommunityActivity mine = Robolectric.buildActivity(AddrMyCommunityActivity.class).setup().get();
        final GridView grid = (GridView) mine.findViewById(R.id.gv_showimg_img);
        // The grid is filled when the loading dialog closes, so the test waits for the latest
        // dialog to stop showing.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Before any binding the grid holds one cell, and clicking that cell opens the open-city
        // picker.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        AddrOpenCityListActivity cities = start(AddrOpenCityListActivity.class,
                shadowOf(mine).getNextStartedActivity()).get();
        AddrCommunityListActivity communities = pickCity(cities);
        tap((ListView) communities.findViewById(R.id.list_view), "春晖路社区");
        // Binding is confirmed only by the toast.
        TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen loads the bindings from the server again, which proves the binding was
        // stored there.
        AddrMyCommunityActivity again = Robolectric.buildActivity(AddrMyCommunityActivity.class).setup().get();
        final GridView grid2 = (GridView) again.findViewById(R.id.gv_showimg_img);
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Two cells now, with the newly bound community first, at position 0.
        assertEquals(2, grid2.getAdapter().getCount());
        assertEquals("春晖路社区", ((CommunityBean) grid2.getAdapter().getItem(0)).getCommunity_name());
    }

    @Test
    public void communitySearchNeedsAWordAndFindsByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrCommunityListActivity.class);
        intent.putExtra("id", "500100");
        intent.putExtra("area", "重庆市");
        intent.putExtra("type", "2");
        AddrCommunityListActivity communities = start(AddrCommunityListActivity.class, intent).get();
        final ListView list = (ListView) communities.findViewById(R.id.list_view);
        // The unfiltered list for this city holds three communities.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Searching with an empty field only shows a toast asking for a word; the list stays as it
        // was.
        communities.findViewById(R.id.iv_sousuo).performClick();
        assertEquals("请输入所要查询的小区", ShadowToast.getTextOfLatestToast());
        ((EditText) communities.findViewById(R.id.et_sousuo)).setText("杨家");
        communities.findViewById(R.id.iv_sousuo).performClick();
        // Searching for a part of a name narrows the list to the one community whose name contains
        // it.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("杨家坪社区", ((CommunityBean) list.getAdapter().getItem(0)).getCommunity_name());
    }

    @Test
    public void bindingACommunityTwiceIsRefused() {
        TestServer.login("13800088102", "pass88102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddrCommunityListActivity.class);
        intent.putExtra("id", "500100");
        intent.putExtra("area", "重庆市");
        intent.putExtra("type", "4");
        AddrCommunityListActivity communities = start(AddrCommunityListActivity.class, intent).get();
        ListView list = (ListView) communities.findViewById(R.id.list_view);
        tap(list, "新山村社区");
        // The first tap binds the community.
        TestServer.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(list, "新山村社区");
        // A second tap on the same community is refused by the server, and the screen then shows a
        // dialog with the refusal in its title.
        TestServer.waitFor(() -> "已绑定该小区".equals(ShadowToast.getTextOfLatestToast()));
        TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title);
        assertEquals("绑定失败！请不要重复绑定哦~", hint.getText().toString());
    }

    /** The member tab's address entry; returns the address screen's controller. */
    private static ActivityController<AddressActivity> openAddresses() {
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        // The address entry of the member tab must start AddressActivity, which the next line
        // asserts.
        tab.findViewById(R.id.lay_my_addr).performClick();
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddressActivity.class, intent).setup();
    }

    /** The address list of a page of the address screen (0 takeout, 1 shopping). */
    private static View page(FragmentActivity screen, int page) {
        // A FragmentPagerAdapter tags each page's fragment "android:switcher:" plus the pager id
        // plus the position; the fragment must already exist, or f is null and getView throws.
        Fragment f = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":" + page);
        return f.getView();
    }

    private static BaseAdapter rows(View page) {
        ListView list = (ListView) page.findViewById(R.id.lv_myposts);
        // The list carries header or footer views, so its adapter is a HeaderViewListAdapter;
        // unwrapping it counts only address rows. Before the first answer there is no adapter and
        // null is returned.
        return list.getAdapter() == null ? null
                : (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void shoppingAddressIsAddedAndIsTheOrdersDefault() {
        TestServer.login("13800088103", "pass88103");
        ActivityController<AddressActivity> addresses = openAddresses();
        AddressActivity screen = addresses.get();
        // Switches the pager to the shopping page before its fragment is looked up.
        screen.findViewById(R.id.top_view2).performClick();
        View shop = page(screen, 1);
        TestServer.waitFor(() -> "尚无购物收货地址".equals(
                ((TextView) shop.findViewById(R.id.list_no_data_tv)).getText().toString()));
        // The screen's add button opens the form for the page that is showing, here the shopping
        // form.
        screen.findViewById(R.id.btn_save).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNewShoppingArddessActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddNewShoppingArddessActivity> form =
                Robolectric.buildActivity(AddNewShoppingArddessActivity.class, intent).setup();
        AddNewShoppingArddessActivity add = form.get();

        // Region: province, then city.
        add.findViewById(R.id.lay_arddess_choose).performClick();
        Region_Sheng_Activity provinces = start(Region_Sheng_Activity.class, shadowOf(add).getNextStartedActivity()).get();
        tap((ListView) provinces.findViewById(R.id.list_view), "重庆市");
        Region_City_Activity cities = start(Region_City_Activity.class, shadowOf(provinces).getNextStartedActivity()).get();
        tap((ListView) cities.findViewById(R.id.list_view), "重庆市");
        // Picking a city finishes the city screen.
        assertTrue(cities.isFinishing());
        // The form shows the chosen region only after it runs its pause and resume steps again, so
        // the controller cycles it.
        form.pause().resume();
        // Province and city names are joined with no separator.
        assertEquals("重庆市重庆市", text(add, R.id.tv_area));

        ((EditText) add.findViewById(R.id.et_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800088103");
        ((EditText) add.findViewById(R.id.et_arddess)).setText("春晖路1号");
        ((CheckBox) add.findViewById(R.id.cb_is_default_arddess)).setChecked(true);
        add.findViewById(R.id.btn_save).performClick();
        // The form finishes only after the server accepts the address.
        TestServer.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Resuming the address screen reloads its lists from the server.
        addresses.pause().resume();
        TestServer.waitFor(() -> rows(shop) != null && rows(shop).getCount() == 1);
        View row = rows(shop).getView(0, null, (ListView) shop.findViewById(R.id.lv_myposts));
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("重庆市重庆市春晖路1号", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());
        // The checked default box makes the row show its default marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_default).getVisibility());

        // The order screen (as a goods' "buy now" opens it) takes the default shopping address.
        GoodsListResp goods = (GoodsListResp) GsonUtil.getObject(
                "{\"data\":[{\"id\":\"1\",\"good_name\":\"奉节脐橙 5斤装\",\"good_price\":39.9,\"goods_number\":1}]}",
                GoodsListResp.class);
        // (with the community the user picked on the home page, as HomeActivity stores it)
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaId", "500104");
        // Asks the server directly for the communities of area 500104 and stores the first as the
        // current community, as the order screen reads it.
        ResultBaseBean found = (ResultBaseBean) TestServer.call(map, URLS.GETCOM_BYAREAID).obj;
        new CommunityDBUtils(screen).comunityCreateUpdate(true,
                (CommunityBean) GsonUtil.getCommunityList(found.getData()).get(0));
        Intent order = new Intent(screen, AddOrderActivity.class);
        order.putExtra("type", "0");
        order.putExtra("list", goods);
        AddOrderActivity orderScreen = start(AddOrderActivity.class, order).get();
        // The order screen fetches the default shopping address itself, so the test waits for the
        // receiver name to show.
        TestServer.waitFor(() -> "张三".equals(text(orderScreen, R.id.tv_receivername)));
        assertEquals("收货地址：重庆市重庆市春晖路1号", text(orderScreen, R.id.tv_address));
    }

    @Test
    public void secondPageOfAddressesIsNotAddedAgainOnReturn() {
        UserBean me = TestServer.login("13800088106", "pass88106");
        // Adds eleven shopping addresses straight through the server, one more than the list's
        // first page shows.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userId", me.getId() + "");
            map.put("receiverName", "收货人" + i);
            map.put("phone", "13800088106");
            map.put("detailAddr", "春晖路" + i + "号");
            map.put("isDef", "0");
            map.put("type", "1");
            TestServer.call(map, URLS.USER_ADD_ADDRESS);
        }
        ActivityController<AddressActivity> addresses = openAddresses();
        addresses.get().findViewById(R.id.top_view2).performClick();
        View shop = page(addresses.get(), 1);
        ListView list = (ListView) shop.findViewById(R.id.lv_myposts);
        // The first load shows ten rows.
        TestServer.waitFor(() -> rows(shop) != null && rows(shop).getCount() == 10);
        // The footer is read from the header-aware adapter at its last position; clicking it loads
        // the next page, here the eleventh address.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.performClick();
        TestServer.waitFor(() -> rows(shop).getCount() == 11);

        // Resuming reloads the list from the first page.
        addresses.pause().resume();
        // Waits for all answers, so the assertions see the list after the reload and not during
        // it.
        TestServer.waitForAnswers();
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < rows(shop).getCount(); i++) {
            names.add(text(rows(shop).getView(i, null, list), R.id.tv_name));
        }
        // Every name is distinct, so no row appears twice: with 11 rows before and 10 after, the
        // reload replaced the list rather than appending the first page to it.
        assertEquals(rows(shop).getCount(), names.size());
        assertEquals(10, rows(shop).getCount());
    }

    @Test
    public void takeoutAddressIsAddedAndDeleted() {
        TestServer.login("13800088104", "pass88104");
        ActivityController<AddressActivity> addresses = openAddresses();
        AddressActivity screen = addresses.get();
        View takeout = page(screen, 0);
        TestServer.waitFor(() -> "尚无外卖收货地址".equals(
                ((TextView) takeout.findViewById(R.id.list_no_data_tv)).getText().toString()));
        screen.findViewById(R.id.btn_save).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddNewTakeoutArddessActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddNewTakeoutArddessActivity> form =
                Robolectric.buildActivity(AddNewTakeoutArddessActivity.class, intent).setup();
        AddNewTakeoutArddessActivity add = form.get();

        // The place comes from the map screen's list (the located place first).
        add.findViewById(R.id.lay_arddess_choose).performClick();
        // Choosing the place opens the map screen, whose list puts the located place first.
        BdActivity map = start(BdActivity.class, shadowOf(add).getNextStartedActivity()).get();
        final ListView places = (ListView) map.findViewById(R.id.lv_name);
        TestServer.waitFor(() -> places.getAdapter().getCount() > 0);
        // The row's own view is clicked, so the row's click handler runs, not the list's item
        // listener.
        places.getAdapter().getView(0, null, places).performClick();
        // Picking a place finishes the map screen.
        assertTrue(map.isFinishing());
        // As in the shopping form, the place shows only after the form resumes.
        form.pause().resume();
        String place = text(add, R.id.tv_arddess);
        // The place text is also the failure message, so a failed check shows what was read.
        assertTrue(place, place.length() > 0);

        ((EditText) add.findViewById(R.id.et_my_name)).setText("李四");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800088104");
        ((EditText) add.findViewById(R.id.et_house_number)).setText("3栋2单元");
        add.findViewById(R.id.btn_save).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        addresses.pause().resume();
        TestServer.waitFor(() -> rows(takeout) != null && rows(takeout).getCount() == 1);
        View row = rows(takeout).getView(0, null, (ListView) takeout.findViewById(R.id.lv_myposts));
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The row's address is the place followed directly by the house number.
        assertEquals(place + "3栋2单元", ((TextView) row.findViewById(R.id.tv_address)).getText().toString());

        // Edit it and delete it.
        row.findViewById(R.id.imageView).performClick();
        AddNewTakeoutArddessActivity edit = start(AddNewTakeoutArddessActivity.class,
                shadowOf(screen).getNextStartedActivity()).get();
        assertEquals("李四", text(edit, R.id.et_my_name));
        ((com.cz.xfqc.widget.MyTitleView) edit.findViewById(R.id.top_title)).iv_right.performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        addresses.pause().resume();
        // Once the only address is gone, the page shows its empty layout again.
        TestServer.waitFor(() -> takeout.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addressWithoutNameOrPhoneIsRefused() {
        TestServer.login("13800088105", "pass88105");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNewShoppingArddessActivity.class);
        // Opens each form directly, with addresswhat set to 0.
        intent.putExtra("addresswhat", 0);
        AddNewShoppingArddessActivity shop = start(AddNewShoppingArddessActivity.class, intent).get();
        shop.findViewById(R.id.btn_save).performClick();
        // The shopping form checks the name first, then the phone, and shows one toast per missing
        // field.
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) shop.findViewById(R.id.et_name)).setText("张三");
        shop.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        intent = new Intent(RuntimeEnvironment.getApplication(), AddNewTakeoutArddessActivity.class);
        intent.putExtra("addresswhat", 0);
        AddNewTakeoutArddessActivity takeout = start(AddNewTakeoutArddessActivity.class, intent).get();
        ((EditText) takeout.findViewById(R.id.et_phone)).setText("13800088105");
        takeout.findViewById(R.id.btn_save).performClick();
        // The takeout form refuses a missing contact name even when the phone is filled in.
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        // After a refused save, both save buttons stay clickable.
        assertTrue(shop.findViewById(R.id.btn_save).isClickable() && takeout.findViewById(R.id.btn_save).isClickable());
    }
}
