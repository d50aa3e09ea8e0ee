package com.cz.xfqc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cz.xfqc.R;

/**
 * Dialog that shows merge progress as a bar plus text.
 */
public class VideoMergeProgressDialog extends Dialog
{
	private Context context = null;
	/**
	 * Holds the most recently created dialog. setProgress reads its views from this one, not from
	 * the instance it is called on.
	 */
	private static VideoMergeProgressDialog customProgressDialog = null;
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
	 * Always builds a new dialog and replaces the one held in the static field.
	 */
	public static VideoMergeProgressDialog createDialog(Context context)
	{
		customProgressDialog = new VideoMergeProgressDialog(context,R.style.CustomProgressDialog);
		customProgressDialog.setContentView(R.layout.dialog_video_merge);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

		return customProgressDialog;
	}

	/**
	 * The text assumes a 0–100 scale: 40 shows "40%" and "40/100".
	 */
	public void setProgress(int progress)
	{

		TextView tv_left = (TextView) customProgressDialog.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) customProgressDialog.findViewById(R.id.tv_right);
		MySeekBar seekBar = (MySeekBar) customProgressDialog.findViewById(R.id.record_seekbar);
		seekBar.setProgress(progress);
		tv_left.setText(progress+"%");
		tv_right.setText(progress+"/100");

	}
}
