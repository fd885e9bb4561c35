/*
 * Checks that checkNameChinese accepts a fully Chinese name and rejects Latin letters, digits and
 * the empty string.
 */
package com.wt.parent.mobilekh.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VChineseStringUtilTest {
	@Test
	public void onlyAnAllChineseNameIsAccepted() {
		assertTrue(VChineseStringUtil.checkNameChinese("张三丰"));
		assertFalse(VChineseStringUtil.checkNameChinese("张San"));
		assertFalse(VChineseStringUtil.checkNameChinese("张3"));
		assertFalse(VChineseStringUtil.checkNameChinese(""));
	}
}
