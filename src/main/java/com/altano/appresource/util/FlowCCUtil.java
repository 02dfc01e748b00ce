/*
 * Builds the JSON array text for a copy-to selection from an untyped list, handling
 * OrganizationStructureEntity and OrgColleaguesEntity items and skipping anything else. Every
 * selected item is written with checked true. Member entries get the fixed type "member", while
 * structure entries use their own type. A structure entry with a non-empty blacklist also gets a
 * nested "blacklist" array, whose entries come from getCCBlackListAssigned with checked false.
 * Each entry is written with a trailing comma, and the last comma is trimmed away.
 */
package com.altano.appresource.util;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;

import java.util.List;

public class FlowCCUtil {
	/**
	 * 将list转化为抄送json格式
	 * 
	 * @param checkedList
	 * @return
	 */
	public static StringBuffer getCCAssigned(List checkedList) {
		StringBuffer ccAssigned = new StringBuffer();
		ccAssigned.append("[");
		// Each entry is appended as "{...},", so entries A and B give "[{A},{B}]" once the final
		// comma is replaced.
		for (Object obj : checkedList) {
			if (obj instanceof OrganizationStructureEntity) {			
				OrganizationStructureEntity entity = (OrganizationStructureEntity) obj;
					// Only a non-null, non-empty blacklist produces the nested array, so
					// getCCBlackListAssigned is never called from here with an empty list.
					if (entity.getBlackList()!=null&&entity.getBlackList().size()>0) {
						ccAssigned.append("{\"checked\":true,\"id\":\"" + entity.getId() + "\",\"type\":\"" + entity.getType()
								+ "\",\"blacklist\":[" + getCCBlackListAssigned(entity.getBlackList()).toString() +"],\"name\":\"" + entity.getName() + "\",\"parent_id\":\"" + entity.getParent() + "\"},");
					}else{
						ccAssigned.append("{\"checked\":true,\"id\":\"" + entity.getId() + "\",\"type\":\"" + entity.getType()
						+ "\",\"name\":\"" + entity.getName() + "\",\"parent_id\":\"" + entity.getParent() + "\"},");
					}				
			} else if (obj instanceof OrgColleaguesEntity) {
				OrgColleaguesEntity entity = (OrgColleaguesEntity) obj;
				ccAssigned.append("{\"checked\":true,\"id\":\"" + entity.getId() + "\",\"type\":\"member" + "\",\"name\":\""
						+ entity.getName() + "\",\"parent_id\":\"" + entity.getParentId() + "\"},");
			}
		}
		// 替换末尾多余的逗号；没有任何条目时直接闭合数组
		if (ccAssigned.charAt(ccAssigned.length() - 1) == ',') {
			ccAssigned.replace(ccAssigned.length() - 1, ccAssigned.length(), "]");
		} else {
			ccAssigned.append("]");
		}
		return ccAssigned;
	}
	/**
	 * 将抄送黑名单list转化为json格式
	 * @param blackList
	 * @return
	 */
	public static StringBuffer getCCBlackListAssigned(List blackList) {
		StringBuffer ccBlackListAssigned = new StringBuffer();
		for (Object obj : blackList) {
			if (obj instanceof OrgColleaguesEntity) {
				OrgColleaguesEntity entity = (OrgColleaguesEntity) obj;
				ccBlackListAssigned
						.append("{\"checked\":false,\"id\":\"" + entity.getId() + "\",\"type\":\"member" + "\",\"name\":\""
								+ entity.getName() + "\",\"parent_id\":\"" + entity.getParentId() + "\"},");
			} else if (obj instanceof OrganizationStructureEntity) {
				OrganizationStructureEntity entity = (OrganizationStructureEntity) obj;
				ccBlackListAssigned.append("{\"checked\":false,\"id\":\"" + entity.getId() + "\",\"type\":\"" + entity.getType() + "\",\"name\":\""
						+ entity.getName() + "\",\"parent_id\":\"" + entity.getParent() + "\"},");
			}
		}
		// This removes the last entry's trailing comma and needs at least one matching item: on an
		// empty buffer the start index is -1 and StringBuffer.replace throws.
		ccBlackListAssigned.replace(ccBlackListAssigned.length() - 1, ccBlackListAssigned.length(), "");
		return ccBlackListAssigned;
	}
}
