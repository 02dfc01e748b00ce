/*
 * Turns a mixed list of colleague and department entities into a space-separated display label and
 * into a JSON selection payload, and attaches people to the given departments that contain them. A
 * colleague is shown by the last entry of its name list. A department is shown by its name,
 * followed by a "除：[...]" bracket listing the names in its black list. toORGString builds a label
 * much like getDisplayValue's while writing each entry under real.orgs and each department's
 * exclusions under real.blacklist, keyed by id. putIntoWhiteList fills the black lists that both
 * of those methods read, and calls a listener for names it cannot find on the entity.
 */
package com.altano.appresource.util;

import android.text.TextUtils;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ORGUtils {

  /**
   * Returns an empty string for a null or empty list; otherwise each entry adds its label plus a
   * space, so the result keeps a trailing space. Entries of other types are skipped. For
   * department A excluding a colleague with names [X, B], the output is "A  除：[B ] ", with a
   * double space because both the name and the bracket prefix add one.
   */
  public static String getDisplayValue(List orgList){
    if (orgList!=null&&orgList.size()>0){
      StringBuffer stringBuffer = new StringBuffer();
      // Any exception from an entity getter is printed and the text built so far is returned, so a
      // failure partway through the list gives a shortened label rather than an exception.
      try {
        Iterator iterator = orgList.iterator();
        while (iterator.hasNext()) {
          Object next = iterator.next();
          if (next instanceof OrgColleaguesEntity) {
            List<String> name = ((OrgColleaguesEntity) next).getName();
            // A null or empty name list adds nothing, not even the separator.
            if (name != null && name.size() > 0) {
              stringBuffer.append(name.get(name.size() - 1));
              stringBuffer.append(" ");
            }
          } else if (next instanceof OrganizationStructureEntity) {
            String name = ((OrganizationStructureEntity) next).getName();
            stringBuffer.append(name);
            stringBuffer.append(" ");
            List blackList = ((OrganizationStructureEntity) next).getBlackList();
            if (blackList != null && blackList.size() > 0) {
              stringBuffer.append(" 除：[");
              Iterator excludedIterator = blackList.iterator();
              while (excludedIterator.hasNext()) {
                Object excluded = excludedIterator.next();
                if(excluded instanceof OrgColleaguesEntity) {
                  List<String> excludedName = ((OrgColleaguesEntity) excluded).getName();
                  // An excluded colleague without a name is skipped by continue, so no stray
                  // separator is written for it.
                  if (excludedName!=null&&excludedName.size()>0){
                    stringBuffer.append(excludedName.get(excludedName.size()-1));
                  }else continue;
                }else if(excluded instanceof OrganizationStructureEntity) {
                  stringBuffer.append(  ((OrganizationStructureEntity) excluded).getName());
                }else continue;
                // Reached only after a name was written; excluded entries of any other type
                // continue past it.
                stringBuffer.append(" ");
              }
              // The closing bracket is written even when every excluded entry was skipped, giving
              // "除：[] ".
              stringBuffer.append("] ");
            }
          }
        }
      }catch (Exception e){
        e.printStackTrace();
      }
      return stringBuffer.toString();
    }
    return "";
  }

  /**
   * Returns an empty string for a null or empty list; otherwise a JSON object with real.orgs,
   * real.blacklist and displayValue, plus appointId only when it is non-empty. Ids are map keys,
   * so two entries with the same id keep only the later one.
   */
  public static String toORGString(List orgList, String displayValue,String appointId) {
    if (orgList!=null&&orgList.size()>0){
      JSONObject orgJson = new JSONObject();

      // On any exception the partly filled object is still serialized, so the caller can receive
      // JSON that lacks later entries or displayValue.
      try {
        StringBuffer stringBuffer = new StringBuffer();
        JSONObject realOrgJSONObject = new JSONObject();
        // The nested objects are attached before they are filled; later puts on them appear in
        // orgJson because it holds those same instances.
        orgJson.put("real",realOrgJSONObject);
        JSONObject orgsJsonObject = new JSONObject();
        JSONObject blacklistJsonObject = new JSONObject();
        realOrgJSONObject.put("orgs", orgsJsonObject);
        realOrgJSONObject.put("blacklist", blacklistJsonObject);
        Iterator iterator = orgList.iterator();
        while (iterator.hasNext()) {
          Object next = iterator.next();

          if (next instanceof OrgColleaguesEntity) {
            OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) next;
            List<String> strings = colleaguesEntity.getName();
            // Only a non-empty last name goes into the label, but the colleague is still written
            // into orgs.
            if(strings!=null&&strings.size()>0){
              String name = strings.get(strings.size() - 1);
              if (!TextUtils.isEmpty(name)){
                stringBuffer.append(name);
                stringBuffer.append(" ");
              }
            }
            JSONObject structureJsonObject = new JSONObject();
            // Colleague ids and parent ids are stored as returned, and Type is fixed to "member".
            orgsJsonObject.put(colleaguesEntity.getId(),structureJsonObject);
            structureJsonObject.put("id",colleaguesEntity.getId());
            structureJsonObject.put("parent_id",colleaguesEntity.getParentId());
            structureJsonObject.put("Type","member");
          } else if (next instanceof OrganizationStructureEntity) {
            OrganizationStructureEntity structureEntity = (OrganizationStructureEntity) next;
            String name = structureEntity.getName();
            if (!TextUtils.isEmpty(name)){
              stringBuffer.append(name);
              stringBuffer.append(" ");
            }
            JSONObject structureJsonObject = new JSONObject();
            // Department id and parent are turned into strings by concatenation, whatever their
            // declared type; Type comes from the entity.
            orgsJsonObject.put(structureEntity.getId()+"",structureJsonObject);
            structureJsonObject.put("id",structureEntity.getId()+"");
            structureJsonObject.put("parent_id",structureEntity.getParent()+"");
            structureJsonObject.put("Type",structureEntity.getType());
            List blackList = structureEntity.getBlackList();
            // Exclusions are grouped under blacklist, keyed by the excluding department's id,
            // which matches that department's key in orgs.
            if (blackList != null && blackList.size() > 0) {
              stringBuffer.append(" 除：[");
              JSONObject blackListStructuresJsonObject = new JSONObject();
              blacklistJsonObject.put(structureEntity.getId()+"",blackListStructuresJsonObject);
              Iterator excludedIterator = blackList.iterator();
              while (excludedIterator.hasNext()) {
                Object excluded = excludedIterator.next();
                // Excluded colleagues take the same JSON shape as colleagues in orgs; excluded
                // entries of any other type are left out of both the label and the JSON.
                if(excluded instanceof OrgColleaguesEntity) {
                 OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) excluded;
                  List<String> strings = colleaguesEntity.getName();
                  if(strings!=null&&strings.size()>0){
                    String excludedName = strings.get(strings.size() - 1);
                    if (!TextUtils.isEmpty(excludedName)){
                      stringBuffer.append(excludedName);
                      stringBuffer.append(" ");
                    }
                  }
                  JSONObject colleaguesJsonObject = new JSONObject();
                  blackListStructuresJsonObject.put(colleaguesEntity.getId(),colleaguesJsonObject);
                  colleaguesJsonObject.put("id",colleaguesEntity.getId());
                  colleaguesJsonObject.put("parent_id",colleaguesEntity.getParentId());
                  colleaguesJsonObject.put("Type","member");
                }else if(excluded instanceof OrganizationStructureEntity) {
                  OrganizationStructureEntity excludedStructure = (OrganizationStructureEntity) excluded;
                  String excludedName = excludedStructure.getName();
                  if (!TextUtils.isEmpty(excludedName)){
                    stringBuffer.append(excludedName);
                    stringBuffer.append(" ");
                  }
                  JSONObject blackstructureJsonObject = new JSONObject();

                  blackListStructuresJsonObject.put(excludedStructure.getId()+"",blackstructureJsonObject);
                  blackstructureJsonObject.put("id",excludedStructure.getId()+"");
                  blackstructureJsonObject.put("parent_id",excludedStructure.getParent()+"");
                  blackstructureJsonObject.put("Type",excludedStructure.getType());
                }
              }
              stringBuffer.append("] ");
            }
          }
        }
        // The label is trimmed. If it is empty, or only "除：[]" (an unnamed department whose
        // exclusions all lack names), the caller's displayValue is used instead. For example, a
        // list holding only one unnamed colleague gives an empty label, so displayValue wins.
        orgJson.put("displayValue",TextUtils.isEmpty(stringBuffer.toString().trim())||"除：[]".equals(stringBuffer.toString().trim())?displayValue:stringBuffer.toString().trim());
        if (!TextUtils.isEmpty(appointId)){
          orgJson.put("appointId",appointId);
        }
      }catch (Exception e){
        e.printStackTrace();
      }
      return orgJson.toString();
    }
    return "";
  }

  // 部门树、人员以及部门所属
  public static void putIntoWhiteList(OrgDataChangeListener mListener, List departmentList,List colleagueList){
    // Indexes the departments by their id as a string and empties each one's black list and black
    // names, so each call rebuilds them from colleagueList alone. Parent ids from getAllParents
    // must equal these string keys to match.
    Map departmentMap = new HashMap();
    for (Object object:departmentList){
      if (object instanceof OrganizationStructureEntity){
        OrganizationStructureEntity departmentNode = (OrganizationStructureEntity) object;
        departmentMap.put(departmentNode.getId()+"",departmentNode);
        departmentNode.getBlackList().clear();
        departmentNode.getBlackNames().clear();
      }
    }

    // Each entry, whether a department or a colleague, is attached to at most one department: the
    // first id in its getAllParents that is among the given departments.
    for (Object object:colleagueList){
      if (object instanceof OrganizationStructureEntity){
          OrganizationStructureEntity colleague = (OrganizationStructureEntity) object;

          // The order of getAllParents decides the owner; with parents [d2, d1] and both given,
          // only d2 receives the entry.
          List allParents = colleague.getAllParents();
          if (allParents!=null&&allParents.size()>0){
            for (int i=0;i<allParents.size();i++){
              if(departmentMap!=null&&departmentMap.containsKey(allParents.get(i))){
                ((OrganizationStructureEntity)departmentMap.get(allParents.get(i))).getBlackList().add(colleague);
                // add name

                if (TextUtils.isEmpty(colleague.getName())){
                  // An entry with an empty name is still added to the black list, but its name is
                  // left to getDepartmentName; with no listener, no name is recorded.
                  if (mListener!=null){
                    mListener.getDepartmentName((OrganizationStructureEntity)departmentMap.get(allParents.get(i)),
                        colleague);
                  }
                }else {
                  ((OrganizationStructureEntity)departmentMap.get(allParents.get(i))).getBlackNames().add(colleague.getName());
                }
                // Stops at the first match, so an entry is never placed under two ancestors.
                break;
              }
            }
          }
      }else if (object instanceof OrgColleaguesEntity)  {
        OrgColleaguesEntity colleague = (OrgColleaguesEntity) object;
        List allParents = colleague.getAllParents();
        if (allParents!=null&&allParents.size()>0){
          for (int i=0;i<allParents.size();i++){
            if(departmentMap!=null&&departmentMap.containsKey(allParents.get(i))){
              ((OrganizationStructureEntity)departmentMap.get(allParents.get(i))).getBlackList().add(colleague);
              // add name
              List<String> name = colleague.getName();

              // The last entry of the name list goes into blackNames; a null or empty list defers
              // to getColleagueName instead.
              if (name!=null&&name.size()>0){
                ((OrganizationStructureEntity)departmentMap.get(allParents.get(i))).getBlackNames().add(name.get(name.size()-1));
              }else {
                if (mListener!=null){
                  mListener.getColleagueName((OrganizationStructureEntity)departmentMap.get(allParents.get(i)),
                      colleague);
                }
              }
              break;
            }
          }
        }
      }
    }
  }

  /**
   * Called synchronously from putIntoWhiteList with the department that just received a nameless
   * entry and that entry.
   */
  public interface OrgDataChangeListener{
    public void getDepartmentName(OrganizationStructureEntity parentDepartment,OrganizationStructureEntity childDepartment);
    public void getColleagueName(OrganizationStructureEntity parentDepartment,OrgColleaguesEntity colleague);
  }
}
