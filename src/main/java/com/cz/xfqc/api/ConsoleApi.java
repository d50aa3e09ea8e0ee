/*
 * Posts form requests whose key fields travel Des3-encrypted in a "sign" parameter, then turns
 * each reply into a Message for the caller's Handler. consoleProt builds the sign from a JSON
 * object of the first map's entries, while postOrder encrypts a sign string the caller built. Both
 * add the second map's entries as plain fields plus osType=android, and take optional Integer
 * "succ_code" and "fail_code" entries from the first map as message codes. Both put type in arg1.
 * A RESULT_OK reply is sent with its non-empty data decrypted in place; every other outcome sends
 * the fail code with a text.
 */
package com.cz.xfqc.api;

import android.content.Context;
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

public class ConsoleApi {

	/**
	 * Static, so every callback of this class writes the same field; each callback assigns it and
	 * sends it right away.
	 */
	static Message msg_ = null;

	/**
	 * 通用接口：map 中的参数加密后作为 sign 提交，map1 中的参数直接提交
	 */
	public static void consoleProt(final Handler handler, Context context,
			final int type, Map map, Map map1, String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		JSONObject bean = new JSONObject();// 加密的Json串
		// Collects "&key=value" pairs from both maps for the params log entry only; it is never
		// sent.
		String api = "";
		if (map != null) {
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey().toString();
				Object value = entry.getValue();
				// Null values are left out of the JSON but still show as "=null" in the log
				// string. Entries such as succ_code sit in the same map, so they are encrypted
				// along with the rest.
				if (value != null) {
					try {
						bean.put(key, value.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String keyvalue = "&" + key + "=" + value;
				api = api + keyvalue;
			}
			try {
				LogUtil.showPrint("\u934f\u30e5\u5f2c:" + bean.toString());
				// If encrypting throws, the trace is printed and the request still goes out
				// without a sign field.
				params.put("sign", Des3.encode(bean.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (map1 != null) {
			Iterator it = map1.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) it.next();
				// Keys and values must be Strings; any other type throws ClassCastException here
				// and nothing is posted.
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				params.put(key, value);
				String keyvalue = "&" + key + "=" + value;
				api = api + keyvalue;
			}
		}
		params.put("osType", "android");
		LogUtil.showPrint("--url-->" + url);
		LogUtil.showPrint("--params-->" + api);

		final int successWhat, failWhat;

		// A succ_code entry must hold an Integer: with succ_code 500, success replies arrive as
		// what 500, otherwise HandlerCode.SUCCESS is used. fail_code works the same way.
		if (map != null && map.containsKey("succ_code")) {
			successWhat = (Integer) map.get("succ_code");
		} else {
			successWhat = HandlerCode.SUCCESS;
		}
		if (map != null && map.containsKey("fail_code")) {
			failWhat = (Integer) map.get("fail_code");
		} else {
			failWhat = HandlerCode.FAIL;
		}
		try {
			// Logs the plain JSON, not the encrypted value that is actually sent.
			LogUtil.showPrint(url +"?"+ "osType=android" +"&"+ "sign=" + bean.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + (t != null?t.toString():"\u7f01\u64b4\u7049\u6d93\u7c04ull"));
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						// A reply without a code throws here, and the catch turns that into the
						// generic failure text.
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							if(!StringUtil.isNullOrEmpty(result.getData())){
								result.setData(Des3.decode(result
										.getData()));
								LogUtil.showPrint("data:"+result.getData());
							}
							LogUtil.showPrint(result.toString());
							// type goes in arg1 so one Handler can tell which request answered;
							// arg2 is always 0.
							msg_ = handler.obtainMessage(successWhat, type, 0, result);
						} else {// 失败
							msg_ = handler.obtainMessage(failWhat, type, 0,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(failWhat, type, 0, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(failWhat, type, 0, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// errorNo and strMsg are dropped; the Handler only gets a fixed text.
				msg_ = handler.obtainMessage(failWhat, type, 0, "网络异常，请检查您的网络！");
				msg_.sendToTarget();
			}
		});

	}

	/**
	 * Works like consoleProt, but the caller passes the sign as a ready string; map's entries are
	 * not sent, and only its succ_code and fail_code keys take effect.
	 */
	public static void postOrder(final Handler handler, Context context,
			final int type, Map map, String sign, Map map1, String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		JSONObject bean = new JSONObject();
		String api = "";
		if (map != null) {
			Iterator it = map.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey().toString();
				Object value = entry.getValue();
				if (value != null) {
					try {
						bean.put(key, value.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String keyvalue = "&" + key + "=" + value;
				api = api + keyvalue;
			}

		}
		try {
			// A null sign throws here; the catch prints it and the post goes on without a sign
			// field.
			LogUtil.showPrint("\u934f\u30e5\u5f2c:" + sign.toString());
			params.put("sign", Des3.encode(sign.toString()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (map1 != null) {// 不加密的参数
			Iterator it = map1.entrySet().iterator();
			while (it.hasNext()) {
				@SuppressWarnings("rawtypes")
				Map.Entry entry = (Map.Entry) it.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				params.put(key, value);
				String keyvalue = "&" + key + "=" + value;
				api = api + keyvalue;
			}
		}
	params.put("osType", "android");
		final int successWhat, failWhat;
		if (map != null && map.containsKey("succ_code")) {
			successWhat = (Integer) map.get("succ_code");
		} else {
			successWhat = HandlerCode.SUCCESS;
		}
		if (map != null && map.containsKey("fail_code")) {
			failWhat = (Integer) map.get("fail_code");
		} else {
			failWhat = HandlerCode.FAIL;
		}
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("onSuccess:" + t.toString());
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil
							.getObject(t.toString(), ResultBaseBean.class);
					if (result != null) {
						if (result.getCode().equals(HandlerCode.RESULT_OK)) {// 成功
							// Data is decrypted only when present, so an empty data field reaches
							// the Handler as it came.
							if(!StringUtil.isNullOrEmpty(result.getData()))
								result.setData(Des3.decode(result.getData()));
							LogUtil.showPrint(result.toString());
							msg_ = handler.obtainMessage(successWhat, type, 0, result);
						} else {// 失败
							msg_ = handler.obtainMessage(failWhat, type, 0,
									result.getDesc());
						}
					} else {
						msg_ = handler.obtainMessage(failWhat, type, 0, "暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(failWhat, type, 0, "抱歉，加载失败，我们仍需努力。");
				}
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				msg_ = handler.obtainMessage(failWhat, type, 0, "网络异常，请检查您的网络！");
				msg_.sendToTarget();
			}
		});
	}
}
