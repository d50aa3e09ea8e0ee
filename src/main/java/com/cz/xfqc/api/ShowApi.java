/*
 * Sends form POSTs for a set of show-related server actions and reports each outcome to a Handler
 * supplied by the caller, rather than returning a value. Each public method builds an AjaxParams
 * form from its string arguments, starts an asynchronous FinalHttp post to the given url and
 * returns at once. When the reply arrives, the callback parses the body into ResultBaseBean and
 * treats code "001" as success. It then sends one Message whose what is a success or failure
 * number specific to that method and whose obj is either a parsed bean or a text. The shared
 * static msg_ holds the message being built in whichever callback ran most recently.
 */
package com.cz.xfqc.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.bean.ShowsListResp;
import com.cz.xfqc.util.FinalHttp;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.LogUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 案例相关接口
 */
public class ShowApi {

	/**
	 * Each callback assigns this and calls sendToTarget on it within the same method, so its value
	 * only matters between those two steps.
	 */
	static Message msg_ = null;

	/**
	 * 点赞，取消点赞,评论点赞,取消点赞
	 *
	 * @param handler
	 *            消息
	 * @param context
	 *            上下文
	 * @param id
	 *            业务id
	 * @param type
	 *            业务标示
	 * @param url
	 *            地址
	 */
	public static void removeNumber(final Handler handler, final Context context,
                                   String id,final String type, final String url) {
		// A new FinalHttp client and a new AjaxParams are created per call, so form fields from
		// one request are never mixed into another.
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("id", id);
		params.put("type", type);
		// The post is asynchronous, so this method returns before any reply. Later the handler
		// gets 7007 with the server's desc on success, or 7008 with a text on any failure.
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The url and the raw body are logged before parsing, so a body that later fails
				// to parse can still be seen in the log.
				LogUtil.showPrint("url:" + url);
				LogUtil.showPrint("onSuccess:" + t);
				// Any exception while reading the result is caught and turned into the same 7008
				// fallback text that a network failure gets. This includes a null code making
				// equals throw.
				try {
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(
							t.toString(), ResultBaseBean.class);
					if (result != null) {
						// Only the exact string "001" counts as success. Any other code, for
						// example "002", still forwards the server's desc, but under the failure
						// number.
						if (result.getCode().equals("001")) {
							msg_ = handler
									.obtainMessage(
											7007,
											result.getDesc());
						} else {
							msg_ = handler
									.obtainMessage(
											7008,
											result.getDesc());
						}
					} else {
						// When GsonUtil returns null there is no desc to show, so the fixed
						// fallback text is sent instead.
						msg_ = handler
								.obtainMessage(
										7008,
										"暂无数据，请检查网络或稍候再试");
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg_ = handler.obtainMessage(
							7008,
							"暂无数据，请检查网络或稍候再试");
				}
				// Every branch above either assigns msg_ or throws, so this sends the message
				// built for this reply.
				msg_.sendToTarget();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// A transport error carries no server desc. The log keeps errorNo and strMsg for
				// diagnosis, while the handler only receives the 7008 fallback text.
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(
						7008, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 获取案例列表
	 * @param handler
	 * @param context
	 * @param cityId
	 * @param pageNo
	 * @param userId
	 * @param type
	 * @param url
	 */
	public static void getShowList(final Handler handler, final Context context,String cityId,final String pageNo,
			String userId,String type,final String url) {
		// This follows the same request-and-callback pattern as removeNumber. On success obj is a
		// ShowsListResp sent under 7045; on failure it is a text sent under 7046.
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("cityId", cityId);
		params.put("pageNo", pageNo);
		params.put("userId", userId);
		params.put("type", type);
		// pageSize is fixed at 10 here, whereas getShowCommentList takes it from its caller.
		// pageNo is sent unchanged as a string, for example "1", with no check.
		params.put("pageSize", "10");
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// The envelope's data field is parsed a second time, into the list
							// type. If that throws, the catch sends 7046, so a success code with
							// malformed data still reaches the caller as a failure.
							ShowsListResp resp = (ShowsListResp) GsonUtil.getObject(result.getData(), ShowsListResp.class);
							LogUtil.showPrint("user:" + resp);
							msg_ = handler.obtainMessage(7045, resp);
						}else{
							msg_ = handler.obtainMessage(7046, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7046, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 获取案例详情
	 * @param handler
	 * @param context
	 * @param id
	 * @param userId
	 * @param url
	 */
	public static void getShowDetails(final Handler handler, final Context context,String id,
			String userId,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// Posts id and userId. The reply maps to 7043 with a ShowBean in obj, or to 7044 with a
		// text.
		params.put("id", id);
		params.put("userId", userId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// data is decoded as a ShowBean only after the code check passes, so a
							// failure code never produces a bean.
							ShowBean resp = (ShowBean) GsonUtil.getObject(result.getData(), ShowBean.class);
							msg_ = handler.obtainMessage(7043, resp);
						}else{
							msg_ = handler.obtainMessage(7044, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7044, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7044, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7044, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	
	/**
	 * 获取评论列表
	 * @param handler
	 * @param context
	 * @param targetId
	 * @param type
	 * @param pageNo
	 * @param pageSize
	 * @param url
	 */
	public static void getShowCommentList(final Handler handler, final Context context,String targetId,
			String type,String pageNo,String pageSize,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// The caller's targetId is sent under the form key postId, so no field named targetId
		// reaches the server.
		params.put("postId", targetId);
		params.put("type", type);
		params.put("pageNo", pageNo);
		// Both paging values are passed through as the caller's strings, with no range or number
		// check on the client.
		params.put("pageSize", pageSize);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// Comments are decoded into GoodsCommentListResp and delivered under
							// 7053. 7054 covers every failure path: a bad code, a null result, any
							// exception and a network failure.
							GoodsCommentListResp resp = (GoodsCommentListResp) GsonUtil.getObject(result.getData(), GoodsCommentListResp.class);
							LogUtil.showPrint("user:" + resp);
							msg_ = handler.obtainMessage(7053, resp);
						}else{
							msg_ = handler.obtainMessage(7054, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7054, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 保存案例或想法
	 * @param handler
	 * @param context
	 * @param type
	 * @param userId
	 * @param content
	 * @param imageUrl
	 * @param playUrl
	 * @param playTime
	 * @param imagHeight
	 * @param imagWidth
	 * @param base64Code
	 * @param url
	 */
	public static void saveShow(final Handler handler, final Context context,String type,
			String userId,String content,String imageUrl,String playUrl,String playTime,
			String imagHeight,String imagWidth,String base64Code,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// Nine form fields are sent, one per argument. All of them, including imagHeight,
		// imagWidth, playTime and base64Code, are plain strings, so any number formatting or
		// encoding is up to the caller.
		params.put("type", type);
		params.put("userId", userId);
		params.put("content", content);
		params.put("imageUrl", imageUrl);
		params.put("playUrl", playUrl);
		params.put("playTime", playTime);
		params.put("imagWidth", imagWidth);
		params.put("imagHeight", imagHeight);
		params.put("base64Code", base64Code);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// Both 7174 and 7175 carry only a text, because this call never reads
							// the reply's data field.
							msg_ = handler.obtainMessage(7174, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7175, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7175, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7175, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7175, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	
	/**
	 * 意见反馈
	 * @param handler
	 * @param context
	 * @param userId
	 * @param content
	 * @param title
	 * @param cityId
	 * @param image1
	 * @param image2
	 * @param image3
	 * @param image4
	 * @param url
	 */
	public static void saveFeedback(final Handler handler, final Context context,String userId,
			String content,String title,String cityId,String image1,String image2,
			String image3,String image4,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// The four image arguments are sent as separate fields, image1 to image4. All four are put
		// into the form whatever their values.
		params.put("userId", userId);
		params.put("content", content);
		params.put("title", title);
		params.put("cityId", cityId);
		params.put("image1", image1);
		params.put("image2", image2);
		params.put("image3", image3);
		params.put("image4", image4);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// The result numbers here come from HandlerCode constants rather than
							// literals. Receivers must therefore compare against
							// HandlerCode.SAVE_FEEDBACK_SUCC and SAVE_FEEDBACK_FAIL.
							msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_SUCC, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(HandlerCode.SAVE_FEEDBACK_FAIL, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 案例置顶确认接口
	 * @param handler
	 * @param context
	 * @param cityId 业务ID，作为postId提交
	 * @param userId 用户ID
	 * @param postUserId 发帖人ID
	 * @param url
	 */
	public static void topFoodShow(final Handler handler, final Context context,String cityId,
			String userId,String postUserId,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("postId", cityId);
		// userId and postUserId are posted as two separate fields. The client does not compare
		// them, so any relation between them is up to the server.
		params.put("userId", userId);
		params.put("postUserId", postUserId);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							// The outcome numbers 7176 and 7177 both carry a text only; no bean is
							// decoded for this call.
							msg_ = handler.obtainMessage(7176, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7177, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7177, "暂无数据，请检查网络或稍候再试");
					}	
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7177, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7177, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	
	
	/**
	 * 设置案例为非美食
	 * @param handler
	 * @param context
	 * @param cityId 业务ID，作为postId提交
	 * @param userId
	 * @param content
	 * @param url
	 */
	public static void disFoodShow(final Handler handler, final Context context,String cityId,
			String userId,String content,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		// The content text is posted beside postId and userId. Replies map to 7178 when the code
		// is "001" and to 7179 otherwise, each with a text.
		params.put("postId", cityId);
		params.put("userId", userId);
		params.put("content", content);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							msg_ = handler.obtainMessage(7178, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7179, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7179, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7179, "暂无数据，请检查网络或稍候再试");
				}
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7179, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	/**
	 * 举报案例和评论接口
	 * @param handler
	 * @param context
	 * @param postId
	 * @param userId
	 * @param postUserId
	 * @param type
	 * @param url
	 */
	public static void reportFoodShow(final Handler handler, final Context context,String postId,
			String userId,String postUserId,String type,final String url) {
		final FinalHttp fh = new FinalHttp();
		final AjaxParams params = new AjaxParams();
		params.put("postId", postId);
		params.put("userId", userId);
		params.put("postUserId", postUserId);
		// type is posted as given and decides nothing on the client side. Every type value shares
		// the same reply numbers, 7181 and 7182.
		params.put("type", type);
		fh.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				LogUtil.showPrint("url:"+url);
				LogUtil.showPrint("onSuccess:"+t);
				try{
					ResultBaseBean result = (ResultBaseBean) GsonUtil.getObject(t.toString(), ResultBaseBean.class);
					if(result!=null){
						if(result.getCode().equals("001")){
							msg_ = handler.obtainMessage(7181, result.getDesc());
						}else{
							msg_ = handler.obtainMessage(7182, result.getDesc());
						}
					}else{
						msg_ = handler.obtainMessage(7182, "暂无数据，请检查网络或稍候再试");
					}
				}catch(Exception e){
					e.printStackTrace();
					msg_ = handler.obtainMessage(7182, "暂无数据，请检查网络或稍候再试");
				}
				// As in the other methods, one message is sent per parsed reply: 7181 with the
				// server's desc, or 7182 with either the desc or the fallback text.
				msg_.sendToTarget();
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				LogUtil.showPrint("onFailure:errorNo=" + errorNo + " strMsg="
						+ strMsg + " url=" + url);
				msg_ = handler.obtainMessage(7182, "暂无数据，请检查网络或稍候再试");
				msg_.sendToTarget();
			}
		});
	}
	
	
	
	
}
