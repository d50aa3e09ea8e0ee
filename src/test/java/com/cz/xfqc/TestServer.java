package com.cz.xfqc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommunityDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.server.StubServer;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the server stand-in once for the test run and points URLS.HOST at it; waits on the main looper. */
public final class TestServer {

    private static StubServer server;
    private static Object application;

    private TestServer() {
    }

    /**
     * Starts the server once; on every call (each test's @Before) forgets the database handles that the db
     * utilities keep in static fields, since each test gets a fresh application and database. On the first call in
     * a test, drops the answers to requests that the previous test left in flight: they belong to its screens.
     */
    public static synchronized StubServer get() {
        if (RuntimeEnvironment.getApplication() != application) {
            application = RuntimeEnvironment.getApplication();
            dropLeftAnswers();
        }
        com.cz.xfqc.db.CommonParamsDBUtils.dao = null;
        com.cz.xfqc.db.CommunityDBUtils.dao = null;
        com.cz.xfqc.db.SearchHisDBUtils.dao = null;
        com.cz.xfqc.db.ShareDBUtils.dao = null;
        com.cz.xfqc.db.TAkeoutAddressDBUtils.dao = null;
        com.cz.xfqc.db.UserDBUtils.dao = null;
        com.cz.xfqc.db.WaimaiFoodDBUtils.dao = null;
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("xfqc.host", "127.0.0.1:" + server.getPort());
        }
        return server;
    }

    /** Posts the map through the app's ConsoleApi and returns the answer message (10001 or 90002). */
    public static Message call(Map<String, Object> map, String url) {
        get();
        final List<Message> answers = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        ConsoleApi.consoleProt(handler, RuntimeEnvironment.getApplication(), 0, map, null, url);
        waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    /** Registers the phone (if new) with the server's text code, logs in and stores the user as LoginFragment does. */
    public static UserBean login(String phone, String password) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("type", "1");
        if (call(map, URLS.GET_RANDOM_CODE).what == HandlerCode.SUCCESS) {
            map = new HashMap<String, Object>();
            map.put("phone", phone);
            map.put("password", password);
            map.put("code", server.lastSmsCode(phone));
            call(map, URLS.USER_REGISTER);
        }
        map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", password);
        Message ok = call(map, URLS.USER_LOGIN);
        if (ok.what != HandlerCode.SUCCESS) {
            throw new AssertionError("login refused: " + ok.obj);
        }
        UserBean user = (UserBean) GsonUtil.getObject(((ResultBaseBean) ok.obj).getData(), UserBean.class);
        new UserDBUtils(RuntimeEnvironment.getApplication()).userCreateUpdate(true, user, true);
        return user;
    }

    /** A user with the pay password 123456, set with the text code as the account screens set it. */
    public static UserBean userWithPayPassword(String phone) {
        UserBean user = login(phone, "123456");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("type", "8");
        call(map, URLS.GET_RANDOM_CODE);
        map = new HashMap<String, Object>();
        map.put("id", "" + user.getId());
        map.put("smsCode", get().lastSmsCode(phone));
        map.put("payPassword", "123456");
        call(map, URLS.SET_USER_PAY_PWD);
        return login(phone, "123456");
    }

    /** Stores the first community of the area as the one the user picked on the home page (HomeActivity stores it so). */
    public static void pickCommunity(String areaId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("areaId", areaId);
        ResultBaseBean res = (ResultBaseBean) call(map, URLS.GETCOM_BYAREAID).obj;
        List<CommunityBean> found = new com.google.gson.Gson().fromJson(res.getData(),
                new TypeToken<List<CommunityBean>>() { }.getType());
        new CommunityDBUtils(RuntimeEnvironment.getApplication()).comunityCreateUpdate(true, found.get(0));
    }

    /**
     * Runs the main looper until no request of the app's FinalHttp is queued or running and every answer has been
     * handled (for screens that send a request twice, or send one whose answer changes nothing on screen).
     */
    public static void waitForAnswers() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) finalHttp("executor");
        // Quiet on two checks in a row, the main looper run in between (a task leaves the queue just before it runs).
        final int[] quiet = { 0 };
        waitFor(() -> {
            boolean none = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle();
            quiet[0] = none ? quiet[0] + 1 : 0;
            return quiet[0] >= 2;
        });
    }

    private static void dropLeftAnswers() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) finalHttp("executor");
        long end = System.currentTimeMillis() + 15000;
        try {
            for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
                quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ((Handler) finalHttp("mainHandler")).removeCallbacksAndMessages(null);
    }

    /** A static field of the app's FinalHttp (its request threads and the main looper handler they answer on). */
    private static Object finalHttp(String name) {
        try {
            Field f = FinalHttp.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the server answers at the address, as a WebView or player would load it: content type, a line break, text. */
    public static String fetch(String address) {
        try {
            java.net.URLConnection c = new java.net.URL(address).openConnection();
            try (java.io.InputStream in = c.getInputStream()) {
                return c.getContentType() + "\n" + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from FinalHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
