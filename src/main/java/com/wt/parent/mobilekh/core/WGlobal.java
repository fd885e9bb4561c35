/*
 * Holds process-wide state: an app-running flag that only ever turns on, and one lazily built
 * request manager. Its "p" requester posts to the server named by the wparent.server system
 * property, or to a built-in default.
 */
package com.wt.parent.mobilekh.core;

import com.wt.parent.protocol.WRequestManager;

import org.vwork.comm.request.VHttpPostRequester;

public class WGlobal {
	private static boolean hasAppRunning = false;
	
	public static boolean isAppRunning(){
		return hasAppRunning;
	}
	public static void startAppRunning(){
		hasAppRunning = true;
	}
	
	
	/**
	 * 单例
	 */
	private static WRequestManager REQUEST_MANAGER;
	
	/**
	 * 获取请求管理对象
	 */
	public static WRequestManager getRequestManager(){
		// Built on the first call; later calls reuse the same instance.
		if(null == REQUEST_MANAGER){
			REQUEST_MANAGER = new WRequestManager();
			REQUEST_MANAGER.add("p", new VHttpPostRequester(System.getProperty("wparent.server",
					"http://203.0.113.1:8080/WParent/vwork")));
		}
		return REQUEST_MANAGER;
	}
}
