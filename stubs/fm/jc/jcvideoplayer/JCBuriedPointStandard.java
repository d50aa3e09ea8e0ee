// Stand-in for fm.jc.jcvideoplayer.JCBuriedPointStandard (JieCaoVideoPlayer): the player's event callbacks.
package fm.jc.jcvideoplayer;

public interface JCBuriedPointStandard {
	void onClickStartIcon(String url, Object... objects);

	void onClickStartError(String url, Object... objects);

	void onClickStop(String url, Object... objects);

	void onClickStopFullscreen(String url, Object... objects);

	void onClickResume(String url, Object... objects);

	void onClickResumeFullscreen(String url, Object... objects);

	void onClickSeekbar(String url, Object... objects);

	void onClickSeekbarFullscreen(String url, Object... objects);

	void onAutoComplete(String url, Object... objects);

	void onAutoCompleteFullscreen(String url, Object... objects);

	void onEnterFullscreen(String url, Object... objects);

	void onQuitFullscreen(String url, Object... objects);

	void onTouchScreenSeekVolume(String url, Object... objects);

	void onTouchScreenSeekPosition(String url, Object... objects);

	void onClickStartThumb(String url, Object... objects);

	void onClickBlank(String url, Object... objects);

	void onClickBlankFullscreen(String url, Object... objects);
}
