/*
 * Collects a delivery rating, plus a star rating and text for each good of the order passed in the
 * intent extra "order", and posts them as one JSON body. setUpViews inflates one row per good and
 * appends its RatingBar and EditText to ratingBars and editeTexts, so index i in both lists
 * matches goods.get(i). onClick walks the goods by that index to build an OrderCommentBean.
 * handleMsg receives the reply as ORDER_GOODS_COMMENT_SUCC or ORDER_GOODS_COMMENT_FAIL.
 */
package com.cz.xfqc.activity.good.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz.xfqc.HandlerCode;
import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.BaseActivity;
import com.cz.xfqc.api.ConsoleApi;
import com.cz.xfqc.bean.GoodsBean;
import com.cz.xfqc.bean.OrderBean;
import com.cz.xfqc.bean.OrderCommentBean;
import com.cz.xfqc.bean.ResultBaseBean;
import com.cz.xfqc.bean.user.UserBean;
import com.cz.xfqc.db.UserDBUtils;
import com.cz.xfqc.util.GsonUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.cz.xfqc.widget.MyTitleView;
import com.cz.xfqc.widget.flingpage.DefinedScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener,MyTitleView.RightBtnListener,MyTitleView.LeftBtnListener{

	private DefinedScrollView scrollView;
	private LinearLayout mLinearLayout, mGoodsLay;
	private MyTitleView mMyTitleView;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams param;
	private List<GoodsBean> goods;
	/**
	 * setUpViews fills this list in goods order and onClick reads it by index; it grows together
	 * with editeTexts, one entry per inflated row.
	 */
	private List<RatingBar> ratingBars=new ArrayList<>();
	private List<EditText> editeTexts=new ArrayList<>();

	private RatingBar rate_peisong;
	private Button btn_post;

	private OrderBean order;//订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_activity_to_comment);
		findViews();
		setListeners();

		// The order is read after findViews, so setUpViews, which needs both the views and goods,
		// runs last. With no order, goods stays null and no rows are added.
		order=(OrderBean) getIntent().getSerializableExtra("order");
		if (order!=null) {
			goods=order.getGoods();
		}

		setUpViews();
	}

	@Override
	public void onLeftBtnClick() {

		finish();
	}

	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:

			OrderCommentBean com;

			// When goods is null the button does nothing and sends no request.
			if (goods!=null) {

				UserBean user=new UserDBUtils(this).getDbUserData();

				com=new OrderCommentBean();
				//根据订单id和用户id评论
				com.setOrderId(""+order.getId());//订单id
				com.setUserId(""+user.getId());//设置用户id
				// The delivery rating keeps its float value, while each good's star is cut to an
				// int below: a good rated 3.5 sends 3.
				com.setPeisongStar(rate_peisong.getRating());

				List<OrderCommentBean.OrderGoods> list =new ArrayList<>();

				// Per-good entries are added only when rows exist and both lists have the same
				// length. The loop runs over goods.size(), which matches the list sizes because
				// setUpViews adds one pair per good. With no rows, the list is posted empty and
				// carries only the delivery rating.
				if (ratingBars.size()>0&&editeTexts.size()>0) {
					if (editeTexts.size()==ratingBars.size()) {
						for (int i = 0; i < goods.size(); i++) {
							GoodsBean goodsBean=goods.get(i);
							OrderCommentBean.OrderGoods tem=com.new OrderGoods();
							tem.setContent(""+editeTexts.get(i).getText().toString());//评论内容
							tem.setGoodId(""+goodsBean.getGood_id());//商品id
							tem.setStar((int)ratingBars.get(i).getRating());//评分

							list.add(tem);
						}
					}
				}

				com.setCommentsBeans(list);

				showProgressDialog();

				Map<String, Object> map=new HashMap<>();

				map.put("succ_code", HandlerCode.ORDER_GOODS_COMMENT_SUCC);
				map.put("fail_code", HandlerCode.ORDER_GOODS_COMMENT_FAIL);
				// The bean is turned into JSON with GsonUtil and posted to ORDER_GOODS_COMMENT
				// with the codes above; the progress dialog stays up until handleMsg answers.
				ConsoleApi.postOrder(handler, context, 20, map, new GsonUtil().getJson(com),null, URLS.ORDER_GOODS_COMMENT);
			}


			break;

		default:
			break;
		}

	}

	@Override
	protected void handleMsg(Message msg) {
		ResultBaseBean resultBaseBean;
		switch (msg.what) {
		// Success closes the screen even when obj is null; failure keeps it open so the user can
		// edit and post again.
		case HandlerCode.ORDER_GOODS_COMMENT_SUCC:

			dismissProgressDialog();
			resultBaseBean=(ResultBaseBean) msg.obj;
			if (resultBaseBean!=null) {
				showToastMsg(resultBaseBean.getDesc());
			}
			finish();
			break;
		case HandlerCode.ORDER_GOODS_COMMENT_FAIL:
			dismissProgressDialog();
			if (msg.obj!=null) {
				showToastMsg(msg.obj.toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView=(MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("评价");
		mMyTitleView.setLeftBackGround(R.drawable.back_left2);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		scrollView=(DefinedScrollView) findViewById(R.id.scrollView);
		rate_peisong=(RatingBar) findViewById(R.id.rate_peisong);

		btn_post=(Button) findViewById(R.id.btn_post);

	}
	
	public void setUpViews() {
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		inflater = getLayoutInflater();

		if (goods!=null&&goods.size()>0) {

			for (int i = 0; i < goods.size(); i++) {
				GoodsBean bean=goods.get(i);

				View convertView = inflater.inflate(
						R.layout.good_activity_to_comment_layout, null);

				final SimpleDraweeView iv_goods_img=(SimpleDraweeView) convertView.findViewById(R.id.iv_good_img);//商品图片
				TextView tv_good_name=(TextView) convertView.findViewById(R.id.tv_good_name);//商品名称
				final TextView tv_good_number=(TextView) convertView.findViewById(R.id.tv_good_number);//商品数量
				TextView tv_goods_standard=(TextView) convertView.findViewById(R.id.tv_goods_standard);//商品规格

				final ImageView iv_good_checked=(ImageView) convertView.findViewById(R.id.iv_good_checked);//商品数量选中

				// Shrinking the check image to 0 by 0 hides it in this row, and the number text is
				// restyled black on the bg_w background.
				RelativeLayout.LayoutParams param=(RelativeLayout.LayoutParams) iv_good_checked.getLayoutParams();
				param.width=0;
				param.height=0;
				iv_good_checked.setLayoutParams(param);
				tv_good_number.setTextColor(Color.BLACK);
				tv_good_number.setBackgroundResource(R.drawable.bg_w);

				TextView tv_good_price=(TextView) convertView.findViewById(R.id.tv_good_price);//商品价格
				ImageUtil.show(iv_goods_img, bean.getIcon(), R.drawable.defalut_goods);

				tv_good_name.setText(StringUtil.isNullOrEmpty(bean.getName())?"":bean.getName());
				tv_good_number.setText("数量:"+bean.getGood_number());
				tv_good_price.setText("￥"+bean.getGood_price());
				tv_goods_standard.setText(bean.getGood_standards()!=null?bean.getGood_standards():"");

				RatingBar rate_fuwu=(RatingBar) convertView.findViewById(R.id.rate_fuwu);
				EditText et_content=(EditText) convertView.findViewById(R.id.et_content);

				// Adding in loop order is what keeps each list index lined up with the goods index
				// that onClick relies on.
				ratingBars.add(rate_fuwu);
				editeTexts.add(et_content);

				scrollView.addView(convertView);

			}
		}


	}

	@Override
	protected void setListeners() {

		btn_post.setOnClickListener(this);
	}


}
