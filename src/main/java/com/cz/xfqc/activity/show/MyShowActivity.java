/*
 * Shows one user's profile header above a paged, pull-to-refresh list of that user's posts, with
 * like, message, delete, report and share actions. onCreate reads the target user from the Intent
 * extras, builds the header in findViews, and loads the first page. onResume reloads the header
 * through refreshUser. Requests go through ConsoleApi.consoleProt with succ_code and fail_code
 * entries in the request map, and the replies come back to handleMsg under those codes.
 * currentPage and list are shared by getList, the pull callbacks and the reply cases: the page is
 * moved before a request and stepped back when a later page fails.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jmessage.android.uikit.chatting.ChatActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.cz.xfqc.AppApplication;
import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.show.adapter.ShowAdapter;
import com.cz.xfqc.activity.show.pop.JubaoPopupWindow;
import com.cz.xfqc.activity.show.pop.OperatePopupWindow;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommonParameterBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.bean.ShowsListResp;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.CommonParamsDBUtils;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.BitmapLoader;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageTools;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import fm.jc.jcvideoplayer.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShowActivity extends BaseActivity implements XListView.IXListViewListener {
	XListView lv_myposts;
	private ImageView iv_zan;
	private SimpleDraweeView iv_home, iv_img;
	private View lay_zan;
	private TextView tv_message, tv_zan_count;
	private ShowAdapter adapter;
	private List<ShowBean> list;
	private Context context;
	/**
	 * Page number sent as pageNo; onRefresh resets it to 1 and onLoadMore increments it before
	 * requesting.
	 */
	private int currentPage = 1;
	/**
	 * Page count from the last successful list reply, compared with currentPage to switch
	 * load-more on or off.
	 */
	private int totalPageCount_;
	private UserBean user;
	private String user_id,user_name,user_phone;
	View headerView;
	private MyTitleView mMyTitleView;
	private TextView tv_name;
	private ImageView iv_bg;
	/**
	 * The post named by the latest TO_OPR_SHOW, TO_MORE or TO_REPORT message.
	 */
	private ShowBean temOrder;
	OperatePopupWindow pop;
	JubaoPopupWindow jubaoPop;
	/**
	 * position and text are filled from TO_COMMENT messages (arg2 and obj).
	 */
	int position;
	TextView text;
	private Display currDisplay;
	/**
	 * Screen width in pixels, read once in onCreate from the default display.
	 */
	public int displayWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_myshow);
		context = this;
		// Extras are read before findViews because findViews uses user_name as the title.
		user_id=getIntent().getStringExtra("user_id");
		user_name =getIntent().getStringExtra("name");
		user_phone =getIntent().getStringExtra("phone");;
		// Views must exist before setListeners attaches handlers to them.
		findViews();
		setListeners();
		list = new ArrayList<ShowBean>();
		// The adapter gets this activity's handler, so taps on list items arrive as messages in
		// handleMsg.
		adapter = new ShowAdapter(context, handler, 2,1);
		lv_myposts.setAdapter(adapter);
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		// Only onCreate loads the post list; onResume refreshes just the header.
		getList();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	private void getList() {
		showProgressDialog();
		// userId is sent only when someone is logged in; toUserId is the profile being viewed.
		// Replies come back as 7045 on success and 7046 on failure.
		Map<String, Object> map = new HashMap<String, Object>();
		if(UserUtil.isLogin(this)){
			UserBean user =new UserDBUtils(context).getDbUserData();
			map.put("userId", user.getId()+"");
		}
		map.put("toUserId", user_id);
		map.put("pageNo", currentPage + "");
		map.put("succ_code", 7045);
		map.put("fail_code", 7046);
		ConsoleApi.consoleProt(handler, context, 20, map, null, URLS.GET_SHOW_LIST);
	}

	private void getData() {
		refreshUser(1);
	}

	/**
	 * type = 1 获取个人详情 2 点赞
	 */
	private void refreshUser(int type) {
		// The same type number goes into the request and as consoleProt's int argument;
		// GET_USER_RESIDENT_SUCC branches on msg.arg1 == 1 to tell a detail load from a like.
		UserBean user = new UserDBUtils(this).getDbUserData();
		Map<String, Object> map = new HashMap<String, Object>();
		if(UserUtil.isLogin(this)){
			map.put("userId", user.getId() + "");
		}
		map.put("toUserId", user_id);
		map.put("type", type + "");
		map.put("succ_code", HandlerCode.GET_USER_RESIDENT_SUCC);
		map.put("fail_code", HandlerCode.GET_USER_RESIDENT_FAIL);
		ConsoleApi.consoleProt(handler, context, type, map, null, URLS.REFRESH_USER_HOME);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Stops any video started from the list when the screen is left.
		JCVideoPlayer.releaseAllVideos();
	}
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.DELETE_SUCC:
			ResultBaseBean applica_result = (ResultBaseBean) msg.obj;
			if (applica_result != null) {
				showToastMsg(applica_result.getDesc());
			}
			if (pop != null) {
				pop.dismiss();
			}
			// Reloads from page 1 so the deleted post drops out of the list.
			onRefresh();
			break;
		case HandlerCode.DELETE_FAIL:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7045:
			dismissProgressDialog();
			lv_myposts.stopRefresh();
			lv_myposts.stopLoadMore();
			ResultBaseBean data_result = (ResultBaseBean) msg.obj;
			ShowsListResp resp = (ShowsListResp) GsonUtil.getObject(data_result.getData(), ShowsListResp.class);
			// An empty reply clears the list only on page 1; an empty later page keeps the posts
			// already shown.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (currentPage == 1) {
					list.clear();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
			} else {
				// Page 1 replaces the list, later pages append to it.
				if (currentPage == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (currentPage > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}

			}
			totalPageCount_ = resp.getTotal_page_count();
			// Example: page 2 of 2 turns load-more off; page 1 of 3 turns it on.
			if (currentPage >= totalPageCount_) {
				lv_myposts.setPullLoadEnable(false);
			} else {
				lv_myposts.setPullLoadEnable(true);
			}
			break;
		case 7046:
			dismissProgressDialog();
			lv_myposts.stopRefresh();
			lv_myposts.stopLoadMore();
			if (list == null) {
				list = new ArrayList<ShowBean>();
			}
			// Undoes the increment from onLoadMore so the next pull retries the same page; page 3
			// failing goes back to 2.
			if (currentPage > 1) {
				currentPage--;
			}
			// A failed list request keeps the posts already shown; the adapter is reset only when
			// nothing has been loaded yet.
			if (list.isEmpty()) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
			}
			break;
		case HandlerCode.GET_USER_RESIDENT_SUCC:
			dismissProgressDialog();
			ResultBaseBean create_result = (ResultBaseBean) msg.obj;
			user = (UserBean) GsonUtil.getObject(create_result.getData(), UserBean.class);
			// arg1 1 is a detail load. Any other value is the like reply, which updates the count
			// and then reloads the details so the like icon reflects the new state.
			if (msg.arg1 == 1) {
				if (user != null) {
					setData(user);
					if(UserUtil.isLogin(context)){
						UserBean userL =new UserDBUtils(context).getDbUserData();
						tv_zan_count.setText(user.getHome_top_count() + "");
						// is_top 1 shows the pressed icon and makes the like area unclickable, so
						// one user cannot like twice.
						if (user.getIs_top() == 1) {
							iv_zan.setImageResource(R.drawable.iv_zan_press);
							lay_zan.setClickable(false);
						} else {
							iv_zan.setImageResource(R.drawable.iv_zan);
							lay_zan.setClickable(true);
						}
						// Hides the message button when the logged-in user is viewing their own
						// profile.
						if(user.getId()==userL.getId()){
							tv_message.setVisibility(View.GONE);
						}else{
							tv_message.setVisibility(View.VISIBLE);
						}
					}else{
						tv_message.setVisibility(View.VISIBLE);
					}
				} else {
					tv_message.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.GONE);
				}
			} else {
				tv_zan_count.setText(user.getHome_top_count() + "");
				refreshUser(1);
			}
			break;
		case HandlerCode.GET_USER_RESIDENT_FAIL:
			dismissProgressDialog();
			break;
		case HandlerCode.REPORT_SUCC:
			ResultBaseBean jubao_result = (ResultBaseBean) msg.obj;
			if (jubao_result != null) {
				showToastMsg(jubao_result.getDesc());
			}
			if (jubaoPop != null) {
				jubaoPop.dismiss();
			}
			break;
		case HandlerCode.REPORT_FAIL:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.TO_COMMENT:
			// remembers the comment count view and the item position
			int arg1 = msg.arg1;
			text = (TextView) msg.obj;
			position = msg.arg2;
			break;
		case HandlerCode.TO_OPR_SHOW:
			temOrder = (ShowBean) msg.obj;
			// userId stays null when logged out. msg.arg1 is sent as oprType and also passed to
			// consoleProt.
			String userId = null;
			if(UserUtil.isLogin(context)){
				UserBean user =new UserDBUtils(context).getDbUserData();
				userId = user.getId()+"";
			}
			Map<String, Object> zanmap = new HashMap<String, Object>();
			zanmap.put("userId", userId);
			zanmap.put("targetId", temOrder.getId() + "");
			zanmap.put("targetUserId", temOrder.getUser_id() + "");
			zanmap.put("oprType", msg.arg1+"");
			zanmap.put("type", "1");
			zanmap.put("succ_code", HandlerCode.POST_OPERATE_SUCC);
			zanmap.put("fail_code", HandlerCode.POST_OPERATE_FAIL);

			ConsoleApi.consoleProt(handler, context, msg.arg1, zanmap, null, URLS.SHOW_OPR);
			break;
		case HandlerCode.POST_OPERATE_SUCC:
			ResultBaseBean opr_result = (ResultBaseBean) msg.obj;
			break;
		case HandlerCode.TO_MORE:
			temOrder = (ShowBean) msg.obj;
			boolean isMe = false;
			// A logged-out viewer always gets popup mode 1; mode 2 is only for the viewer's own
			// post.
			if (UserUtil.isLogin(context)) {
				UserBean user = new UserDBUtils(context).getDbUserData();
				if (temOrder.getUser_id() == user.getId()) {
					isMe = true;
				} else {
					isMe = false;
				}
			}
			pop = new OperatePopupWindow(context, handler, temOrder, isMe ? 2 : 1);
			pop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case HandlerCode.TO_REPORT:
			temOrder = (ShowBean) msg.obj;
			jubaoPop = new JubaoPopupWindow(context, handler, temOrder);
			jubaoPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case HandlerCode.TO_SHARE:
			ShowBean bean = (ShowBean) msg.obj;
			// Share text falls back to the stored community parameters' apk content when the post
			// has no content. The link always comes from those parameters, and the image prefers
			// the post's image. Without stored parameters only content is set. These fields are
			// assigned before setTemShow, initConfig and shareDefault run.
			CommonParamsDBUtils dbUtils = new CommonParamsDBUtils(context);
			CommonParameterBean cms22 = dbUtils.getDbCommunityData();
			if (cms22 != null) {
				content = (bean.getContent() != null) ? bean.getContent() : cms22.getApk_content();
				url = cms22.getApk_url();
				bitmap = (bean.getImage_url() != null) ? bean.getImage_url() : cms22.getApk_img();
			} else {
				content = bean.getContent();
			}
			setTemShow(bean);
			initConfig();
			shareDefault(findViewById(R.id.main));
			break;
		default:
			break;
		}

	}

	/**
	 * A null name shows as empty. Only the first image from the user's image value is loaded, and
	 * the background stays hidden when there is none.
	 */
	private void setData(UserBean user) {
		tv_name.setText(user.getName() != null ? user.getName() : "");
		tv_zan_count.setText(user.getHome_top_count() + "");
		if (user.getImage() != null) {
			SetImg(ImageUtil.getImageFirst(user.getImage()));
			iv_bg.setVisibility(View.VISIBLE);
		} else {
			iv_bg.setVisibility(View.GONE);
		}
	}

	/**
	 * On completion a blurred copy of the loaded bitmap fills the background and a round copy
	 * fills the avatar. A null bitmap hides the background.
	 */
	private void SetImg(String header) {
		ImageLoader.getInstance().displayImage(header, iv_img, ImageTools.getDefaultOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						if (loadedImage != null) {
							iv_bg.setVisibility(View.VISIBLE);
							iv_bg.setImageBitmap(BitmapLoader.doBlur(loadedImage, false));
							iv_img.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
						} else {
							iv_bg.setVisibility(View.GONE);
						}
					}

				}, new ImageLoadingProgressListener() {
					@Override
					public void onProgressUpdate(String imageUri, View view, int current, int total) {
						// Logs download progress as current and total values.
						LogUtil.showPrint("arg2,:" + current + ",arg3:" + total);
					}
				});
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(new MyTitleView.LeftBtnListener() {
			@Override
			public void onLeftBtnClick() {
				finish();
			}
		});
		if (!StringUtil.isNullOrEmpty(user_name)) {
			mMyTitleView.setTitle(user_name);
		} else {
			mMyTitleView.setTitle("");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		lv_myposts = (XListView) findViewById(R.id.lv_myposts);

		// The header is inflated without a parent and added as a list header. findViews runs in
		// onCreate before the adapter is set.
		headerView = LayoutInflater.from(this).inflate(R.layout.show_activity_myshowhearder, null);
		tv_zan_count = (TextView) headerView.findViewById(R.id.tv_zan_count);

		tv_message = (TextView) headerView.findViewById(R.id.tv_message);
		lay_zan = headerView.findViewById(R.id.lay_zan);
		iv_zan = (ImageView) headerView.findViewById(R.id.iv_zan);

		// iv_bg and iv_img are the views that SetImg later fills with the blurred and round
		// versions of the user's image.
		iv_bg = (ImageView) headerView.findViewById(R.id.iv_bg);
		iv_home = (SimpleDraweeView) headerView.findViewById(R.id.iv_home);
		iv_img = (SimpleDraweeView) headerView.findViewById(R.id.iv_img);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);

		lv_myposts.addHeaderView(headerView);

	}

	@Override
	protected void setListeners() {
		// Load-more starts off and is only enabled once a list reply reports more pages than the
		// current one.
		lv_myposts.setPullRefreshEnable(true);
		lv_myposts.setPullLoadEnable(false);
		lv_myposts.setXListViewListener(this);
		iv_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Liking needs a login; refreshUser(2) sends the like, and its reply triggers a detail
		// reload.
		lay_zan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
				} else {
					refreshUser(2);
				}
			}
		});
		tv_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!UserUtil.isLogin(context)) {
					UserUtil.jumpToLogin(context);
					return ;
				}else{

					// With a chat session present, opens a one-to-one chat whose target is the
					// profile's phone extra. Otherwise it logs the stored user into chat and sets
					// AppApplication.isLogin on status 0, without opening the chat, so the user
					// has to tap again.
					if (JMessageClient.getMyInfo() != null) {
						Intent intent = new Intent();
						intent.putExtra("targetId",user_phone);
						intent.putExtra("isGroup",false);
						intent.setClass(context, ChatActivity.class);
						context.startActivity(intent);
					}else{
						UserBean user = new UserDBUtils(context).getDbUserData();
						JMessageClient.login(user.getPhone(),"YOUR_JMESSAGE_PASSWORD", new BasicCallback() {
							@Override
							public void gotResult(int status, String desc) {
								if(status==0){
									AppApplication.isLogin= true;
								}
								System.err.println("--------------->status:"+status+"------------>desc:"+desc);
							}
						});
					}
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from page 1, and the 7045 case then replaces the list.
		currentPage = 1;
		getList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; the 7046 case steps it back if the request
		// fails.
		currentPage++;
		getList();
	}
}
