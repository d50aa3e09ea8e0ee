// Stand-in for fm.jc.jcvideoplayer.JCVideoPlayerStandard (JieCaoVideoPlayer): shows the thumbnail (a
// SimpleDraweeView stand-in, as the app loads it through ImageUtil), the title and the start button; it does
// not play: the start button only reports onClickStartIcon (onClickStartError without a url) to the buried point.
package fm.jc.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class JCVideoPlayerStandard extends JCVideoPlayer {
	protected static JCBuriedPointStandard jcBuriedPointStandard;

	public SimpleDraweeView thumbImageView;
	public TextView titleTextView;
	public ImageView startButton;

	public JCVideoPlayerStandard(Context context) {
		super(context);
		init(context);
	}

	public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Builds just the thumbnail, title and start button in code, whereas JieCaoVideoPlayer
	 * inflates a layout that also has a seek bar, time labels and a fullscreen button.
	 */
	private void init(Context context) {
		thumbImageView = new SimpleDraweeView(context);
		thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(thumbImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		titleTextView = new TextView(context);
		addView(titleTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
		startButton = new ImageView(context);
		addView(startButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		startButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jcBuriedPointStandard == null) {
					return;
				}
				if (url == null || url.isEmpty()) {
					jcBuriedPointStandard.onClickStartError(url, objects);
				} else {
					jcBuriedPointStandard.onClickStartIcon(url, objects);
				}
			}
		});
	}

	@Override
	public boolean setUp(String url, Object... objects) {
		super.setUp(url, objects);
		titleTextView.setText(objects.length == 0 ? "" : String.valueOf(objects[0]));
		return true;
	}

	public static void setJcBuriedPointStandard(JCBuriedPointStandard jcBuriedPointStandard) {
		JCVideoPlayerStandard.jcBuriedPointStandard = jcBuriedPointStandard;
	}
}
