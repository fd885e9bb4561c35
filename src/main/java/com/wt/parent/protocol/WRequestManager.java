/*
 * Builds addParent form fields from a parent, optionally with a demand or a message, and posts
 * them through the requester registered under "p". Requesters are registered by name with add, and
 * the "p" one must be added before any addParent call, or send throws a NullPointerException from
 * the map lookup. Because the map is a LinkedHashMap, method, name, phone and channel always come
 * first, followed by any extra fields in the order they were put.
 */
package com.wt.parent.protocol;

import com.wt.parent.model.WDemand;
import com.wt.parent.model.WMessage;
import com.wt.parent.model.WParent;

import org.vwork.comm.request.AVReqTaskListener;
import org.vwork.comm.request.VHttpPostRequester;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求管理：家长信息经名为 "p" 的请求器提交
 */
public class WRequestManager {
	/**
	 * Keyed by name, so adding the same name again replaces the earlier requester.
	 */
	private final Map<String, VHttpPostRequester> mRequesters = new HashMap<String, VHttpPostRequester>();

	public void add(String name, VHttpPostRequester requester) {
		mRequesters.put(name, requester);
	}

	public void addParent(WParent parent, AVReqTaskListener listener) {
		send(parentFields(parent), listener);
	}

	public void addParent(WParent parent, WDemand demand, AVReqTaskListener listener) {
		Map<String, String> fields = parentFields(parent);
		fields.put("grade", demand.getGrade());
		fields.put("subject", demand.getSubject());
		send(fields, listener);
	}

	public void addParent(WParent parent, WMessage message, AVReqTaskListener listener) {
		Map<String, String> fields = parentFields(parent);
		fields.put("content", message.getContent());
		send(fields, listener);
	}

	private Map<String, String> parentFields(WParent parent) {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("method", "addParent");
		fields.put("name", parent.getName());
		fields.put("phone", parent.getPhone());
		fields.put("channel", parent.getChannel());
		return fields;
	}

	private void send(Map<String, String> fields, AVReqTaskListener listener) {
		mRequesters.get("p").post(fields, listener);
	}
}
