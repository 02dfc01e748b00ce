/*
 * Static helpers over lists of Operate buttons. They remove or detect an operation type by
 * comparing against the upper-cased stored type, merge a record's operate and access_button lists,
 * relabel the follow button from a followed flag, and order buttons by their index.
 */
package com.altano.coreflow.info.util;

import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.workflow.core.models.Operate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InfoOperateUtil {

    public static void removeOperate(
            List<Operate> operates, String operateType) {
        // Walks backwards so that removing index i does not shift entries still to be visited;
        // every match is removed. operateType must be upper case, since it is compared with the
        // upper-cased stored type: ADD removes add and Add, but add removes nothing.
        for (int i = operates.size() - 1; i >= 0; i--) {
            Operate op = operates.get(i);
            if (operateType.equals(op.type.toUpperCase())) {
                operates.remove(i);
            }
        }
    }

    /**
     * 是否包含 operateType 这个操作
     *
     * @param operates
     * @param operateType
     * @return
     */
    public static boolean containOperate(List<Operate> operates, String operateType) {
        if (operates != null) {
            // A null list gives false; matching follows the same upper-case rule as removeOperate.
            for (int i = operates.size() - 1; i >= 0; i--) {
                Operate op = operates.get(i);
                if (operateType.equals(op.type.toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *
     * @param infoData  信息数据
     * @return
     */
    public static List<Operate> getAllOperate(InfoData infoData) {
        // Returns a new list holding the operate entries first, then the access_button entries; a
        // null source is skipped.
        List<Operate> operateList = new ArrayList<>();
        if (infoData.getOperate() != null) {
            operateList.addAll(infoData.getOperate());
        }
        if (infoData.getAccess_button() != null) {
            operateList.addAll(infoData.getAccess_button());
        }
        return operateList;
    }

    /**
     * 设置关注操作的状态
     * @param operates
     * @param followed
     */
    public static void setFollowOperate(List<Operate> operates, String followed){
        if(operates != null){
            for (Operate operate:operates) {
                // Only the first operation typed exactly FOLLOW is changed. When followed is the
                // string true, it becomes UNFOLLOW with the unfollow title; any other value,
                // including null, keeps FOLLOW and sets the follow title.
                if("FOLLOW".equals(operate.type)){
                    if("true".equals(followed)){
                        operate.type = "UNFOLLOW";
                        operate.title = "取消关注";
                    }else {
                        operate.title = "关注";
                    }
                    break;
                }
            }
        }
    }

    /**
     * 按照按钮顺序排序。
     * @param operations
     * @return
     */
    public static List<Operate>  getSortOperations(List<Operate> operations){
        Collections.sort(operations, new Comparator<Operate>() {
            @Override
            public int compare(Operate o1, Operate o2) {
                // Sorts the given list in place by ascending index and returns it; equal indexes
                // keep their order because Collections.sort is stable.
                return o1.index-o2.index;
            }
        });
        return  operations;
    }
}
