/*
 * Fetches the first three to-do entries for the cached user enterprise id and keeps them in a list
 * that the portal view reads. loadFromUI always starts a request, but onReLoadData requests again
 * only after one request has succeeded, because only the success callback sets isLoadFirst. Each
 * callback clears the list, sets the component state and asks the adapter to redraw the item at
 * this component's portal position. The view therefore sees either the fresh entries or an empty
 * list.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.content.Context;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class TodoAppComponentData extends BaseComponentData {
    /**
     * Set only by a successful response; until then onReLoadData does not request again.
     */
    private boolean isLoadFirst = false;
    // 正在加载中
    private boolean isLoading = false;

    // 待办列表
    private List<TodoAppData> todoAppDataList = new ArrayList<>();

    public List<TodoAppData> getTodoAppDataList() {
        return todoAppDataList;
    }

    public void setTodoAppDataList(List<TodoAppData> todoAppDataList) {
        this.todoAppDataList = todoAppDataList;
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        loadData(adapter);
    }

    private void loadData(ComponentAdapter adapter) {
        isLoading = true;
        PortalApi.getTodoList((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                "all", "",
                1, 3,
                new AyResponseCallback<TodoAppComponentData>() {
                    @Override
                    public void onSuccess(TodoAppComponentData listData) {
                        super.onSuccess(listData);
                        isLoadFirst = true;
                        // Clearing before addAll makes each reload replace the entries instead of
                        // appending to them.
                        todoAppDataList.clear();
                        // 2：加载成功
                        setState(2);
                        isLoading = false;
                        todoAppDataList.addAll(listData.getTodoAppDataList());
                        adapter.notifyItemChanged(getPositionInPortal());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // 3：加载失败
                        setState(3);
                        // On failure the old entries are dropped, so the redrawn item shows no
                        // stale data.
                        todoAppDataList.clear();
                        adapter.notifyItemChanged(getPositionInPortal());
                    }
                });
    }

    @Override
    public void onReLoadData(ComponentAdapter adapter) {
        super.onReLoadData(adapter);
        if (isLoadFirst)
            loadData(adapter);
    }
}
