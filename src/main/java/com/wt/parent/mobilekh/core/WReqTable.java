/*
 * Message codes that the submit dialogs send to their Handler to report request start, success or
 * failure.
 */
package com.wt.parent.mobilekh.core;

/**
 * 订单请求表
 */
public class WReqTable {
	public static final int SUBMIT_SUC = 0x000001;
	public static final int SUBMIT_STA = 0x000002;
	public static final int SUBMIT_FAIL = 0x000003;
	public static final int SUBMIT_GIFT_SUC = 0x000004;
	public static final int SUBMIT_DEMAND_SUC = 0x000005;
}
