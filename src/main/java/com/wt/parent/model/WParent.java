/*
 * Plain holder for a parent's name, phone and channel, which WRequestManager sends as the base
 * fields of every addParent request.
 */
package com.wt.parent.model;

/**
 * 家长
 */
public class WParent {
	private String mName;
	private String mPhone;
	private String mChannel;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		mPhone = phone;
	}

	public String getChannel() {
		return mChannel;
	}

	public void setChannel(String channel) {
		mChannel = channel;
	}
}
