/*
 * Sends one encrypted POST and turns the answer into a handler message. post collects the non-null
 * map entries into a JSON object, encrypts it with Des3 as the sign parameter, and sends it beside
 * osType=android. On reply it reads a ResultBaseBean: on RESULT_OK it decrypts data and runs the
 * parser, and otherwise it reports desc. Every outcome, including network failure and any
 * exception while parsing, ends in exactly one message to the caller's handler.
 */
package com.cz.xfqc.api;

import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.Des3;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;

import java.util.Iterator;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品、收货地址、分类信息接口（GoodsApi、AddressApi、JobApi）共用的请求与应答处理
 */
class ApiPost {

	/**
	 * Shared by every request: each callback assigns it and sends it at once, so it only ever
	 * holds the message sent last.
	 */
	static Message msg_ = null;

	/**
	 * 把解密后的 data 解析成页面要的对象
	 */
	interface DataParser {
		Object parse(String data) throws Exception;
	}

	/**
	 * 与 ConsoleApi.consoleProt 同一协议：map 中的参数加密后作为 sign 提交，返回的 data 解密后由
	 * parser 解析（parser 为空时 obj 为返回的 desc）。成功发 successWhat（obj 为解析结果），
	 * 失败发 failWhat（obj 为提示文字），arg1 为 type。
	 */
	static void post(final Handler handler, final int type,
			Map<String, String> map, final int successWhat,
			final int failWhat, final DataParser parser, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		JSONObject bean = new JSONObject();// 加密的Json串
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			// Null values are skipped, so a caller can pass null for an optional parameter and the
			// key is not sent at all.
			if (entry.getValue() != null) {
				try {
					bean.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			params.put("sign", Des3.encode(bean.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("osType", "android");
		LogUtil.showPrint("--url-->" + url);
		LogUtil.showPrint("--params-->" + bean.toString());
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							String data = result.getData();
							// Decryption runs only on non-empty data; empty or null data reaches
							// the parser unchanged.
							if (!StringUtil.isNullOrEmpty(data)) {
								data = Des3.decode(data);
								LogUtil.showPrint("data:" + data);
							}
							msg_ = handler.obtainMessage(successWhat, type, 0,
									parser != null ? parser.parse(data) : result.getDesc());
						} else {// 失败
							msg_ = handler.obtainMessage(failWhat, type, 0,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(failWhat, type, 0,
								"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(failWhat, type, 0,
							"抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(failWhat, type, 0,
						"网络异常，请检查您的网络！");
				msg_.sendToTarget();
			}
		});
	}
}
