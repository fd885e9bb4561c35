/*
 * Stand-in for the org.vwork framework's request result (the framework is not served): the
 * server's JSON answer.
 */
package org.vwork.comm.request;

import org.json.JSONObject;

public class VReqResultContext {
	private final JSONObject mAnswer;

	public VReqResultContext(JSONObject answer) {
		mAnswer = answer;
	}

	public JSONObject getAnswer() {
		return mAnswer;
	}
}
