/*
 * Stand-in for the org.vwork framework's adapter delegate (the framework is not served): what a
 * VAdapter asks for its count and its items.
 */
package org.vwork.mobile.ui.delegate;

import android.view.View;

import org.vwork.mobile.ui.AVAdapterItem;

public interface IVAdapterDelegate {
	AVAdapterItem createAdapterItem(View view, int viewType, int position);

	int getAdapterItemCount(View view);
}
