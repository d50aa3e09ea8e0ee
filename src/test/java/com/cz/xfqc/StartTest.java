/*
 * Drives the app from its launcher under Robolectric, with TestServer answering its requests, and
 * checks what the first screens do. setUp runs before each test: it calls TestServer.get() and
 * clears the static daos of the three database helpers. startFromLauncher builds the welcome
 * screen, then moves the main looper clock forward by WelcomeActivity.DELAY. It takes the intent
 * the welcome screen started and builds the tabs from it. The tests then switch tabs, tap the cart
 * while logged out and while logged in, seed a community so the home tab loads its data, and check
 * the stored parameters and the version dialog.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.cz.xfqc.activity.account.address.AddrOpenCityListActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The launcher leads to the tabs; each tab opens; the cart sends a logged-out user to login; home loads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Each test below starts screens that load their data through TestServer, so it is set up
        // before any activity is built.
        TestServer.get();
        // The db helpers keep their dao in a static field; each test has a new database.
        UserDBUtils.dao = null;
        CommunityDBUtils.dao = null;
        CommonParamsDBUtils.dao = null;
    }

    /**
     * Every test starts here, so each one goes through the same welcome step before the tabs
     * exist.
     */
    private TabsActivity startFromLauncher() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Running the looper for exactly the welcome delay lets the step the welcome screen posted
        // for that delay run. Without it no intent has been started yet, next is null and the next
        // line fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(WelcomeActivity.DELAY));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TabsActivity.class.getName(), next.getComponent().getClassName());
        // The tabs are built from the welcome's own intent, so any extras it carries reach
        // TabsActivity.
        return Robolectric.buildActivity(TabsActivity.class, next).setup().get();
    }

    @Test
    public void launcherLeadsToTabsAndCartAsksForLogin() {
        TabsActivity tabs = startFromLauncher();
        TabHost host = tabs.getTabHost();
        // Indexed by tab position. Position 2 is null because the loop never selects the cart tab;
        // it is only clicked below.
        String[] opened = {HomeActivity.class.getName(),
                com.cz.xfqc.activity.good.ClassifyActivity.class.getName(), null,
                com.cz.xfqc.activity.show.ShowActivity.class.getName(),
                TabOfMyInformationActivity.class.getName()};
        // The order ends on tab 0, so the cart click afterwards can be checked by the current tab
        // staying at 0.
        for (int i : new int[] {1, 3, 4, 0}) {
            host.setCurrentTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, host.getCurrentTab());
            assertEquals(opened[i], tabs.getLocalActivityManager().getCurrentActivity().getClass().getName());
        }
        // The cart tab is clicked through its view, as a user would, rather than through
        // setCurrentTab. For a logged-out user the tab does not change and the login screen is
        // started instead.
        host.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(0, host.getCurrentTab());
        Intent login = shadowOf((Activity) tabs).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), login.getComponent().getClassName());

        // Without a chosen community the home tab sends the user to pick a city.
        Activity home = tabs.getLocalActivityManager().getActivity("home");
        // The city-list intent was started by the home activity inside the tab, so it is read from
        // home's shadow, not from the tabs'.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(AddrOpenCityListActivity.class.getName(), pick.getComponent().getClassName());
    }

    @Test
    public void cartTabOpensForLoggedInUser() {
        // Logging in before launch is what lets the cart click below switch to tab 2.
        TestServer.login("13800001701", "pass1701");
        TabsActivity tabs = startFromLauncher();
        tabs.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tabs.getTabHost().getCurrentTab());
        assertEquals(com.cz.xfqc.activity.good.ShoppingCartActivity.class,
                tabs.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void homeTabShowsTheCommunitysData() {
        // City 500100 with an empty key word asks the server for that city's communities.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", "500100");
        map.put("keyWord", "");
        ResultBaseBean found = (ResultBaseBean) TestServer.call(map, URLS.GETCOM_BYCITY).obj;
        CommunityBean community = (CommunityBean) GsonUtil.getCommunityList(found.getData()).get(0);
        // The first community found is stored as the chosen one before launch. This is why the
        // home tab loads its data here instead of opening the city list, as it does in the first
        // test.
        new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true, community);

        TabsActivity tabs = startFromLauncher();
        final HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");
        final View screen = home.getWindow().getDecorView();
        // 热销推荐 is a heading on the home page, so the test waits for it as the sign that the
        // server's data has been drawn.
        TestServer.waitFor(() -> texts(screen).contains("热销推荐"));
        String shown = texts(screen);
        assertTrue(shown, shown.contains(community.getCommunity_name()));
        // The eight home categories are shown as images, eight to a page of the category pager.
        ViewPager categories = (ViewPager) home.findViewById(R.id.vp_cate);
        // Eight categories at eight to a page give one page, and the pager holds one child for it.
        assertEquals(1, categories.getAdapter().getCount());
        assertEquals(1, categories.getChildCount());
        assertTrue(shown, shown.contains("奉节脐橙 5斤装"));
        // The special offers count down to their end time.
        String left = texts(home.findViewById(R.id.vp_tejia).findViewById(R.id.tv_daojishi));
        // The countdown must look like "12:05:30|": digits, colon, two digits, colon, two digits,
        // then a bar. A text of "00:00:00|" is refused.
        assertTrue(left, left.matches("\\d+:\\d{2}:\\d{2}\\|") && !left.startsWith("00:00:00"));
    }

    @Test
    public void paramsAreStoredAndANewerVersionIsOffered() {
        // The installed versionCode is forced to 0 before launch, so the version check that runs
        // at start compares the server's version with 0.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        TabsActivity tabs = startFromLauncher();
        // The dialog appears only after the server's answer has come back, so the test polls for
        // it instead of idling once.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The service number is checked in both places it is kept: the preferences and the
        // common-params table.
        assertEquals("023-68888888", PreferencesManager.getInstance().getString("kefu_number", null));
        assertEquals("023-68888888", new CommonParamsDBUtils(tabs).getDbCommunityData().getKefu_number());
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertNotNull(hint.findViewById(R.id.btn_right));
        assertEquals("已是最新版本", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void sameVersionIsNotOffered() {
        startFromLauncher();
        // Once the service number is stored, the launch's parameter answer has been handled.
        // Checking for a dialog only after that point means no dialog is really expected, rather
        // than just not shown yet.
        TestServer.waitFor(() -> PreferencesManager.getInstance().getString("kefu_number", null) != null);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
