/*
 * Shows one user's posts as a paged timeline, grouped under year and month headers, below a
 * collapsing app bar. onCreate finds the user id, binds views, sets up the toolbar and list, and
 * asks the private service for that user's profile. The list calls loadFirst or loadNext, which
 * set pageIndex and then call loadPostList. Its callback folds each page into the shared years,
 * months, postsByMonth and processedYears state, rebuilds items from that state and hands the
 * whole list to the adapter. A first-page result clears all of that state before it is rebuilt.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.entity.PostList;
import com.altano.appresource.entity.User;
import com.altano.appresource.proce.interfImpl.WorkWorldServiceImpl;
import com.altano.appresource.util.BuildConfigManager;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component.selectText.rx.RxSchedulers;
import com.galveza.db.entity.PostItem;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.PersonalDynamicAdapter;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reachable through ARouter navigation by this path.
 */
@Route(path = "/workworld/PersonalDynamicNewActivity")
public class PersonalDynamicNewActivity extends AppCompatActivity
        implements AYSwipeRecyclerView.OnRefreshLoadListener {

    /**
     * Closes the screen with a slide-from-left transition; the animation call follows finish() so
     * that it applies to this exit.
     */
    private void onBackClick(View v) {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * Opens the colleague detail page for the shown user, but only when the build does not use the
     * no-action-bar theme and the name view has text; while the name is empty a click does
     * nothing.
     */
    private void onUserNameClick(View v) {
        if (!BuildConfigManager.getInstance().isUseNoActionBarTheme()) {
            if (!TextUtils.isEmpty(userNameView.getText().toString())) {
                AyPrivateServiceUtil.navigateColleagueDetailPage(userId,userNameView.getText().toString(),false,true,"");
            }
        }
    }

    //头部是否展开
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout,int verticalOffset){
        // Only the expanded and collapsed branches fill this drawable and reach the shared
        // setBackgroundDrawable call at the end; the intermediate branch sets its own background
        // and returns.
        Drawable drawable;
        //完全展开
        if (verticalOffset == 0) {
            if (scrollState != AppBarState.EXPANDED){
                scrollState = AppBarState.EXPANDED;
            }
            drawable = this.getResources().getDrawable(R.drawable.qy_work_world_content_scrim_transparent);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            if (scrollState != AppBarState.COLLAPSED){
                scrollState = AppBarState.COLLAPSED;
            }
            drawable = this.getResources().getDrawable(R.drawable.qy_work_world_content_scrim_normal);
            // mutate() gives this drawable its own state, so the alpha change does not leak to
            // other drawables loaded from the same resource; 255 is fully opaque.
            drawable.mutate().setAlpha(255);
        } else {
            // The scrim fades in only over the last 255 pixels before full collapse; higher up,
            // the background is left as it was. Example: with a range of 400 and an offset of
            // -300, 100 pixels remain, so alpha is 255 - 100 = 155; at offset -100 the remaining
            // 300 exceeds 255 and nothing changes.
            if (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset) <= 255){
                Drawable scrim = getResources().getDrawable(R.drawable.qy_work_world_content_scrim_normal);
                int alpha = 255 - (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset));
                scrim.mutate().setAlpha(alpha);
                getSupportActionBar().setBackgroundDrawable(scrim);
            }
            if (scrollState != AppBarState.INTERNEDIATE){
                scrollState = AppBarState.INTERNEDIATE;
            }
            // Returning skips the shared background call below, which would otherwise use a
            // drawable this branch never sets.
            return;
        }
        getSupportActionBar().setBackgroundDrawable(drawable);
    }

    public ImageView backView;
    public LinearLayout cardLayout;
    public AYSwipeRecyclerView swipeRecyclerView;

    public ImageView avatarView;
    public TextView userNameView;
    public TextView signatureView;
    public ImageView sexView;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    /**
     * Last app bar state seen by onAppBarOffsetChanged; null until the first offset callback.
     */
    public AppBarState scrollState;

    public String userId;
    /**
     * 1-based page number; loadPostList turns it into a row offset of (pageIndex - 1) * 10.
     */
    public int pageIndex = 1;
    /**
     * A pageIndex equal to START_INDEX + 1 marks the first page, which resets the accumulated
     * timeline.
     */
    public static final int START_INDEX = 0;
    /**
     * Server-side post count, taken only from the first page's result.
     */
    public int totalCount = 0;
    public PersonalDynamicAdapter adapter;
    /**
     * Rows handed to the adapter: type 0 is a year header, type 1 is the first post of a month and
     * type 2 is a later post of that month.
     */
    public List<PersonalDynamicItem> items = new ArrayList<>();
    /**
     * Distinct year keys (first four characters of the origin create time) and month keys (first
     * five characters of the create time) seen across loaded pages, in arrival order.
     */
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    /**
     * Posts of every loaded page, keyed by month key; a list grows as later pages add posts for
     * the same month.
     */
    public HashMap<String, List<PostItem>> postsByMonth = new HashMap<>();

    /**
     * Years that already have a header row in items, so each header is added once.
     */
    public List<String> processedYears = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled screen, is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For request 10001 the result carries the post and an action type; the code assumes both
        // data and the type extra are present, and only a delete action starts the server-side
        // deletion.
        if (requestCode == 10001) {
            PostItem post = data.getParcelableExtra("postitem");
            String type = data.getStringExtra("type");
            if (type.equals("delete")) {
                WorkWorldServiceImpl.deletePost(post,new DeletePostCallback(this));
            }
        }
    }

    /**
     * Values stored in scrollState; they do not change rendering by themselves.
     */
    public enum AppBarState  {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_work_world_activity_personal_dynamic_new);
        // Without a userid extra the screen falls back to the logged-in user cached under
        // CacheKey_USER, which must then be present.
        userId = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userId)){
            userId = ((User) Cache.get("CacheKey_USER")).getUserId();
        }
        // bindViews must run before initToolbar and the list setup, because both use the view
        // fields it assigns.
        bindViews();
        initToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        swipeRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PersonalDynamicAdapter(this);
        swipeRecyclerView.setAdapter(adapter);
        // From here on the list drives paging through loadFirst and loadNext.
        swipeRecyclerView.setOnRefreshLoadLister(this);
        swipeRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);

        String entId = Cache.get("CacheKey_USER_ENT_ID");

        // Profile info is fetched only when the private API service is available; otherwise the
        // list is finished with the same arguments that the failure path of loadPostList uses.
        if(AyPrivateServiceUtil.getAyPrivateApiService() != null) {
            AyPrivateServiceUtil.getAyPrivateApiService().getOtherUserInfo(entId, userId).compose(RxSchedulers.applySchedulers())
                    .subscribe(new UserInfoCallback(this));
        }else {
            swipeRecyclerView.onFinishRequest(true, false);
        }

    }

    /**
     * Installs the toolbar as the action bar without a title, lays it out under a transparent
     * status bar with ImmersionBar, and forwards app bar offsets to onAppBarOffsetChanged.
     */
    public final void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImmersionBar.with(this).titleBar(toolbar).transparentStatusBar().init();
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> onAppBarOffsetChanged(layout, verticalOffset));
    }

    @Override
    public void loadFirst() {
        // Going back to page 1 makes the next successful load clear and rebuild the whole
        // timeline.
        pageIndex = 1;
        loadPostList();
    }

    @Override
    public void loadNext() {
        // Advances before loading; for example, page 3 requests offset 20.
        pageIndex++;
        loadPostList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests 10 posts of userId starting at (pageIndex - 1) * 10 and merges them into the
     * timeline on success.
     */
    public final void loadPostList() {
        WorkWorldServiceImpl.getPostList((pageIndex - 1) * 10, 10, userId, null, new AyResponseCallback<PostList>() {
            @Override
            public void onSuccess(PostList result) {
                // An empty page ends loading; on the first page it also empties all grouping state
                // and the adapter's rows.
                if (result.getResult().isEmpty()) {
                    if (pageIndex == START_INDEX + 1) {
                        items.clear();
                        postsByMonth.clear();
                        years.clear();
                        months.clear();
                        processedYears.clear();
                        totalCount = result.getCount();
                        if (!adapter.dataList.isEmpty()) {
                            adapter.dataList.clear();
                        }
                        swipeRecyclerView.onFinishRequest(false, true);
                    } else {
                        swipeRecyclerView.onFinishRequest(false, false);
                    }
                } else {
                    // A non-empty first page resets the same state before this page is merged in.
                    if (pageIndex == START_INDEX + 1) {
                        items.clear();
                        postsByMonth.clear();
                        years.clear();
                        months.clear();
                        processedYears.clear();
                        totalCount = result.getCount();
                        if (!adapter.dataList.isEmpty()) {
                            adapter.dataList.clear();
                        }
                    }

                    for (PostItem postItem : result.getResult()) {
                        String year = postItem.getOriginCreateTime().substring(0, 4);
                        if (!years.contains(year)) {
                            years.add(year);
                        }
                    }

                    for (PostItem postItem : result.getResult()) {
                        String month = postItem.getCreateTime().substring(0, 5);
                        if (!months.contains(month)) {
                            months.add(month);
                        }
                    }

                    List<PostItem> posts = result.getResult();
                    // Runs the month grouping once per known year; each run appends this page's
                    // posts for every month key to postsByMonth.
                    for (String year : years) {
                        // Only the very first year gets its header here, when no header exists
                        // yet; other years get theirs in the row loop below.
                        if (processedYears.isEmpty()) {
                            PersonalDynamicItem yearItem = new PersonalDynamicItem();
                            yearItem.year = (year);
                            yearItem.type = 0;
                            items.add(yearItem);
                            processedYears.add(year);
                        }

                        for (String month : months) {
                            List<PostItem> monthPosts = new ArrayList<>();

                            for (PostItem  post : posts) {
                                String monthOfPost = post.getCreateTime().substring(0, 5);
                                if (month.equals(monthOfPost)) {
                                    monthPosts.add(post);
                                }
                            }
                            // A missing or empty list is replaced by this page's list; otherwise
                            // this page's posts are appended to it.
                            if (postsByMonth.get(month)==null || postsByMonth.get(month).isEmpty()){
                                postsByMonth.put(month, monthPosts);
                            } else {
                                postsByMonth.get(month).addAll(monthPosts);
                            }
                        }
                    }

                    // Emits every stored post month by month, so items gets rows for earlier
                    // pages' posts again; the first post of each month becomes type 1 and the rest
                    // type 2.
                    for (String month : months) {
                        List<PostItem> monthPosts = postsByMonth.get(month);
                        for (int i = 0; i < monthPosts.size(); i++) {

                            PersonalDynamicItem postItem = new PersonalDynamicItem();
                            postItem.post = (monthPosts.get(i));
                            postItem.type = (i == 0 ? 1 : 2);
                            // The header year comes from the month's first post, and a header is
                            // added just before the first row of a month whose year has no header
                            // yet.
                            String year = monthPosts.get(0).getOriginCreateTime().substring(0, 4);
                            if (!processedYears.contains(year)) {
                                PersonalDynamicItem yearItem = new PersonalDynamicItem();
                                yearItem.year = (year);
                                yearItem.type = 0;
                                items.add(yearItem);
                            }
                            if (!processedYears.contains(year)) {
                                processedYears.add(year);
                            }
                            items.add(postItem);
                        }
                    }

                    // Removes any later row that holds the same post object as an earlier row, by
                    // reference comparison, so posts re-added above keep only their first row.
                    // Example: rows [A, B, A] lose the second A; year headers have a null post and
                    // are never removed.
                    for (int i = 0; i < items.size() - 1; i++) {
                        for (int j = items.size() - 1; j > i; j--) {
                            if (items.get(j).post !=null && items.get(j).post == items.get(i).post) {
                                items.remove(j);
                            }
                        }
                    }

                    // The adapter's rows are replaced with the full rebuilt list rather than
                    // appended to.
                    if (!adapter.dataList.isEmpty()) {
                        adapter.dataList.clear();
                    }
                    adapter.dataList.addAll(items);

                    // More can be loaded while the post row count is below the server's total.
                    // items also holds one year header per processed year, so those are left out.
                    swipeRecyclerView.onFinishRequest(false, items.size() - processedYears.size() >= totalCount ? false : true);
                }
            }

            @Override
            public void onFail(ApiException error) {
                // A failed request leaves the loaded rows and grouping state untouched.
                swipeRecyclerView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * Looks up views through the AppCompat delegate and wires the back button and the profile
     * card; every view field is null until this runs.
     */
    public final void bindViews() {
        appBarLayout = getDelegate().findViewById(R.id.app_bar_layout);
        toolbar = getDelegate().findViewById(R.id.toolbar);
        backView = getDelegate().findViewById(R.id.back);
        cardLayout = getDelegate().findViewById(R.id.card_layout);
        swipeRecyclerView = getDelegate().findViewById(R.id.personal_dynamic_new_rcv);
        avatarView = getDelegate().findViewById(R.id.personal_dynamic_user_avatar);
        userNameView = getDelegate().findViewById(R.id.personal_dynamic_user_name);
        signatureView = getDelegate().findViewById(R.id.personal_dynamic_user_qianming);
        sexView = getDelegate().findViewById(R.id.personal_dynamic_user_sex);

        backView.setOnClickListener(v -> onBackClick(v));
        cardLayout.setOnClickListener(v -> onUserNameClick(v));
    }
}
