/*
 * Wraps a paged list response parsed by fastjson. The aaData array becomes datas, alongside the
 * total and displayed record counts.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WorkBenchNewsEntity {
	@JSONField(name = "iTotalRecords")
	private int ItotalRecords;
	
	/**
	 * A String, unlike the int total above, so callers read the two counts differently.
	 */
	@JSONField(name = "iTotalDisplayRecords")
	private String ItotalDisplayRecords;
	
	@JSONField(name = "aaData")
	private List<WorkBenchNewsItemEntity> datas;

	public List<WorkBenchNewsItemEntity> getDatas() {
		return datas;
	}

	public void setDatas(List<WorkBenchNewsItemEntity> datas) {
		this.datas = datas;
	}

	public int getItotalRecords() {
		return ItotalRecords;
	}

	public void setItotalRecords(int itotalRecords) {
		ItotalRecords = itotalRecords;
	}

	public String getItotalDisplayRecords() {
		return ItotalDisplayRecords;
	}

	public void setItotalDisplayRecords(String itotalDisplayRecords) {
		ItotalDisplayRecords = itotalDisplayRecords;
	}
			
}
