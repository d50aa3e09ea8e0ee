/*
 * Drives a ViewPager as an auto-scrolling banner carousel for a list of ScrollAdBean items and
 * opens a detail screen when a banner is tapped. The constructor builds one page view per banner
 * and a runnable that, every three seconds, advances currentItem and posts a message whose handler
 * moves the pager there. init() then attaches an adapter, installs the touch listener and starts
 * that timer. Touching the pager sets isOnTouch_, which stops the runnable from advancing or
 * reposting itself; lifting the finger or cancelling the gesture restarts it after a full delay.
 * pause() and restart() let the owner stop and resume the timer.
 */
package com.cz.xfqc.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cz.xfqc.R;
import com.cz.xfqc.URLS;
import com.cz.xfqc.activity.TWActivity;
import com.cz.xfqc.activity.good.GoodZhuantiActivity;
import com.cz.xfqc.activity.good.GoodsDetailsActivity;
import com.cz.xfqc.activity.msg_classify.ChuzuDetailActivity;
import com.cz.xfqc.activity.msg_classify.ErShouDetailActivity;
import com.cz.xfqc.activity.msg_classify.FindJobDetailActivity;
import com.cz.xfqc.activity.msg_classify.PinCheDetailActivity;
import com.cz.xfqc.activity.msg_classify.WorkerProvideDetailActivity;
import com.cz.xfqc.activity.waimai.WaimaiShopMainActivity;
import com.cz.xfqc.bean.ScrollAdBean;
import com.cz.xfqc.util.ImageUtil;
import com.cz.xfqc.util.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 滚动广告类
 */
public class ScrollViewPage {

    private ViewPager viewPager_;
    private Context mContext;
    private LayoutInflater inflater;
    private List<ScrollAdBean> data_;
    private int currentItem = 0;
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final long duration = 3 * 1000;
    private Handler handler;
    /**
     * Page views indexed like data_. The adapter's getCount uses data_.size() and instantiateItem
     * indexes this list, so both must keep the same length, which initViews and setData_ maintain.
     */
    private List<View> imageViews = new ArrayList<View>();
    private MyAdapter adapter;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the pager.
     */
    private boolean isOnTouch_ = false;
    private Runnable runnableTask_;
    private int position_;

    private Display currDisplay;
    public int displayWidth;
    public int displayHeight;
    private FinalBitmap fb;

    @SuppressWarnings("deprecation")
    public ScrollViewPage(ViewPager viewPage, List<ScrollAdBean> data, Context context) {
        super();
        this.viewPager_ = viewPage;
        data_ = data;
        // The context must be an Activity, since the cast is needed to reach the window manager
        // for the screen size used to size each banner.
        currDisplay = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
        inflater = LayoutInflater.from(context);
        // Created without a Looper argument, so it runs on the thread that builds this object. The
        // message carries nothing; the callback just moves the pager to whatever currentItem holds
        // when the message is handled.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                viewPager_.setCurrentItem(currentItem);
                return false;
            }
        });
        mContext = context;
        adapter = new MyAdapter();
        // With null data no page views or runnable are created, so runnableTask_ stays null.
        if (data_ != null) {
            initViews();

            runnableTask_ = new Runnable() {

                @Override
                public void run() {
                    // While the pager is touched the task neither advances nor reposts, so the
                    // loop stops until the touch listener posts it again on ACTION_UP or
                    // ACTION_CANCEL.
                    if (isOnTouch_) {
                        LogUtil.showPrint("isOnTouch_");
                    } else {
                        if (data_ != null) {
                            int count = data_.size();
                            if (count > 0) {
                                if (!isOnTouch_) {
                                    LogUtil.showPrint("er切换图片");
                                    // Wraps back to the first page: with three banners,
                                    // currentItem 2 becomes (2 + 1) % 3 = 0.
                                    currentItem = (currentItem + 1)
                                            % imageViews.size();
                                    handler.obtainMessage().sendToTarget();
                                }
                            }
                            // Reposting itself keeps the cycle going every duration milliseconds.
                            // It also reposts when the list is empty, so the timer keeps ticking
                            // without moving the pager.
                            handler.postDelayed(runnableTask_, duration);
                        }
                    }
                }
            };
        }
    }

    public List<ScrollAdBean> getData_() {
        return data_;
    }

    /**
     * Replaces the list and rebuilds the page views for it. The runnable reads data_ on each run,
     * so it picks up the new size, but no runnable is created here if the constructor got null
     * data.
     */
    public void setData_(List<ScrollAdBean> data_) {
        this.data_ = data_;
        imageViews.clear();
        if (data_ != null) {
            initViews();
        }
    }

    /** Adds one screen-wide page view for each banner. */
    private void initViews() {
        for (int i = 0; i < data_.size(); i++) {
            View imagesView = inflater.inflate(R.layout.item_goods_img_view_pager, null);
            SimpleDraweeView imageView = (SimpleDraweeView) imagesView.findViewById(R.id.iv_img);
            LinearLayout.LayoutParams layP = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            layP.width = displayWidth;
            // Banner height is 46% of the screen width, truncated: a screen 1080 pixels wide gives
            // 496.
            layP.height = (int) (displayWidth * 0.46);
            imageView.setLayoutParams(layP);
            imageViews.add(imagesView);
        }
    }

    /**
     * Must be called after construction to attach an adapter and start auto-scrolling. Removing
     * any pending run first keeps repeated calls from stacking two timers.
     */
    public void init() {
        fb = FinalBitmap.create(mContext);
        viewPager_.setAdapter(new MyAdapter());
        handler.removeCallbacks(runnableTask_);
        viewPager_.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isOnTouch_ = true;
                        LogUtil.showPrint("ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtil.showPrint("ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isOnTouch_ = false;
                        handler.removeCallbacks(runnableTask_);
                        handler.postDelayed(runnableTask_, duration);
                        LogUtil.showPrint("ACTION_CANCEL");
                        break;
                    case MotionEvent.ACTION_UP:
                        isOnTouch_ = false;
                        handler.removeCallbacks(runnableTask_);
                        handler.postDelayed(runnableTask_, duration);
                        LogUtil.showPrint("ACTION_UP");
                        break;
                }
                // Returning false leaves the event to the ViewPager so swiping still works; the
                // listener only watches the gesture.
                return false;
            }
        });
        handler.postDelayed(runnableTask_, duration);
    }

    public void pause() {
        handler.removeCallbacks(runnableTask_);
    }

    /**
     * Removes before posting so only one pending run exists, and does nothing when data_ is null.
     */
    public void restart() {
        if (data_ != null) {
            handler.removeCallbacks(runnableTask_);
            handler.postDelayed(runnableTask_, duration);
        }
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data_ != null ? data_.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        /**
         * Reuses the view prepared for this position rather than inflating a new one. Each time
         * the page is instantiated it reloads the image with default_lunbo as placeholder and
         * replaces the click listener.
         */
        @Override
        public Object instantiateItem(View container, final int position) {
            View imagesView=imageViews.get(position);
            SimpleDraweeView imageView=(SimpleDraweeView) imagesView.findViewById(R.id.iv_img);
            ImageUtil.show(imageView,data_.get(position).getImage(), R.drawable.default_lunbo);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ScrollAdBean bean = data_.get(position);
                    Intent intent = new Intent();
                    // Each type opens a different screen and passes the target id as a string
                    // extra named id. Types 9 and 10 both open WaimaiShopMainActivity, any other
                    // type does nothing, and a null target id also does nothing.
                    switch (bean.getType()) {
                        case 1: {
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, FindJobDetailActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                        case 2:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, WorkerProvideDetailActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 3:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, ErShouDetailActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 4:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, PinCheDetailActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 5:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, ChuzuDetailActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 6:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, TWActivity.class);
                                // Type 6 builds a URL instead of an id extra: target id 42 gives
                                // NEWS_INFO_URL followed by ?id=42, opened in TWActivity with a
                                // fixed title and sharing enabled.
                                String url = URLS.NEWS_INFO_URL;
                                url = url + "?id=" + bean.getTarget_id();
                                intent.putExtra("url", url);
                                intent.putExtra("title", "今日头条");
                                intent.putExtra("share", true);
                                mContext.startActivity(intent);
                            }
                            break;
                        case 7:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, GoodZhuantiActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 8:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, GoodsDetailsActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 9:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, WaimaiShopMainActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        case 10:
                            if (bean.getTarget_id() != null) {
                                intent.setClass(mContext, WaimaiShopMainActivity.class);
                                intent.putExtra("id", bean.getTarget_id() + "");
                                mContext.startActivity(intent);
                            }
                            break;
                        default:
                    }
                }
            });
            ((ViewPager) container).addView(imagesView);
            // The returned key is the page view itself, which matches the identity check in
            // isViewFromObject.
            return imageViews.get(position);
        }

        /**
         * Only detaches the view from the pager; it stays in imageViews and is added again when
         * the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    /**
     * Returns the auto-scroll index, which only the timer and setCurrentItem change; user swipes
     * do not update it.
     */
    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Sets where auto-scrolling resumes from: the next tick shows currentItem + 1.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

}
