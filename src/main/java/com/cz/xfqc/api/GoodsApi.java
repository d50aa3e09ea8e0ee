package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.bean.Category;
import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.util.Des3;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品相关接口
 */
public class GoodsApi {

	static Message msg_ = null;

	/**
	 * 把解密后的 data 解析成页面要的对象
	 */
	interface DataParser {
		Object parse(String data) throws Exception;
	}

	/**
	 * 获取商品列表
	 * 
	 * @param categoryId
	 *            分类id
	 * @param keyWord
	 *            搜索关键字
	 * @param orderType
	 *            排序方式
	 * @param pageNo
	 *            页码
	 * @param type
	 *            商品类型
	 * @param cityId
	 *            城市id
	 * @return 7045 GoodsListResp，7046 失败
	 */
	public static void getGoodsList(Handler handler, Context context,
			String categoryId, String keyWord, String orderType, String pageNo,
			String type, String cityId, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryId", categoryId);
		map.put("keyWord", keyWord);
		map.put("orderType", orderType);
		map.put("pageNo", pageNo);
		map.put("type", type);
		map.put("cityId", cityId);
		post(handler, 0, map, 7045, 7046, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getObject(data, GoodsListResp.class);
			}
		}, url);
	}

	/**
	 * 获取首页（热销）商品
	 * 
	 * @param cityId
	 *            城市id
	 * @param type
	 *            1 首页，2 热销列表
	 * @param userId
	 *            用户id，未登录为空
	 * @return 7163 List&lt;GoodsBean&gt;，7164 失败
	 */
	public static void getHomeGoodsList(Handler handler, String cityId,
			String type, String userId, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("cityId", cityId);
		map.put("type", type);
		map.put("userId", userId);
		post(handler, 0, map, 7163, 7164, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getGoodsList(data);
			}
		}, url);
	}

	/**
	 * 获取收藏的商品
	 * 
	 * @return 7045 List&lt;GoodsBean&gt;，7046 失败
	 */
	public static void getCollectGoodsList(Handler handler, Context context,
			String userId, String cityId, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("cityId", cityId);
		map.put("type", "1");
		post(handler, 0, map, 7045, 7046, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getGoodsList(data);
			}
		}, url);
	}

	/**
	 * 获取商品分类
	 * 
	 * @param categoryType
	 *            分类级别
	 * @param parentId
	 *            上级分类id，顶级为 0
	 * @param flag
	 *            原样放在 arg1 中返回
	 * @return 7025 List&lt;Category&gt;，7026 失败
	 */
	public static void getGoodsCatagery(Handler handler, Context context,
			String categoryType, String parentId, String url, int flag) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("categoryType", categoryType);
		map.put("parentId", parentId);
		post(handler, flag, map, 7025, 7026, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getCategoryList(data);
			}
		}, url);
	}

	/**
	 * 获取视频分类
	 * 
	 * @return 7163 List&lt;MessageBean&gt;，7164 失败
	 */
	public static void getMessageList(Handler handler, String userId,
			String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		post(handler, 0, map, 7163, 7164, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return getMessageBeanList(data);
			}
		}, url);
	}

	/**
	 * 获取分类下的视频
	 * 
	 * @param cId
	 *            视频分类id
	 * @return 7163 List&lt;MessageBean&gt;，7164 失败
	 */
	public static void getVideoList(Handler handler, String userId, String cId,
			String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("categoryId", cId);
		post(handler, 0, map, 7163, 7164, new DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return getMessageBeanList(data);
			}
		}, url);
	}

	static List<MessageBean> getMessageBeanList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<MessageBean>>() {
		}.getType());
	}

	/**
	 * 与 ConsoleApi.consoleProt 同一协议：map 中的参数加密后作为 sign 提交，返回的 data 解密后由
	 * parser 解析。成功发 successWhat（obj 为解析结果），失败发 failWhat（obj 为提示文字），
	 * arg1 为 type。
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
						if (result.getCode().equals("1")) {// 成功
							String data = result.getData();
							if (!StringUtil.isNullOrEmpty(data)) {
								data = Des3.decode(data);
								LogUtil.showPrint("data:" + data);
							}
							msg_ = handler.obtainMessage(successWhat, type, 0,
									parser.parse(data));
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
