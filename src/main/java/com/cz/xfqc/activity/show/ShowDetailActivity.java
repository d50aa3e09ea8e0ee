/*
 * Loads one post and its comment list and shows the post as a header row above the comments. Each
 * onResume sends two requests: 13 for the post and 14 for comment page cureentPage_, and handleMsg
 * tells their replies apart by msg.arg1. A like on a comment comes from CommentAdapter as
 * TO_ZAN_DISS and is sent on by topDis. A successful like reloads the comments from page 1. The
 * comment button sends users who are not logged in to login first.
 */
package com.cz.xfqc.activity.show;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.show.adapter.CommentAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsComment;
import com.cz.xfqc.bean.GoodsCommentListResp;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.ShowBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.image.ImagePagerActivity;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.util.UserUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.XListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 晒单详情: the post "id" (its author, text and picture or video) with its comments below.
 * Comments are written on ShowCommentActivity and show up when this screen is back in front.
 */
public class ShowDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		XListView.IXListViewListener, View.OnClickListener {

	private Context context;
	private MyTitleView mMyTitleView;
	private XListView listview;
	private View header;
	private SimpleDraweeView iv_header, iv_pic;
	private TextView tv_name, tv_time, tv_content;
	private CommentAdapter adapter;
	/**
	 * Filled by the request 14 replies and handed to the adapter with setData on each of them.
	 */
	private List<GoodsComment> list = new ArrayList<GoodsComment>();
	/**
	 * Null until a request 13 reply parses, so onClick checks it before opening the picture or
	 * video.
	 */
	private ShowBean showBean;
	private String id;
	/**
	 * Set before each comment request; handleMsg reads it to decide between clearing and
	 * appending.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_activity_show_detail);
		context = this;
		id = getIntent().getStringExtra("id");
		findViews();
		setListeners();
		// The adapter posts 8035 with the comment when a comment is liked.
		adapter = new CommentAdapter(context, handler);
		// The header was added in findViews, so the list positions of the comments start after it.
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return, so a comment just written on ShowCommentActivity shows.
		getDetailsData();
		// onRefresh resets to page 1, so returning to this screen drops any later pages loaded
		// before.
		onRefresh();
	}

	private String getLoginUserId() {
		// Null when no one is logged in; the detail and comment requests then carry a null userId,
		// while topDis replaces it with "".
		return UserUtil.isLogin(context) ? new UserDBUtils(context).getDbUserData().getId() + "" : null;
	}

	private void getDetailsData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("userId", getLoginUserId());
		// Request code 13 comes back as msg.arg1, which handleMsg uses to recognise the post
		// reply.
		ConsoleApi.consoleProt(handler, context, 13, map, null, URLS.GET_SHOW_INFO);
	}

	private void getCommentData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getLoginUserId());
		map.put("postId", id);
		// Type "1" marks comments on posts, as ShowCommentActivity saves them.
		map.put("type", "1");
		map.put("pageNo", cureentPage_ + "");
		// Request code 14 marks the comment-list reply in handleMsg.
		ConsoleApi.consoleProt(handler, context, 14, map, null, URLS.SHOW_GET_DISS_LIST);
	}

	/** Likes one comment; the reply codes are 10029 and 10031. */
	private void topDis(GoodsComment bean) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", getLoginUserId() != null ? getLoginUserId() : "");
		map.put("disId", bean.getId() + "");
		map.put("postId", id);
		map.put("succ_code", HandlerCode.DISS_TOP_SUCC);
		map.put("fail_code", HandlerCode.DISS_TOP_FAIL);
		// Request code 0 is used because the reply codes travel in the map and come back as
		// msg.what.
		ConsoleApi.consoleProt(handler, context, 0, map, null, URLS.SHOW_DISS_TOP);
	}

	private void setData() {
		ImageUtil.show(iv_header, showBean.getUser_img(), R.drawable.default_head_img);
		tv_name.setText(showBean.getUser_name() != null ? showBean.getUser_name() : "");
		tv_time.setText(showBean.getCreate_time() != null ? showBean.getCreate_time() : "");
		tv_content.setText(showBean.getContent() != null ? showBean.getContent() : "");
		// The picture is hidden when the post has no image url, so the header has no empty picture
		// area.
		if (!StringUtil.isNullOrEmpty(showBean.getImage_url())) {
			iv_pic.setVisibility(View.VISIBLE);
			ImageUtil.show(iv_pic, showBean.getImage_url(), R.drawable.defalut_goods);
		} else {
			iv_pic.setVisibility(View.GONE);
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case HandlerCode.SUCCESS:
			// Cast once here and shared by both the post and the comment branches.
			ResultBaseBean result = (ResultBaseBean) msg.obj;
			if (msg.arg1 == 13) {
				showBean = (ShowBean) GsonUtil.getObject(result.getData(), ShowBean.class);
				if (showBean != null) {
					setData();
				}
			} else if (msg.arg1 == 14) {
				listview.stopRefresh();
				listview.stopLoadMore();
				GoodsCommentListResp resp = (GoodsCommentListResp) GsonUtil.getObject(result.getData(),
						GoodsCommentListResp.class);
				// Page 1 clears the rows even when the reply cannot be parsed, which leaves the
				// list empty after such a refresh.
				if (cureentPage_ == 1) {
					list.clear();
				}
				if (resp != null && resp.getData() != null) {
					list.addAll(resp.getData());
				}
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				totalPageCount_ = resp != null ? resp.getTotal_page_count() : 0;
				// With 3 total pages, page 2 keeps load-more on and page 3 turns it off; a null
				// reply gives 0 and turns it off.
				listview.setPullLoadEnable(cureentPage_ < totalPageCount_);
			}
			break;
		case HandlerCode.FAIL:
			if (msg.arg1 == 14) {
				listview.stopRefresh();
				listview.stopLoadMore();
				// Page 1 is never stepped below; for later pages, stepping back makes the next
				// load-more request the failed page again.
				if (cureentPage_ > 1) {
					cureentPage_--;
				}
			} else if (msg.arg1 == 13 && msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		case HandlerCode.TO_ZAN_DISS:
			// The adapter puts the liked comment in msg.obj.
			topDis((GoodsComment) msg.obj);
			break;
		case HandlerCode.DISS_TOP_SUCC:
			// Reloads from page 1 so the comments reflect the new like.
			onRefresh();
			break;
		case HandlerCode.DISS_TOP_FAIL:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_comment:
			// Writing a comment needs a logged-in user, so others go to login and this screen
			// stays as it is.
			if (!UserUtil.isLogin(context)) {
				UserUtil.jumpToLogin(context);
				return;
			}
			Intent intent = new Intent(context, ShowCommentActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.iv_pic:
			if (showBean == null) {
				break;
			}
			// A play url takes precedence over the image, so a video post never opens the image
			// pager.
			if (!StringUtil.isNullOrEmpty(showBean.getPlay_url())) {
				// A video post plays in the phone's video player.
				Intent play = new Intent(Intent.ACTION_VIEW);
				// The "video/mp4" type lets the system pick an app that can play the video; if
				// none exists, the catch shows a toast.
				play.setDataAndType(Uri.parse(showBean.getPlay_url()), "video/mp4");
				try {
					startActivity(play);
				} catch (Exception e) {
					showToastMsg("没有可以播放视频的应用");
				}
			} else {
				// A one-item list with the post's image, passed as the "list" extra; ArrayList is
				// Serializable, so the cast holds.
				List<String> images = new ArrayList<String>();
				images.add(showBean.getImage_url());
				Intent pager = new Intent(context, ImagePagerActivity.class);
				pager.putExtra("list", (Serializable) images);
				startActivity(pager);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		listview = (XListView) findViewById(R.id.lv_comment);
		header = LayoutInflater.from(context).inflate(R.layout.show_item_show_detail_header, null);
		iv_header = (SimpleDraweeView) header.findViewById(R.id.iv_header);
		iv_pic = (SimpleDraweeView) header.findViewById(R.id.iv_pic);
		tv_name = (TextView) header.findViewById(R.id.tv_name);
		tv_time = (TextView) header.findViewById(R.id.tv_time);
		tv_content = (TextView) header.findViewById(R.id.tv_content);
		// The header goes in before the adapter is set.
		listview.addHeaderView(header);
	}

	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		findViewById(R.id.lay_comment).setOnClickListener(this);
		// iv_pic lives in the header view, which is why it is reached through the field and not
		// through findViewById.
		iv_pic.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getCommentData();
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request, because the reply handler reads it to decide whether to
		// append.
		cureentPage_++;
		getCommentData();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
