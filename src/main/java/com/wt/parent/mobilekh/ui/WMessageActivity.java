/*
 * Collects a parent's name, phone and an optional message, checks them, and submits them through
 * the global request manager. onLoadedView finds the views, caps input lengths and builds
 * mHandler. onClick then validates the input and calls one of two addParent overloads, depending
 * on whether the message is empty. The request listeners only post SUBMIT_STA, SUBMIT_SUC or
 * SUBMIT_FAIL codes to mHandler, which shows the matching toast and closes the screen on success.
 * onClick uses mHandler, so the view must have loaded first.
 */
package com.wt.parent.mobilekh.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WReqTable;
import com.wt.parent.mobilekh.core.WTitleLayoutController;
import com.wt.parent.mobilekh.utils.VChineseStringUtil;
import com.wt.parent.model.WMessage;
import com.wt.parent.model.WParent;

import org.vwork.comm.request.AVReqTaskListener;
import org.vwork.comm.request.VReqResultContext;
import org.vwork.mobile.ui.AVActivity;

/**
 * 留言
 */
public class WMessageActivity extends AVActivity implements View.OnClickListener {

	private EditText mEditContent;
	private EditText mEditName;
	private EditText mEditPhone;
	private Button mBtnSubmit;

	/**
	 * Created with no Looper argument, so it is bound to the thread that ran onLoadedView; the
	 * toasts and finish() run there, whichever thread the request callbacks use.
	 */
	private Handler mHandler;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		setContentView(R.layout.message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the global app state reports not running, creation is interrupted and the activity
		// is closed instead of showing the form.
		if (!WGlobal.isAppRunning()) {
			this.interruptOnCreate();
		}

		if (!WGlobal.isAppRunning()) {
			this.finish();
		}
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		WTitleLayoutController.initTitle(this, "家长留言", true);

		mEditContent = (EditText) this.findViewById(R.id.edit_content);
		mEditName = (EditText) this.findViewById(R.id.edit_name);
		mEditPhone = (EditText) this.findViewById(R.id.edit_phone);
		mBtnSubmit = (Button) this.findViewById(R.id.btn_submit);
		mBtnSubmit.setOnClickListener(this);

		// Caps are 500 characters for the message, 5 for the name and 11 for the phone; with the
		// phone cap, the length check in onClick lets only exactly 11 characters through.
		mEditContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		mEditName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		mEditPhone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WReqTable.SUBMIT_SUC:
					Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
					WMessageActivity.this.finish();
					break;

				case WReqTable.SUBMIT_STA:
					Toast.makeText(getApplicationContext(), "正在提交", Toast.LENGTH_SHORT).show();
					break;

				case WReqTable.SUBMIT_FAIL:
					Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
					break;

				}
				super.handleMessage(msg);
			}
		};

	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSubmit) {
			// Name and phone are both required; an empty message is allowed and picks the shorter
			// request below.
			if (mEditName.getText().toString().equals("") || mEditPhone.getText().toString().equals("")) {
				Toast.makeText(this, "请输入您的名字和电话", Toast.LENGTH_SHORT).show();

			} else {
				// The name must pass VChineseStringUtil.checkNameChinese before the phone is
				// looked at; otherwise the user is asked to enter Chinese characters.
				if (VChineseStringUtil.checkNameChinese(mEditName.getText().toString())) {
					// Only length is checked, not digits, so a 10-character entry is rejected but
					// any 11 characters pass.
					if (mEditPhone.getText().toString().length() != 11) {
						Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();

					} else {
						WParent parent = new WParent();
						parent.setName(mEditName.getText().toString());
						parent.setPhone(mEditPhone.getText().toString());
						parent.setChannel("5");

						// 留言
						if (mEditContent.getText().toString().equals("")) {
							MobclickAgent.onEvent(getContext(), "家长留言-无留言提交");
							WGlobal.getRequestManager().addParent(parent, new AVReqTaskListener() {

								@Override
								protected void taskSucceed(VReqResultContext context) {
									System.out.println("无留言");
									// SUBMIT_SUC makes the handler show a toast and finish this
									// activity.
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
								}

								@Override
								protected void taskFailed(int errCode, String errMsg, VReqResultContext context) {
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
								}

								@Override
								public void taskStarted() {
									// taskStarted only triggers an in-progress toast; the button
									// stays enabled.
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
								}
							});

						} else {
							MobclickAgent.onEvent(getContext(), "家长留言-有留言提交");
							WMessage message = new WMessage();
							message.setContent(mEditContent.getText().toString());
							WGlobal.getRequestManager().addParent(parent, message, new AVReqTaskListener() {

								@Override
								protected void taskSucceed(VReqResultContext context) {
									System.out.println("有留言");
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
								}

								@Override
								protected void taskFailed(int errCode, String errMsg, VReqResultContext context) {
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
								}

								@Override
								public void taskStarted() {
									mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
								}
							});
						}

					}

				} else {
					Toast.makeText(this, "请输入汉字", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	/**
	 * The onResume and onPause calls to MobclickAgent must stay paired so analytics sessions open
	 * and close with this screen.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
