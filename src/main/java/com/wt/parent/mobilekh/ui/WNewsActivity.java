/*
 * Lists news entries built from the title and info string arrays. VAdapter calls back into this
 * activity, as its IVAdapterDelegate, for the row count and for new row objects, and each NewsItem
 * fills itself by position. Tapping a row starts WNewDetail with that row's position, which reads
 * the same arrays.
 */
package com.wt.parent.mobilekh.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wt.parent.mobilekh.R;
import com.wt.parent.mobilekh.core.WGlobal;

import org.vwork.mobile.ui.AVAdapterItem;
import org.vwork.mobile.ui.AVVirtualActivity;
import org.vwork.mobile.ui.adapter.VAdapter;
import org.vwork.mobile.ui.delegate.IVAdapterDelegate;
import org.vwork.utils.base.VParams;

public class WNewsActivity extends AVVirtualActivity implements IVAdapterDelegate {

	private ListView mListNews;
	private String[] mTitleArray;
	private String[] mInfoArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Here the interrupt is requested before super.onCreate runs, not after it.
		if (!WGlobal.isAppRunning()) {
			this.interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.news);
	}

	@Override
	protected void onLoadedView() {
		mListNews = (ListView) this.findViewById(R.id.list_news);

		// The arrays must be loaded before the adapter is attached, because getAdapterItemCount
		// and NewsItem.update read them.
		mTitleArray = getResources().getStringArray(R.array.title);
		mInfoArray = getResources().getStringArray(R.array.info);

		VAdapter adapter = new VAdapter(this, mListNews);
		mListNews.setAdapter(adapter);

		mListNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The list position is passed unchanged, so it indexes the same array entries in
				// WNewDetail.
				VParams data = createTransmitData(WNewDetail.KEY_POSITION, position);
				WNewsActivity.this.startActivity(WNewsActivity.this.createIntent(WNewDetail.class, data));
			}
		});
	}

	@Override
	public AVAdapterItem createAdapterItem(View view, int viewType, int position) {
		return new NewsItem();
	}

	@Override
	public int getAdapterItemCount(View view) {
		// The row count follows the title array only, so the info array must be at least as long
		// or update will index past its end.
		return mTitleArray.length;
	}

	/**
	 * One row view: onCreate inflates the layout and finds its text views once, and update binds
	 * both texts for the given position.
	 */
	class NewsItem extends AVAdapterItem {

		private TextView mTxtTitle;
		private TextView mTxtInfo;

		@Override
		public void onCreate() {
			setContentView(R.layout.news_item);
			mTxtTitle = (TextView) findViewById(R.id.txt_news_title);
			mTxtInfo = (TextView) findViewById(R.id.txt_news_info);
		}

		@Override
		public void update(int position) {
			mTxtTitle.setText(mTitleArray[position]);
			mTxtInfo.setText(mInfoArray[position]);
		}

	}
}
