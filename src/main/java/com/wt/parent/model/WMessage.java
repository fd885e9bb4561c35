/*
 * Plain holder for a message text, sent as the content field of an addParent request.
 */
package com.wt.parent.model;

/**
 * 家长留言
 */
public class WMessage {
	private String mContent;

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}
}
