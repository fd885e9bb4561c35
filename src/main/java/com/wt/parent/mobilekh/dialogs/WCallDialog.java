/*
 * Dialog that offers a phone call. The submit button logs an analytics event, starts a direct call
 * intent to a fixed number and closes. Cancel, or a tap on the surrounding view, just closes.
 */
package com.wt.parent.mobilekh.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;

import org.vwork.mobile.ui.AVDialog;

/**
 * 联系方式
 */
public class WCallDialog extends AVDialog implements View.OnClickListener {
	private Button mBtnSubmit;
	private Button mBtnCancel;
	private View mViewOther;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		setContentView(R.layout.dialog_call);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mViewOther = findViewById(R.id.view_other);

		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mViewOther.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSubmit) {
			MobclickAgent.onEvent(getContext(), "拨打电话");
			
			// ACTION_CALL places the call without showing the dialer, so the app needs the
			// CALL_PHONE permission for startActivity to succeed.
			Intent callPhone = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:4000000000"));
			startActivity(callPhone);
			// Close runs only after startActivity returns, so a launch that throws leaves the
			// dialog open.
			close();
		} else if (v == mBtnCancel) {
			close();
		} else if (v == mViewOther) {
			// A tap on view_other dismisses exactly as cancel does.
			close();
		}
	}
}
