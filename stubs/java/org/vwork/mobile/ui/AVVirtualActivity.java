/*
 * Stand-in for the org.vwork framework's virtual activity (the framework is not served): a screen
 * hosted inside a real activity. attach() hands it its host and returns the content view that the
 * host shows; onCreate runs onLoadingView, then onLoadedView, unless interruptOnCreate() was called.
 */
package org.vwork.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.vwork.utils.base.VParamKey;
import org.vwork.utils.base.VParams;

public abstract class AVVirtualActivity extends ContextWrapper {
	private AVActivity mHost;
	private View mContentView;
	private boolean mInterrupted;

	public AVVirtualActivity() {
		super(null);
	}

	/** Creates this screen inside the host and returns its content view. */
	public View attach(AVActivity host) {
		mHost = host;
		attachBaseContext(host);
		// A hosted screen keeps no saved state of its own.
		onCreate(null);
		return mContentView;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (!mInterrupted) {
			onLoadingView();
			onLoadedView();
		}
	}

	public void interruptOnCreate() {
		mInterrupted = true;
	}

	protected abstract void onLoadingView();

	protected abstract void onLoadedView();

	public Context getContext() {
		return mHost;
	}

	public void setContentView(int layoutId) {
		mContentView = LayoutInflater.from(mHost).inflate(layoutId, null);
	}

	public View findViewById(int id) {
		return mContentView.findViewById(id);
	}

	public void showDialog(AVDialog dialog) {
		mHost.showDialog(dialog);
	}

	public void startActivity(Class<? extends Activity> activity) {
		startActivity(new Intent(mHost, activity));
	}

	public <T> VParams createTransmitData(VParamKey<T> key, T value) {
		return mHost.createTransmitData(key, value);
	}

	public Intent createIntent(Class<? extends Activity> activity, VParams data) {
		return mHost.createIntent(activity, data);
	}
}
