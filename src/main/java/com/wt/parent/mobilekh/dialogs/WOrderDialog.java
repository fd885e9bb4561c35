/*
 * Booking dialog that uses the gift dialog's validation but tags the submitted WParent with a
 * caller-chosen channel and reports success as SUBMIT_SUC. After the three checks pass, it logs an
 * analytics event and sends the name and phone through the shared request manager. Start, success
 * and failure reach the caller only as WReqTable codes on its Handler.
 */
package com.wt.parent.mobilekh.dialogs;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WReqTable;
import com.wt.parent.mobilekh.utils.VChineseStringUtil;
import com.wt.parent.model.WParent;

import org.vwork.comm.request.AVReqTaskListener;
import org.vwork.comm.request.VReqResultContext;
import org.vwork.mobile.ui.AVDialog;

/**
 * 订单
 */
public class WOrderDialog extends AVDialog implements View.OnClickListener {
	private Button mBtnSubmit;
	private Button mBtnCancel;
	private View mViewOther;
	private EditText mEditName;
	private EditText mEditPhone;

	private Handler mHandler;
	private Context mContext;

	private String mType;

	/**
	 * type is stored without any check and passed to setChannel on submit.
	 */
	public WOrderDialog(Context context, Handler handler, String type) {
		mContext = context;
		mHandler = handler;
		mType = type;
	}

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		setContentView(R.layout.dialog_order);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		mViewOther = findViewById(R.id.view_other);
		mEditName = (EditText) findViewById(R.id.edit_name);
		mEditPhone = (EditText) findViewById(R.id.edit_phone);

		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mViewOther.setOnClickListener(this);

		/* --设置名字和电话框的字符数-- */
		mEditName.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(5) });
		// With the 11-character cap, the later length check rejects only shorter phone entries;
		// names are capped at 5 characters.
		mEditPhone.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(11) });
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnSubmit) {
			/* 判断是否输入名字和电话 */
			if (mEditName.getText().toString().equals("")
					|| mEditPhone.getText().toString().equals("")) {
				// An empty name or phone is reported first; the Chinese-name and length checks run
				// only when both fields are filled.
				Toast.makeText(mContext, "请输入您的名字和电话", Toast.LENGTH_SHORT)
						.show();
			}
			/* 判断名字是否为中文 */
			else if (!VChineseStringUtil.checkNameChinese(mEditName.getText()
					.toString())) {
				Toast.makeText(mContext, "请输入汉字", Toast.LENGTH_SHORT).show();
			}
			/* 判断电话号码是否正确 */
			else if (mEditPhone.getText().toString().length() != 11) {
				Toast.makeText(mContext, "请输入11位手机号码", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The analytics event is logged before the request is sent, so it also counts
				// attempts that later fail.
				MobclickAgent.onEvent(getContext(), "预约提交");

				WParent parent = new WParent();
				parent.setName(mEditName.getText().toString());
				parent.setPhone(mEditPhone.getText().toString());
				parent.setChannel(mType);

				WGlobal.getRequestManager().addParent(parent,
						new AVReqTaskListener() {
							@Override
							protected void taskSucceed(VReqResultContext context) {
								// SUBMIT_SUC, unlike the gift dialog's SUBMIT_GIFT_SUC, lets a
								// shared handler tell the two submissions apart.
								mHandler.sendEmptyMessage(WReqTable.SUBMIT_SUC);
							}

							@Override
							protected void taskFailed(int errorCode,
									String errorMessage,
									VReqResultContext context) {
								mHandler.sendEmptyMessage(WReqTable.SUBMIT_FAIL);
							}

							@Override
							public void taskStarted() {
								mHandler.sendEmptyMessage(WReqTable.SUBMIT_STA);
							}
						});
			}

		} else if (v == mBtnCancel) {
			// Submit never closes the dialog; only cancel or a tap on view_other does.
			close();
		} else if (v == mViewOther) {
			close();
		}
	}
}
