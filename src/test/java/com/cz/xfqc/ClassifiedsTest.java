/*
 * Drives the classifieds screens end to end under Robolectric against TestServer, which setUp logs
 * into before every test. Each test opens a screen and follows clicks through list, publish,
 * picker, picture, detail and report screens, then checks the rows, texts, toasts and intents that
 * result. Screen hops go through next, which clicks a view, checks the class of the intent the
 * click started and starts that activity, so every step depends on the previous one having started
 * exactly that screen. Server answers arrive later, so checks on them sit inside
 * TestServer.waitFor conditions. AppApplication.imageList is static and shared between tests, so
 * some tests clear it.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.count;
import static com.cz.xfqc.TestScreens.inner;
import static com.cz.xfqc.TestScreens.photo;
import static com.cz.xfqc.TestScreens.row;
import static com.cz.xfqc.TestScreens.start;
import static com.cz.xfqc.TestScreens.texts;
import static com.cz.xfqc.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.cz.xfqc.activity.msg_classify.ChuZuListActivity;
import com.cz.xfqc.activity.msg_classify.ChuZuPublishActivity;
import com.cz.xfqc.activity.msg_classify.ChuzuDetailActivity;
import com.cz.xfqc.activity.msg_classify.ErShouDetailActivity;
import com.cz.xfqc.activity.msg_classify.ErshouListActivity;
import com.cz.xfqc.activity.msg_classify.ErshouPublishActivity;
import com.cz.xfqc.activity.msg_classify.FindJobDetailActivity;
import com.cz.xfqc.activity.msg_classify.FindJobListActivity;
import com.cz.xfqc.activity.msg_classify.FindJobPublishActivity;
import com.cz.xfqc.activity.msg_classify.GenderActivity;
import com.cz.xfqc.activity.msg_classify.JobTypeActivity;
import com.cz.xfqc.activity.msg_classify.MsgClassifyHomeActivity;
import com.cz.xfqc.activity.msg_classify.MyPubActivity;
import com.cz.xfqc.activity.msg_classify.PinCheDetailActivity;
import com.cz.xfqc.activity.msg_classify.PinCheListActivity;
import com.cz.xfqc.activity.msg_classify.PinChePublishActivity;
import com.cz.xfqc.activity.msg_classify.PinCheTypeActivity;
import com.cz.xfqc.activity.msg_classify.PubChuZuImages;
import com.cz.xfqc.activity.msg_classify.PublishSuccessActivity;
import com.cz.xfqc.activity.msg_classify.ReportActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideCompanyActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideDetailActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideListActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvidePublishActivity;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.msg_classify.ChuZuBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Classifieds: the home, publish and list of rent, jobs, hiring, carpool and second-hand, my publishes, report. */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsTest {

    @Before
    public void setUp() {
        // Every test starts logged in as the same user with a community chosen. A test that needs
        // another user, as myPublishesListEachKindAndDeleteOne does, logs in again itself.
        TestServer.get();
        TestServer.login("13800007701", "123456");
        TestServer.pickCommunity("500104");
    }

    @Test
    public void homeShowsNewestPostsAndOpensEachKind() {
        MsgClassifyHomeActivity home = home();
        ListView jobs = home.findViewById(R.id.lv_job);
        // The job list is filled from the server reply, and until its adapter is set, row and
        // texts have nothing to read.
        TestServer.waitFor(() -> jobs.getAdapter() != null);
        assertTrue(texts(row(jobs, "餐厅服务员")).contains("3000-5000"));
        assertTrue(texts(row(home.findViewById(R.id.lv_chuzu), "春晖路两室一厅出租")).contains("1500"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_pinche).getVisibility());
        // ids and screens are parallel arrays: the icon at index i must start the screen whose
        // class name ends with screens[i], so both must keep the same length and order.
        int[] ids = {R.id.iv_job, R.id.iv_worker, R.id.iv_ershou, R.id.iv_pinche, R.id.iv_chuzu};
        String[] screens = {"FindJobListActivity", "WorkerProvideListActivity", "ErshouListActivity",
            "PinCheListActivity", "ChuZuListActivity"};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the one
            // started by its own click.
            assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith(screens[i]));
        }
    }

    @Test
    public void rentPublishedWithPhotoShowsInListFiltersAndDetail() throws Exception {
        // Rent flow: publish with a photo and a picked area, find the post in the list by sort and
        // by area filter, open its detail, then edit it.
        ActivityController<ChuZuListActivity> listC = next(home(), R.id.iv_chuzu, ChuZuListActivity.class);
        ChuZuListActivity list = listC.get();
        ListView rows = list.findViewById(R.id.job_list);
        // Waits for the seeded rows before the title's right button is used to open the publish
        // form.
        TestServer.waitFor(() -> count(rows) > 0);
        ((MyTitleView) list.findViewById(R.id.top_title)).iv_right.performClick();
        ActivityController<ChuZuPublishActivity> pubC = start(ChuZuPublishActivity.class,
                shadowOf(list).getNextStartedActivity());
        ChuZuPublishActivity pub = pubC.get();
        // The rent form refuses to submit without a photo (see
        // eachPublishRefusesAnEmptyRequiredFieldOnScreen), so one is added before anything else.
        addPhoto(pub);
        // The area from the area picker (GET_AREA).
        pub.findViewById(R.id.lay_quyu).performClick();
        // pickFrom runs the picker that the click on lay_quyu started and taps the row with this
        // area.
        pickFrom(pub, "重庆市");
        // The form is paused and resumed, as happens when a screen above it closes, before the
        // picked area is read back from tv_quyu.
        pubC.pause().resume();
        assertEquals("重庆市", TestScreens.<TextView>find(pub, R.id.tv_quyu).getText().toString());

        type(pub, R.id.et_community, "春晖路社区");
        type(pub, R.id.et_house_type, "一室一厅");
        type(pub, R.id.et_areage, "45");
        type(pub, R.id.et_rent, "900");
        type(pub, R.id.et_title, "春晖路一室一厅带阳台");
        type(pub, R.id.et_desc, "近地铁。");
        type(pub, R.id.et_contact, "王先生");
        type(pub, R.id.et_phone, "13800007702");
        // Success type "3" marks a rent post; the other tests expect 1 for job seekers, 2 for
        // hiring, 4 for second-hand and 5 for carpool.
        submit(pub, R.id.submit_personal_info_btn, "3");
        // The publish form is torn down so the list controller is the one resumed next.
        pubC.pause().stop().destroy();

        // Back on the list: the order pop sorts by rent, the area filter keeps only the new post.
        listC.pause().resume();
        // Resuming the list reloads it, and the new title appears only after that reply.
        TestServer.waitFor(() -> row(rows, "春晖路一室一厅带阳台") != null);
        list.findViewById(R.id.job_order_lay).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.category_order_list), "价格最高");
        // Sorting by highest price puts the seeded 1500 rent ahead of the new 900 one, so position
        // 0, rebuilt through inner(rows), must show the seeded title.
        TestServer.waitFor(() -> texts(inner(rows).getView(0, null, rows)).contains("春晖路两室一厅出租"));
        list.findViewById(R.id.job_category_lay).performClick();
        ListView areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.category_list);
        // The area popup's list is filled from the server, so the wait comes before a row is
        // tapped.
        TestServer.waitFor(() -> areas.getAdapter() != null);
        click(areas, "重庆市");
        // Only the new post has the picked area, so the filtered list shrinks to exactly one row.
        TestServer.waitFor(() -> count(rows) == 1);
        assertTrue(texts(row(rows, "春晖路一室一厅带阳台")).contains("900元/月"));

        // Its detail, with the picture, and a call to the poster.
        row(rows, "春晖路一室一厅带阳台").performClick();
        ActivityController<ChuzuDetailActivity> detailC = start(ChuzuDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        ChuzuDetailActivity detail = detailC.get();
        TestServer.waitFor(() -> texts(content(detail)).contains("王先生"));
        String shown = texts(content(detail));
        // This first opening counts as one view, and tv_total_num agrees; the reload after the
        // edit below must read two.
        assertTrue(shown, shown.contains("45平方") && shown.contains("近地铁。") && shown.contains("已有1人浏览"));
        assertEquals("1", TestScreens.<TextView>find(detail, R.id.tv_total_num).getText().toString());
        detail.findViewById(R.id.lay_phone).performClick();
        assertDials(detail, "13800007702");

        // 修改, saved unchanged: the form wants a photo again, and one removed on the picture screen is gone.
        ((MyTitleView) detail.findViewById(R.id.top_title)).iv_right.performClick();
        ChuZuPublishActivity edit = start(ChuZuPublishActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // One photo added and then removed leaves the edit form with none, so the submit is
        // refused with the photo-required toast and the form stays open.
        addPhoto(edit);
        removePhoto(edit);
        edit.findViewById(R.id.submit_personal_info_btn).performClick();
        assertEquals("请选择图片或拍照", ShadowToast.getTextOfLatestToast());
        addPhoto(edit);
        edit.findViewById(R.id.submit_personal_info_btn).performClick();
        // With a photo again, the unchanged post saves and the edit form finishes.
        TestServer.waitFor(() -> edit.isFinishing());
        // The units are not added a second time.
        detailC.pause().resume();
        // Resuming the detail reloads it and counts a second view. Waiting on that count makes the
        // field checks below read the reloaded post and not the old one.
        TestServer.waitFor(() -> texts(content(detail)).contains("已有2人浏览"));
        assertEquals("45平方", TestScreens.<TextView>find(detail, R.id.tv_areage).getText().toString());
        assertEquals("900元/月", TestScreens.<TextView>find(detail, R.id.job_price).getText().toString());
    }

    /**
     * Ten rent posts are saved straight through the server so the list's first page is full;
     * finally deletes them even if an assertion fails.
     */
    @Test
    public void rentListShowsFirstPageAgainAfterLoadingMoreAndReturning() {
        UserBean me = TestServer.login("13800007701", "123456");
        Map<String, Object> house = new HashMap<String, Object>();
        house.put("userId", me.getId() + "");
        house.put("phone", "13800007701");
        List<String> ids = new java.util.ArrayList<String>();
        // The same map is reused and only the title changes, giving ten posts titled with the
        // suffixes 1 to 10 under the logged-in user.
        for (int i = 1; i <= 10; i++) {
            house.put("title", "大石坝单间" + i);
            ResultBaseBean saved = (ResultBaseBean) TestServer.call(house, URLS.HOUSE_SAVE).obj;
            // Each reply's data is parsed as a ChuZuBean for its id, kept for the cleanup in
            // finally.
            ids.add(((ChuZuBean) GsonUtil.getObject(saved.getData(), ChuZuBean.class)).getId());
        }
        try {
            ActivityController<ChuZuListActivity> listC = next(home(), R.id.iv_chuzu, ChuZuListActivity.class);
            ListView rows = listC.get().findViewById(R.id.job_list);
            // The ten new posts plus the seeded rent post exceed ten rows, so a count of exactly
            // ten means the first page is shown and rows remain for page 2.
            TestServer.waitFor(() -> count(rows) == 10);
            TestServer.waitForAnswers();
            // 查看更多 (the footer) adds page 2; back on the screen, page 1 is shown once.
            rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
            TestServer.waitFor(() -> count(rows) > 10);
            listC.pause().resume();
            // Pending replies are awaited after the resume: a list that kept page 2, or appended
            // page 1 to it, would count more than ten.
            TestServer.waitForAnswers();
            assertEquals(10, count(rows));
        } finally {
            // The server outlives the test: the posts go, so the other tests' lists and home are as seeded.
            for (String id : ids) {
                // Each saved post is deleted by the id kept above.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("id", id);
                TestServer.call(map, URLS.HOUSE_DELETE);
            }
        }
    }

    @Test
    public void jobSeekerPublishesWithPickersAndShowsInListAndDetail() {
        ActivityController<FindJobListActivity> listC = next(home(), R.id.iv_job, FindJobListActivity.class);
        FindJobListActivity list = listC.get();
        ((MyTitleView) list.findViewById(R.id.top_title)).iv_right.performClick();
        ActivityController<FindJobPublishActivity> pubC = start(FindJobPublishActivity.class,
                shadowOf(list).getNextStartedActivity());
        FindJobPublishActivity pub = pubC.get();
        // Each of these layouts starts a picker that pickFrom runs as JobTypeActivity; pickFrom
        // taps the row with the text and checks that the picker closes.
        pub.findViewById(R.id.job_type_lay).performClick();
        pickFrom(pub, "司机");
        pub.findViewById(R.id.education_lay).performClick();
        pickFrom(pub, "大专");
        pub.findViewById(R.id.hope_salary_lay).performClick();
        pickFrom(pub, "5000-8000");
        pub.findViewById(R.id.working_life_lay).performClick();
        pickFrom(pub, "3-5年");
        // Gender is chosen on its own screen, which finishes as soon as a row is tapped.
        GenderActivity gender = next(pub, R.id.gender_lay, GenderActivity.class).get();
        gender.findViewById(R.id.girl_lay).performClick();
        assertTrue(gender.isFinishing());
        pub.findViewById(R.id.birthday_lay).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1995, 2, 5) is 5 March 1995, and the detail later
        // shows 1995-03-05.
        date.updateDate(1995, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback run before the form is resumed and
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        pubC.pause().resume();
        assertEquals("女", TestScreens.<TextView>find(pub, R.id.gender).getText().toString());
        type(pub, R.id.hope_job_position, "货车司机");
        type(pub, R.id.name, "李娜");
        type(pub, R.id.phone, "13800007703");
        type(pub, R.id.self_evaluation, "驾龄五年。");
        submit(pub, R.id.submit_personal_info_btn, "1");

        listC.pause().resume();
        ListView rows = list.findViewById(R.id.job_list);
        TestServer.waitFor(() -> row(rows, "货车司机") != null);
        row(rows, "货车司机").performClick();
        FindJobDetailActivity detail = start(FindJobDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        TestServer.waitFor(() -> texts(content(detail)).contains("李娜"));
        // The detail shows name, gender, birthday, education and working years in that order, each
        // separated by two spaces.
        assertTrue(texts(content(detail)).contains("李娜  女  1995-03-05  大专  3-5年"));
        // The job type is shown followed by a bar.
        assertTrue(texts(content(detail)).contains("司机|"));
        assertTrue(texts(content(detail)).contains("5000-8000"));
        detail.findViewById(R.id.lay_phone).performClick();
        assertDials(detail, "13800007703");
    }

    @Test
    public void employerPublishesCompanyAndJobAndItShowsInListAndDetail() {
        ActivityController<WorkerProvideListActivity> listC = next(home(), R.id.iv_worker,
                WorkerProvideListActivity.class);
        WorkerProvideListActivity list = listC.get();
        ((MyTitleView) list.findViewById(R.id.top_title)).iv_right.performClick();
        WorkerProvideCompanyActivity company = start(WorkerProvideCompanyActivity.class,
                shadowOf(list).getNextStartedActivity()).get();
        type(company, R.id.company_name_edt, "春晖家政");
        type(company, R.id.company_address_edt, "春晖路8号");
        type(company, R.id.company_abstract_edt, "社区家政服务。");
        // The company screen's publish icon opens the job form, which must already show the
        // company name typed here.
        ActivityController<WorkerProvidePublishActivity> pubC = next(company, R.id.publish_company_info_imv,
                WorkerProvidePublishActivity.class);
        WorkerProvidePublishActivity pub = pubC.get();
        assertEquals("春晖家政", TestScreens.<TextView>find(pub, R.id.company_name).getText().toString());
        pub.findViewById(R.id.job_type_lay).performClick();
        pickFrom(pub, "服务员");
        pub.findViewById(R.id.salary_lay).performClick();
        pickFrom(pub, "3000-5000");
        pub.findViewById(R.id.working_life_lay).performClick();
        pickFrom(pub, "1-3年");
        pubC.pause().resume();
        type(pub, R.id.position_name, "家政保洁");
        type(pub, R.id.job_requirements, "细心负责。");
        type(pub, R.id.contacts, "何女士");
        type(pub, R.id.contacts_phone, "13800007704");
        submit(pub, R.id.submit_job_info_btn, "2");

        listC.pause().resume();
        // Hiring rows live in seek_worker_list, not in job_list as on the other list screens.
        ListView rows = list.findViewById(R.id.seek_worker_list);
        TestServer.waitFor(() -> row(rows, "家政保洁") != null);
        row(rows, "家政保洁").performClick();
        WorkerProvideDetailActivity detail = start(WorkerProvideDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).get();
        TestServer.waitFor(() -> texts(content(detail)).contains("何女士"));
        String shown = texts(content(detail));
        assertTrue(shown, shown.contains("春晖家政") && shown.contains("社区家政服务。") && shown.contains("细心负责。")
                && shown.contains("3000-5000") && shown.contains("1-3年"));
    }

    @Test
    public void driverPublishesCarpoolWithDateAndItShowsInListAndDetail() throws Exception {
        ActivityController<PinCheListActivity> listC = next(home(), R.id.iv_pinche, PinCheListActivity.class);
        PinCheListActivity list = listC.get();
        ((MyTitleView) list.findViewById(R.id.top_title)).iv_right.performClick();
        PinCheTypeActivity kind = start(PinCheTypeActivity.class, shadowOf(list).getNextStartedActivity()).get();
        // The type screen's lay_chezhu option opens the form with the via field lay_tujing shown.
        ActivityController<PinChePublishActivity> pubC = next(kind, R.id.lay_chezhu, PinChePublishActivity.class);
        PinChePublishActivity pub = pubC.get();
        assertEquals(View.VISIBLE, pub.findViewById(R.id.lay_tujing).getVisibility());
        addPhoto(pub);
        pub.findViewById(R.id.lay_leixing).performClick();
        pickFrom(pub, "车找人");
        pub.findViewById(R.id.lay_chexing).performClick();
        pickFrom(pub, "轿车");
        pubC.pause().resume();
        // The departure day from the date wheels (this year).
        pub.findViewById(R.id.lay_start_time).performClick();
        // The date popup is made of WheelView views found under the content root in layout order.
        // Index 0 on wheel 1 and 27 on wheel 2 give 28 January; wheel 0 is left as it is, and the
        // check below expects the current year.
        List<View> wheels = views(content(pub), WheelView.class);
        ((WheelView) wheels.get(1)).setCurrentItem(0);
        ((WheelView) wheels.get(2)).setCurrentItem(27);
        // The confirm button is found by its exact text among every TextView under the content
        // root.
        withText(content(pub), "确定").performClick();
        // The expected day takes the year from Calendar, so the check holds in whichever year the
        // test runs.
        String day = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + "-01-28";
        assertEquals(day, TestScreens.<TextView>find(pub, R.id.tv_start_time).getText().toString());
        type(pub, R.id.et_start_addr, "春晖路");
        type(pub, R.id.et_end_addr, "沙坪坝");
        type(pub, R.id.et_tujing, "石桥铺");
        type(pub, R.id.et_kongzuo, "2");
        type(pub, R.id.et_money, "20");
        type(pub, R.id.et_desc, "每周五下午。");
        type(pub, R.id.et_contact, "曾师傅");
        type(pub, R.id.et_phone, "13800007705");
        submit(pub, R.id.submit_personal_info_btn, "5");
        pubC.pause().stop().destroy();

        listC.pause().resume();
        ListView rows = list.findViewById(R.id.job_list);
        // A carpool row is titled with the two typed addresses joined by a hyphen.
        TestServer.waitFor(() -> row(rows, "春晖路-沙坪坝") != null);
        // The via text shows in the row after its prefix.
        assertTrue(texts(row(rows, "春晖路-沙坪坝")).contains("途径石桥铺"));
        row(rows, "春晖路-沙坪坝").performClick();
        PinCheDetailActivity detail = start(PinCheDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        TestServer.waitFor(() -> texts(content(detail)).contains("曾师傅"));
        String shown = texts(content(detail));
        assertTrue(shown, shown.contains(day) && shown.contains("轿车") && shown.contains("每周五下午。"));
        detail.findViewById(R.id.phone_imv).performClick();
        assertDials(detail, "13800007705");

        // 修改 (the form comes blank) filled again but for the day: it asks for the day, nothing is sent.
        ((MyTitleView) detail.findViewById(R.id.top_title)).iv_right.performClick();
        ActivityController<PinChePublishActivity> editC = start(PinChePublishActivity.class,
                shadowOf(detail).getNextStartedActivity());
        PinChePublishActivity edit = editC.get();
        addPhoto(edit);
        edit.findViewById(R.id.lay_leixing).performClick();
        pickFrom(edit, "车找人");
        edit.findViewById(R.id.lay_chexing).performClick();
        pickFrom(edit, "轿车");
        editC.pause().resume();
        type(edit, R.id.et_start_addr, "春晖路");
        type(edit, R.id.et_end_addr, "沙坪坝");
        type(edit, R.id.et_kongzuo, "3");
        type(edit, R.id.et_money, "20");
        type(edit, R.id.et_desc, "每周五下午。");
        type(edit, R.id.et_contact, "曾师傅");
        type(edit, R.id.et_phone, "13800007705");
        // The refusal comes from the form itself: the toast is read at once, with no wait on the
        // server, and the form is still open.
        edit.findViewById(R.id.submit_personal_info_btn).performClick();
        assertEquals("请选择出发时间", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // The photo added to the edit form stays in the shared AppApplication.imageList. Clearing
        // it keeps the photo-required checks of other tests from passing on a leftover photo.
        AppApplication.imageList.clear();
    }

    @Test
    public void sellerPublishesSecondHandWithPhotoAndItShowsInListAndDetail() throws Exception {
        ActivityController<ErshouListActivity> listC = next(home(), R.id.iv_ershou, ErshouListActivity.class);
        ErshouListActivity list = listC.get();
        ((MyTitleView) list.findViewById(R.id.top_title)).iv_right.performClick();
        ActivityController<ErshouPublishActivity> pubC = start(ErshouPublishActivity.class,
                shadowOf(list).getNextStartedActivity());
        ErshouPublishActivity pub = pubC.get();
        // The form fills the address in from the community chosen in setUp.
        assertEquals("重庆市-重庆市-春晖路社区", TestScreens.<TextView>find(pub, R.id.tv_addr).getText().toString());
        addPhoto(pub);
        pub.findViewById(R.id.lay_leibie).performClick();
        pickFrom(pub, "家电");
        pubC.pause().resume();
        type(pub, R.id.et_name, "八成新电风扇");
        type(pub, R.id.et_chushou_price, "60");
        type(pub, R.id.et_mairu_price, "180");
        type(pub, R.id.et_desc, "用了一个夏天。");
        type(pub, R.id.et_contact, "郑先生");
        type(pub, R.id.et_phone, "13800007706");
        submit(pub, R.id.submit_personal_info_btn, "4");
        pubC.pause().stop().destroy();

        listC.pause().resume();
        ListView rows = list.findViewById(R.id.job_list);
        TestServer.waitFor(() -> row(rows, "八成新电风扇") != null);
        // The list row shows the sale price after a yen sign.
        assertTrue(texts(row(rows, "八成新电风扇")).contains("￥60"));
        row(rows, "八成新电风扇").performClick();
        ActivityController<ErShouDetailActivity> detailC = start(ErShouDetailActivity.class,
                shadowOf(list).getNextStartedActivity());
        ErShouDetailActivity detail = detailC.get();
        TestServer.waitFor(() -> texts(content(detail)).contains("郑先生"));
        String shown = texts(content(detail));
        assertTrue(shown, shown.contains("家电") && shown.contains("用了一个夏天。"));
        assertEquals("1", TestScreens.<TextView>find(detail, R.id.tv_total_num).getText().toString());

        // 修改 with a lower price, the category not picked again: the form shows it and saves.
        ((MyTitleView) detail.findViewById(R.id.top_title)).iv_right.performClick();
        ErshouPublishActivity edit = start(ErshouPublishActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // The edit form comes back with the saved category already set.
        assertEquals("家电", TestScreens.<TextView>find(edit, R.id.tv_leibie).getText().toString());
        addPhoto(edit);
        type(edit, R.id.et_name, "八成新电风扇");
        type(edit, R.id.et_chushou_price, "50");
        type(edit, R.id.et_mairu_price, "180");
        type(edit, R.id.et_contact, "郑先生");
        edit.findViewById(R.id.submit_personal_info_btn).performClick();
        TestServer.waitFor(() -> edit.isFinishing());
        detailC.pause().resume();
        TestServer.waitFor(() -> texts(content(detail)).contains("已有2人浏览"));
        // The reloaded detail shows the new price 50 without the yen sign the list row uses.
        assertEquals("50", TestScreens.<TextView>find(detail, R.id.job_price).getText().toString());
        assertEquals("家电", TestScreens.<TextView>find(detail, R.id.tv_leibie).getText().toString());
    }

    @Test
    public void myPublishesListEachKindAndDeleteOne() {
        // A separate user is logged in, so my publishes holds only what is saved here: two
        // job-seeker posts and one rent post.
        UserBean me = TestServer.login("13800007709", "123456");
        Map<String, Object> job = new HashMap<String, Object>();
        job.put("userId", me.getId() + "");
        job.put("name", "周强");
        job.put("jobId", "1");
        job.put("phone", "13800007709");
        job.put("expectJob", "收银员");
        // The same map is sent twice with only expectJob changed, which makes two job-seeker
        // posts.
        TestServer.call(job, URLS.JOB_SAVE_JOB_FIND);
        job.put("expectJob", "前台接待");
        TestServer.call(job, URLS.JOB_SAVE_JOB_FIND);
        Map<String, Object> house = new HashMap<String, Object>();
        house.put("userId", me.getId() + "");
        house.put("title", "新山村单间出租");
        house.put("phone", "13800007709");
        TestServer.call(house, URLS.HOUSE_SAVE);

        TabOfMyInformationActivity mine = start(TabOfMyInformationActivity.class, null).get();
        MyPubActivity pubs = next(mine, R.id.lay_my_fabu, MyPubActivity.class).get();
        // The pager's fragments build their views on the main looper, so it is idled before page 0
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = pubs.findViewById(R.id.pvr_user_pager);
        // Five pages; page 0 holds job-seeker posts and page 2 rent posts.
        assertEquals(5, pager.getAdapter().getCount());
        ListView jobs = page(pubs, 0);
        TestServer.waitFor(() -> row(jobs, "前台接待") != null);
        pager.setCurrentItem(2);
        // Page 2's fragment has a view only after the pager moves to it and the looper runs; page
        // reads it through getView.
        shadowOf(Looper.getMainLooper()).idle();
        ListView houses = page(pubs, 2);
        TestServer.waitFor(() -> row(houses, "新山村单间出租") != null);
        // A count of one shows that only this user's rent post is listed, not the seeded posts.
        assertEquals(1, count(houses));

        // A row view rebound to the next post (as the list reuses rows on scroll) deletes the post it shows.
        View reused = inner(jobs).getView(1, row(jobs, 0), jobs);
        // getView is passed row 0's view as the reused view for position 1, the first-saved post.
        // Its delete menu must then remove that post, not the one the view showed before.
        assertTrue(texts(reused).contains("收银员"));
        reused.findViewById(R.id.ll_menu).performClick();
        // The delete is confirmed by the toast together with the list dropping to one row;
        // position 0 then shows the other post.
        TestServer.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && count(jobs) == 1);
        assertTrue(texts(row(jobs, 0)).contains("前台接待"));
        // The toast is reset so the next wait cannot pass on the earlier message.
        ShadowToast.reset();

        // Delete from the swipe menu.
        row(jobs, "前台接待").findViewById(R.id.ll_menu).performClick();
        TestServer.waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Once the last job post is deleted, the list view is hidden.
        TestServer.waitFor(() -> jobs.getVisibility() == View.GONE);
        // A new MyPubActivity reloads from the server and also shows page 0 hidden and empty, so
        // the deletes reached the server.
        MyPubActivity again = start(MyPubActivity.class, null).get();
        ListView jobsAgain = page(again, 0);
        TestServer.waitFor(() -> jobsAgain.getVisibility() == View.GONE);
        assertEquals(0, count(jobsAgain));
    }

    @Test
    public void reportNeedsAReasonThenIsSent() {
        ErshouListActivity list = next(home(), R.id.iv_ershou, ErshouListActivity.class).get();
        ListView rows = list.findViewById(R.id.job_list);
        TestServer.waitFor(() -> row(rows, "九成新实木书桌") != null);
        row(rows, "九成新实木书桌").performClick();
        ErShouDetailActivity detail = start(ErShouDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        TestServer.waitFor(() -> texts(content(detail)).contains("陈先生"));
        ReportActivity report = next(detail, R.id.report_btn, ReportActivity.class).get();
        // The detail passes the post's id to the report screen as the id extra; for this seeded
        // post the id is 3.
        assertEquals("3", report.getIntent().getStringExtra("id"));
        report.findViewById(R.id.submit_btn).performClick();
        // A submit with no report type chosen is refused on screen.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.illegal_txt).performClick();
        type(report, R.id.supplement_content_edt, "电话打不通");
        report.findViewById(R.id.submit_btn).performClick();
        // With a type chosen, a dialog shows while the report is sent, and it is gone once the
        // screen finishes on success.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestServer.waitFor(() -> report.isFinishing());
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server keeps it: a second report of the post by the same user is refused, the screen stays.
        ReportActivity again = next(detail, R.id.report_btn, ReportActivity.class).get();
        again.findViewById(R.id.high_price_txt).performClick();
        again.findViewById(R.id.submit_btn).performClick();
        TestServer.waitFor(() -> "您已举报过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        // A post of another kind has an id of its own: the rent post is reported too.
        ChuZuListActivity houses = next(home(), R.id.iv_chuzu, ChuZuListActivity.class).get();
        ListView homes = houses.findViewById(R.id.job_list);
        TestServer.waitFor(() -> row(homes, "春晖路两室一厅出租") != null);
        row(homes, "春晖路两室一厅出租").performClick();
        ChuzuDetailActivity rent = start(ChuzuDetailActivity.class, shadowOf(houses).getNextStartedActivity()).get();
        TestServer.waitFor(() -> texts(content(rent)).contains("孙女士"));
        ReportActivity third = next(rent, R.id.report_btn, ReportActivity.class).get();
        third.findViewById(R.id.illegal_txt).performClick();
        third.findViewById(R.id.submit_btn).performClick();
        // The screen finishing shows that this report was accepted and not refused as a repeat.
        TestServer.waitFor(() -> third.isFinishing());
    }

    @Test
    public void eachPublishRefusesAnEmptyRequiredFieldOnScreen() {
        // imageList is shared with the other tests, so it is cleared so that the three photo forms
        // fail their photo check first.
        AppApplication.imageList.clear();
        // Each row holds the publish screen, its submit control and the toast expected when the
        // blank form is submitted.
        Object[][] forms = {
            {FindJobPublishActivity.class, R.id.submit_personal_info_btn, "请输入期望职位"},
            {WorkerProvideCompanyActivity.class, R.id.publish_company_info_imv, "请输入公司名"},
            {WorkerProvidePublishActivity.class, R.id.submit_job_info_btn, "请填写职位名称"},
            {ChuZuPublishActivity.class, R.id.submit_personal_info_btn, "请选择图片或拍照"},
            {PinChePublishActivity.class, R.id.submit_personal_info_btn, "请选择图片或拍照"},
            {ErshouPublishActivity.class, R.id.submit_personal_info_btn, "请选择图片或拍照"}};
        for (Object[] form : forms) {
            @SuppressWarnings("unchecked")
            Activity a = start((Class<Activity>) form[0], null).get();
            a.findViewById((Integer) form[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            // No next screen was started, so the form refused the submit before anything was sent.
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }
        // With the photo there, the first empty text field is named.
        AppApplication.imageList.add("/photo.jpg");
        ErshouPublishActivity pub = start(ErshouPublishActivity.class, null).get();
        pub.findViewById(R.id.submit_personal_info_btn).performClick();
        assertEquals("请输入标题内容", ShadowToast.getTextOfLatestToast());
        AppApplication.imageList.clear();
    }

    // ---------------------------------------------------------------- helpers

    private static MsgClassifyHomeActivity home() {
        // Starts a new home screen on each call.
        return start(MsgClassifyHomeActivity.class, null).get();
    }

    private static View content(Activity a) {
        // The content root holds every view the activity set, so texts over it reads the whole
        // screen.
        return a.findViewById(android.R.id.content);
    }

    /** Submits the form; it closes on the server's answer and opens the success page for the kind. */
    private static void submit(Activity pub, int button, String kind) {
        pub.findViewById(button).performClick();
        // The form finishes only after a successful reply, so the wait on isFinishing waits on the
        // save.
        TestServer.waitFor(() -> pub.isFinishing());
        Intent success = shadowOf(pub).getNextStartedActivity();
        assertEquals(PublishSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The type extra names the kind to the success page, such as "3" for rent.
        assertEquals(kind, success.getStringExtra("type"));
    }

    /** Adds a photo from the album through the publish form's picture screen. */
    private static void addPhoto(Activity pub) throws Exception {
        ActivityController<PubChuZuImages> imgC = next(pub, R.id.iv_pub_img, PubChuZuImages.class);
        PubChuZuImages imgs = imgC.get();
        ViewGroup grid = imgs.findViewById(R.id.gv_goodimg);
        // The first grid cell's image opens a popup whose xiangce button starts the album picker.
        grid.getChildAt(0).findViewById(R.id.iv_img1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.xiangce).performClick();
        Intent album = shadowOf(imgs).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The picker's result is handed back with a file URI from TestScreens.photo, as an album
        // would return it.
        shadowOf(imgs).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        shadowOf(Looper.getMainLooper()).idle();
        // After one photo the grid reports two cells.
        assertEquals(2, ((AdapterView<?>) grid).getAdapter().getCount());
        imgs.findViewById(R.id.tv_post).performClick();
        assertTrue(imgs.isFinishing());
        // The picture screen's controller is only paused; the screen is left finishing, not
        // destroyed.
        imgC.pause();
    }

    /** Removes the first photo on the publish form's picture screen. */
    private static void removePhoto(Activity pub) {
        ActivityController<PubChuZuImages> imgC = next(pub, R.id.iv_pub_img, PubChuZuImages.class);
        PubChuZuImages imgs = imgC.get();
        AdapterView<?> grid = imgs.findViewById(R.id.gv_goodimg);
        // Deleting the first cell's photo drops the grid from two cells to one.
        grid.getChildAt(0).findViewById(R.id.iv_shanchu1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        imgs.findViewById(R.id.tv_post).performClick();
        assertTrue(imgs.isFinishing());
        imgC.pause();
    }

    /** The list of the MyPubActivity page. */
    private static ListView page(MyPubActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.pvr_user_pager);
        // f.getView is null until the fragment has created its view, so callers move the pager and
        // idle the looper before reading a page.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return (ListView) f.getView().findViewById(R.id.lv_myposts);
    }

    /**
     * Collects v and each of its descendants of the given type, parents before children and in
     * child order, so list indexes follow the layout.
     */
    private static List<View> views(View v, Class<?> type) {
        List<View> found = new java.util.ArrayList<View>();
        if (type.isInstance(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first TextView, Button included, whose whole text equals text; partial matches
     * are not taken.
     */
    private static View withText(View root, String text) {
        for (View v : views(root, TextView.class)) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Clicks the view and starts the screen it opens. */
    private static <T extends Activity> ActivityController<T> next(Activity from, int id, Class<T> c) {
        from.findViewById(id).performClick();
        // The click must have started exactly the screen c. That intent is then passed to start,
        // so the new activity gets the extras the app put in.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return start(c, intent);
    }

    /** Runs the picker the screen opened for a result and taps the row with the text. */
    private static void pickFrom(Activity from, String text) {
        // The picker is started as JobTypeActivity, whatever the tapped layout was, with the
        // intent that screen sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity picker = start(JobTypeActivity.class, intent).get();
        ListView list = picker.findViewById(R.id.job_type_list);
        // Rows come from the server, so the wait covers both the adapter and the wanted row.
        TestServer.waitFor(() -> list.getAdapter() != null && row(list, text) != null);
        row(list, text).performClick();
        assertTrue(picker.isFinishing());
    }

    /** The confirm dialog of a call, confirmed, opens the dialer with the number. */
    private static void assertDials(Activity a, String phone) {
        // The latest alert dialog is taken as the call confirmation. Its positive button, with the
        // looper idled, has to start the dial intent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is checked as a tel: URI built from the digits typed on the form.
        assertEquals("tel:" + phone, dial.getDataString());
    }

    /** Taps the list item that shows the text, as the list does. */
    private static void click(ListView list, String text) {
        // Each row view is built without a reused view: once to match the text, and again for the
        // click.
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (texts(a.getView(i, null, list)).contains(text)) {
                // performItemClick goes through the list's item-click listener with the row's
                // position and id, as a real tap does, instead of clicking the row view.
                list.performItemClick(a.getView(i, null, list), i, a.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row contains the text, so the test fails here.
        throw new AssertionError("no row " + text);
    }
}
