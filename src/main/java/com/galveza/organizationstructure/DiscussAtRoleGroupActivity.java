/*
 * Lets the user choose role groups from the "role" scope of DiscussRequest.searchMembers and hands
 * the choices back to the caller. Each load fetches one fixed page, page "1" with size "20".
 * buildItems turns the response into category headers with child rows, followed by ungrouped rows,
 * and the result replaces the main or search list whole. Which list a response fills depends on
 * whether searchView is open when the request starts and again when it returns. Both adapters
 * report check changes through updateWhiteList, which keeps the shared whiteList that the confirm
 * button returns.
 */
package com.galveza.organizationstructure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.RGBaseItem;
import com.altano.appresource.entity.RGChildItem;
import com.altano.appresource.entity.RGGroupItem;
import com.altano.appresource.entity.RGUnGroupItem;
import com.altano.appresource.entity.RoleGroupBean;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.organizationstructure.adapter.RoleGroupAdapter;
import com.galveza.organizationstructure.proce.interfImpl.DiscussRequest;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscussAtRoleGroupActivity extends BaseActivity implements
        View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener, RoleGroupAdapter.RoleGroupItemListener {

    public ImageView backView; //后退imageVIew
    public TextView confirmView; //确认TextView
    public SearchSuperView searchView; //搜索SearchView

    public AYSwipeRecyclerView orgRecyclerView, searchRecyclerView;
    public RoleGroupAdapter roleAdapter, searchRoleAdapter;


    /**
     * Flattened rows for the two adapters: RGGroupItem headers with their RGChildItem children,
     * followed by RGUnGroupItem rows.
     */
    public ArrayList<RGBaseItem> roleItems = new ArrayList<>(), searchRoleItems = new ArrayList<>();

    /**
     * Selected items from both lists. buildItems reads it to re-check rows after every reload, so
     * selections survive a refresh or a new search.
     */
    public ArrayList<RGBaseItem> whiteList = new ArrayList<>();
    public String entId, appId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_discuss_at_role_group);

        entId = getIntent().getStringExtra("entId");
        appId = getIntent().getStringExtra("appId");
        if (TextUtils.isEmpty(entId))
            entId = Cache.get("CacheKey_USER_ENT_ID");
        backView = (ImageView) findViewById(IdRes.role_back);
        confirmView = (TextView) findViewById(IdRes.role_confirm);
        searchView = (SearchSuperView) findViewById(IdRes.role_search_view);
        orgRecyclerView = (AYSwipeRecyclerView) findViewById(IdRes.role_recycler_view);
        searchRecyclerView = (AYSwipeRecyclerView) findViewById(IdRes.role_search_recycler_view);

        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        searchView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchView.searchScopeTap.getPaint().setColor(hasFocus ? getResources().getColor(HelperUtil.getColorIdByName("c2", DiscussAtRoleGroupActivity.this))
                        : getResources().getColor(HelperUtil.getColorIdByName("d1", DiscussAtRoleGroupActivity.this)));
            }
        });
        searchView.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.editText.setCursorVisible(true);
            }
        });


        searchView.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.editText.setText("");
            }
        });

        searchView.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides between opening and closing by the view's visibility, whereas the
                // search_toggle branch in onClick uses isOpen().
                if (searchView.getVisibility() == View.VISIBLE) {
                    searchView.closeSearch();
                } else {
                    searchView.openSearch();
                }
            }
        });

        searchView.setOnStatusChangeListener(new SearchSuperView.OnStatusChangeListener() {
            @Override
            public void onSearchStatusChange(boolean searchOpen) {
                // Closing empties the search results and refreshes that adapter. Opening asks for
                // a reload, which loadData ends at once if nothing has been typed.
                if (!searchOpen) {
                    if (!searchRoleItems.isEmpty()) {
                        searchRoleItems.clear();
                        searchRoleAdapter.refresh();
                    }
                } else {
                    searchRecyclerView.autoRefresh();
                }
            }
        });

        searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads, including clearing the box. With the search open and the box
                // empty, loadData only stops the refresh spinner, so the old results stay on
                // screen.
                searchRecyclerView.autoRefresh();
            }
        });


        searchView.editText.setCursorVisible(false);
        searchView.editText.requestFocus();

        LinearLayoutManager orgLayoutManager = new LinearLayoutManager(this);
        orgLayoutManager.setOrientation(RecyclerView.VERTICAL);
        orgRecyclerView.setLayoutManager(orgLayoutManager);
        // ONLY_START matches the empty loadNext, because this screen never asks for a second page.
        orgRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        orgRecyclerView.setOnRefreshLoadLister(this);

        roleAdapter = new RoleGroupAdapter(roleItems);
        orgRecyclerView.setAdapter(roleAdapter);

        // Check changes in either list come back to updateWhiteList on this activity.
        roleAdapter.listener = this;

        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        searchLayoutManager.setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        // The search list shares this activity as its load listener; it is refreshed through
        // autoRefresh calls made here.
        searchRecyclerView.setOnRefreshLoadLister(this);


        searchRoleAdapter = new RoleGroupAdapter(searchRoleItems);
        searchRecyclerView.setAdapter(searchRoleAdapter);

        searchRoleAdapter.listener = this;

        // Starts the first load of the main list. The search list loads only when the search is
        // opened or edited.
        orgRecyclerView.startLoadFirst();


    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void loadFirst() {
        loadData();
    }

    /**
     * Sends nothing when the search is open with an empty box. Otherwise the current box text goes
     * out as the query for whichever list is active.
     */
    public final void loadData() {
        String memberName = searchView.editText.getText().toString();
        if (searchView.isOpen()) {
            if (TextUtils.isEmpty(memberName)) {
                searchRecyclerView.setRefreshing(false);
                return;
            }
        }

        // Always asks for page 1 with 20 rows, so nothing beyond that first page is requested.
        DiscussRequest.searchMembers(entId, appId, "role", memberName, "1", "20", new AyResponseCallback() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                AYSwipeRecyclerView recyclerView;
                if (searchView.isOpen()) {
                    searchView.hideSearching();
                    recyclerView = searchRecyclerView;
                } else {
                    recyclerView = orgRecyclerView;
                }

                // A failure keeps the current rows and marks the list as having nothing more to
                // load.
                recyclerView.onFinishRequest(true, false);
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String json = (String) o;
                JSONObject object = JSON.parseObject(json);
                // The "role" value is parsed as a single RoleGroupBean. If it is absent, the bean
                // is null, buildItems returns an empty list, and the shown list is cleared.
                RoleGroupBean roleGroupBean = JSON.parseObject(object.getString("role"), RoleGroupBean.class);
                AYSwipeRecyclerView recyclerView;
                if (searchView.isOpen()) {
                    searchView.hideSearching();
                    // Both branches pass canSearch as true, so checked states are restored from
                    // whiteList on every load.
                    List<RGBaseItem> items = buildItems(roleGroupBean, true);
                    if (!searchRoleItems.isEmpty()) {
                        searchRoleItems.clear();
                    }
                    if (!items.isEmpty()) {
                        searchRoleItems.addAll(items);
                    }
                    // refresh() runs after the list is replaced, even when the new list is empty.
                    searchRoleAdapter.refresh();
                    recyclerView = searchRecyclerView;
                } else {
                    List<RGBaseItem> items = buildItems(roleGroupBean, true);
                    if (!roleItems.isEmpty()) {
                        roleItems.clear();
                    }
                    if (!items.isEmpty()) {
                        roleItems.addAll(items);
                    }
                    roleAdapter.refresh();
                    recyclerView = orgRecyclerView;
                }
                // Reports a successful request with no further pages.
                recyclerView.onFinishRequest(false, false);
            }
        });
    }

    @Override
    public void loadNext() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.role_back) {
            finish();
        } else if (v.getId() == IdRes.role_confirm) {
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("whiteList", whiteList);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == IdRes.search_toggle) {
            if (!searchView.isOpen()) {
                searchView.openSearch();
            } else {
                searchView.closeSearch();
            }
        }
    }

    /**
     * Walks the grouped categories first: each becomes an RGGroupItem holding its children, and a
     * category with no children is dropped. It then appends every ungrouped entry as its own row
     * carrying its roles. Each built item gets a fresh empty black list, and a null bean yields an
     * empty list.
     */
    private List<RGBaseItem> buildItems(RoleGroupBean roleGroupBean, boolean canSearch) {
        List<RGBaseItem> list = new ArrayList<>();
        if (roleGroupBean != null) {
            for (RoleGroupBean.GroupedBean groupedBean : roleGroupBean.getGrouped()) {
                // The header's id is the category's position in the grouped list, found with
                // indexOf. For example, the third category gets id 2. The server's category id is
                // kept separately via setCategoryId.
                int categoryId = roleGroupBean.getGrouped().indexOf(groupedBean);
                RGGroupItem rgGroupItem = new RGGroupItem();
                rgGroupItem.id = categoryId;
                rgGroupItem.setCategoryId(groupedBean.getCategoryId());
                rgGroupItem.setTitle(groupedBean.getCategoryName());
                for (RoleGroupBean.UnGroupedBean unGroupedBean : groupedBean.getChildren()) {
                    RGChildItem rgChildItem = new RGChildItem();
                    rgChildItem.setCategoryId(unGroupedBean.getCategoryId());
                    rgChildItem.setGroupId(unGroupedBean.getGroup_id());
                    rgChildItem.setTitle(unGroupedBean.getGroup_name());
                    // Each child keeps a link back to its header.
                    rgChildItem.setGroupItem(rgGroupItem);
                    rgChildItem.setBlackList(new ArrayList<>());
                    if (canSearch)
                        rgChildItem.setChecked(whiteList.contains(rgChildItem));
                    rgGroupItem.addChild(rgChildItem);
                }
                // A header is added only when it received at least one child, so empty categories
                // never show.
                if (rgGroupItem.getChildren() != null && !rgGroupItem.getChildren().isEmpty())
                    list.add(rgGroupItem);
            }

            for (RoleGroupBean.UnGroupedBean unGroupedBean : roleGroupBean.getUnGrouped()) {
                RGUnGroupItem rgUnGroupItem = new RGUnGroupItem();
                rgUnGroupItem.setGroupId(unGroupedBean.getGroup_id());
                rgUnGroupItem.setTitle(unGroupedBean.getGroup_name());
                rgUnGroupItem.setRoles(unGroupedBean.getRoles());
                rgUnGroupItem.setBlackList(new ArrayList<>());
                if (canSearch)
                    rgUnGroupItem.setChecked(whiteList.contains(rgUnGroupItem));
                list.add(rgUnGroupItem);
            }
        }
        return list;
    }


    /**
     * A check adds the item only if it is absent, so repeated checks leave a single entry. An
     * uncheck replaces the item's black list with a new empty one before removing it, so a later
     * re-check starts from an empty black list.
     */
    @Override
    public void updateWhiteList(boolean isChecked, RGBaseItem item) {
        if (isChecked) {
            if (!whiteList.contains(item)) whiteList.add(item);
        } else {
            if (whiteList.contains(item)) {
                item.setBlackList(new ArrayList<>());
                whiteList.remove(item);
            }
        }
    }
}
