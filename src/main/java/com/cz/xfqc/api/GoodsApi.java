/*
 * Builds the parameters for goods and video requests and posts each one through ApiPost with a
 * parser that turns the decrypted data into beans. Each method only fills a map and chooses the
 * message codes and the parser. Encryption, sending and error messages all come from ApiPost, and
 * arg1 is always 0. Several calls share codes, so a handler that issues more than one of them must
 * know which request it made.
 */
package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;

import com.cz.xfqc.bean.GoodsListResp;
import com.cz.xfqc.bean.MessageBean;
import com.cz.xfqc.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品相关接口
 */
public class GoodsApi {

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
		// obj on 7045 is a GoodsListResp object, not a list.
		ApiPost.post(handler, 0, map, 7045, 7046, new ApiPost.DataParser() {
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
		// A null userId, as for a guest, is dropped by ApiPost rather than sent as empty.
		map.put("userId", userId);
		ApiPost.post(handler, 0, map, 7163, 7164, new ApiPost.DataParser() {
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
		// Fixed to "1" here; the same 7045/7046 codes as getGoodsList carry a list of goods here
		// instead of a GoodsListResp.
		map.put("type", "1");
		ApiPost.post(handler, 0, map, 7045, 7046, new ApiPost.DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getGoodsList(data);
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
		// Uses the same 7163/7164 codes as getHomeGoodsList and getVideoList, so the type of obj
		// depends on which of them was called.
		ApiPost.post(handler, 0, map, 7163, 7164, new ApiPost.DataParser() {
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
		// The category id is sent under categoryId, the same key getGoodsList uses.
		map.put("categoryId", cId);
		ApiPost.post(handler, 0, map, 7163, 7164, new ApiPost.DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return getMessageBeanList(data);
			}
		}, url);
	}

	/**
	 * Reads a JSON array into MessageBean objects; the TypeToken keeps the element type, which a
	 * plain List.class would lose.
	 */
	static List<MessageBean> getMessageBeanList(String json) {
		return new Gson().fromJson(json, new TypeToken<List<MessageBean>>() {
		}.getType());
	}
}
