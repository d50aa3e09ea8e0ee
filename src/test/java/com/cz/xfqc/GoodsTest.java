/*
 * Robolectric tests that drive the goods screens against TestServer: the category grid on the home
 * page, the categories screen, list sorting, the group, recommend and topic lists, search with its
 * history, the details screen, comments, collect, cart, buying alone and sharing. Each test builds
 * activities with Robolectric, taps views, and checks the started Intent, the latest toast or
 * popup, or what a list adapter holds. Results that come from server answers are checked through
 * TestServer.waitFor rather than asserted at once. setUp resets the static db daos and
 * AppApplication.cid before every test so that no state carries over from an earlier one. The
 * private helpers at the end read a good's comments through the protocol, the latest popup, a
 * category row's picture address, a list item's name and an image's resource id.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.inner;
import static com.cz.xfqc.TestScreens.openDetails;
import static com.cz.xfqc.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.good.ClassifyActivity;
import com.cz.xfqc.activity.good.GoodListActivity;
import com.cz.xfqc.activity.good.GoodListFragment;
import com.cz.xfqc.activity.good.GoodSearchResultActivity;
import com.cz.xfqc.activity.good.GoodZhuantiActivity;
import com.cz.xfqc.activity.good.GoodsCommentListActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.good.GroupGoodsListActivity;
import com.cz.xfqc.activity.good.RecommendActivity;
import com.cz.xfqc.activity.good.SearchActivity;
import com.cz.xfqc.activity.good.order.AddOrderActivity;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.SearchHisDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.popwin.GoodsStandardPopupWindow;
import com.cz.xfqc.popwin.SharePopupWindow;
import com.cz.xfqc.util.GsonUtil;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Goods: categories, lists, search, details (collect, cart, buy now, share, comments). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Runs before every test; the resets below matter because the fields are static and would
     * otherwise outlive the test that set them.
     */
    @Before
    public void setUp() {
        TestServer.get();
        // The db helpers keep their dao in static fields; each test has a fresh database.
        UserDBUtils.dao = null;
        CommunityDBUtils.dao = null;
        SearchHisDBUtils.dao = null;
        CommonParamsDBUtils.dao = null;
        // The category a home page tap leaves for the categories tab (static, as in the app).
        AppApplication.cid = -4444;
    }

    /**
     * The home page lives inside TabsActivity's local activity manager, so it is reached through
     * getCurrentActivity rather than built alone.
     */
    @Test
    public void homeCategoriesOpenTheirParts() {
        TestServer.pickCommunity("500104"); // 春晖路社区
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        Activity home = tabs.getLocalActivityManager().getCurrentActivity();
        ViewPager cates = (ViewPager) home.findViewById(R.id.vp_cate);
        // The pager's pages exist only after its adapter is set and a page is attached, so
        // getChildAt(0) is read only once both hold.
        TestServer.waitFor(() -> cates.getAdapter() != null && cates.getChildCount() > 0);
        View page = cates.getChildAt(0);
        // A goods category (粮油副食) turns to the categories tab with it chosen.
        page.findViewById(R.id.iv_img_02).performClick();
        // The tab switch the click asks for is run by idling the main looper; without this,
        // getCurrentTab would still read the home tab.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 1 is the categories tab; its current activity is then the ClassifyActivity that
        // received the chosen category.
        assertEquals(1, tabs.getTabHost().getCurrentTab());
        ClassifyActivity classify = (ClassifyActivity) tabs.getLocalActivityManager().getCurrentActivity();
        ListView right = (ListView) classify.findViewById(R.id.lv_myposts);
        // One child row is the same count the categories screen shows when 粮油副食 is picked on its
        // left list.
        TestServer.waitFor(() -> inner(right).getCount() == 1);
        // 团购 opens the group goods list.
        page.findViewById(R.id.iv_img_03).performClick();
        // The group list is started from the home activity itself, so its shadow records the
        // intent, not the tab host's.
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupGoodsListActivity.class.getName(), group.getComponent().getClassName());
    }

    /**
     * The categories screen first chooses its first top category (生鲜果蔬), so the right list opens
     * with that category's two child rows.
     */
    @Test
    public void categoriesOpenTheGoodsListSortedByPrice() {
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        ListView right = (ListView) classify.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> inner(right).getCount() == 2);
        ListView left = (ListView) classify.findViewById(R.id.lv_suggest_list);
        assertEquals(2, left.getAdapter().getCount());
        // Layout check: the left list ends at or before the right list's left edge and both share
        // one top.
        assertTrue(left.getRight() <= right.getLeft() && left.getTop() == right.getTop());
        // The chosen top category (the first) shows its chosen picture, the other its plain one.
        assertTrue(picture(left, 0).endsWith("/cate1_lit.png") && picture(left, 1).endsWith("/cate2_dim.png"));
        // The first row (水果 under 生鲜果蔬) lists its children; 柑橘 opens the list of 水果 on the 柑橘 tab.
        View row = inner(right).getView(0, null, right);
        GridView grid = (GridView) row.findViewById(R.id.carefully_chosen_goods_grid);
        // Position 1 of the child grid is 柑橘; position 0 is another child of 水果.
        View orange = grid.getAdapter().getView(1, null, grid);
        assertEquals("柑橘", ((TextView) orange.findViewById(R.id.tv_name)).getText().toString());
        orange.performClick();
        // The intent is only recorded, not run; it is handed to buildActivity so the list screen
        // gets the same extras the tap put in.
        Intent intent = shadowOf(classify).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), intent.getComponent().getClassName());

        GoodListActivity list = Robolectric.buildActivity(GoodListActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Three tabs: 全部 at index 0, then the children of 水果. Grid position 1 (柑橘) becomes pager
        // index 1 + 1 = 2, because 全部 takes index 0.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals(2, pager.getCurrentItem());
        // The 全部 tab: both goods of 水果, then sorted by price up and down.
        GoodListFragment all = (GoodListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView goods = (ListView) all.getView().findViewById(R.id.xlistview);
        TestServer.waitFor(() -> inner(goods).getCount() == 2);
        // The list asks the server more than once when shown; every pending answer must arrive
        // before the sort is asked, or a late unsorted answer could replace the sorted list.
        TestServer.waitForAnswers();
        // The first tap sorts by price ascending, so the cheaper 红富士苹果 comes first.
        all.getView().findViewById(R.id.lay_price).performClick();
        TestServer.waitFor(() -> "红富士苹果 3斤装".equals(name(goods, 0)));
        TestServer.waitForAnswers();
        // A second tap on the same header reverses the order, so 奉节脐橙 at 39.9 comes first.
        all.getView().findViewById(R.id.lay_price).performClick();
        TestServer.waitFor(() -> "奉节脐橙 5斤装".equals(name(goods, 0)));
        TestServer.waitForAnswers();
        View first = inner(goods).getView(0, null, goods);
        // The price is shown with a ￥ sign before the number: 39.9 reads ￥39.9.
        assertEquals("￥39.9", ((TextView) first.findViewById(R.id.tv_good_price)).getText().toString());

        // Picking 粮油副食 on the left shows its children on the right.
        left.performItemClick(null, 1, 1);
        TestServer.waitFor(() -> inner(right).getCount() == 1);
        // The chosen and plain pictures swap: the first category now shows its dim picture and the
        // second its lit one.
        assertTrue(picture(left, 0).endsWith("/cate1_dim.png") && picture(left, 1).endsWith("/cate2_lit.png"));
    }

    @Test
    public void groupRecommendAndTopicListsShowTheirGoods() {
        GroupGoodsListActivity group = Robolectric.buildActivity(GroupGoodsListActivity.class).setup().get();
        ListView groupList = (ListView) group.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> inner(groupList).getCount() == 1);
        // The group list's single item is the group good 脐橙拼团 10斤.
        assertEquals("脐橙拼团 10斤", ((GoodsBean) inner(groupList).getItem(0)).getName());

        Intent recommend = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class);
        // The id and title go in as string extras; recommend id "2" lists three goods and topic id
        // "1" lists two.
        recommend.putExtra("id", "2");
        recommend.putExtra("title", "热销推荐");
        RecommendActivity rec = Robolectric.buildActivity(RecommendActivity.class, recommend).setup().get();
        ListView recList = (ListView) rec.findViewById(R.id.lv_myposts);
        TestServer.waitFor(() -> inner(recList).getCount() == 3);

        Intent topic = new Intent(RuntimeEnvironment.getApplication(), GoodZhuantiActivity.class);
        topic.putExtra("id", "1");
        topic.putExtra("title", "当季鲜果");
        GoodZhuantiActivity zhuanti = Robolectric.buildActivity(GoodZhuantiActivity.class, topic).setup().get();
        ListView topicList = (ListView) zhuanti.findViewById(R.id.lv_goods);
        TestServer.waitFor(() -> inner(topicList).getCount() == 2);
    }

    @Test
    public void searchKeepsHistoryAndShowsMatchingGoods() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView history = (GridView) search.findViewById(R.id.gv_hot_word);
        // An empty key word is refused: nothing opens, nothing is kept.
        search.findViewById(R.id.im_title_right).performClick();
        // With an empty key word no activity is started at all, so getNextStartedActivity returns
        // null.
        assertNull(shadowOf(search).getNextStartedActivity());
        // The refused empty word is not added to the history grid.
        assertEquals(0, history.getAdapter().getCount());
        // The title's right button has no listener here: a tap does nothing.
        search.findViewById(R.id.iv_right1).performClick();

        ((EditText) search.findViewById(R.id.et_sousuo)).setText("脐橙");
        // The search tap starts the result screen and passes the word as the "key" extra.
        search.findViewById(R.id.im_title_right).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(GoodSearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("脐橙", result.getStringExtra("key"));

        GoodSearchResultActivity found = Robolectric.buildActivity(GoodSearchResultActivity.class, result).setup().get();
        ViewPager pager = (ViewPager) found.findViewById(R.id.pvr_user_pager);
        // Item 0 of the result pager is the fragment whose list shows the goods found.
        GoodListFragment frag = (GoodListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        ListView goods = (ListView) frag.getView().findViewById(R.id.xlistview);
        TestServer.waitFor(() -> inner(goods).getCount() == 2);
        // The list asks twice when shown (visible and resumed): both answers are in before the next search.
        TestServer.waitForAnswers();
        ((EditText) found.findViewById(R.id.et_sousuo)).setText("白菜");
        found.findViewById(R.id.iv_sousuo).performClick();
        // A search from the result screen reloads the same list in place: 白菜 matches one good.
        TestServer.waitFor(() -> inner(goods).getCount() == 1);

        // The search page opened again lists the kept word; a tap searches it again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GridView kept = (GridView) again.findViewById(R.id.gv_hot_word);
        // Only 脐橙 is kept: the empty word was refused and the 白菜 search made on the result screen
        // left no entry here.
        assertEquals(1, kept.getAdapter().getCount());
        View word = kept.getAdapter().getView(0, null, kept);
        assertEquals("脐橙", ((TextView) word.findViewById(R.id.tv_keyword)).getText().toString());
        // A tap on a kept word starts the result screen again with that word as its key.
        kept.performItemClick(word, 0, 0);
        assertEquals("脐橙", shadowOf(again).getNextStartedActivity().getStringExtra("key"));
    }

    @Test
    public void detailsShowTheGoodAndItsComments() {
        // The two seeded comments, and any that another test class's order review added since (newest first).
        List<GoodsComment> kept = comments("1");
        // openDetails is the TestScreens helper that opens the details screen for the given good
        // id.
        GoodsDetailsActivity details = openDetails("1");
        assertEquals("￥39.9", text(details, R.id.tv_price));
        // The heading carries the count of the server's list; with only the two seeded comments it
        // reads 商品评论(2).
        assertEquals("商品评论(" + kept.size() + ")", text(details, R.id.tv_discusscount));
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vp)).getAdapter().getCount());
        ViewGroup shown = (ViewGroup) details.findViewById(R.id.lay_all_diss);
        // The shown comments fill lay_all_diss only after the server answers, so the child count
        // is waited for.
        TestServer.waitFor(() -> shown.getChildCount() == 4);
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_more_discuss).getVisibility());
        // The 商品详情 tab loads the good's page: its name, description and pictures.
        assertEquals(URLS.GOODS_GET_DETEAIL + "?id=1",
                shadowOf((WebView) details.findViewById(R.id.web_lay)).getLastLoadedUrl());
        // The WebView does not load pages under Robolectric, so the same address is fetched from
        // TestServer to check its contents.
        String page = TestServer.fetch(URLS.GOODS_GET_DETEAIL + "?id=1");
        assertTrue(page.contains("奉节脐橙 5斤装") && page.contains("奉节脐橙，果肉细嫩，酸甜可口。")
                && page.contains("<img src=\"http://" + URLS.HOST + "/xfqc_v2/upload/good1b.png\">"));

        // ll_discuss starts the full comment list; the recorded intent carries what that screen
        // needs.
        details.findViewById(R.id.ll_discuss).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        GoodsCommentListActivity comments = Robolectric.buildActivity(GoodsCommentListActivity.class, intent).setup().get();
        ListView list = (ListView) comments.findViewById(R.id.lv_comment);
        // The full list holds every comment the server listed before the screen opened, with none
        // lost or doubled.
        TestServer.waitFor(() -> inner(list).getCount() == kept.size());
        View newest = inner(list).getView(0, null, list);
        assertEquals(kept.get(0).getContent(), ((TextView) newest.findViewById(R.id.tv_comment_content)).getText().toString());
        // Newest first puts the two seeded comments at the end; with size 2 the index is 0, and
        // with one later review added the size is 3 and the index is 1.
        View seeded = inner(list).getView(kept.size() - 2, null, list);
        assertEquals("送货快，个头大。", ((TextView) seeded.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void goodWithoutCommentsShowsNone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentListActivity.class);
        intent.putExtra("id", "2");
        intent.putExtra("num", "0");
        GoodsCommentListActivity comments = Robolectric.buildActivity(GoodsCommentListActivity.class, intent).setup().get();
        // With id "2" and num "0" the list ends empty and shows its no-data text 暂无评价.
        TestServer.waitFor(() -> "暂无评价".equals(text(comments, R.id.list_no_data_tv)));
    }

    @Test
    public void anotherGoodGivenToTheOpenDetailsReplacesTheFirst() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("id", "2");
        // The controller is kept so the same screen can later be paused, given a new intent and
        // resumed.
        ActivityController<GoodsDetailsActivity> screen = Robolectric.buildActivity(GoodsDetailsActivity.class, first).setup();
        GoodsDetailsActivity details = screen.get();
        TestServer.waitFor(() -> "红富士苹果 3斤装".equals(text(details, R.id.tv_goodsname)));
        // Every answer for good 2 must be in first, so that none of them lands after the switch to
        // good 1.
        TestServer.waitForAnswers();
        // Good 2 has no comments, so the comment area is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.lay_all_diss).getVisibility());
        // The second good, with comments, comes to the same screen as a new intent, then the screen resumes.
        screen.pause().newIntent(new Intent(first).putExtra("id", "1"));
        // newIntent on a paused controller delivers onNewIntent to the same instance, as Android
        // does before resuming it.
        TestServer.waitForAnswers();
        screen.resume();
        TestServer.waitForAnswers();
        // The same details instance now shows good 1 and its comment area.
        assertEquals("奉节脐橙 5斤装", text(details, R.id.tv_goodsname));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lay_all_diss).getVisibility());
    }

    @Test
    public void collectAndUncollectAGood() {
        TestServer.login("13800005601", "123456");
        // Collecting needs a logged-in user, so login comes before the screen opens.
        GoodsDetailsActivity details = openDetails("1");
        View collect = details.findViewById(R.id.iv_goods_collect);
        collect.performClick();
        TestServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The picture is read only once the button is clickable again, after the collect request
        // has finished.
        TestServer.waitFor(collect::isClickable);
        assertEquals(R.drawable.goods_collect_press, resId(collect));

        // Opened again, the good shows as collected; a second tap takes it out.
        GoodsDetailsActivity again = openDetails("1");
        View collect2 = again.findViewById(R.id.iv_goods_collect);
        // A second details screen reads the collected state back from the server, so its pressed
        // picture comes after an answer.
        TestServer.waitFor(() -> resId(collect2) == R.drawable.goods_collect_press);
        collect2.performClick();
        TestServer.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both the clickable state and the plain picture are waited for, because either can change
        // after the toast appears.
        TestServer.waitFor(() -> collect2.isClickable() && resId(collect2) == R.drawable.goods_collect);
    }

    @Test
    public void collectAndCartAskALoggedOutUserToLogIn() {
        // No login in this test, so the taps below start the login screen instead of sending a
        // request.
        GoodsDetailsActivity details = openDetails("1");
        details.findViewById(R.id.iv_goods_collect).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.iv_goods_cart).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addToCartInTheChosenStandard() {
        TestServer.login("13800005602", "123456");
        GoodsDetailsActivity details = openDetails("1");
        details.findViewById(R.id.iv_goods_cart).performClick();
        // The standard sheet is a popup; latestPopup idles the looper first so a popup shown from
        // a posted step is recorded.
        PopupWindow pop = latestPopup();
        assertTrue(pop instanceof GoodsStandardPopupWindow);
        View sheet = pop.getContentView();
        ListView standards = (ListView) sheet.findViewById(R.id.lv_goods_standards);
        // Good 1 has two standards, listed only once the server answers.
        TestServer.waitFor(() -> standards.getAdapter().getCount() == 2);
        assertEquals("￥39.9", ((TextView) sheet.findViewById(R.id.tv_goodprice)).getText().toString());
        // ok adds the good in the standard chosen in the sheet; the sheet is closed after the
        // toast.
        sheet.findViewById(R.id.ok).performClick();
        TestServer.waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pop.isShowing());
    }

    @Test
    public void buyAGroupGoodAloneOpensTheOrder() {
        TestServer.login("13800005603", "123456");
        // Good 5 is a group good: the group bottom bar is shown and its original price reads 98.0.
        GoodsDetailsActivity details = openDetails("5");
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_bottom_tuangou).getVisibility());
        assertEquals("98.0", text(details, R.id.tv_yuan_price));
        // lay_yuanjia_mai buys at the original price, alone, through the same standard sheet.
        details.findViewById(R.id.lay_yuanjia_mai).performClick();
        View sheet = latestPopup().getContentView();
        ListView standards = (ListView) sheet.findViewById(R.id.lv_goods_standards);
        TestServer.waitFor(() -> standards.getAdapter().getCount() == 1);
        sheet.findViewById(R.id.ok).performClick();
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(AddOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets the goods as a serialized GoodsListResp under "list": one good, id
        // 5, quantity 1, standard 10斤装.
        GoodsBean good = ((GoodsListResp) order.getSerializableExtra("list")).getData().get(0);
        assertEquals("5", good.getId());
        assertEquals(1, good.getGoods_number());
        assertEquals("10斤装", good.getGood_standard());
    }

    @Test
    public void shareOpensTheShareSheet() {
        GoodsDetailsActivity details = openDetails("1");
        details.findViewById(R.id.iv_goodsshare).performClick();
        // Share needs no login; the tap shows the share sheet as the latest popup.
        assertTrue(latestPopup() instanceof SharePopupWindow);
    }

    /** The good's comments as the server lists them through the app's protocol, newest first. */
    private static List<GoodsComment> comments(String goodId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", goodId);
        // The protocol call's result object is the raw ResultBaseBean; its data is parsed with
        // GsonUtil into the comment list.
        ResultBaseBean res = (ResultBaseBean) TestServer.call(map, URLS.GET_GOODS_COMMENT_LIST).obj;
        return ((GoodsCommentListResp) GsonUtil.getObject(res.getData(), GoodsCommentListResp.class)).getData();
    }

    /**
     * Returns the popup most recently shown by the application, after running anything posted to
     * the main looper.
     */
    private static PopupWindow latestPopup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The address of the picture a category row of the list shows. */
    private static String picture(ListView list, int i) {
        // The row is built fresh (null convertView); its image must carry a Fresco
        // PipelineDraweeController or the cast fails.
        SimpleDraweeView image = (SimpleDraweeView) inner(list).getView(i, null, list).findViewById(R.id.iv_img);
        return ((PipelineDraweeController) image.getController()).getUri().toString();
    }

    private static String name(ListView list, int i) {
        // Returns null while the list is shorter than i + 1, so a waitFor predicate stays false
        // instead of throwing during loading.
        return inner(list).getCount() > i ? ((GoodsBean) inner(list).getItem(i)).getName() : null;
    }

    private static int resId(View image) {
        // Robolectric records the resource id a drawable was created from; it tells goods_collect
        // and goods_collect_press apart.
        return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
    }
}
