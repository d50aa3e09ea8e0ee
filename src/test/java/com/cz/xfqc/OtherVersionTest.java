/*
 * Robolectric tests that drive the account, password, phone, address, video, hot-goods, county and
 * place-search screens against a local TestServer. Each test seeds or logs in through TestServer,
 * launches a screen with TestScreens.start or open, fills fields with type and clicks buttons. It
 * then polls with TestServer.waitFor until the server's answer reaches a view, a toast or the
 * preferences. When a click opens another screen, the test takes the recorded intent from
 * shadowOf(...).getNextStartedActivity() and starts it by hand, because Robolectric records
 * started activities rather than launching them.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.count;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.text;
import static com.cz.xfqc.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cz.xfqc.activity.account.AboutOursActivity;
import com.cz.xfqc.activity.account.AcountActivity;
import com.cz.xfqc.activity.account.ChangePasswordActivity;
import com.cz.xfqc.activity.account.ChangePhoneActivity;
import com.cz.xfqc.activity.account.ChangePhoneFirstActivity;
import com.cz.xfqc.activity.account.EditNameActivity;
import com.cz.xfqc.activity.account.FindPWDActivity;
import com.cz.xfqc.activity.account.RegisterPWDActivity;
import com.cz.xfqc.activity.account.SetActivity;
import com.cz.xfqc.activity.account.VideoCateActivity;
import com.cz.xfqc.activity.account.VideoListActivity;
import com.cz.xfqc.activity.account.address.AddressActivity;
import com.cz.xfqc.activity.account.address.AlterAddressActivity;
import com.cz.xfqc.activity.account.address.Region_Xian_Activity;
import com.cz.xfqc.activity.goods.HotGoodsListActivity;
import com.cz.xfqc.activity.goods.MyGoodsCollectListActivity;
import com.cz.xfqc.bean.AddressBean;
import com.cz.xfqc.bean.ContentBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.ShareDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.map.baidu.BdAndFusionActivity;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Screens of another version of the app that nothing here routes to, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionTest {

    /**
     * Runs before every test, so each one starts logged out and with the same community picked,
     * whatever the previous test left behind.
     */
    @Before
    public void setUp() {
        TestServer.get();
        // isLogin is a static flag, so clearing it here keeps a login from an earlier test from
        // carrying over into this one.
        AppApplication.isLogin = false;
        TestServer.pickCommunity("500104"); // 春晖路社区
    }

    @Test
    public void accountCentreShowsCountsAndOpensCollectedGoods() {
        // The collect is made straight through the API with the user's id sent as a string, so the
        // account centre has exactly one collected item to count and list.
        UserBean me = TestServer.login("13800099001", "pass99001");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", me.getId() + "");
        map.put("type", "1");
        map.put("targetId", "2");
        TestServer.call(map, URLS.GOODS_COLLECT);

        AcountActivity account = open(AcountActivity.class);
        // Waiting on the collection count first means the account data has arrived before the
        // points count is read without a wait.
        TestServer.waitFor(() -> "1".equals(text(account, R.id.tv_shoucang)));
        assertEquals("0", text(account, R.id.tv_jifen));
        account.findViewById(R.id.lay_shoucang).performClick();
        // The click only records an intent; popping it and starting it gives the collect list the
        // same extras the account centre put in.
        MyGoodsCollectListActivity collects = start(MyGoodsCollectListActivity.class,
                shadowOf(account).getNextStartedActivity()).get();
        ListView list = collects.findViewById(R.id.lv_myposts);
        // One row is expected, matching the single collect call made above.
        TestServer.waitFor(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals("红富士苹果 3斤装", ((TextView) row.findViewById(R.id.tv_goods_name_left)).getText().toString());
    }

    @Test
    public void shareContentForTheAccountCentreIsStoredAndReadBack() {
        // dao is static; clearing it makes the new ShareDBUtils start from this test's application
        // instead of keeping whatever an earlier test set.
        ShareDBUtils.dao = null;
        ShareDBUtils db = new ShareDBUtils(RuntimeEnvironment.getApplication());
        ContentBean content = new ContentBean();
        content.setApk_content("社区购物，送货上门");
        // The true flag and the bean go through contentCreateUpdate, and getDbContentData must
        // then return the same text.
        db.contentCreateUpdate(true, content);
        assertEquals("社区购物，送货上门", db.getDbContentData().getApk_content());
    }

    @Test
    public void settingsLogOut() {
        // Logged in first so that the logout has a session to end and isLogin can be seen going
        // false.
        TestServer.login("13800099002", "pass99002");
        AcountActivity account = open(AcountActivity.class);
        ((MyTitleView) account.findViewById(R.id.top_title)).iv_right.performClick();
        SetActivity set = start(SetActivity.class, shadowOf(account).getNextStartedActivity()).get();
        set.findViewById(R.id.logout_btn).performClick();
        // Logout both finishes the settings screen and clears the login that UserUtil.isLogin
        // reports.
        assertTrue(set.isFinishing());
        assertFalse(UserUtil.isLogin(set));
    }

    @Test
    public void aboutShowsServiceNumberFromServer() {
        AboutOursActivity about = open(AboutOursActivity.class);
        // The test has no assertion beyond this wait, so its outcome rests on waitFor seeing the
        // service number arrive from the server.
        TestServer.waitFor(() -> "023-68888888".equals(text(about, R.id.tv_service_phone)));
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        TestServer.login("13800099004", "pass99004");
        ChangePasswordActivity screen = open(ChangePasswordActivity.class);
        // A wrong old password comes first: the refusal arrives as a toast from the server, and
        // the screen must stay open.
        type(screen, R.id.input_old_password_edt, "wrong99");
        type(screen, R.id.input_new_password_edt, "new99004");
        type(screen, R.id.input_new_password_again_edt, "new99004");
        screen.findViewById(R.id.change_password_btn).performClick();
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Only the old-password field is retyped; both new-password fields keep the values typed
        // above.
        type(screen, R.id.input_old_password_edt, "pass99004");
        screen.findViewById(R.id.change_password_btn).performClick();
        TestServer.waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password checks that the server, not just the screen, took the
        // change.
        TestServer.login("13800099004", "new99004");
    }

    @Test
    public void findPasswordByTextCodeThenSetANewOne() {
        String phone = "13800099005";
        TestServer.login(phone, "pass99005");
        FindPWDActivity find = open(FindPWDActivity.class);
        type(find, R.id.et_phone, phone);
        // The previous code is kept so the wait below can tell a freshly sent code from an older
        // one for the same number.
        String before = TestServer.get().lastSmsCode(phone);
        find.findViewById(R.id.get_random).performClick();
        TestServer.waitFor(() -> !TestServer.get().lastSmsCode(phone).equals(before));
        type(find, R.id.et_yanzhengma, TestServer.get().lastSmsCode(phone));
        // Next goes on once the code from the server's answer has reached the screen.
        TestServer.waitFor(() -> {
            // peekNextStartedActivity leaves the intent queued, so it can still be taken and kept
            // as next once the loop ends.
            find.findViewById(R.id.btn_xiayibu).performClick();
            return shadowOf(find).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(find).getNextStartedActivity();
        // With the good intent already taken, a wrong code must show a toast at once, without a
        // wait, and queue no new screen, which the assertNull confirms.
        type(find, R.id.et_yanzhengma, "00000x");
        find.findViewById(R.id.btn_xiayibu).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(find).getNextStartedActivity());

        // The kept intent starts the reset screen. Success finishes both it and the find screen,
        // and the new password then logs in.
        RegisterPWDActivity set = start(RegisterPWDActivity.class, next).get();
        type(set, R.id.et_new_pwd, "new99005");
        type(set, R.id.et_new_pwd_again, "new99005");
        set.findViewById(R.id.btn_queren).performClick();
        TestServer.waitFor(set::isFinishing);
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(find.isFinishing());
        TestServer.login(phone, "new99005");

        // The code is used up: a second reset needs a new one.
        RegisterPWDActivity again = start(RegisterPWDActivity.class, next).get();
        // The same intent is reused on purpose, so the only difference from the first reset is
        // that its code has already been spent.
        type(again, R.id.et_new_pwd, "other995");
        type(again, R.id.et_new_pwd_again, "other995");
        again.findViewById(R.id.btn_queren).performClick();
        // The refusal is polled for like the other server answers, and the screen has to stay
        // open.
        TestServer.waitFor(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void changePhoneInTwoSteps() {
        TestServer.login("13800099006", "pass99006");
        ChangePhoneFirstActivity first = open(ChangePhoneFirstActivity.class);
        // A mismatch with the logged-in number is rejected right after the click, with no wait, so
        // this check runs on the screen itself.
        type(first, R.id.old_phone_edt, "13800099066");
        type(first, R.id.et_yanzhengma, "1234");
        first.findViewById(R.id.change_phone_next_btn).performClick();
        assertEquals("原手机号输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
        type(first, R.id.old_phone_edt, "13800099006");
        // Only the phone field is corrected; the code typed above stays, and the next screen is
        // taken straight away without a wait.
        first.findViewById(R.id.change_phone_next_btn).performClick();

        ChangePhoneActivity second = start(ChangePhoneActivity.class, shadowOf(first).getNextStartedActivity()).get();
        type(second, R.id.et_phone, "13800099060");
        type(second, R.id.et_yanzhengma, "1234");
        second.findViewById(R.id.change_phone_btn).performClick();
        TestServer.waitFor(second::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change on the second screen also finishes the first one.
        assertTrue(first.isFinishing());
        // The local user record is polled because it only gets the new number after the server's
        // answer.
        TestServer.waitFor(() -> "13800099060".equals(
                new UserDBUtils(RuntimeEnvironment.getApplication()).getDbUserData().getPhone()));
        // The new number logs in with the old password, since only the phone changed.
        TestServer.login("13800099060", "pass99006");
    }

    @Test
    public void editNicknameShowsInAccountCentre() {
        TestServer.login("13800099007", "pass99007");
        // The screen gets type "name", which is the editing mode this test exercises.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class);
        intent.putExtra("type", "name");
        EditNameActivity edit = start(EditNameActivity.class, intent).get();
        edit.findViewById(R.id.btn_queren).performClick();
        // An empty nickname is refused at once, with no wait and no server call needed to see the
        // toast.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "老王");
        edit.findViewById(R.id.btn_queren).performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh account centre must load the new nickname from the server rather than keep the
        // one from before.
        AcountActivity account = open(AcountActivity.class);
        TestServer.waitFor(() -> "老王".equals(text(account, R.id.tv_account_name)));
    }

    @Test
    public void videoCategoriesOpenTheirVideos() {
        VideoCateActivity cates = open(VideoCateActivity.class);
        ListView list = cates.findViewById(R.id.lv_myposts);
        // Two categories are expected. The second row is clicked, and the video list's title must
        // then equal that category's name.
        TestServer.waitFor(() -> count(list) == 2);
        View row = row(list, 1);
        assertEquals("生活小窍门", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        VideoListActivity videos = start(VideoListActivity.class, shadowOf(cates).getNextStartedActivity()).get();
        assertEquals("生活小窍门", ((MyTitleView) videos.findViewById(R.id.top_title)).tv_title.getText().toString());
        ListView shown = videos.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(shown) == 1);
        View video = row(shown, 0);
        assertEquals("厨房清洁小妙招", ((TextView) video.findViewById(R.id.tv_goods_name_left)).getText().toString());
    }

    @Test
    public void hotGoodsListTheCitysBestSellersFirst() {
        HotGoodsListActivity hot = open(HotGoodsListActivity.class);
        ListView list = hot.findViewById(R.id.lv_myposts);
        // Five rows are expected, and the first one is the top seller.
        TestServer.waitFor(() -> count(list) == 5);
        View first = row(list, 0);
        assertEquals("本地小白菜 1斤", ((TextView) first.findViewById(R.id.tv_good_name)).getText().toString());
    }

    @Test
    public void alterAddressSavesTheChangedAddress() {
        UserBean me = TestServer.login("13800099010", "pass99010");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", me.getId() + "");
        map.put("receiverName", "张三");
        map.put("phone", "13800099010");
        map.put("postCode", "400080");
        map.put("province", "重庆市");
        map.put("city", "重庆市");
        map.put("area", "大渡口区");
        map.put("cityId", "500100");
        map.put("detailAddr", "春晖路1号");
        // The saved address comes back as a JSON string in getData, which GsonUtil turns into the
        // AddressBean that is passed on as the Serializable "addr" extra.
        ResultBaseBean saved = (ResultBaseBean) TestServer.call(map, URLS.SAVE_ADDRESS).obj;
        AddressBean addr = (AddressBean) GsonUtil.getObject(saved.getData(), AddressBean.class);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlterAddressActivity.class);
        intent.putExtra("addr", addr);
        AlterAddressActivity alter = start(AlterAddressActivity.class, intent).get();
        // The area label joins province, city and area with no separator, giving three names in a
        // row.
        assertEquals("重庆市重庆市大渡口区", text(alter, R.id.tv_area));
        type(alter, R.id.et_address, "春晖路8号");
        type(alter, R.id.et_youbian, "400084");
        ((MyTitleView) alter.findViewById(R.id.top_title)).iv_right.performClick();
        TestServer.waitFor(alter::isFinishing);
        // The edited bean comes back in the result intent under the same "addr" key it was sent in
        // with.
        assertEquals(12, shadowOf(alter).getResultCode());
        AddressBean back = (AddressBean) shadowOf(alter).getResultIntent().getSerializableExtra("addr");
        assertEquals("春晖路8号", back.getDetail_addr());
        assertEquals("400084", back.getPost_code());

        Intent list = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        list.putExtra("type", 1);
        AddressActivity addresses = start(AddressActivity.class, list).get();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 1 is the second page of the pager.
        Fragment shop = addresses.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":1");
        ListView rows = shop.getView().findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> count(rows) == 1);
        View row = row(rows, 0);
        // endsWith is used because the row text starts with the region and ends with the detail
        // address.
        assertTrue(((TextView) row.findViewById(R.id.tv_address)).getText().toString().endsWith("春晖路8号"));
    }

    @Test
    public void countyPickSavesTheCounty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Region_Xian_Activity.class);
        intent.putExtra("cityId", "500100");
        intent.putExtra("region_name", "重庆市");
        Region_Xian_Activity counties = start(Region_Xian_Activity.class, intent).get();
        ListView list = counties.findViewById(R.id.list_view);
        // The adapter is null until the counties load, so the null check has to come before
        // getCount.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("重庆市", text(counties, R.id.tv_title_shequ));
        // getView builds the second row straight from the adapter, and the same view is then
        // passed to performItemClick.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("九龙坡区", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Clicking position 1 stores that county's name and id under areaName and areaId and
        // finishes the picker.
        list.performItemClick(row, 1, 1);
        assertEquals("九龙坡区", PreferencesManager.getInstance().getString("areaName", ""));
        assertEquals("500107", PreferencesManager.getInstance().getString("areaId", ""));
        assertTrue(counties.isFinishing());
    }

    @Test
    public void placeSearchListsTheNearbyPlacesPageTheScreenAsks() {
        // These properties point the screen at the local server and fix its location; the finally
        // block clears them so later tests don't see them.
        System.setProperty("xfqc.places", "http://127.0.0.1:" + TestServer.get().getPort() + "/baidu/getLocate");
        System.setProperty("xfqc.lat", "29.475");
        System.setProperty("xfqc.lng", "106.484");
        try {
            BdAndFusionActivity map = open(BdAndFusionActivity.class);
            ListView list = map.findViewById(R.id.lv_name);
            // Within 1000 m, nearest first: 春晖路社区, 新山村社区, 老重庆小面, 鲜果茶饮 (杨家坪社区 is 4 km off).
            // BDApi asks page 2 with no page size, so the stand-in's 3 a page leaves the farthest one, after
            // the current place the reverse geocode gave.
            TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
            // After the row count settles, waitForAnswers lets any outstanding responses finish
            // before rows are read.
            TestServer.waitForAnswers();
            View current = list.getAdapter().getView(0, null, list);
            assertEquals("[当前]Testdistrict", ((TextView) current.findViewById(R.id.tv_title)).getText().toString());
            View place = list.getAdapter().getView(1, null, list);
            assertEquals("鲜果茶饮", ((TextView) place.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("新山村3号", ((TextView) place.findViewById(R.id.tv_address)).getText().toString());
            place.performClick();
            // The stored coordinates differ from the xfqc.lat and xfqc.lng values set above, so
            // they come from the clicked place. The preference key is spelled longtitude.
            assertEquals("29.47", PreferencesManager.getInstance().getString("latitude", ""));
            assertEquals("106.49", PreferencesManager.getInstance().getString("longtitude", ""));
            assertTrue(map.isFinishing());
        } finally {
            System.clearProperty("xfqc.places");
            System.clearProperty("xfqc.lat");
            System.clearProperty("xfqc.lng");
        }
    }

    // ---------------------------------------------------------------- helpers

    private static <T extends Activity> T open(Class<T> type) {
        // open is start with no intent, for screens that need no extras; get returns the created
        // activity.
        return start(type, null).get();
    }
}
