/*
 * Plain bean pairing a period name with its value, both strings, exposed through unchecked getters
 * and setters.
 */
package com.altano.coreflow.workflow.models;

/**
 * 考核的周期
 */

public class CheckPeriod {
	String periodName;
	String periodValue;
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getPeriodValue() {
		return periodValue;
	}
	public void setPeriodValue(String periodValue) {
		this.periodValue = periodValue;
	}
	
	
	
}
