// Stand-in for fm.jc.jcvideoplayer.JCVideoPlayer (JieCaoVideoPlayer): keeps the url and title it is set
// up with; there is no video renderer here, so nothing plays and there is nothing to release.
package fm.jc.jcvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class JCVideoPlayer extends FrameLayout {
	protected String url;
	protected Object[] objects;

	public JCVideoPlayer(Context context) {
		super(context);
	}

	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean setUp(String url, Object... objects) {
		this.url = url;
		this.objects = objects;
		return true;
	}

	// Nothing plays, so there is nothing to loop.
	public void setLoop(boolean loop) {
	}

	public static void releaseAllVideos() {
	}
}
