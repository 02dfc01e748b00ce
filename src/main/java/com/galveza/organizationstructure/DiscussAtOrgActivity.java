/*
 * Lets the user choose organization entries from DiscussRequest.searchMembers with the "org" scope
 * and returns the choices to the caller. There is a paged main list and a second paged list for
 * name searches. Both swipe lists call back into loadFirst/loadNext. loadData decides which list a
 * request serves by whether searchView is open, and keeps one page counter and one has-more flag
 * per list. Both adapters share whiteList, so picks made in either list collect in one place. The
 * confirm button returns that list as the "whiteList" extra with RESULT_OK.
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
import com.altano.appresource.entity.DiscussAtOrgItem;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.organizationstructure.adapter.DiscussAtOrgAdapter;
import com.galveza.organizationstructure.proce.interfImpl.DiscussRequest;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiscussAtOrgActivity extends BaseActivity implements View.OnClickListener,AYSwipeRecyclerView.OnRefreshLoadListener{

    public ImageView backView; //后退imageVIew
    public TextView confirmView; //确认TextView
    public SearchSuperView searchView; //搜索SearchView

    public AYSwipeRecyclerView orgRecyclerView,searchRecyclerView;
    public DiscussAtOrgAdapter orgAdapter,searchAdapter;

    /**
     * Rows for orgAdapter and searchAdapter. Each list is cleared and refilled when its first page
     * arrives, and appended to on later pages.
     */
    public ArrayList<DiscussAtOrgItem> orgItems = new ArrayList<>(),searchItems = new ArrayList<>();
    /**
     * Given to both adapters, so a pick made in the search results and one made in the main list
     * land in the same list. This is the list the confirm button returns.
     */
    public ArrayList<DiscussAtOrgItem> whiteList = new ArrayList<>();

    /**
     * entId comes from the launching intent and falls back to the cached user enterprise id when
     * empty. Both values are passed unchanged to every search request.
     */
    public String entId,appId;

    /**
     * Pages are 1-based. loadData moves the counter before a request and onFail moves it back, so
     * after a failed load-more the next attempt asks for the same page again.
     */
    public int orgPage = 1;
    public int searchPage = 1;
    private int pageSize = 20;

    /**
     * Set from each response and passed to onFinishRequest, which decides whether the list still
     * offers loading more.
     */
    public boolean orgHasMore = true;
    public boolean searchHasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_discuss_at_org);

        entId = getIntent().getStringExtra("entId");
        appId = getIntent().getStringExtra("appId");
        if(TextUtils.isEmpty(entId))
        entId = Cache.get("CacheKey_USER_ENT_ID");
        backView = (ImageView) findViewById(IdRes.org_back);
        confirmView = (TextView) findViewById(IdRes.org_confirm);
        searchView = (SearchSuperView) findViewById(IdRes.org_search_view);
        orgRecyclerView = (AYSwipeRecyclerView) findViewById(IdRes.org_recycler_view);
        searchRecyclerView = (AYSwipeRecyclerView) findViewById(IdRes.org_search_recycler_view);

        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        searchView.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Tints searchScopeTap with the "c2" color while the search box has focus and with
                // the "d1" color otherwise.
                searchView.searchScopeTap.getPaint().setColor(hasFocus?getResources().getColor(HelperUtil.getColorIdByName("c2",DiscussAtOrgActivity.this)):getResources().getColor(HelperUtil.getColorIdByName("d1",DiscussAtOrgActivity.this)));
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
                // Decides between closing and opening by the view's visibility, while the
                // search_toggle branch in onClick uses isOpen().
                if(searchView.getVisibility() == View.VISIBLE){
                    searchView.closeSearch();
                }else{
                    searchView.openSearch();
                }
            }
        });

        searchView.setOnStatusChangeListener(new SearchSuperView.OnStatusChangeListener() {
            @Override
            public void onSearchStatusChange(boolean searchOpen) {
                // Closing drops old search results so they are not shown the next time the search
                // opens. Opening asks for a reload, which loadData ends at once if the box is
                // still empty.
                if(!searchOpen){
                    if(!searchItems.isEmpty()){
                        searchItems.clear();
                        searchAdapter.notifyDataSetChanged();
                    }
                }else{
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
                // Only non-empty text starts a search. Clearing the box leaves the previous
                // results in place.
                if(!TextUtils.isEmpty(s)){
                    searchPage = 1;
                    searchRecyclerView.autoRefresh();
                }
            }
        });

        // The box gets focus, and with it the focus tint, straight away, but the cursor stays
        // hidden until the user taps the box.
        searchView.editText.setCursorVisible(false);
        searchView.editText.requestFocus();

        LinearLayoutManager orgLayoutManager = new LinearLayoutManager(this);
        orgLayoutManager.setOrientation(RecyclerView.VERTICAL);
        orgRecyclerView.setLayoutManager(orgLayoutManager);
        orgRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        // Both the main list and the search list get this activity as their refresh/load listener.
        orgRecyclerView.setOnRefreshLoadLister(this);

        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        searchLayoutManager.setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        searchRecyclerView.setOnRefreshLoadLister(this);

        orgAdapter = new DiscussAtOrgAdapter(this,orgItems,whiteList);
        searchAdapter = new DiscussAtOrgAdapter(this,searchItems,whiteList);

        orgRecyclerView.setAdapter(orgAdapter);
        searchRecyclerView.setAdapter(searchAdapter);

        // Loads the first page of the main list. The search list loads only when the search is
        // opened or typed into.
        orgRecyclerView.startLoadFirst();


    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void loadFirst() {
        loadData(false);
    }

    @Override
    public void loadNext() {
        loadData(true);
    }

    /**
     * Routes by searchView.isOpen() at call time and again in each callback. An open search with
     * an empty box only stops the refresh spinner and sends no request.
     */
    public final void loadData(boolean loadMore){
        String memberName = searchView.editText.getText().toString();
        if(searchView.isOpen()){
            if(TextUtils.isEmpty(memberName)){
                searchRecyclerView.setRefreshing(false);
                return;
            }
            // Example: with searchPage at 2, a load-more makes it 3 before the request, and a
            // pull-to-refresh resets it to 1.
            if(loadMore){
                searchPage+=1;
            }else{
                searchPage = 1;
            }
        }else{
            if(loadMore){
                orgPage+=1;
            }else{
                orgPage = 1;
            }
        }

        // The page number is chosen by whether the query text is empty, not by isOpen(). Empty
        // text sends orgPage and any other text sends searchPage. pageSize goes out as the string
        // "20".
        DiscussRequest.searchMembers(entId, appId, "org", memberName, TextUtils.isEmpty(memberName)?String.valueOf(orgPage) : String.valueOf(searchPage), pageSize+"", new AyResponseCallback() {
            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                if(searchView.isOpen()){
                    searchView.hideSearching();
                    // Undoes the increment made in loadData so the failed page is requested again.
                    // A page of 1 is never rolled back further.
                    if(searchPage>1){
                        searchPage--;
                    }
                    // After a failure, loading more stays possible only if the list already holds
                    // rows. The true passed to onFinishRequest reports the request as failed.
                    searchHasMore = !searchItems.isEmpty();
                    searchRecyclerView.onFinishRequest(true,searchHasMore);
                }else{
                    if(orgPage>1){
                        orgPage--;
                    }
                    orgHasMore = !orgItems.isEmpty();
                    orgRecyclerView.onFinishRequest(true,orgHasMore);
                }

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String json = (String) o;
                JSONObject object = JSON.parseObject(json);
                // Rows arrive as a JSON array under the "org" key. A missing key gives null items,
                // which is handled below like an empty page.
                List<DiscussAtOrgItem> items = JSON.parseArray(object.getString("org"), DiscussAtOrgItem.class);
                if(searchView.isOpen()){
                    searchView.hideSearching();
                    // Page 1 replaces the current search results, and later pages append to them.
                    if(searchPage == 1){
                        if(!searchItems.isEmpty()){
                            searchItems.clear();
                        }
                    }
                    if(items==null||items.isEmpty()){
                        searchHasMore = false;
                    }else{
                        searchItems.addAll(items);
                        // A full page means more may follow. With pageSize 20, a page of 20 rows
                        // keeps load-more on and a page of 7 rows turns it off.
                        searchHasMore = items.size()>=pageSize;
                    }
                    searchRecyclerView.onFinishRequest(false,searchHasMore);
                }else{
                    if(orgPage == 1){
                        // Every first page of the main list starts with a synthetic entry ahead of
                        // the server rows. Its id is appId and its type is "allAccess".
                        DiscussAtOrgItem allParticipants = new DiscussAtOrgItem();
                        allParticipants.setId(appId);
                        allParticipants.setName("所有参与者");
                        allParticipants.setType("allAccess");
                        allParticipants.setAvatar("");
                        if(!orgItems.isEmpty()){
                            orgItems.clear();
                        }
                        orgItems.add(allParticipants);
                    }
                    if(items==null||items.isEmpty()){
                        orgHasMore = false;
                    }else{
                        orgItems.addAll(items);
                        orgHasMore = items.size()>=pageSize;
                    }
                    orgRecyclerView.onFinishRequest(false,orgHasMore);
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.org_back){
            finish();
        }else if(v.getId() == IdRes.org_confirm){
            // Reuses the launching intent as the result, so the extras it arrived with go back
            // along with whiteList.
            Intent intent = getIntent();
            intent.putParcelableArrayListExtra("whiteList",whiteList);
            setResult(RESULT_OK, intent);
            finish();
        }else if(v.getId() == IdRes.search_toggle){
            if(!searchView.isOpen()){
                searchView.openSearch();
            }else{
                searchView.closeSearch();
            }
        }
    }
}
