/*
 * Stand-in for the org.vwork framework's list item (the framework is not served): onCreate sets
 * and binds the row's view once, update fills it for a position.
 */
package org.vwork.mobile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AVAdapterItem {
	private ViewGroup mParent;
	private View mView;

	public abstract void onCreate();

	public abstract void update(int position);

	/** Creates the row's view in the list; the view keeps this item as its tag. */
	public View create(ViewGroup parent) {
		mParent = parent;
		onCreate();
		mView.setTag(this);
		return mView;
	}

	protected void setContentView(int layoutId) {
		mView = LayoutInflater.from(mParent.getContext()).inflate(layoutId, mParent, false);
	}

	public View findViewById(int id) {
		return mView.findViewById(id);
	}
}
