/*
 * Binds NewsBean news items to news_item_home_list rows, each showing a hot badge, a relative age,
 * an icon and a title. The age label comes from the hour distance that DateUtil computes between
 * the item's create_time and the current time. Tapping a row opens TWActivity on NEWS_INFO_URL
 * with the item's id as query parameter, the title 今日头条 and the share flag set.
 */
package com.cz.xfqc.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.bean.NewsBean;
import com.cz.xfqc.util.DateUtil;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<NewsBean> data;
	private String user_image;

	public NewsAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<NewsBean>();

	}

	/**
	 * Null is ignored; a non-null list is used as is, so the caller and the adapter share the same
	 * list object.
	 */
	public void setData(List<NewsBean> data) {
		if (data != null) {
			this.data = data;
		}
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(final int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows are recycled through the ViewHolder tag, so every visible field is set again below and
	 * nothing leaks from the previous item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.news_item_home_list, null);
			holder.iv_shop = (SimpleDraweeView) convertView
					.findViewById(R.id.iv_shop);
			holder.tv_is_hot = (TextView) convertView
					.findViewById(R.id.tv_is_hot);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

        // Kept final so the click listener built below uses the id of the bean bound at this
        // position.
        final NewsBean tag = data.get(position);
        // Only a tag value of 1 shows the hot badge; any other value hides it.
        if(tag.getTag()==1){
            holder.tv_is_hot.setVisibility(View.VISIBLE);
        }else{
            holder.tv_is_hot.setVisibility(View.GONE);
        }
        if(!StringUtil.isNullOrEmpty(tag.getCreate_time())){
            long curr_tiem = 0;
            // The distance is measured from the current time at bind time, so the label only
            // changes when the row is bound again.
            curr_tiem = DateUtil.getDistanceTime_hours(tag.getCreate_time(), DateUtil.getCurrentTime());
            // Counts below 1, including negative ones, read 1小时内; a count n from 1 to 12 reads
            // n小时前, so 5 gives 5小时前; 13 or more falls through to the timestamp itself.
            if(curr_tiem<1){
                holder.tv_time.setText("1小时内");
            }else if(curr_tiem>=1&&curr_tiem<2){
                holder.tv_time.setText("1小时前");
            }else if(curr_tiem>=2&&curr_tiem<3){
                holder.tv_time.setText("2小时前");
            }else if(curr_tiem>=3&&curr_tiem<4){
                holder.tv_time.setText("3小时前");
            }else if(curr_tiem>=4&&curr_tiem<5){
                holder.tv_time.setText("4小时前");
            }else if(curr_tiem>=5&&curr_tiem<6){
                holder.tv_time.setText("5小时前");
            }else if(curr_tiem>=6&&curr_tiem<7){
                holder.tv_time.setText("6小时前");
            }else if(curr_tiem>=7&&curr_tiem<8){
                holder.tv_time.setText("7小时前");
            }else if(curr_tiem>=8&&curr_tiem<9){
                holder.tv_time.setText("8小时前");
            }else if(curr_tiem>=9&&curr_tiem<10){
                holder.tv_time.setText("9小时前");
            }else if(curr_tiem>=10&&curr_tiem<11){
                holder.tv_time.setText("10小时前");
            }else if(curr_tiem>=11&&curr_tiem<12){
                holder.tv_time.setText("11小时前");
            }else if(curr_tiem>=12&&curr_tiem<13){
                holder.tv_time.setText("12小时前");
            }else{
                // Shows the first 16 characters of create_time, so this branch needs a timestamp
                // at least 16 characters long.
                holder.tv_time.setText(tag.getCreate_time().substring(0,16));
            }
            holder.tv_time.setVisibility(View.VISIBLE);
        }else{
            // A null or empty create_time hides the time label entirely.
            holder.tv_time.setVisibility(View.GONE);
        }
        ImageUtil.show(holder.iv_shop, tag.getIcon(),R.drawable.defalut_goods);
        holder.tv_title.setText(tag.getTitle() != null ? tag.getTitle() : "");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent();
                intent.setClass(context, TWActivity.class);
                String url = URLS.NEWS_INFO_URL;
                url = url + "?id="+tag.getId();
                intent.putExtra("url",url);
                intent.putExtra("title","今日头条");
                intent.putExtra("share",true);
                context.startActivity(intent);
            }
        });

        return convertView;
	}

    class ViewHolder {
        public SimpleDraweeView iv_shop;
        public TextView tv_is_hot;
        public TextView tv_time;
        public TextView tv_title;
    }
}
