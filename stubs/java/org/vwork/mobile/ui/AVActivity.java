/*
 * Stand-in for the org.vwork framework's activity base (the framework is not served).
 * onCreate runs onLoadingView, then onLoadedView, unless interruptOnCreate() was called first.
 * Values travel to a started activity in its intent (createIntent, getTransmitData).
 */
package org.vwork.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.vwork.utils.base.VParamKey;
import org.vwork.utils.base.VParams;

public abstract class AVActivity extends Activity {
	private static final String EXTRA_TRANSMIT_DATA = "org.vwork.transmit_data";

	private boolean mInterrupted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mInterrupted) {
			onLoadingView();
			onLoadedView();
		}
	}

	public void interruptOnCreate() {
		mInterrupted = true;
	}

	/** Sets the content view; runs first. */
	protected void onLoadingView() {
	}

	/** Looks up and binds the views; runs once the content view is set. */
	protected void onLoadedView() {
	}

	public Context getContext() {
		return this;
	}

	public <T> VParams createTransmitData(VParamKey<T> key, T value) {
		return new VParams().put(key, value);
	}

	public Intent createIntent(Class<? extends Activity> activity, VParams data) {
		return new Intent(this, activity).putExtra(EXTRA_TRANSMIT_DATA, data);
	}

	public <T> T getTransmitData(VParamKey<T> key) {
		VParams data = (VParams) getIntent().getSerializableExtra(EXTRA_TRANSMIT_DATA);
		return data == null ? key.getDefaultValue() : data.get(key);
	}

	public void showDialog(AVDialog dialog) {
		dialog.show(this);
	}
}
