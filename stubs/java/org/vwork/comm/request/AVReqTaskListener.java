/*
 * Stand-in for the org.vwork framework's request listener (the framework is not served):
 * taskStarted when a request is sent, then taskSucceed or taskFailed with the server's code.
 */
package org.vwork.comm.request;

public abstract class AVReqTaskListener {
	public abstract void taskStarted();

	protected abstract void taskSucceed(VReqResultContext context);

	protected abstract void taskFailed(int errorCode, String errorMessage, VReqResultContext context);
}
