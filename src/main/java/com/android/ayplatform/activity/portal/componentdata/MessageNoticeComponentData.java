/*
 * Loads the first page of service notice messages, at most 6, for a message-notice component. The
 * messages are kept in one list that is cleared and refilled in place. The first load and every
 * reload both go through loadData; a reload uses getPositionInPortal rather than a passed-in
 * position. isLoading is true from the start of a request until either callback runs.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentStatus;
import com.android.altano.activity.portal.data.MessageNoticeData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.models.ServiceNoticeMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeComponentData extends BaseComponentData {

    private List<ServiceNoticeMessage> result = new ArrayList<>();
    /**
     * Lets a view tell that a request is in flight. Overlapping requests share this single flag,
     * so the first callback to arrive clears it.
     */
    private boolean isLoading = false;


    public List<ServiceNoticeMessage> getResult() {
        return result;
    }

    public void setResult(List<ServiceNoticeMessage> result) {
        this.result = result;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        loadData(adapter, position);
    }

    @Override
    public void onReLoadData(ComponentAdapter adapter) {
        super.onReLoadData(adapter);
        loadData(adapter, getPositionInPortal());
    }

    private void loadData(ComponentAdapter adapter, int position) {
        this.isLoading = true;
        String ent_id = CacheManager.get("CacheKey_USER_ENT_ID");
        // Page and size are fixed, so only the first six messages are ever fetched.
        int page = 1;
        int size = 6;
        PortalApi.loadMessageNotices(ent_id,getComponentId(), page, size, new AyResponseCallback<MessageNoticeData>() {
            @Override
            public void onSuccess(MessageNoticeData messageNoticeData) {
                super.onSuccess(messageNoticeData);
                isLoading = false;
                // Success is marked complete even when no messages come back. An empty response
                // therefore shows an empty list, not the STATE_EMPTY_DATA overlay.
                setState(ComponentStatus.STATE_COMPLETE);
                // Old messages are dropped before adding, so a reload does not append duplicates.
                if (!result.isEmpty()) {
                    result.clear();
                }
                if (messageNoticeData == null || messageNoticeData.getData() == null ||
                        messageNoticeData.getData().size() == 0) {
                    adapter.notifyItemChanged(position);
                    return;
                }
                result.addAll(messageNoticeData.getData());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                isLoading = false;
                setState(ComponentStatus.STATE_FAILED);
                // A failure also drops the old messages, so the card holds nothing while failed.
                if (!result.isEmpty()) {
                    result.clear();
                }
                adapter.notifyItemChanged(position);
            }
        });
    }
}
