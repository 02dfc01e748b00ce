package com.altano.coreflow.info.utils;

import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.workflow.core.models.Operate;

import java.util.ArrayList;
import java.util.List;

/**
 * A list card's buttons (appcard_button) as the card shows them: the ones with a title, in their
 * configured order (index). The caller's list is left as it is.
 */
public class OperateConverter {
    public static List<Operate> convert(List<Operate> operates) {
        List<Operate> shown = new ArrayList<>();
        if (operates == null) {
            // A null list gives an empty one, never null.
            return shown;
        }
        for (Operate operate : operates) {
            // Buttons whose title is null, empty or only spaces are not shown.
            if (operate != null && operate.title != null && !operate.title.trim().isEmpty()) {
                shown.add(operate);
            }
        }
        // Only the filtered copy is handed on to be sorted by index.
        return InfoOperateUtil.getSortOperations(shown);
    }

    /** The follow button reads "取消关注" on a record the user follows ("true"), else "关注". */
    public static void applyWatchState(List<Operate> operates, String watched) {
        InfoOperateUtil.setFollowOperate(operates, watched);
    }
}
