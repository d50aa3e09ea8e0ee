package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserApi {
    static Message msg_ = null;

    public static void getCommonParams(final Handler handler,
            final Context context, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();

        fh.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("login onSuccess:" + t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    CommonParameterBean beanResp;
                    ResultBaseBean result = (ResultBaseBean) GsonUtil
                            .getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
                            beanResp = (CommonParameterBean) GsonUtil
                                    .getObject(result.getData(),
                                            CommonParameterBean.class);
                            /**更新统一参数***/
                            CommonParamsDBUtils commonParamsDBUtils = new CommonParamsDBUtils(context);
                            commonParamsDBUtils.comunityCreateUpdate(true,beanResp);
                            msg_ = handler
                                    .obtainMessage(
                                            2001,
                                            beanResp);
                            
                        } else {// 失败
                            msg_ = handler
                                    .obtainMessage(
                                            2002,
                                            result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(
                                2002,
                                "暂无数据，请检查网络或稍候再试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(
                            2002,
                            "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo
                        + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(
                        2002,
                        "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }

    /**
     * 修改用户资料. Only the non-empty values are sent, so a caller changes one field and leaves the
     * rest as "". No caller fills sex, birthday, securityQuestion, answer or payPassword yet.
     * Success is 7002 and failure 7003 with the server's text; a change of phone (ChangePhoneActivity,
     * the only caller that sends a phone) answers 7190 and 7191 instead.
     */
    public static void EditProfile(final Handler handler, final Context context,
            String userId, String name, String realName, String sex,
            String birthday, String securityQuestion, String answer,
            String payPassword, String phone, String image, final String url) {
        AjaxParams params = new AjaxParams();
        params.put("id", userId);
        String[][] fields = { { "name", name }, { "realName", realName },
                { "sex", sex }, { "birthday", birthday },
                { "securityQuestion", securityQuestion }, { "answer", answer },
                { "payPassword", payPassword }, { "phone", phone },
                { "image", image } };
        for (String[] field : fields) {
            if (field[1] != null && !"".equals(field[1])) {
                params.put(field[0], field[1]);
            }
        }
        boolean isPhone = phone != null && !"".equals(phone);
        post(handler, params, isPhone ? 7190 : 7002, isPhone ? 7191 : 7003, DESC, url);
    }

    /**
     * 刷新用户信息. The user from the reply is saved as the logged-in user (keeping the stored
     * password when the reply has none) and sent as 7015; failure is 7016 with a text.
     */
    public static void refreshUser(final Handler handler, final Context context,
            String userId, final String password, final String url) {
        AjaxParams params = new AjaxParams();
        params.put("id", userId);
        params.put("password", password);
        post(handler, params, 7015, 7016, new Answer() {
            @Override
            public Object of(ResultBaseBean result) {
                UserBean user = (UserBean) GsonUtil.getObject(result.getData(), UserBean.class);
                if (user.getPassword() == null || "".equals(user.getPassword())) {
                    user.setPassword(password);
                }
                /**更新本地用户***/
                new UserDBUtils(context).userCreateUpdate(true, user, true);
                return user;
            }
        }, url);
    }

    /**
     * 获取手机验证码 for phone; type 1 register, 2 find password (FindPWDActivity). Success is 6543
     * with the code from the reply's data, which the caller compares with the one typed; failure
     * is 6753 with a text.
     */
    public static void getRandom(final Handler handler, final Context context,
            String phone, String type, final String url) {
        AjaxParams params = new AjaxParams();
        params.put("phone", phone);
        params.put("type", type);
        post(handler, params, 6543, 6753, new Answer() {
            @Override
            public Object of(ResultBaseBean result) {
                return result.getData();
            }
        }, url);
    }

    /**
     * 修改密码 of the user, checked against the old password. Success is 7188 and failure 7189,
     * both with the server's text.
     */
    public static void changePassword(final Handler handler,
            final Context context, String userId, String password,
            String newPwd, final String url) {
        AjaxParams params = new AjaxParams();
        params.put("id", userId);
        params.put("password", password);
        params.put("newPwd", newPwd);
        post(handler, params, 7188, 7189, DESC, url);
    }

    /** What a success sends as the message's obj. */
    private interface Answer {
        Object of(ResultBaseBean result) throws Exception;
    }

    /** A success that sends the server's text. */
    private static final Answer DESC = new Answer() {
        @Override
        public Object of(ResultBaseBean result) {
            return result.getDesc();
        }
    };

    /**
     * Posts the plain fields. Code "1" sends successWhat with answer's obj; any other answer,
     * an unreadable one or a network failure sends failWhat with a text.
     */
    private static void post(final Handler handler, AjaxParams params, final int successWhat,
            final int failWhat, final Answer answer, final String url) {
        new FinalHttp().post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                LogUtil.showPrint("url:" + url);
                LogUtil.showPrint("onSuccess:" + t);
                try {
                    ResultBaseBean result = (ResultBaseBean) GsonUtil
                            .getObject(t.toString(), ResultBaseBean.class);
                    if (result != null) {
                        if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
                            msg_ = handler.obtainMessage(successWhat, answer.of(result));
                        } else {// 失败
                            msg_ = handler.obtainMessage(failWhat, result.getDesc());
                        }
                    } else {
                        msg_ = handler.obtainMessage(failWhat, "暂无数据，请检查网络或稍候再试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_ = handler.obtainMessage(failWhat, "抱歉，加载失败，我们仍需努力。");
                }
                msg_.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                LogUtil.showPrint("onFailure:errorNo=" + errorNo
                        + " strMsg=" + strMsg + " url=" + url);
                msg_ = handler.obtainMessage(failWhat, "暂无数据，请检查网络或稍候再试");
                msg_.sendToTarget();
            }
        });
    }
}
