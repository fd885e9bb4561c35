/*
 * Hosts three virtual activities in one FrameLayout and switches between them with three text
 * tabs. All pages are attached and added at once, and a tab click only toggles their visibility
 * and the tab colours.
 */
package com.wt.parent.mobilekh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;

import org.vwork.mobile.ui.AVActivity;
import org.vwork.mobile.ui.AVVirtualActivity;

/**
 * 主界面：首页、免费预约、最新资讯三个标签
 */
public class WMainActivity extends AVActivity implements View.OnClickListener {
	private TextView[] mTabs;
	private View[] mPages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already in place for anything the base class
		// does during creation.
		WGlobal.startAppRunning();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.main);
	}

	@Override
	protected void onLoadedView() {
		FrameLayout pager = (FrameLayout) findViewById(R.id.pager);
		// The order here must match mTabs: tab i shows page i.
		AVVirtualActivity[] activities = { new WHomePageActivity(), new WFreeActivity(), new WNewsActivity() };
		mTabs = new TextView[] { (TextView) findViewById(R.id.home_page),
				(TextView) findViewById(R.id.free_appointment), (TextView) findViewById(R.id.news) };
		mPages = new View[activities.length];
		for (int i = 0; i < activities.length; i++) {
			mPages[i] = activities[i].attach(this);
			pager.addView(mPages[i]);
			mTabs[i].setOnClickListener(this);
		}
		// Selecting the first tab by hand hides the other two pages, which are still visible right
		// after addView.
		onClick(mTabs[0]);
	}

	/**
	 * 显示所点标签的界面
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < mTabs.length; i++) {
			mPages[i].setVisibility(mTabs[i] == v ? View.VISIBLE : View.GONE);
			mTabs[i].setTextColor(getResources().getColor(mTabs[i] == v ? R.color.theme : R.color.txt));
		}
	}
}
