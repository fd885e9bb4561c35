/*
 * Shows the title and body of one news entry, chosen by an index that the list screen passes under
 * KEY_POSITION. Both texts come from the title and info string-array resources at that same index,
 * so the two arrays must stay parallel.
 */
package com.wt.parent.mobilekh.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;
import com.wt.parent.mobilekh.core.WTitleLayoutController;

import org.vwork.mobile.ui.AVActivity;
import org.vwork.utils.base.VParamKey;

public class WNewDetail extends AVActivity {

	public static final VParamKey<Integer> KEY_POSITION = new VParamKey<Integer>(null);

	private TextView mTxtTitle;
	private TextView mTxtInfo;

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.news_detail);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WGlobal.isAppRunning()) {
			this.interruptOnCreate();
		}

		if (!WGlobal.isAppRunning()) {
			this.finish();
		}
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "最新资讯", true);

		mTxtTitle = (TextView) this.findViewById(R.id.txt_new_title);
		mTxtInfo = (TextView) this.findViewById(R.id.txt_new_info);

		String[] titleArray = getResources().getStringArray(R.array.title);
		String[] infoArray = getResources().getStringArray(R.array.info);

		// The caller must supply KEY_POSITION, because the value is unboxed to int here.
		int position = this.getTransmitData(KEY_POSITION);

		// The same index selects both texts; for example, position 2 shows the third title and the
		// third info string.
		mTxtTitle.setText(titleArray[position]);
		mTxtInfo.setText(infoArray[position]);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
