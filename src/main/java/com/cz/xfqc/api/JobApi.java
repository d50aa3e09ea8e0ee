/*
 * Builds parameters for the rental listing and for deleting one of the user's own posts, and sends
 * both through ApiPost. The list call parses data into a ChuZuFreshBean. The delete call has no
 * parser, so its obj is the server's text.
 */
package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;

import com.cz.xfqc.bean.msg_classify.ChuZuFreshBean;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类信息（求职、招聘、房屋出租）相关接口
 */
public class JobApi {

	/**
	 * 获取房屋出租列表
	 * 
	 * @param userId
	 *            只看该用户发布的，为空时不限
	 * @param jobId
	 *            分类id，为空时不限
	 * @param type
	 *            排序方式
	 * @param keyword
	 *            搜索关键字
	 * @return 1032 ChuZuFreshBean，1033 失败
	 */
	public static void getChuZuList(Handler handler, Context context,
			String pageNo, String pageSize, String userId, String jobId,
			String type, String keyword, String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pageNo);
		map.put("pageSize", pageSize);
		// Empty strings are dropped here as well as null, whereas ApiPost alone would send an
		// empty value.
		if (!StringUtil.isNullOrEmpty(userId)) {// 空值不提交
			map.put("userId", userId);
		}
		if (!StringUtil.isNullOrEmpty(jobId)) {
			map.put("jobId", jobId);
		}
		// Always added; ApiPost then drops a null sort type.
		map.put("orderType", type);
		if (!StringUtil.isNullOrEmpty(keyword)) {
			map.put("keyword", keyword);
		}
		ApiPost.post(handler, 0, map, 1032, 1033, new ApiPost.DataParser() {
			@Override
			public Object parse(String data) throws Exception {
				return GsonUtil.getObject(data, ChuZuFreshBean.class);
			}
		}, url);
	}

	/**
	 * 删除一条自己的发布（由 url 区分类别）
	 * 
	 * @return 1115 成功，1116 失败；obj 为提示文字
	 */
	public static void deleteJob(Handler handler, Context context, String id,
			String url) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		ApiPost.post(handler, 0, map, 1115, 1116, null, url);
	}
}
