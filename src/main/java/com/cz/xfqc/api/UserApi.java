package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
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
                        if (result.getCode().equals("1")) {// 成功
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
}
