package com.cz.xfqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.server.StubServer;
import com.cz.xfqc.util.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The app's request form (ConsoleApi: sign 3DES-coded, data 3DES-coded) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerProtocolTest {

    private StubServer server;
    private final List<Message> answers = new ArrayList<Message>();
    private Handler handler;

    @Before
    public void setUp() {
        server = TestServer.get();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
    }

    private Message call(Map<String, Object> map, String url) {
        answers.clear();
        ConsoleApi.consoleProt(handler, RuntimeEnvironment.getApplication(), 0, map, null, url);
        TestServer.waitFor(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void registerThenLoginRoundTrips() {
        String phone = "13900000001";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("type", "1");
        assertEquals(10001, call(map, URLS.GET_RANDOM_CODE).what);
        String code = server.lastSmsCode(phone);
        assertNotNull(code);

        map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", "secret1");
        map.put("code", code);
        assertEquals(10001, call(map, URLS.USER_REGISTER).what);

        map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("password", "wrong");
        Message refused = call(map, URLS.USER_LOGIN);
        assertEquals(90002, refused.what);
        assertEquals("密码错误", refused.obj);

        map.put("password", "secret1");
        Message ok = call(map, URLS.USER_LOGIN);
        assertEquals(10001, ok.what);
        UserBean user = (UserBean) GsonUtil.getObject(((ResultBaseBean) ok.obj).getData(), UserBean.class);
        assertEquals(phone, user.getPhone());
    }
}
