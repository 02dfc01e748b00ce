/*
 * Checks a workflow node, or a list of slave-table fields, and tells the caller whether to go on.
 * Each check returns a boolean, and the failing checks show a toast through the ToastUtil
 * singleton. The node checks call Node.serialize and branch on the status it returns, reporting
 * the node's own nodeError text. A null node fails silently with no toast.
 */
package com.altano.coreflow.workflow.utils;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.galveza.util.ToastUtil;

import java.util.List;

public class FlowNodeUtil {
    /**
     * 检查单个节点
     */
    public static boolean checkNode(Node node) {
        if (node != null) {
            // serialize runs on every call. Only -2 is rejected here, so statuses -3 and -1 pass
            // this check although checkWFNode rejects them.
            int status = node.serialize();
            if (status == -2) {
                ToastUtil.getInstance().showToast(node.nodeError, ToastUtil.TOAST_TYPE.ERROR);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 检查工作流格式化状态
     */
    public static boolean checkWFNode(Node node) {
        if (node != null) {
            int status = node.serialize();
            // Statuses -2 and -3 show the node's error as an error toast. -1 shows a fixed warning
            // asking for a recipient. Every other status passes.
            if (status == -2 || status == -3) {
                ToastUtil.getInstance().showToast(node.nodeError, ToastUtil.TOAST_TYPE.ERROR);
                return false;
            } else if(status == -1){
                ToastUtil.getInstance().showToast("请选择接收人！", ToastUtil.TOAST_TYPE.WARNING);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 校验主从表展示字段
     */
    public static boolean checkSlave(List<Field> displayFields) {
        int status = 0;
        String message = "";
        // The loop stops at the first field that is displayed but not checked, and shows its
        // errorMessage. Hidden fields are ignored, and an empty list returns true.
        for (Field field : displayFields) {
            if (field.isDisplay && !field.isCheck) {
                status = -2;
                message = field.errorMessage;
                break;
            }
        }
        if (status == -2) {
            ToastUtil.getInstance().showToast(message, ToastUtil.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }
}
