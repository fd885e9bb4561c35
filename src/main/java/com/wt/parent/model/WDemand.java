/*
 * Plain mutable holder for a grade and a subject, which WRequestManager adds as the grade and
 * subject fields of an addParent request.
 */
package com.wt.parent.model;

/**
 * 辅导需求
 */
public class WDemand {
	private String mGrade;
	private String mSubject;

	public String getGrade() {
		return mGrade;
	}

	public void setGrade(String grade) {
		mGrade = grade;
	}

	public String getSubject() {
		return mSubject;
	}

	public void setSubject(String subject) {
		mSubject = subject;
	}
}
