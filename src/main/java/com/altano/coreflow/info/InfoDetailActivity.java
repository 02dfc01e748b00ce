package com.altano.coreflow.info;

import android.view.View;

import com.altano.base.cache.CacheManager;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.inter.FlowTokenProvider;

/**
 * An info record, opened from lists, board, calendar, filter results and other modules
 * (/coreflow/info/detail, /coreflow/InfoDetailActivity): view (action 2), then edit, or create
 * (action 1) a record of the app appId, and save it. The record screen is the one
 * associated-field records use, with its edit and submit buttons; it takes the same extras
 * (appId, instanceId, action, infoTitle, entId).
 */
public class InfoDetailActivity extends InfoAssociateDetailActivity implements FlowTokenProvider {
    /** A saved record, while viewed: comments, its operations and the Word export. */
    @Override
    protected void showHeadRight(View comment, View more, View export) {
        // A record counts as saved only when a node exists and InfoDataUtils does not treat its
        // instance id as empty.
        boolean saved = getNode() != null && !InfoDataUtils.isEmptyInstanceId(getNode().instance_id);
        // Shown only for a saved record that is not being edited; otherwise all three are hidden.
        int visibility = saved && !isEditStatus() ? View.VISIBLE : View.GONE;
        comment.setVisibility(visibility);
        more.setVisibility(visibility);
        export.setVisibility(visibility);
    }

    @Override
    protected boolean canSave() {
        // Saving is always allowed on this screen.
        return true;
    }

    /** The signed-in user's token, for the record's formula look-ups. */
    @Override
    public String getToken() {
        Object token = CacheManager.get("CacheKey_TOKEN");
        // With no cached token this returns an empty string, never null.
        return token == null ? "" : String.valueOf(token);
    }
}
