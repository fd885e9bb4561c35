/*
 * Stand-in for the org.vwork framework's dialog (the framework is not served): a full-screen,
 * see-through dialog over its host activity. Showing it runs onLoadingView, then onLoadedView.
 */
package org.vwork.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public abstract class AVDialog {
	private AVActivity mHost;
	private Dialog mDialog;

	void show(AVActivity host) {
		mHost = host;
		mDialog = new Dialog(host, android.R.style.Theme_Translucent_NoTitleBar);
		onLoadingView();
		onLoadedView();
		mDialog.show();
	}

	/** Sets the content view; runs first. */
	protected void onLoadingView() {
	}

	/** Looks up and binds the views; runs once the content view is set. */
	protected void onLoadedView() {
	}

	protected void setContentView(int layoutId) {
		mDialog.setContentView(layoutId);
	}

	public View findViewById(int id) {
		return mDialog.findViewById(id);
	}

	public Context getContext() {
		return mHost;
	}

	public void startActivity(Intent intent) {
		mHost.startActivity(intent);
	}

	public void close() {
		mDialog.dismiss();
	}
}
