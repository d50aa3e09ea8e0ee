/*
 * Sends place queries over HTTP and reports each outcome to the caller's Handler as a Message
 * whose what is GET_MAP_LIST_SUCC or GET_MAP_LIST_FAIL. getMapList posts a coordinate query, and
 * on resultcode "200" it converts the wrapper's result into a MapDetailsBeanResp. getBaiduMapList
 * sends a GET, and on errNum "0" it converts retData into a list of LBSMapDetailsBean. Each
 * callback, success or failure, fills the shared static msg_ and sends it once.
 */
package com.cz.xfqc.map.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.map.baidu.lbs.LBSMapDetailsBean;
import com.cz.xfqc.map.baidu.lbs.ResultLBSMapBean;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class BDApi {
	/**
	 * Shared by every request from both methods; each callback overwrites it just before sending
	 * it.
	 */
	static Message msg_ = null;

	/**
	 * Only pt and APPKEY change the request; context is accepted but not read.
	 */
	public static void getMapList(final Handler handler, LatLng pt,
			final String APPKEY, final Context context, final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// String concatenation writes the double as decimal text, so a longitude of 116.404 is
		// sent as "116.404".
		params.put("lng", "" + pt.longitude);
		params.put("lat", "" + pt.latitude);
		// r, cid and page are fixed and pnums and dtype are sent empty, so every call asks for the
		// same page around the new point.
		params.put("r", "1000");
		params.put("cid", "44");
		params.put("page", "2");
		params.put("pnums", "");
		params.put("key", APPKEY);
		params.put("dtype", "");

		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					System.out.println(t.toString());
					ResultMapBean result = GsonUtil.getMapString(t);
					if (result != null) {
						// The code is compared as text, so "200" succeeds and any other value
						// sends FAIL with the server's reason; a null code throws and ends in the
						// catch below.
						if (result.getResultcode().equals("200")) {
							// The inner result is parsed a second time into MapDetailsBeanResp,
							// the type the activity casts msg.obj to.
							MapDetailsBeanResp data = (MapDetailsBeanResp) GsonUtil
									.getObject(result.getResult(),
											MapDetailsBeanResp.class);
							msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_SUCC, data);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL,
									result.getReason());
						}
					} else {
						msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, result.getReason());
					}
				} catch (Exception e) {
					// Any parse or conversion error lands here, so msg_ is always set before it is
					// sent below.
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, "抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				// Network failures send a fixed message, and errorNo and strMsg only reach the
				// log.
				msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}

	// Lbs云检索功能------------
	public static void getBaiduMapList(final Handler handler, Context context,
			String apikey, String location, String radius, String query, String tag,
			String scope, String filter, final String url) {
		// apikey and context are not added to the request; the six query values are passed through
		// as given.
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("location", location);
		params.put("radius", radius);
		params.put("query", query);
		params.put("tag", tag);
		params.put("scope", scope);
		params.put("filter", filter);
		fh.get(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				try {
					System.out.println(t.toString());
					ResultLBSMapBean result = GsonUtil.getLBSMapString(t);
					System.out.println("=================>" + result);
					if (result != null) {
						// This path sends a List as msg.obj under the same what code that
						// getMapList uses for a MapDetailsBeanResp, so a handler must know which
						// method issued the request before casting.
						if (result.getErrNum().equals("0")) {
							List<LBSMapDetailsBean> data = GsonUtil
									.getLBSMapDetailsList(result.getRetData());
							msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_SUCC, data);
						} else {
							msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL,
									result.getRetMsg());
						}
					} else {
						// Reading the message from a null result throws, so the catch sends the
						// generic failure instead.
						msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, result.getRetMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, "抱歉，加载失败，我们仍需努力。");
				}

				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.GET_MAP_LIST_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
}
