/*
 * Posts a shop id and hands the reply to a Handler as a Message. A RESULT_OK reply has its data
 * parsed straight into a FoodShopGoods, with no decryption, and sent as GET_FOOD_LIST_SUCC;
 * another code sends GET_FOOD_LIST_FAIL with the server's desc. A null parse, an exception and a
 * network failure all send what 10114 with a text, so the Handler sees them alike.
 */
package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.bean.FoodShopGoods;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FoodApi {

    /**
     * Shared by every callback in this class; each one assigns it and sends it at once.
     */
    static Message msg_ = null;
    public static void getFoodList(final Handler handler, Context mContext,String shop_id, final String url) {
        FinalHttp fh = new FinalHttp();
        AjaxParams params = new AjaxParams();
        params.put("shop_id",shop_id);
        // Only a log line; shop_id is posted as a form field, not appended to the url.
        LogUtil.showPrint("url:" + url+"&" + params);
        fh.post(url, params,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String t) {
                        super.onSuccess(t);
                        LogUtil.showPrint("onSuccess:" + t);
                        try {
                            ResultBaseBean result = (ResultBaseBean) GsonUtil
                                    .getObject(t.toString(),
                                            ResultBaseBean.class);
                            if (result != null) {
                                if(result.getCode().equals(HandlerCode.RESULT_OK)){
                                    // Malformed data throws into the catch below and becomes what
                                    // 10114.
                                    FoodShopGoods foodShopGoods = (FoodShopGoods) GsonUtil.getObject(result.getData(), FoodShopGoods.class);
                                    // This obtainMessage form leaves arg1 and arg2 at 0, so the
                                    // what code alone identifies the result.
                                    msg_ = handler.obtainMessage(HandlerCode.GET_FOOD_LIST_SUCC, foodShopGoods);
                                }else{
                                    msg_ = handler.obtainMessage(HandlerCode.GET_FOOD_LIST_FAIL, result.getDesc());
                                }
                            }else{
                                msg_ = handler.obtainMessage(
                                        10114,
                                        "暂无数据，请检查网络或稍候再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg_ = handler.obtainMessage(
                                    10114,
                                    "抱歉，加载失败，我们仍需努力。");
                        }
                        msg_.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        // The error details reach only the log; the Handler gets the same text as
                        // a null parse.
                        LogUtil.showPrint("onFailure:errorNo=" + errorNo
                                + " strMsg=" + strMsg + " url=" + url);
                        msg_ = handler.obtainMessage(
                                10114,
                                "暂无数据，请检查网络或稍候再试");
                        msg_.sendToTarget();
                    }
                });
    }
}
