/*
 * Shows one video post's details with its paged comment list, and sends like, dislike, play and
 * comment-like actions to the server. Each request goes through ConsoleApi.consoleProt with this
 * activity's handler, and the reply comes back in handleMsg. Replies are told apart by arg1 (13
 * for details, 14 for comments) or by the succ_code/fail_code values placed in the request map.
 * onResume reloads both the details and page 1 of the comments. Any post action that succeeds
 * triggers the same reload, so the header counts and the list stay in step with the server.
 */
package com.cz.xfqc.activity.charm_longnan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.registerorlogin.LoginAndRegisterActivity;
import com.cz.xfqc.activity.show.adapter.CommentAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CharmLongnanBean;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import fm.jc.jcvideoplayer.JCBuriedPointStandard;
import fm.jc.jcvideoplayer.JCVideoPlayer;
import fm.jc.jcvideoplayer.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 魅力龙南---详情
 */
@SuppressLint("NewApi")
public class DetailsActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener{

	private Context context;
	private SimpleDraweeView iv_header, iv_pic;//文章发出的用户头像、图片
	private TextView tv_name, tv_time, tv_content,tv_zan_count,tv_cai_count,tv_share_count,tv_see_count;//发帖人姓名、时间，内容
	private RelativeLayout lay_video;
	private TextView tv_bofang_count;
	private ImageView iv_zan,iv_cai;
	private LinearLayout lay_comment,lay_zan,lay_cai,lay_share,lay_see;//添加评论、赞、踩、分享、评论列表
	private LayoutInflater li;
	private XListView listview;
	private CommentAdapter adapter;
	/**
	 * id is the post id taken from the launching Intent; count is how many times the details have
	 * loaded with a non-null result, and setData uses it to configure the video player only on the
	 * first load.
	 */
	private int id,count=0;//文章id
	private CharmLongnanBean charmLongnanBean;//详情实体类
	private View header;
	private JCVideoPlayerStandard jcVideoPlayerStandard;

	/**
	 * Comment paging state: the 1-based page last requested, the total page count from the last
	 * reply, and that reply's total item count as text.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private List<GoodsComment> list;

	private MyTitleView mMyTitleView;
	private static int num = 0;

    private boolean flag=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_details_videoplayer);

		context = this;
		li = LayoutInflater.from(context);

        // With no "id" extra this stays 0, and every request is sent for post id 0.
        id = getIntent().getIntExtra("id", 0);

		/**
		 * view初始化
 		 */
		findViews();
		/**
		 * 绑定监听器
 		 */
		setListeners();

		// 初始化数据
		list = new ArrayList<GoodsComment>();
        // The adapter gets the handler so its rows can post TO_ZAN_DISS messages, which handleMsg
        // passes to topDis.
        adapter = new CommentAdapter(context, handler);
		listview.setAdapter(adapter);

	}

	/**
	 * 获取文章详情
 	 */
	private void getDetailsData(){

		showProgressDialog();

		// Request tag 13 makes the SUCCESS reply arrive with arg1 == 13, where it is parsed as a
		// CharmLongnanBean; userId is added only when logged in so the server can report this
		// user's like and dislike state.
		Map contentInfo = new HashMap();
		contentInfo.put("id", id+"");
		if(UserUtil.isLogin(context)) {
			UserDBUtils db = new UserDBUtils(context);
			UserBean loginBean = db.getDbUserData();
			contentInfo.put("userId", loginBean.getId() + "");
		}
		ConsoleApi.consoleProt(handler, context,
				13, contentInfo, null,
				URLS.CHARM_GET_DETAILS);

	}

	/**
	 * Does nothing but show the progress dialog when the details have not loaded yet. Otherwise it
	 * posts the operation, and the reply comes back as POST_OPERATE_SUCC or POST_OPERATE_FAIL,
	 * which are the only codes that dismiss the dialog on this path.
	 */
	public void detailOper(int type){//0:赞 1：踩 3：播放
		showProgressDialog();
		if(charmLongnanBean!=null){
			String userId = null;
			if (UserUtil.isLogin(context)) {
				UserDBUtils db = new UserDBUtils(context);
				UserBean loginBean = db.getDbUserData();
				userId = loginBean.getId()+"";
			}
			Map map = new HashMap();
			// userId stays null for a guest. The like and dislike clicks require login, but the
			// play callback calls this method without checking.
			map.put("userId", userId);
			map.put("targetId", charmLongnanBean.getId()+"");
			map.put("targetUserId", charmLongnanBean.getUser_id()+"");
			map.put("oprType", type+"");
			// type "2" is sent here, in the comment-list request and in the comment page requests,
			// to tag this kind of post.
			map.put("type", "2");
			map.put("succ_code", HandlerCode.POST_OPERATE_SUCC);
			map.put("fail_code", HandlerCode.POST_OPERATE_FAIL);
			ConsoleApi.consoleProt(handler, context, 0, map, null,
					URLS.SHOW_OPR);
		}
	}
	/**
	 * 获取当前文章的评论列表
 	 */
	private void getCommentData(){

		showProgressDialog();

		// Request tag 14 routes the reply to the comment-list branch of handleMsg, which appends
		// or replaces rows depending on cureentPage_.
		Map detailsCommentInfo = new HashMap();
		if (UserUtil.isLogin(context)) {
			UserDBUtils db = new UserDBUtils(context);
			UserBean loginBean = db.getDbUserData();
			detailsCommentInfo.put("userId", loginBean.getId() + "");
		}
		detailsCommentInfo.put("postId", id+"");
		detailsCommentInfo.put("type", "2");
		detailsCommentInfo.put("pageNo", cureentPage_+"");

		ConsoleApi.consoleProt(handler, context,
				14, detailsCommentInfo, null,
				URLS.CHARM_GET_DETAILS_COMMENT_LIST);

	}
	/**
	 * 有信息时显示信息
 	 */
	private void setData() {

		// Falls back to a fixed local resource URI when the post has no author avatar.
		String image = "";
		if (!StringUtil.isNullOrEmpty(charmLongnanBean.getUser_image())) {
			image = charmLongnanBean.getUser_image();
		} else {
			image = "res://drawable-hdpi/2130837615";
		}
		Uri uri = Uri.parse(image);
		iv_header.setImageURI(uri);
		tv_name.setText(charmLongnanBean.getUser_name());
		tv_time.setText(charmLongnanBean.getCreate_time());
		tv_bofang_count.setText(charmLongnanBean.getPlay_count()+"次播放");
		tv_zan_count.setText(charmLongnanBean.getTop_count()+"");
		tv_cai_count.setText(charmLongnanBean.getStep_count()+"");
		tv_share_count.setText(charmLongnanBean.getShare_count()+"");
		tv_see_count.setText(charmLongnanBean.getDis_count()+"");

		// An is_step or is_top value of 1 shows the pressed icon, and any other value shows the
		// normal one.
		if(charmLongnanBean.getIs_step() == 1){
			iv_cai.setBackgroundResource(R.drawable.iv_cai_press);
		}else{
			iv_cai.setBackgroundResource(R.drawable.iv_cai);
		}
		if(charmLongnanBean.getIs_top() == 1){
			iv_zan.setBackgroundResource(R.drawable.iv_zan_press);
		}else{
			iv_zan.setBackgroundResource(R.drawable.iv_zan);
		}


		tv_content.setText(charmLongnanBean.getDescr()!=null?charmLongnanBean.getDescr():"");
		lay_video.setVisibility(View.VISIBLE);
		// The player is set up only on the first successful details load. Later reloads, such as
		// the one after a play or like succeeds, refresh only the text and icons, so playback is
		// not reset.
		if(count==1) {
			jcVideoPlayerStandard.setUp(charmLongnanBean.getUrl(),"");

			ImageUtil.show(jcVideoPlayerStandard.thumbImageView,charmLongnanBean.getImage(),R.drawable.default_lunbo);
			jcVideoPlayerStandard.setLoop(true);

			// Registers a static listener on the player class that logs each player event.
			// onDestroy clears it, since a static reference would otherwise keep this activity
			// alive.
			JCVideoPlayerStandard.setJcBuriedPointStandard(new JCBuriedPointStandard() {
				@Override
				public void onClickStartThumb(String url, Object... objects) {
					Log.i("Buried_Point", "onClickStartThumb title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickBlank(String url, Object... objects) {
					Log.i("Buried_Point", "onClickBlank title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickBlankFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onClickBlankFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickStartIcon(String url, Object... objects) {
					Log.i("Buried_Point", "onClickStartIcon title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);

					System.out.println("---------onClickStartIcon---------1------->"+num++);
                    flag=false;
					// A start-icon tap reports a play (operation type 3) and hides the play-count
					// label; the reload after success refreshes the count text but does not show
					// the label again.
					detailOper(3);
					tv_bofang_count.setVisibility(View.GONE);
				}

				@Override
				public void onClickStartError(String url, Object... objects) {
					Log.i("Buried_Point", "onClickStartError title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickStop(String url, Object... objects) {
					Log.i("Buried_Point", "onClickStop title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickStopFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onClickStopFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickResume(String url, Object... objects) {
					Log.i("Buried_Point", "onClickResume title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickResumeFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onClickResumeFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickSeekbar(String url, Object... objects) {
					Log.i("Buried_Point", "onClickSeekbar title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onClickSeekbarFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onClickSeekbarFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onAutoComplete(String url, Object... objects) {
					Log.i("Buried_Point", "onAutoComplete title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onAutoCompleteFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onAutoCompleteFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onEnterFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onEnterFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onQuitFullscreen(String url, Object... objects) {
					Log.i("Buried_Point", "onQuitFullscreen title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onTouchScreenSeekVolume(String url, Object... objects) {
					Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}

				@Override
				public void onTouchScreenSeekPosition(String url, Object... objects) {
					Log.i("Buried_Point", "onTouchScreenSeekVolume title is : " + (objects.length == 0 ? "" : objects[0]) + " mUrl is : " + url);
				}
			});
		}
	}
	/**
	 * 点击事件处理
	 */
	public void onClick(View v) {

		// The comment button, the comment-count button, like and dislike all need login. Sharing
		// does not.
		switch(v.getId()){
		case R.id.lay_comment://添加评论
			if(UserUtil.isLogin(context)) {
				Intent intent = new Intent(context,
						CharmCommentActivity.class);
				intent.putExtra("id", id + "");
				context.startActivity(intent);
			}else{
				jumpToPage(LoginAndRegisterActivity.class);
			}
			break;
			case R.id.lay_share:
				// Fills the inherited share fields only when both the stored common parameters and
				// the post are present; otherwise the values from the previous share are reused.
				CommonParameterBean contentBean = new CommonParamsDBUtils(context).getDbCommunityData();
				if(contentBean!=null && charmLongnanBean!=null){
					content = charmLongnanBean.getDescr();
					url = contentBean.getApk_url();
					bitmap = charmLongnanBean.getImage();
				}
				setCharmLongnanBean(charmLongnanBean);
				setShare_type(1);

				// initConfig runs after the share fields and share type are set, and the share
				// panel is anchored to the share button.
				initConfig();
				shareDefault(findViewById(R.id.lay_share));
				break;
			case R.id.lay_zan:
				if(!UserUtil.isLogin(context)){
					UserUtil.jumpToLogin(context);
					return;
				}
				if(charmLongnanBean!=null){
				// The local count is changed and the icon animated before the server call, so the
				// UI responds at once. For example, top_count 5 with is_top 0 shows 6 right away.
				// Unliking never takes the count below 0.
				if (charmLongnanBean.getIs_top()==0) {
					charmLongnanBean.setTop_count(charmLongnanBean.getTop_count() + 1);
					ImageView img = (ImageView) v.findViewById(R.id.iv_zan);
					topAnim(img);
				}else {
						charmLongnanBean.setTop_count(charmLongnanBean.getTop_count()>0?(charmLongnanBean.getTop_count()-1): 0);
				}
				// top() flips the bean's like state locally, and the operation is then posted to
				// the handler instead of called directly; handleMsg's TO_OPR_SHOW case reads arg1
				// (0 = like) and calls detailOper.
				charmLongnanBean.top();
				Message msg = handler.obtainMessage(HandlerCode.TO_OPR_SHOW);
				msg.arg1=0;
				msg.sendToTarget();
			}
				break;
			case R.id.lay_cai:
				if(!UserUtil.isLogin(context)){
					UserUtil.jumpToLogin(context);
					return;
				}
				if(charmLongnanBean!=null){
				// Mirrors the like branch for dislike: +1 when not yet disliked, otherwise −1 with
				// a floor of 0, then step() and operation type 1 via TO_OPR_SHOW.
				if (charmLongnanBean.getIs_step()==0) {
					charmLongnanBean.setStep_count(charmLongnanBean.getStep_count() + 1);
					ImageView img = (ImageView) v.findViewById(R.id.iv_cai);
					caiAnim(img);
				}else {
					charmLongnanBean.setStep_count(charmLongnanBean.getStep_count()>0?charmLongnanBean.getStep_count()-1:0);
				}
				charmLongnanBean.step();
				Message msg1 = handler.obtainMessage(HandlerCode.TO_OPR_SHOW);
				msg1.obj=charmLongnanBean;
				msg1.arg1=1;
				msg1.sendToTarget();
			}
				break;
			case R.id.lay_see:
				if(!UserUtil.isLogin(context)){
					UserUtil.jumpToLogin(context);
					return;
				}
				if(charmLongnanBean!=null){
					// Opens the same comment activity as the add-comment button, but uses the id
					// from the loaded bean rather than the Intent id.
					Intent intent=new Intent(context, CharmCommentActivity.class);
					intent.putExtra("id",""+charmLongnanBean.getId());
					context.startActivity(intent);
			}
				break;
		default:

			break;
		}

	}

	/**
	 * 点赞动画
	 * @param imageView
	 */
	public  void topAnim(final ImageView imageView)
	{
		// The icon is set to the unpressed image when the animation starts and the pressed image
		// when it ends; caiAnim does the same for the dislike icon.
		Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.post_add_or_delete);
		imageView.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				imageView.setBackgroundResource(R.drawable.iv_zan);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setBackgroundResource(R.drawable.iv_zan_press);
			}
		});

	}
	/**
	 * 踩的动画
	 * @param imageView
	 */
	public  void caiAnim(final ImageView imageView)
	{
		Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.post_add_or_delete);
		imageView.startAnimation(mAnimation);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				imageView.setBackgroundResource(R.drawable.iv_cai);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView.setBackgroundResource(R.drawable.iv_cai_press);
			}
		});

	}
	/**
	 * Runs on the handler's thread. Network replies and internal actions (TO_OPR_SHOW,
	 * TO_ZAN_DISS) all arrive here, so this is the single place where fetched data changes the UI.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			// A comment like-toggle reply: shows the server's message and then reloads page 1 of
			// the comments to show the new state.
			case HandlerCode.DISS_TOP_SUCC:
				ResultBaseBean updatePic = (ResultBaseBean) msg.obj;
				if (updatePic != null) {
					showToastMsg(updatePic.getDesc());
				}
				onRefresh();
				break;
			case HandlerCode.DISS_TOP_FAIL:
				if (msg.obj != null) {
					showToastMsg(msg.obj.toString());
				}
				break;

		case HandlerCode.SUCCESS:
			dismissProgressDialog();

			ResultBaseBean result = (ResultBaseBean) msg.obj;

			// SUCCESS is shared by both fetches. arg1 tells which request this reply belongs to,
			// and each SUCCESS or FAIL dismisses the dialog once.
			if (msg.arg1 == 14) {
				listview.stopRefresh();
				listview.stopLoadMore();

				GoodsCommentListResp detailsResp = (GoodsCommentListResp) GsonUtil
						.getObject(result.getData(),
								GoodsCommentListResp.class);
				// A non-empty page 1 replaces the list, and a non-empty later page is appended. An
				// empty page 1 clears the list, while an empty later page leaves it unchanged.
				if (detailsResp.getData() != null
						&& detailsResp.getData().size() > 0) {
					if (cureentPage_ == 1 && detailsResp.getData().size() > 0) {
						list.clear();
						list.addAll(detailsResp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}

					if (cureentPage_ > 1 && detailsResp.getData().size() > 0) {
						list.addAll(detailsResp.getData());
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				} else {
					if (cureentPage_ == 1) {
						list.clear();
						adapter.setData(list);
						adapter.notifyDataSetChanged();
					}
				}

				totalCount_ = detailsResp.getTotal_count() + "";
				totalPageCount_ = detailsResp.getTotal_page_count();

				// Pull-to-load stays on only while pages remain: page 2 of 3 keeps it on, and page
				// 3 of 3 turns it off.
				if (cureentPage_ >= totalPageCount_)
					listview.setPullLoadEnable(false);
				else
					listview.setPullLoadEnable(true);
			}else if(msg.arg1==13){
				charmLongnanBean = (CharmLongnanBean) GsonUtil.getObject(result.getData(), CharmLongnanBean.class);
				if(charmLongnanBean!=null) {
					// Counts successful detail loads; the value goes 0 → 1 on the first, which is
					// the only time setData sets up the player.
					count++;
					setData();
				}
			}
			break;

		case HandlerCode.FAIL:
			dismissProgressDialog();
			// A failed page 1 empties the list. A failed later page lowers cureentPage_ again, so
			// the next load-more asks for the same page (for example 3 fails → back to 2 → next
			// request 3).
			if (msg.arg1 == 14) {
				listview.stopRefresh();
				listview.stopLoadMore();
				if (cureentPage_ == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				} else {
					cureentPage_--;
				}
			}else if(msg.arg1==13){
			}
			break;

			// Sent by the comment adapter with the tapped comment as obj.
			case HandlerCode.TO_ZAN_DISS:
				GoodsComment bean_=(GoodsComment)msg.obj;
				topDis(bean_);
				break;
			// After a post operation succeeds, both the details and page 1 of the comments are
			// fetched again so counts and icons match the server instead of the local optimistic
			// values.
			case HandlerCode.POST_OPERATE_SUCC:
				dismissProgressDialog();
				getDetailsData();
				onRefresh();
				break;
			case HandlerCode.POST_OPERATE_FAIL:
				dismissProgressDialog();
				break;
			case HandlerCode.TO_OPR_SHOW:
				int opt= msg.arg1;
				detailOper(opt);
				break;
		}

	}
	/**
	 * Toggles the like on a single comment. It sends an empty userId for guests, and it needs
	 * charmLongnanBean to be loaded because the post id is read from it.
	 */
	public void topDis(GoodsComment bean_){
		String userId = "";
		if (UserUtil.isLogin(context)) {
			UserDBUtils db = new UserDBUtils(context);
			UserBean loginBean = db.getDbUserData();
			userId = loginBean.getId() + "";
		}
		Map map = new HashMap();
		map.put("userId", userId);
		map.put("disId", bean_.getId() + "");
		map.put("postId", charmLongnanBean.getId()+"");
		map.put("succ_code", HandlerCode.DISS_TOP_SUCC);
		map.put("fail_code", HandlerCode.DISS_TOP_FAIL);
		ConsoleApi.consoleProt(handler, context, 0, map, null,
				URLS.SHOW_DISS_TOP);
	}
	@Override
	protected void findViews() {
		// Header views live in an inflated layout added as the list header, so they scroll with
		// the comments; only the title bar, the comment button and the list come from the activity
		// layout.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView
				.setLeftBtnListener(new MyTitleView.LeftBtnListener() {

					@Override
					public void onLeftBtnClick() {
						finish();
					}
				});

		lay_comment = (LinearLayout) findViewById(R.id.lay_comment);
		listview = (XListView) findViewById(R.id.lv_comment);
		header = li.inflate(
				R.layout.charm_item_details_list_or_header, null);
		iv_header = (SimpleDraweeView) header.findViewById(R.id.iv_header);
		tv_name = (TextView) header.findViewById(R.id.tv_name);
		tv_time = (TextView) header
				.findViewById(R.id.tv_time);
		tv_content = (TextView) header
				.findViewById(R.id.tv_content);
		iv_pic = (SimpleDraweeView) header.findViewById(R.id.iv_pic);
		lay_video= (RelativeLayout) header.findViewById(R.id.lay_video);
		jcVideoPlayerStandard= (JCVideoPlayerStandard) header.findViewById(R.id.custom_videoplayer_standard);
		tv_bofang_count= (TextView) header.findViewById(R.id.tv_bofang_count);
		// The player is made square, with both sides set to the inherited displayWidth.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(
				displayWidth,displayWidth
		);
		jcVideoPlayerStandard.setLayoutParams(params);

		lay_zan= (LinearLayout) header.findViewById(R.id.lay_zan);
		iv_zan=(ImageView) header.findViewById(R.id.iv_zan);
		tv_zan_count=(TextView)header.findViewById(R.id.tv_zan_count);
		lay_cai= (LinearLayout) header.findViewById(R.id.lay_cai);
		iv_cai= (ImageView) header.findViewById(R.id.iv_cai);
		tv_cai_count= (TextView) header.findViewById(R.id.tv_cai_count);
		lay_share= (LinearLayout) header.findViewById(R.id.lay_share);
		tv_share_count= (TextView) header.findViewById(R.id.tv_share_count);
		lay_see= (LinearLayout) header.findViewById(R.id.lay_see);
		tv_see_count= (TextView) header.findViewById(R.id.tv_see_count);
		listview.addHeaderView(header);
	}

	@Override
	protected void setListeners() {
		// Load-more starts off and is enabled only once a comment reply shows more pages.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		lay_comment.setOnClickListener(this);
		lay_see.setOnClickListener(this);
		lay_share.setOnClickListener(this);
		lay_cai.setOnClickListener(this);
		lay_zan.setOnClickListener(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any playing video when the activity leaves the foreground.
		JCVideoPlayer.releaseAllVideos();
	}

	@Override
	protected void onDestroy() {
		JCVideoPlayerStandard.setJcBuriedPointStandard(null);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at page 1, so the next reply replaces the list instead of
		// appending to it.
		cureentPage_ = 1;
		getCommentData();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, and the FAIL branch lowers it again if
		// this page fails.
		cureentPage_++;
		getCommentData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including after posting a comment in
		// CharmCommentActivity, so new comments and counts appear without manual refresh.
		onRefresh();//重新获取评论列表
		getDetailsData();
	}


}
