/*
 * A centred progress dialog that shows a percentage on a seek bar and two text labels.
 * createDialog applies the style and layout, and setProgress looks up the views in that layout on
 * each call, so it only works on a dialog built by createDialog.
 */
package com.cz.xfqc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cz.xfqc.R;

public class VideoMergeProgressDialog extends Dialog
{
	private Context context = null;
	private MySeekBar seekBar;
	public VideoMergeProgressDialog(Context context)
	{
		super(context);
		this.context = context;
	}

	public VideoMergeProgressDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	/**
	 * Always builds a new dialog.
	 */
	public static VideoMergeProgressDialog createDialog(Context context)
	{
		VideoMergeProgressDialog dialog = new VideoMergeProgressDialog(context,R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.dialog_video_merge);
		// Changing gravity on the window attributes centres the dialog on screen.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return dialog;
	}

	public void setProgress(int progress)
	{

		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		TextView tv_right = (TextView) findViewById(R.id.tv_right);
		MySeekBar seekBar = (MySeekBar) findViewById(R.id.record_seekbar);
		seekBar.setProgress(progress);
		// The same value is shown two ways, e.g. 42 gives "42%" and "42/100".
		tv_left.setText(progress+"%");
		tv_right.setText(progress+"/100");

	}
}
