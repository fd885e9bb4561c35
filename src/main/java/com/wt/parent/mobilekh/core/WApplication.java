/*
 * Application entry point that only passes startup through to VApplication.
 */
package com.wt.parent.mobilekh.core;

import org.vwork.mobile.ui.VApplication;

/**
 * 应用类
 */
public class WApplication extends VApplication{
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
