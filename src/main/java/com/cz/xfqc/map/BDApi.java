/*
 * Static helpers that run map HTTP queries through FinalHttp and report back through the caller's
 * Handler. Each response is parsed by GsonUtil. A good result goes out as message what 9165 with
 * the parsed object. A service error, a parse exception or a network failure goes out as 9166 with
 * a string. Both methods share the static msg_ field, and each callback assigns it and then sends
 * it.
 */
package com.cz.xfqc.map;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.cz.xfqc.map.baidu.MapDetailsBeanResp;
import com.cz.xfqc.map.baidu.ResultMapBean;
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
	 * Shared across every request and both methods; each callback assigns it just before calling
	 * sendToTarget.
	 */
	static Message msg_ = null;
	/**
	 * POSTs the point's longitude and latitude as strings, together with fixed values for r, cid
	 * and page and the given APPKEY.
	 */
	public static void getMapList(final Handler handler,LatLng pt,String APPKEY,final Context context,final String url) {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("lng", ""+pt.longitude);
		params.put("lat", ""+pt.latitude);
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
						// The service reports success as the string "200" in resultcode; any other
						// code sends the service's reason text with 9166.
						if (result.getResultcode().equals("200")) {
							// The nested result field is parsed a second time into
							// MapDetailsBeanResp, which becomes the message's obj.
							MapDetailsBeanResp data = (MapDetailsBeanResp) GsonUtil.getObject(
									result.getResult(),
									MapDetailsBeanResp.class);
							msg_ = handler.obtainMessage(
									9165, data);
						} else {
							msg_ = handler.obtainMessage(
									9166,
									result.getReason());
						}
					} else {
						msg_ = handler.obtainMessage(
								9166,
								result.getReason());
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(9166,
							"抱歉，加载失败，我们仍需努力。");
				}
				// Each branch above assigns msg_, so one message is sent per response.
				msg_.sendToTarget();

			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(9166,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	/**
	 * @Title: getBaiduMapList
	 * @Description: 获取地图数据
	 * @return void 返回类型
	 */
	public static void getBaiduMapList(final Handler handler,final Context context,String apikey, String location,String radius,String query,String tag,String scope,String filter,final String url) {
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
						// Success here is errNum equal to "0"; retData is then parsed into a list
						// of LBSMapDetailsBean, which goes out with 9165.
						if (result.getErrNum().equals("0")) {
							List<LBSMapDetailsBean> data = GsonUtil
									.getLBSMapDetailsList(result.getRetData());
							msg_ = handler.obtainMessage(
									9165, data);
						} else {
							msg_ = handler.obtainMessage(
									9166,
									result.getRetMsg());
						}
					} else {
						msg_ = handler.obtainMessage(
								9166, result.getRetMsg());
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(9166,
							"抱歉，加载失败，我们仍需努力。");
				}
				// As in getMapList, exactly one message is sent for each response.
				msg_.sendToTarget();

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);

				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(9166,
						"暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
}
