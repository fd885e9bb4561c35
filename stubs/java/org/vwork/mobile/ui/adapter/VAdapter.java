/*
 * Stand-in for the org.vwork framework's adapter (the framework is not served): a list adapter
 * that asks its delegate for the count and for an item per row, and reuses the rows' items.
 */
package org.vwork.mobile.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import org.vwork.mobile.ui.AVAdapterItem;
import org.vwork.mobile.ui.delegate.IVAdapterDelegate;

public class VAdapter extends BaseAdapter {
	private final IVAdapterDelegate mDelegate;
	private final View mView;

	public VAdapter(IVAdapterDelegate delegate, View view) {
		mDelegate = delegate;
		mView = view;
	}

	@Override
	public int getCount() {
		return mDelegate.getAdapterItemCount(mView);
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AVAdapterItem item;
		if (convertView == null) {
			item = mDelegate.createAdapterItem(mView, getItemViewType(position), position);
			convertView = item.create(parent);
		} else {
			item = (AVAdapterItem) convertView.getTag();
		}
		item.update(position);
		return convertView;
	}
}
