/*
 * Robolectric tests for three parts of the app: the news tabs and their articles, the charm
 * articles with their likes, video plays and comments, and the property office with its yellow
 * pages and repair form. Every test runs against TestServer. Each test starts a screen with
 * TestScreens.start and uses TestServer.waitFor to wait until server answers show up in views. It
 * then clicks a view, takes the intent the click queued from the shadow activity, and starts the
 * next screen from that intent itself. Effects kept on the server are checked either by reopening
 * or resuming a screen or by fetching the server's page directly.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.count;
import static com.cz.xfqc.TestScreens.inner;
import static com.cz.xfqc.TestScreens.photo;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.charm_longnan.CharmCommentActivity;
import com.cz.xfqc.activity.charm_longnan.CharmLongnanHomeListActivity;
import com.cz.xfqc.activity.charm_longnan.CharmLongnanHomeListFragment;
import com.cz.xfqc.activity.charm_longnan.DetailsActivity;
import com.cz.xfqc.activity.today_news.NewsHomeListActivity;
import com.cz.xfqc.activity.today_news.NewsHomeListFragment;
import com.cz.xfqc.activity.wuye_repair.WuyeHomeActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeHuangyeActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeRepairsActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeRepairsListActivity;
import com.cz.xfqc.activity.wuye_repair.WuyeRepairsSuccActivity;
import com.cz.xfqc.widget.MyTitleView;

import fm.jc.jcvideoplayer.JCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** News, the charm articles (likes, video plays, comments) and the property office (yellow pages, repairs). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Runs before each test. It calls TestServer.get(), then logs in and picks community 500104,
     * so every screen opens signed in. The repair form later shows this community's name as its
     * area.
     */
    @Before
    public void setUp() {
        TestServer.get();
        TestServer.login("13800004401", "123456");
        TestServer.pickCommunity("500104"); // 春晖路社区
    }

    /**
     * The news home has two named tabs. The first tab lists two items and keeps them when it loads
     * more. Its banner frame appears, and a row opens the web screen on that item's page. The
     * second tab lists only its own item.
     */
    @Test
    public void newsTabsListBannerAndPage() {
        NewsHomeListActivity home = start(NewsHomeListActivity.class, null).get();
        ViewPager pager = home.findViewById(R.id.pager);
        // Reading the adapter before the activity sets it would throw a NullPointerException, so
        // the test waits for it before counting pages and reading titles.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("社区动态", pager.getAdapter().getPageTitle(0));
        assertEquals("便民资讯", pager.getAdapter().getPageTitle(1));

        // page() idles the main looper first, so the fragment for tab 0 has a view to search.
        View page = page(pager, 0).getView();
        ListView rows = page.findViewById(R.id.xlistview);
        // Rows arrive asynchronously, so the test waits until count reports two before it loads
        // more.
        TestServer.waitFor(() -> count(rows) == 2);
        // Loading more asks for page 2, which is empty: the rows are not repeated.
        TestServer.waitForAnswers();
        ((NewsHomeListFragment) page(pager, 0)).onLoadMore();
        // Waiting again after onLoadMore lets the page-2 answer land before counting, so the count
        // of 2 reflects that answer and not a request still running.
        TestServer.waitForAnswers();
        assertEquals(2, count(rows));
        // Row 0 is built fresh from the adapter that inner returns, with no recycled view, and its
        // texts must include the first headline.
        assertTrue(texts(inner(rows).getView(0, null, rows)).contains("大渡口区新增三处便民服务点"));
        // The banner frame becomes visible only after its data loads, so the test waits for it
        // instead of asserting at once.
        TestServer.waitFor(() -> page.findViewById(R.id.home_top_frame_lay).getVisibility() == View.VISIBLE);
        View news = row(rows, "春晖路社区开展邻里节活动");
        news.performClick();
        // Under Robolectric the click only records the intent, so the test reads it here and
        // builds TWActivity from it on the next line.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TWActivity.class.getName(), open.getComponent().getClassName());
        TWActivity web = start(TWActivity.class, open).get();
        // The row must pass its news id into the page address, giving NEWS_INFO_URL followed by
        // ?id=1.
        assertEquals(URLS.NEWS_INFO_URL + "?id=1",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        // The fetched answer must start with the text/html type and contain both the title and the
        // body sentence of item 1.
        String html = TestServer.fetch(URLS.NEWS_INFO_URL + "?id=1");
        assertTrue(html.startsWith("text/html") && html.contains("春晖路社区开展邻里节活动") && html.contains("本周末春晖路社区将举办邻里节。"));

        // The second tab holds only its own category.
        ListView other = page(pager, 1).getView().findViewById(R.id.xlistview);
        // Switching to tab 1 lets that page load, and the test then waits for its single row.
        pager.setCurrentItem(1);
        TestServer.waitFor(() -> count(other) == 1);
        assertNotNull(row(other, "秋季燃气安全小常识"));
    }

    /**
     * The home banner is built inside TabsActivity. Clicking its third image starts the web screen
     * with item 3's address as the url extra.
     */
    @Test
    public void homeNewsBannerOpensItsNewsItem() {
        TabsActivity tabs = start(TabsActivity.class, null).get();
        // TabsActivity hosts HomeActivity as a local activity under the key "home". HomeActivity
        // starts the next screen, so the intent is read from its shadow.
        HomeActivity home = (HomeActivity) tabs.getLocalActivityManager().getActivity("home");
        ViewPager banner = home.findViewById(R.id.vp);
        // Waiting for three banner items ensures index 2 exists before instantiateItem is called.
        TestServer.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        // The third home banner (7) is of type 6: it names news item 3.
        ((View) banner.getAdapter().instantiateItem(banner, 2)).findViewById(R.id.iv_img).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TWActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(URLS.NEWS_INFO_URL + "?id=3", open.getStringExtra("url"));
        assertTrue(TestServer.fetch(open.getStringExtra("url")).contains("秋季燃气安全小常识"));
    }

    /**
     * One charm article is opened from the list. Its like and step counts move on the server, a
     * video play raises the play count, and a written comment is listed when the details screen
     * resumes.
     */
    @Test
    public void charmArticleLikedPlayedAndCommented() {
        CharmLongnanHomeListActivity home = start(CharmLongnanHomeListActivity.class, null).get();
        ViewPager pager = home.findViewById(R.id.pager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals("人文", pager.getAdapter().getPageTitle(0));
        ListView rows = page(pager, 0).getView().findViewById(R.id.xlistview);
        // As with the news list, the first answer must fill one row, and load-more runs only after
        // all answers have finished.
        TestServer.waitFor(() -> count(rows) == 1);
        TestServer.waitForAnswers();
        ((CharmLongnanHomeListFragment) page(pager, 0)).onLoadMore();
        TestServer.waitForAnswers();
        // A row holds two articles: the one article is not repeated beside itself.
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.lay_right).getVisibility());
        View cell = row(rows, "义渡古镇的故事");
        // Only the left half of the row is filled, so its image opens the article.
        cell.findViewById(R.id.iv_left).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), open.getComponent().getClassName());

        // The controller is kept so the same details screen can be paused and resumed later, which
        // makes it show the new comment.
        ActivityController<DetailsActivity> detailsC = start(DetailsActivity.class, open);
        DetailsActivity details = detailsC.get();
        TextView zan = details.findViewById(R.id.tv_zan_count);
        // The like count starts at 5 on the server. Waiting for it ensures the clicks below act on
        // loaded data.
        TestServer.waitFor(() -> "5".equals(zan.getText().toString()));
        assertEquals("大渡口得名于义渡。", TestScreens.<TextView>find(details, R.id.tv_content).getText().toString());

        // A like, counted by the server (and shown again after the reload); a second tap takes it back.
        details.findViewById(R.id.lay_zan).performClick();
        // One like takes the count from 5 to 6.
        TestServer.waitFor(() -> "6".equals(zan.getText().toString()));
        details.findViewById(R.id.lay_cai).performClick();
        TextView cai = details.findViewById(R.id.tv_cai_count);
        // The steps count goes 0, then 1 after the first tap, then back to 0 after the second.
        TestServer.waitFor(() -> "1".equals(cai.getText().toString()));
        details.findViewById(R.id.lay_cai).performClick();
        TestServer.waitFor(() -> "0".equals(cai.getText().toString()));

        // The video's start button reports a play; the play count label goes away while it plays.
        TextView plays = details.findViewById(R.id.tv_bofang_count);
        assertEquals("10次播放", plays.getText().toString());
        ((JCVideoPlayerStandard) details.findViewById(R.id.custom_videoplayer_standard)).startButton.performClick();
        // The label is hidden right away on the click, while the server's new count (10 + 1 = 11)
        // arrives later.
        assertEquals(View.GONE, plays.getVisibility());
        TestServer.waitFor(() -> "11次播放".equals(plays.getText().toString()));
        // A new details screen must show 6 likes and 0 steps, which proves both changes were
        // stored on the server and not only on screen.
        reopenDetails(open, "6", "0");

        // Comments: an empty one is refused on screen, a written one is listed on return.
        details.findViewById(R.id.lay_comment).performClick();
        // The comment button queues CharmCommentActivity, and the test starts it from that intent.
        Intent write = shadowOf(details).getNextStartedActivity();
        assertEquals(CharmCommentActivity.class.getName(), write.getComponent().getClassName());
        CharmCommentActivity comment = start(CharmCommentActivity.class, write).get();
        MyTitleView title = comment.findViewById(R.id.top_title);
        // The title's right icon sends the comment. With no text it only shows a toast and the
        // screen stays open.
        title.iv_right.performClick();
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("古镇很美");
        title.iv_right.performClick();
        // The screen finishes only after the server accepts the comment, so the test waits before
        // reading the success toast.
        TestServer.waitFor(() -> comment.isFinishing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the still-open details screen makes it list the new comment and
        // move the count in tv_see_count to 1.
        detailsC.pause().resume();
        ListView comments = details.findViewById(R.id.lv_comment);
        TestServer.waitFor(() -> row(comments, "古镇很美") != null);
        TestServer.waitFor(() -> "1".equals(TestScreens.<TextView>find(details, R.id.tv_see_count).getText().toString()));
    }

    /**
     * Opens article 2 directly by its id extra. Waiting for its like count of 2 shows the screen
     * has loaded before lay_see is clicked, and the comment written there appears after a resume.
     */
    @Test
    public void charmCommentListButtonWritesOnTheArticle() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", 2);
        ActivityController<DetailsActivity> detailsC = start(DetailsActivity.class, open);
        DetailsActivity details = detailsC.get();
        TestServer.waitFor(() -> "2".equals(TestScreens.<TextView>find(details, R.id.tv_zan_count).getText().toString()));
        details.findViewById(R.id.lay_see).performClick();
        Intent write = shadowOf(details).getNextStartedActivity();
        assertEquals(CharmCommentActivity.class.getName(), write.getComponent().getClassName());
        CharmCommentActivity comment = start(CharmCommentActivity.class, write).get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("银杏真好看");
        ((MyTitleView) comment.findViewById(R.id.top_title)).iv_right.performClick();
        TestServer.waitFor(() -> comment.isFinishing());
        detailsC.pause().resume();
        TestServer.waitFor(() -> row(details.findViewById(R.id.lv_comment), "银杏真好看") != null);
    }

    /**
     * The yellow pages list only the chosen community's entries. Tapping a phone number and
     * confirming the dialog starts a dial intent for that number.
     */
    @Test
    public void yellowPagesOfTheCommunityDialANumber() {
        WuyeHomeActivity home = start(WuyeHomeActivity.class, null).get();
        ViewPager banner = home.findViewById(R.id.home_top_vp);
        // Once the banner adapter is set, the home has loaded and its yellow-pages entry can be
        // clicked.
        TestServer.waitFor(() -> banner.getAdapter() != null);
        home.findViewById(R.id.lay_huangye).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WuyeHuangyeActivity.class.getName(), open.getComponent().getClassName());
        WuyeHuangyeActivity pages = start(WuyeHuangyeActivity.class, open).get();
        ListView rows = pages.findViewById(R.id.lv_huangye);
        TestServer.waitFor(() -> count(rows) == 2);
        // One entry belongs to another community and must not be listed.
        assertTrue(row(rows, "社区卫生服务站") != null && row(rows, "新山村物业") == null);
        row(rows, "春晖路物业服务中心").findViewById(R.id.tv_phone).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dial intent is started from work posted after the dialog click, so the looper is
        // idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(pages).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-68830001", dial.getData().toString());
    }

    /**
     * A repair needs a type first, then text or a photo. A sent repair opens the success screen
     * and is listed among the user's unsolved repairs.
     */
    @Test
    public void repairWithTextAndPhotoListedAsUnsolved() throws Exception {
        WuyeHomeActivity home = start(WuyeHomeActivity.class, null).get();
        home.findViewById(R.id.lay_repair).performClick();
        ActivityController<WuyeRepairsActivity> formC = start(WuyeRepairsActivity.class,
                shadowOf(home).getNextStartedActivity());
        WuyeRepairsActivity form = formC.get();
        assertEquals("春晖路社区", TestScreens.<TextView>find(form, R.id.tv_repairs_area).getText().toString());

        // The repair type is asked first, then text or a photo.
        form.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请选择报修类型", ShadowToast.getTextOfLatestToast());
        // The type list lives in a popup window and is reached through the application's latest
        // popup.
        form.findViewById(R.id.lay_repairs_type).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_area_or_sort);
        // Clicks the first type with a freshly built row view at position 0 and id 0. The form
        // then shows that type's name.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("室内", TestScreens.<TextView>find(form, R.id.tv_repairs_type).getText().toString());
        form.findViewById(R.id.btn_ensure).performClick();
        assertEquals("两种报修方式至少要有一种", ShadowToast.getTextOfLatestToast());

        // The photo area opens a popup whose album item starts an ACTION_PICK intent.
        form.findViewById(R.id.iv_zhengmian).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.xiangce).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picked photo comes back as a file Uri to TestScreens.photo(). The looper is then
        // idled so the grid can add it.
        shadowOf(form).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((AdapterView<?>) form.findViewById(R.id.gv_photo)).getAdapter().getCount());
        ((EditText) form.findViewById(R.id.et_repairs_content)).setText("厨房水管漏水");
        form.findViewById(R.id.btn_ensure).performClick();
        // The form finishes only after the server accepts the repair, and then the success screen
        // intent is queued.
        TestServer.waitFor(() -> form.isFinishing());
        Intent succ = shadowOf(form).getNextStartedActivity();
        assertEquals(WuyeRepairsSuccActivity.class.getName(), succ.getComponent().getClassName());
        WuyeRepairsSuccActivity done = start(WuyeRepairsSuccActivity.class, succ).get();
        assertEquals("报修提交成功", TestScreens.<TextView>find(done, R.id.tv_succ).getText().toString());

        // My repairs (as the member tab opens it): unsolved holds it, solved is empty.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), WuyeRepairsListActivity.class);
        // A type extra of 1 opens the repair list the way the member tab does.
        mine.putExtra("type", 1);
        WuyeRepairsListActivity list = start(WuyeRepairsListActivity.class, mine).get();
        ViewPager pager = list.findViewById(R.id.pvr_groupbuy_user_pager);
        // Page 0 holds the unsolved repairs and page 1 holds the solved ones. page() idles first
        // so both fragments have views.
        ListView unsolved = page(pager, 0).getView().findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> row(unsolved, "厨房水管漏水") != null);
        View solved = page(pager, 1).getView();
        // The solved page has no rows, so it shows its no-data layout with the message checked
        // next.
        TestServer.waitFor(() -> solved.findViewById(R.id.list_no_data_lay).getVisibility() == View.VISIBLE);
        assertEquals("尚无该类型的报修", ((TextView) solved.findViewById(R.id.list_no_data_tv)).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    private void reopenDetails(Intent open, String likes, String steps) {
        // A second DetailsActivity is built from the same intent. It waits until both counts match
        // what the server stored.
        DetailsActivity again = start(DetailsActivity.class, open).get();
        TestServer.waitFor(() -> likes.equals(TestScreens.<TextView>find(again, R.id.tv_zan_count).getText().toString())
                && steps.equals(TestScreens.<TextView>find(again, R.id.tv_cai_count).getText().toString()));
    }

    /**
     * Runs pending main-looper work first so the pager has created its fragments, then returns
     * adapter item i. Callers read getView() from it, so that fragment must already be attached.
     */
    private static Fragment page(ViewPager pager, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }
}
