/*
 * Pages through a list of image URLs or local paths, one ImageDetailFragment per page, with a text
 * indicator. The intent supplies the list ("list", a serializable List<String>) and the start
 * index ("position"). A saved instance position overrides the intent's value. The page-change
 * listener and the initial setup both write the indicator as "index/size".
 */
package com.cz.xfqc.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cz.xfqc.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerActivity extends FragmentActivity {
	private ImageViewPager mPager;
	private int position;
	List<String> list=new ArrayList<String>();
	private TextView indicator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_viewpager);

		position = getIntent().getIntExtra("position", 0);
		// Replaces the empty default list with the intent extra, and the adapter and the indicator
		// both use this list.
		list=(List<String>) getIntent().getSerializableExtra("list");
		 ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), list);
		mPager = (ImageViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Writes the selected page index over the list size, for example index 2 of 5
				// images gives "2/5".
				indicator.setText(arg0 + "/" + list.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		mPager.setAdapter(mAdapter);
		// On recreation the saved "position" takes precedence over the intent's starting index.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
		}
		mPager.setCurrentItem(position);

		indicator.setText(position + "/" + list.size());
	}

	/**
	 * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state,
	 * which keeps memory bounded for long image lists.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public List<String> fileList_ = new ArrayList<String>();

		public ImagePagerAdapter(FragmentManager fm, List<String> list) {
			super(fm);
			this.fileList_ = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero pages.
			return fileList_ == null ? 0 : fileList_.size();
		}

		@Override
		public Fragment getItem(int position) {
			
			// Each call builds a new fragment from the URL at that index.
			String url = fileList_.get(position);
			return ImageDetailFragment.newInstance(url);
		}

	}


	
	
}
