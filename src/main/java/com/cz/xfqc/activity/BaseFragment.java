package com.cz.xfqc.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.cz.xfqc.util.LogUtil;

/**
 * Base of the app's fragments. Replies of the api classes come to {@link #handler} and are
 * handed to {@link #handleMsg(Message)}.
 */
public abstract class BaseFragment extends Fragment {

	/** Every message posted here goes to handleMsg. */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the fragment left its activity is dropped.
			if (getActivity() == null) {
				return;
			}
			try {
				handleMsg(msg);
			} catch (Exception e) {
				LogUtil.showPrint("handleMsg " + msg.what + ": " + e);
			}
		}
	};

	private ProgressDialog progressDialog;

	/** Handles the messages posted to handler. */
	protected abstract void handleMsg(Message msg) throws Exception;

	public void showToastMsg(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showProgressDialog() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("加载中...");
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Newer Fragments have this callback; support-v4 r7's Fragment does not, so subclasses that
	 * override it (ShowFragment) have a super to call. r7 itself never calls it.
	 */
	public void onViewStateRestored(Bundle savedInstanceState) {
	}

	@Override
	public void onDestroyView() {
		dismissProgressDialog();
		progressDialog = null;
		super.onDestroyView();
	}
}
