/*
 * Drives the app's account screens under Robolectric: register, log in, reset a password, edit the
 * profile, manage the pay password, settings, and log out. Each step builds the next activity from
 * the intent the previous screen fired, types into its fields and clicks its buttons. TestServer
 * answers the app's requests, and the tests read from it the last text code issued for a phone.
 * Tests often need an account first; registerByServer makes one directly through server calls, and
 * login logs in through the real screen. The checks then look at toasts, finishing screens, the
 * saved user row and the member tab's layout.
 */
package com.cz.xfqc;

import static com.cz.xfqc.TestScreens.text;
import static com.cz.xfqc.TestScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.bigkoo.pickerview.lib.WheelView;
import com.cz.xfqc.activity.account.AboutActivity;
import com.cz.xfqc.activity.account.FeedbackActivity;
import com.cz.xfqc.activity.account.SettingActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterAccountDataActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterBindPhoneActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterBindPhoneNextActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterNameActivity;
import com.cz.xfqc.activity.account.personalinfo.AlterPwdActivity;
import com.cz.xfqc.activity.account.registerorlogin.AggrementActivity;
import com.cz.xfqc.activity.account.registerorlogin.FindPwdByPhoneActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdAlreadyActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdAlterPwdActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFindPwdByQuestionActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFinishHintActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdForgetPwdActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFristActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdFristSetPwdActivity;
import com.cz.xfqc.activity.account.set.SetPayPwdQuestionActivity;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Register, log in, find password, profile, pay password, settings: each driven through its screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before each test and resets static state, so that one test's login or database cannot
     * leak into the next.
     */
    @Before
    public void setUp() {
        TestServer.get();
        // The dao is static: make it open this test's database.
        UserDBUtils.dao = null;
        // The static login flag and the chat login are both cleared, so every test begins logged
        // out.
        AppApplication.isLogin = false;
        JMessageClient.logout();
    }

    /**
     * A full sign-up starting from the member tab: it opens the agreement, requests a text code,
     * reads it back from the server and types matching passwords. It passes when the screen
     * finishes and the saved user row holds the phone.
     */
    @Test
    public void registerFromMemberTab() {
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        tab.findViewById(R.id.btn_register).performClick();
        // getNextStartedActivity takes the intent the click fired. Robolectric only records such
        // intents, so the test builds the activity itself to follow the navigation.
        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class, shadowOf(tab).getNextStartedActivity());
        View page = page(screen, R.id.btn_get_random);

        // On this page the view opens the agreement screen, as the next started activity shows.
        page.findViewById(R.id.tv_zhaohuimima).performClick();
        AggrementActivity agreement = start(AggrementActivity.class, shadowOf(screen).getNextStartedActivity());
        WebView web = agreement.findViewById(R.id.webview_xieyi);
        // The agreement text arrives later, so the check waits until the WebView shadow has
        // recorded a loadDataWithBaseURL call.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("幸福城市用户条款"));

        // Each test uses its own phone number, so accounts left on the shared server by other
        // tests cannot collide with it.
        String phone = "13800017001";
        type(page, R.id.et_login_phone, phone);
        page.findViewById(R.id.btn_get_random).performClick();
        // The code exists only after the request has reached the server, so the test waits for it
        // and then types exactly that code.
        TestServer.waitFor(() -> TestServer.get().lastSmsCode(phone) != null);
        type(page, R.id.et_phoneCode, TestServer.get().lastSmsCode(phone));
        type(page, R.id.et_login_pwd, "secret1");
        type(page, R.id.et_login_pwd2, "secret1");
        page.findViewById(R.id.btn_next).performClick();
        // The register screen finishing is the sign of success; login state and the stored phone
        // are then checked.
        TestServer.waitFor(() -> screen.isFinishing());
        assertTrue(UserUtil.isLogin(screen));
        assertEquals(phone, new UserDBUtils(screen).getDbUserData().getPhone());
    }

    /**
     * Checks the order of the form's checks. With no code typed, the code message comes first,
     * even though the passwords also differ. After a code is typed, the mismatch message appears.
     * The screen never finishes.
     */
    @Test
    public void registerRefusesEmptyOrMismatchedField() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class);
        // The extra picks a starting pager page; page() below finds the register page by its view
        // either way.
        intent.putExtra("position", 1);
        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class, intent);
        View page = page(screen, R.id.btn_get_random);
        type(page, R.id.et_login_phone, "13800017002");
        type(page, R.id.et_login_pwd, "secret1");
        type(page, R.id.et_login_pwd2, "secret2");
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phoneCode, "123456");
        page.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /**
     * Logs in from the member tab with an account whose name was set on the server. A freshly
     * built tab then hides the log-in layout and shows that name.
     */
    @Test
    public void loginShowsUserOnMemberTab() {
        String phone = "13800017003";
        registerByServer(phone, "secret1", "小李");
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_on_login).getVisibility());
        tab.findViewById(R.id.btn_login).performClick();
        login(shadowOf(tab).getNextStartedActivity(), phone, "secret1");
        assertTrue(UserUtil.isLogin(tab));
        // The static flag is set after the login screen closes, so the check waits for it before
        // building a new tab.
        TestServer.waitFor(() -> AppApplication.isLogin);

        // A new tab is built to read the state that a newly opened tab shows once logged in.
        TabOfMyInformationActivity again = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.lay_on_login).getVisibility());
        assertEquals("小李", text(again, R.id.tv_account_name));
    }

    /**
     * A wrong password must leave the user logged out, with the server's error text shown as a
     * toast.
     */
    @Test
    public void loginWithWrongPasswordShowsServerMessage() {
        String phone = "13800017004";
        registerByServer(phone, "secret1", null);
        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class));
        View page = page(screen, R.id.btn_login);
        type(page, R.id.et_login_phone, phone);
        type(page, R.id.et_login_pwd, "wrong12");
        page.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserUtil.isLogin(screen));
    }

    /**
     * Resets the password by text code from the login screen's link, then logs in with the new
     * password on a new login screen.
     */
    @Test
    public void findPasswordByPhoneThenLogIn() {
        String phone = "13800017005";
        registerByServer(phone, "secret1", null);
        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class));
        page(screen, R.id.btn_login).findViewById(R.id.tv_zhaohuimima).performClick();
        FindPwdByPhoneActivity find = start(FindPwdByPhoneActivity.class, shadowOf(screen).getNextStartedActivity());
        // The code left from registration is kept, so the wait below can see a fresh one arrive.
        String before = TestServer.get().lastSmsCode(phone);
        type(find, R.id.et_login_phone, phone);
        find.findViewById(R.id.btn_get_random).performClick();
        TestServer.waitFor(() -> TestServer.get().lastSmsCode(phone) != before);
        type(find, R.id.et_phoneCode, TestServer.get().lastSmsCode(phone));
        type(find, R.id.et_login_pwd, "newpass1");
        find.findViewById(R.id.btn_next).performClick();
        // The finishing screen and the reset toast mark success before the new password is tried.
        TestServer.waitFor(() -> find.isFinishing());
        assertEquals("密码已重置，请登录", ShadowToast.getTextOfLatestToast());

        login(new Intent(screen, LoginAndRegisterActivity.class), phone, "newpass1");
        assertTrue(UserUtil.isLogin(screen));
    }

    /**
     * Edits the profile in four steps: the name, the avatar from the album, the bound phone by
     * text code, and the login password. It ends by logging in with the new phone and password,
     * which shows that both changes reached the server.
     */
    @Test
    public void profileNameAvatarPhoneAndPassword() throws Exception {
        String phone = "13800017006";
        registerByServer(phone, "secret1", null);
        login(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class), phone, "secret1");
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        tab.findViewById(R.id.iv_account_heading).performClick();
        ActivityController<AlterAccountDataActivity> data = Robolectric.buildActivity(AlterAccountDataActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup();
        AlterAccountDataActivity profile = data.get();
        // The profile shows the phone with its middle digits masked; waiting for that text means
        // the profile data has loaded.
        TestServer.waitFor(() -> "138****7006".equals(text(profile, R.id.tv_phone)));

        // Name
        profile.findViewById(R.id.lay_name).performClick();
        AlterNameActivity name = start(AlterNameActivity.class, shadowOf(profile).getNextStartedActivity());
        type(name, R.id.et_name, "老王");
        name.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> name.isFinishing());
        // Pausing and resuming the profile screen lets it show the changed name; the wait checks
        // that it does.
        data.pause().resume();
        TestServer.waitFor(() -> "老王".equals(text(profile, R.id.tv_name)));

        // Avatar: picked from the album, sent as Base64, kept by the server
        profile.findViewById(R.id.lay_my_touxiang).performClick();
        // Avatar path: the dialog's right button, then the popup's album choice, which must fire
        // an ACTION_PICK for a result.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.xiangce).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(profile.getCacheDir(), "head.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 by 40 PNG written to the cache directory is handed back as the picked picture's
        // result.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestServer.waitFor(() -> "修改个人信息成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload is kept, the saved user's image becomes a URL on the local server.
        TestServer.waitFor(() -> new UserDBUtils(profile).getDbUserData().getImage().startsWith("http://127.0.0.1"));

        // Bound phone
        profile.findViewById(R.id.lay_bind_phone).performClick();
        AlterBindPhoneActivity bind = start(AlterBindPhoneActivity.class, shadowOf(profile).getNextStartedActivity());
        type(bind, R.id.et_login_phone, phone);
        bind.findViewById(R.id.btn_register).performClick();
        AlterBindPhoneNextActivity next = start(AlterBindPhoneNextActivity.class, shadowOf(bind).getNextStartedActivity());
        String newPhone = "13800017016";
        type(next, R.id.et_login_phone, newPhone);
        next.findViewById(R.id.btn_get_random).performClick();
        TestServer.waitFor(() -> TestServer.get().lastSmsCode(newPhone) != null);
        type(next, R.id.et_phoneCode, TestServer.get().lastSmsCode(newPhone));
        next.findViewById(R.id.btn_register).performClick();
        TestServer.waitFor(() -> next.isFinishing());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        data.pause().resume();
        TestServer.waitFor(() -> "138****7016".equals(text(profile, R.id.tv_phone)));

        // Password
        profile.findViewById(R.id.lay_alter_mima).performClick();
        AlterPwdActivity pwd = start(AlterPwdActivity.class, shadowOf(profile).getNextStartedActivity());
        type(pwd, R.id.et_old_pwd, "secret1");
        type(pwd, R.id.et_new_pwd1, "secret9");
        type(pwd, R.id.et_new_pwd2, "secret9");
        pwd.findViewById(R.id.btn_alter_pwd_ensure).performClick();
        TestServer.waitFor(() -> pwd.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the new phone and the new password checks both changes at once.
        login(new Intent(profile, LoginAndRegisterActivity.class), newPhone, "secret9");
        assertEquals(newPhone, new UserDBUtils(profile).getDbUserData().getPhone());
    }

    /**
     * Sets a pay password for the first time, then changes it with the old password, then replaces
     * it after answering the security question. The hint screen must show the password and
     * question each time.
     */
    @Test
    public void payPasswordSetAlterAndFindByQuestion() {
        String phone = "13800017007";
        registerByServer(phone, "secret1", null);
        login(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class), phone, "secret1");
        ActivityController<AlterAccountDataActivity> data = Robolectric.buildActivity(AlterAccountDataActivity.class).setup();
        AlterAccountDataActivity profile = data.get();
        // Later steps need both the "not yet set" label and a saved user with an id above 0, so
        // the test waits for both.
        TestServer.waitFor(() -> "设置支付密码".equals(text(profile, R.id.tv_alter_pay_mima))
                && new UserDBUtils(profile).getDbUserData().getId() > 0);

        // First setting: text code, password twice, question picked, answer
        profile.findViewById(R.id.lay_alter_pay_mima).performClick();
        SetPayPwdFristActivity first = start(SetPayPwdFristActivity.class, shadowOf(profile).getNextStartedActivity());
        first.findViewById(R.id.get_random).performClick();
        // The success toast shows that the code was sent, so reading it from the server afterwards
        // is safe to rely on.
        TestServer.waitFor(() -> "发送验证码成功，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(first, R.id.et_radom, TestServer.get().lastSmsCode(phone));
        first.findViewById(R.id.btn_xiayibu).performClick();
        SetPayPwdFristSetPwdActivity setPwd = start(SetPayPwdFristSetPwdActivity.class,
                shadowOf(first).getNextStartedActivity());
        type(setPwd, R.id.et_pay_pwd, "123456");
        type(setPwd, R.id.et_pay_pwd_again, "123456");
        setPwd.findViewById(R.id.btn_xiayibu).performClick();
        // peekNextStartedActivity checks without taking the intent, so getNextStartedActivity
        // below still gets it.
        TestServer.waitFor(() -> shadowOf(setPwd).peekNextStartedActivity() != null);
        SetPayPwdQuestionActivity question = start(SetPayPwdQuestionActivity.class,
                shadowOf(setPwd).getNextStartedActivity());
        question.findViewById(R.id.btn_xiayibu).performClick();
        // Clicking next before a question is chosen must be refused with a prompt.
        assertEquals("请选择安全保护问题", ShadowToast.getTextOfLatestToast());
        question.findViewById(R.id.rl_question).performClick();
        ViewGroup content = question.findViewById(android.R.id.content);
        // The picker is found as the last child added to the content frame; item 1 is chosen on
        // its wheel and the confirm text is clicked.
        View picker = content.getChildAt(content.getChildCount() - 1);
        ((WheelView) find(picker, WheelView.class, null)).setCurrentItem(1);
        find(picker, TextView.class, "确定").performClick();
        assertEquals("您母亲的名字是？", text(question, R.id.tv_question));
        type(question, R.id.et_answer, "王芳");
        question.findViewById(R.id.btn_xiayibu).performClick();
        TestServer.waitFor(() -> shadowOf(question).peekNextStartedActivity() != null);
        SetPayPwdFinishHintActivity done = start(SetPayPwdFinishHintActivity.class,
                shadowOf(question).getNextStartedActivity());
        // The finish hint screen must echo the pay password and the chosen question.
        assertEquals("123456", text(done, R.id.tv_pay_pwd));
        assertEquals("您母亲的名字是？", text(done, R.id.tv_qusetion));

        // Alter: old and new password
        data.pause().resume();
        // After resuming, the label changes to the management text once a pay password exists;
        // that label leads to the "already set" screen.
        TestServer.waitFor(() -> "支付密码管理".equals(text(profile, R.id.tv_alter_pay_mima)));
        profile.findViewById(R.id.lay_alter_pay_mima).performClick();
        SetPayPwdAlreadyActivity already = start(SetPayPwdAlreadyActivity.class,
                shadowOf(profile).getNextStartedActivity());
        already.findViewById(R.id.lay_update).performClick();
        SetPayPwdAlterPwdActivity alter = start(SetPayPwdAlterPwdActivity.class,
                shadowOf(already).getNextStartedActivity());
        type(alter, R.id.et_old_pwd, "123456");
        type(alter, R.id.et_new_pwd, "654321");
        type(alter, R.id.et_new_pwd_again, "654321");
        alter.findViewById(R.id.btn_xiayibu).performClick();
        TestServer.waitFor(() -> alter.isFinishing());
        // Altering finishes the screen and opens the finish hint screen.
        assertEquals(SetPayPwdFinishHintActivity.class.getName(),
                shadowOf(alter).getNextStartedActivity().getComponent().getClassName());

        // Forgotten: answer the question, then a new password
        already.findViewById(R.id.lay_forget).performClick();
        SetPayPwdForgetPwdActivity forget = start(SetPayPwdForgetPwdActivity.class,
                shadowOf(already).getNextStartedActivity());
        forget.findViewById(R.id.lay_answer_question).performClick();
        SetPayPwdFindPwdByQuestionActivity byQuestion = start(SetPayPwdFindPwdByQuestionActivity.class,
                shadowOf(forget).getNextStartedActivity());
        // The question chosen at setup is shown back, and the same answer unlocks a new password.
        assertEquals("您母亲的名字是？", text(byQuestion, R.id.tv_question));
        type(byQuestion, R.id.et_answer, "王芳");
        byQuestion.findViewById(R.id.btn_xiayibu).performClick();
        TestServer.waitFor(() -> shadowOf(byQuestion).peekNextStartedActivity() != null);
        SetPayPwdAlterPwdActivity renew = start(SetPayPwdAlterPwdActivity.class,
                shadowOf(byQuestion).getNextStartedActivity());
        type(renew, R.id.et_new_pwd, "111111");
        type(renew, R.id.et_new_pwd_again, "111111");
        renew.findViewById(R.id.btn_xiayibu).performClick();
        TestServer.waitFor(() -> renew.isFinishing());
        // Only the new password is typed here; the hint screen opened afterwards must show it.
        assertEquals("111111", text(start(SetPayPwdFinishHintActivity.class,
                shadowOf(renew).getNextStartedActivity()), R.id.tv_pay_pwd));
    }

    /**
     * Checks the settings screen's actions in turn: clearing the cache deletes files, about shows
     * a version line, feedback is sent, and the welcome entry opens WelcomeActivity. It then logs
     * out from the profile screen and checks that a new member tab asks to log in.
     */
    @Test
    public void settingsClearCacheAboutFeedbackAndLogout() throws Exception {
        String phone = "13800017008";
        registerByServer(phone, "secret1", null);
        login(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class), phone, "secret1");
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        tab.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = start(SettingActivity.class, shadowOf(tab).getNextStartedActivity());

        // An empty file in the temporary picture folder lets the test see that clearing the cache
        // removes it.
        File cached = new File(Contents.TEMP_PIC_PATH, "old.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        setting.findViewById(R.id.clear_cache_lay).performClick();
        assertFalse(cached.exists());
        TestServer.waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After clearing, the size label must read zero.
        assertEquals("0M", text(setting, R.id.clear_cache));

        setting.findViewById(R.id.about_lay).performClick();
        AboutActivity about = start(AboutActivity.class, shadowOf(setting).getNextStartedActivity());
        assertTrue(text(about, R.id.tv_code).startsWith("版本号:"));

        setting.findViewById(R.id.feedback_lay).performClick();
        FeedbackActivity feedback = start(FeedbackActivity.class, shadowOf(setting).getNextStartedActivity());
        type(feedback, R.id.et_feedback, "配送很快");
        feedback.findViewById(R.id.btn_xiayibu).performClick();
        TestServer.waitFor(() -> feedback.isFinishing());
        assertEquals("提交意见反馈成功！", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.welcome_lay).performClick();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Log out (the profile screen's button): the member tab then asks to log in
        tab.findViewById(R.id.iv_account_heading).performClick();
        AlterAccountDataActivity profile = start(AlterAccountDataActivity.class, shadowOf(tab).getNextStartedActivity());
        profile.findViewById(R.id.btn_information_tuichu).performClick();
        // Logging out must clear both the app's login and the chat user.
        assertFalse(UserUtil.isLogin(profile));
        assertNull(JMessageClient.getMyInfo());
        TabOfMyInformationActivity after = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        assertEquals(View.VISIBLE, after.findViewById(R.id.lay_on_login).getVisibility());
    }

    /**
     * Starts from a login made through TestServer rather than the login screen, then uses the
     * settings screen's own logout button.
     */
    @Test
    public void settingsLogoutButtonLogsOut() {
        TestServer.login("13800017009", "secret1");
        TabOfMyInformationActivity tab = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        TestServer.waitFor(() -> AppApplication.isLogin);
        tab.findViewById(R.id.iv_setting).performClick();
        SettingActivity setting = start(SettingActivity.class, shadowOf(tab).getNextStartedActivity());
        setting.findViewById(R.id.logout_btn).performClick();
        // The logout button also closes the settings screen.
        assertTrue(setting.isFinishing());
        assertFalse(UserUtil.isLogin(setting));
        assertNull(JMessageClient.getMyInfo());
        TabOfMyInformationActivity after = Robolectric.buildActivity(TabOfMyInformationActivity.class).setup().get();
        assertEquals(View.VISIBLE, after.findViewById(R.id.lay_on_login).getVisibility());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the phone through the server (state only), with the given name when not null. */
    private static void registerByServer(String phone, String password, String name) {
        // Requests a text code, registers with that code and reads the user from the result's data
        // to get its id; only then can a name be set by that id.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("type", "1");
        TestServer.call(map, URLS.GET_RANDOM_CODE);
        map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", TestServer.get().lastSmsCode(phone));
        // The call's obj is read as a result bean, and its data is parsed into a user by GsonUtil.
        UserBean user = (UserBean) com.cz.xfqc.util.GsonUtil.getObject(((com.cz.xfqc.bean.ResultBaseBean)
                TestServer.call(map, URLS.USER_REGISTER).obj).getData(), UserBean.class);
        if (name != null) {
            map = new HashMap<String, Object>();
            map.put("id", user.getId());
            map.put("name", name);
            TestServer.call(map, URLS.UPDATE_USER_INFO);
        }
    }

    /** Logs in on the login screen started with the intent, and waits for it to close. */
    private static void login(Intent intent, String phone, String password) {
        LoginAndRegisterActivity screen = start(LoginAndRegisterActivity.class, intent);
        View page = page(screen, R.id.btn_login);
        type(page, R.id.et_login_phone, phone);
        type(page, R.id.et_login_pwd, password);
        page.findViewById(R.id.btn_login).performClick();
        // Waiting for the screen to finish makes the login complete before the caller continues.
        TestServer.waitFor(() -> screen.isFinishing());
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views are ready when
        // it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The page of the login/register pager that holds the view id. */
    private static View page(LoginAndRegisterActivity screen, int id) {
        // Idling the main looper first runs any posted work, so the pager's pages are in place
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.pvr_groupbuy_user_pager);
        // Only pages the pager holds as children are searched; the first one containing the id
        // wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(id) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with the view");
    }

    /** First view under v of the class (and with the text, when given). */
    private static View find(View v, Class<?> cls, String text) {
        // A depth-first search with the node checked before its children. A text match casts to
        // TextView, so text applies only when cls is TextView or a subclass, as with find(picker,
        // TextView.class, ...) above.
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means nothing under v matched.
        return null;
    }
}
