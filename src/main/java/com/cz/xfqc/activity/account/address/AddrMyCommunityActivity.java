/*
 * Shows the signed-in user's bound communities in a grid and leads to the city picker to bind
 * more. onCreate reads the user from the local database and attaches an empty adapter. onResume
 * then requests the list through getAllCom, and the reply comes back into handleMsg under the
 * success or failure code placed in the request. Success fills the adapter and removes any
 * add-community tile, while failure inflates that tile into ll_noimg.
 */
package com.cz.xfqc.activity.account.address;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.activity.account.address.adapter.AddrMyCommunityAdapter;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.CommunityBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.widget.MyTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AddrMyCommunityActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	protected LayoutInflater mInfater;
	private MyTitleView mMyTitleView;
	private List<CommunityBean> list;
	AddrMyCommunityAdapter adapter;
	GridView gv_showimg_img;
	private Context context;
	LinearLayout ll_noimg;
	/**
	 * The add-community tile currently inside ll_noimg, or null. It is tracked so that a repeated
	 * failure replaces the tile instead of stacking a second one, and so that a later success can
	 * remove it.
	 */
	private View mAddComView;
	private UserBean user;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.addr_activity_bindingcom);
		context=this;
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		adapter=new AddrMyCommunityAdapter(context);
		gv_showimg_img.setAdapter(adapter);
		// The spinner is shown once here but is dismissed by either fetch reply. The fetch itself
		// starts in onResume, which runs after onCreate.
		showProgressDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	private void getData() {
		getAllCom();
	}
	public void getAllCom() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The user id is sent as a string. user is loaded in onCreate, so this needs onCreate to
		// have run first.
		paramsMap.put("userId", user.getId() + "");
		paramsMap.put("succ_code", HandlerCode.GET_ALLCOM_SUCC);
		paramsMap.put("fail_code", HandlerCode.GET_ALLCOM_FAIL);
		ConsoleApi.consoleProt(handler, context, 0, paramsMap, null,URLS.GET_ALLCOM);
	}
	@Override
	protected void findViews() {
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("绑定我的社区");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		gv_showimg_img=(GridView) findViewById(R.id.gv_showimg_img);
		ll_noimg=(LinearLayout) findViewById(R.id.ll_noimg);
	}
	

	@Override
	public void onRightBtnClick() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	@Override
	protected void handleMsg(Message msg) {
	switch (msg.what) {
		//获取我的所有社区
		case HandlerCode.GET_ALLCOM_SUCC:
			dismissProgressDialog();
			// list is only assigned here, so the grid's click handler relies on a successful reply
			// having arrived before any tap.
			list=GsonUtil.getCommunityList(((ResultBaseBean) msg.obj).getData());
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			if(mAddComView!=null){
				ll_noimg.removeView(mAddComView);
				mAddComView=null;
			}
		break;
		//获取社区失败，显示添加社区入口
		case HandlerCode.GET_ALLCOM_FAIL:
			dismissProgressDialog();
			mInfater = LayoutInflater.from(context);
			View view = mInfater.inflate(R.layout.addr_item_my_community, null);
			ImageView mImageView=(ImageView) view.findViewById(R.id.iv_myimage_img);
			LinearLayout layout=(LinearLayout) view.findViewById(R.id.ll_goods_item);
			TextView name=(TextView) view.findViewById(R.id.name);
			mImageView.setImageResource(R.drawable.baoxiu_img);
			name.setText("添加社区");
			
			// Only the image gets the click handler, so taps elsewhere on the tile do nothing.
			// Status "1" makes the city picker later open the community list with type "4".
			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("status", "1");
					jumpToPage(AddrOpenCityListActivity.class, b,false);
				}
			});
			if(mAddComView!=null){
				ll_noimg.removeView(mAddComView);
			}
			mAddComView=view;
			ll_noimg.addView(view);
		break;
		case HandlerCode.REMOVE_COMMUNITY_SUCC:
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			// Both removal outcomes refetch, so the grid reflects the server's state whether or
			// not the removal went through.
			getData();
			break;
		case HandlerCode.REMOVE_COMMUNITY_FAIL:
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			getData();
			break;
		default:
			break;
		}
	}
	@Override
	protected void setListeners() {
		gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A position at or past the end of the loaded list opens the city picker; any
				// lower position is a loaded community and opens the delete prompt with its id.
				// With three loaded communities, position 3 opens the picker and position 1
				// prompts for the second one.
				if(position>=list.size()){
					Bundle b = new Bundle();
					b.putString("status", "1");
					jumpToPage(AddrOpenCityListActivity.class, b,false);
				}else{
					showDialog(list.get(position).getId()+"");
				}
				
			}
		});
	}
	
	private void showDialog(String id) {
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() comes before setContentView so that the dialog's window already exists. The
		// custom layout then replaces the dialog's default content instead of being overwritten
		// when the dialog is first shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title=(TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("是否删除该小区？");
		tv_title.setTextColor(Color.BLACK);
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right=(Button) window.findViewById(R.id.btn_right);
		window.findViewById(R.id.lay_right).setVisibility(View.VISIBLE);
		left.setTextColor(Color.BLUE);
		left.setText("确定");
		right.setVisibility(View.VISIBLE);
		// The left button is relabelled and recoloured as the confirm action, and each button's
		// handler here closes the dialog.
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
