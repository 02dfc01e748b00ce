/*
 * Loads the workbench list for one of three tabs and keeps the raw result in data for the portal
 * view. selectTab picks the category and page size, and groupCheckId picks running or finished for
 * the recently and started tabs. Both setters that take an adapter store the value and then go
 * through onReLoadData, which requests again only after a first load has succeeded.
 * onActivityResult copies both selections back from another screen but does not reload by itself.
 * The enterprise id is the component's own when it is set, otherwise the cached user enterprise
 * id.
 */
package com.android.ayplatform.activity.portal.componentdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchComponentData extends BaseComponentData {

    /**
     * Set by the first successful response; until then onReLoadData and both adapter-taking
     * setters cause no request.
     */
    private boolean isLoadFirst = false;
    // 正在加载中
    private boolean isLoading = false;
    // 选中的标签：0、1、2 分别加载 4、3、3 条
    private int selectTab;
    // 选中的状态按钮：R.id.running 对应 running，否则为 finished
    private int groupCheckId;
    /**
     * Read and written only through getCount and setCount; loadData uses its own local count for
     * the page size.
     */
    private int count = 0;
    // 企业 id 列表
    private List<String> entIds = new ArrayList<>();

    private List<String> entNames = new ArrayList<>();

    /**
     * Raw list copied from the parsed response's data list on each success and emptied on failure.
     */
    private List data = new ArrayList<>();

    public List<String> getEntIds() {
        return entIds;
    }

    public void setEntIds(List<String> entIds) {
        this.entIds = entIds;
    }

    public List<String> getEntNames() {
        return entNames;
    }

    public void setEntNames(List<String> entNames) {
        this.entNames = entNames;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data;
    }

    public int getSelectTab() {
        return selectTab;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Changing the tab reloads at once, but only if a first load has already succeeded.
     */
    public void setSelectTab(int selectTab, ComponentAdapter adapter) {
        this.selectTab = selectTab;
        onReLoadData(adapter);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public int getGroupCheckId() {
        return groupCheckId;
    }

    /**
     * Stores the selection without reloading; the overload below also goes through onReLoadData.
     */
    public void setGroupCheckId(int groupCheckId) {
        this.groupCheckId = groupCheckId;
    }

    public void setGroupCheckId(int groupCheckId, ComponentAdapter adapter) {
        this.groupCheckId = groupCheckId;
        onReLoadData(adapter);
    }

    @Override
    public void loadFromUI(Context context, ComponentAdapter adapter, int position) {
        loadData(adapter);
    }

    @Override
    public void onReLoadData(ComponentAdapter adapter) {
        super.onReLoadData(adapter);
        if (isLoadFirst)
            loadData(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 组件的请求码为其在门户中的位置加 310
        if (resultCode == Activity.RESULT_OK && requestCode == getPositionInPortal() + 310) {
            selectTab = data.getIntExtra("selectTab", 0);
            // The defaults, tab 0 and R.id.running, apply when the returned intent lacks these
            // extras.
            groupCheckId = data.getIntExtra("groupCheckId", R.id.running);
        }
    }

    private void loadData(ComponentAdapter adapter) {
        String category = null;
        String state = null;
        // Page size sent to the server. The default branch leaves it at 0 for tab values other
        // than 0, 1 and 2.
        int count = 0;
        switch (selectTab) {
            case 0:
                category = "todo";
                state = "";
                count = 4;
                break;
            case 1:
                category = "recently";
                // Any id other than R.id.running, including the field's initial 0, maps to
                // finished.
                state = groupCheckId == R.id.running ? "running" : "finished";
                count = 3;
                break;
            case 2:
                category = "started";
                state = groupCheckId == R.id.running ? "running" : "finished";
                count = 3;
                break;
            default:
                category = "todo";
                state = "";
                break;
        }

        isLoading = true;
        // An empty or null component enterprise id falls back to the cached user enterprise id.
        PortalApi.getWorkList(TextUtils.isEmpty(getEntId()) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : getEntId(),
                category,
                state,
                getComponentId(),
                1, count,
                new AyResponseCallback<WorkBenchComponentData>() {
                    @Override
                    public void onSuccess(WorkBenchComponentData listData) {
                        super.onSuccess(listData);
                        isLoadFirst = true;
                        // Clearing before addAll makes each reload replace the list instead of
                        // appending to it.
                        data.clear();
                        // 2：加载成功
                        setState(2);
                        isLoading = false;
                        data.addAll(listData.getData());
                        adapter.notifyItemChanged(getPositionInPortal());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // On failure the list is emptied, so the redrawn item shows nothing stale.
                        data.clear();
                        // 3：加载失败
                        setState(3);
                        adapter.notifyItemChanged(getPositionInPortal());
                    }
                });
    }
}
