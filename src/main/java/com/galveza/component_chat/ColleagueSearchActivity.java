/*
 * Searches colleagues as the user types, optionally including groups, departments and function
 * accounts, then either opens the chosen result or shares a message to it. Each text change starts
 * a remote search of the enterprise whose id is cached under "CacheKey_USER_ENT_ID". A response is
 * dropped if the box text has changed since it was sent, so only the latest keyword fills results.
 * With no "entity" extra, a tap navigates by result type; with one, the entity is shared, and
 * resultHandler reports the outcome through a toast and an event. Exits close the screen without
 * animation.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.AyGroup;
import com.galveza.organizationstructure.NewOrgActivity;
import com.galveza.organizationstructure.models.FunctionItem;
import com.galveza.organizationstructure.view.ShareContactHelper;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColleagueSearchActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    @BindView(R.id.src_view)
    SearchSuperView searchView;

    @BindView(R.id.listview)
    AYSwipeRecyclerView listView;

    @BindView(R.id.background_view)
    View backgroundView;

    private com.galveza.component_chat.adapter.ColleagueSearchAdapter adapter;
    /**
     * Raw list shared with the adapter and always refilled in place. onItemClick handles four
     * entry types and does nothing for any other type.
     */
    private List results = new ArrayList();
    /**
     * Read from the "entity" extra. When non-null, taps share this entity instead of navigating.
     */
    private ShareMsgEntity shareEntity;
    /**
     * Read from the "withGroup" extra. When true, text changes use searchContacts; otherwise they
     * use searchUsers.
     */
    private boolean withGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ayprivate_search, "搜索");
        ButterKnife.bind(this);
        setupViews();
        bindListeners();
        shareEntity = getIntent().getParcelableExtra("entity");
        withGroup = getIntent().getBooleanExtra("withGroup", false);
    }

    private void setupViews() {
        adapter = new com.galveza.component_chat.adapter.ColleagueSearchAdapter(this, results);
        listView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        listView.setAdapter(adapter);
        listView.setShowEmpty(true);
        searchView.searchLayout.setBackground(searchView.getContext().getResources().getDrawable(R
                .drawable.new_search_bg));
        searchView.editText.requestFocus();

        // At first only the background view shows, and tapping it closes the screen.
        listView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(this);
        searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box sends no request. It empties results, stops the spinner and
                // returns to the background view.
                if (editable.toString().isEmpty()) {
                    results.clear();
                    searchView.hideLoading();
                    listView.onLoadComplete(false, false);
                    setBackgroundColor(Color.TRANSPARENT);
                    backgroundView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                searchView.showLoading();
                if (withGroup) {
                    searchContacts(editable.toString());
                } else {
                    searchUsers(editable.toString());
                }
            }
        });
        searchView.setOnStatusChangeListener(new SearchSuperView.OnStatusChangeListener() {
            @Override
            public void onStatusChange(boolean isOpen) {
                // On close, an empty view still showing for an empty result set is hidden before
                // the screen finishes.
                if (!isOpen) { //退出
                    if (listView.getEmptyView().getVisibility() != View.GONE && results.isEmpty
                            ())
                        listView.getEmptyView().setVisibility(View.INVISIBLE);
                    finish();
                }
            }
        });
    }

    private void searchContacts(final String keyword) {
        com.galveza.organizationstructure.data.remote.OrgSearchService.searchContacts((String) CacheManager.get("CacheKey_USER_ENT_ID"), keyword,
                true, false, false,
                new AyResponseCallback<List>() {

                    @Override
                    public void onSuccess(List found) {
                        // Stale-response guard. Example: typing "li" then "lin" sends two
                        // requests. If the "li" answer arrives after "lin" is typed, it is
                        // discarded, and the spinner keeps running until the "lin" answer comes.
                        if (!keyword.equals(searchView.editText.getText().toString())) {
                            return;
                        }
                        searchView.hideLoading();
                        results.clear();
                        results.addAll(found);
                        listView.setVisibility(View.VISIBLE);
                        backgroundView.setVisibility(View.GONE);
                        // An empty result paints the screen white behind the empty view. Results
                        // get a transparent background instead, which searchUsers does not change.
                        if (found.isEmpty()) {
                            setBackgroundColor(getResources().getColor(R.color.white));
                            listView.getEmptyView().setVisibility(View.VISIBLE);
                        } else {
                            setBackgroundColor(Color.TRANSPARENT);
                            listView.getEmptyView().setVisibility(View.INVISIBLE);
                        }
                        listView.onLoadComplete(false, false);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        searchView.hideLoading();
                        listView.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.VISIBLE);
                        listView.onLoadComplete(false, false);
                    }
                });
    }

    private void searchUsers(final String keyword) {
        com.galveza.organizationstructure.data.remote.OrgSearchService.searchUsers((String) CacheManager.get("CacheKey_USER_ENT_ID"), keyword,
                1l, new AyResponseCallback<List>() {

                    @Override
                    public void onSuccess(List found) {
                        if (!keyword.equals(searchView.editText.getText().toString())) {
                            return;
                        }
                        // Same flow as searchContacts, except the screen background is left alone.
                        searchView.hideLoading();
                        results.clear();
                        results.addAll(found);
                        listView.setVisibility(View.VISIBLE);
                        backgroundView.setVisibility(View.GONE);
                        if (found.isEmpty()) {
                            listView.getEmptyView().setVisibility(View.VISIBLE);
                        } else {
                            listView.getEmptyView().setVisibility(View.INVISIBLE);
                        }
                        listView.onLoadComplete(false, false);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        searchView.hideLoading();
                        listView.setVisibility(View.GONE);
                        backgroundView.setVisibility(View.VISIBLE);
                        listView.onLoadComplete(false, false);
                    }
                });
    }

    @Override
    public void finish() {
        // Removes this screen from BaseViewManager before closing without animation. The
        // background tap and the search box close both come through here.
        com.galveza.baseview.BaseViewManager.getInstance().removeActivity(this);
        finishWithNoAnim();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * Created on the main thread, so share results are handled there. A message with what 1 shows
     * a success toast and posts a ReceivedMessageEvent with code 101; what 0 shows a failure
     * toast; any other value is ignored.
     */
    private Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.getInstance().show("发送成功", ToastUtil.TOAST_TYPE
                            .SUCCESS);
                    ReceivedMessageEvent event = new ReceivedMessageEvent(null, 101);
                    EventBus.getDefault().post(event);
                    break;
                case 0:
                    ToastUtil.getInstance().show("发送失败", ToastUtil.TOAST_TYPE
                            .ERROR);
                    break;
            }
        }

    };

    @Override
    public void onItemClick(View child, int position, RecyclerView.ViewHolder viewHolder) {
        // Browse mode opens a user profile, a group chat, a department or a private chat with a
        // function item, then closes the search without animation.
        if (shareEntity == null) {
            Object object = results.get(position);
            if (object instanceof ORGUser) {
                ORGUser user = (ORGUser) object;
                Intent intent = new Intent();
                intent.putExtra("login_id", user.getUserId());
                intent.putExtra("name",user.getUserName());
                // The detail screen is started by class name, with the login_id and name extras.
                intent.setClassName(this, "com.galveza.component_ayprivate.ColleagueDetailActivity");
                startActivity(intent);
            } else if (object instanceof AyGroup) {
                AyGroup group = (AyGroup) object;
                RongIM.getInstance().startGroupChat(this, group.getGroupId(), group.getGroupName());
            } else if(object instanceof OrganizationStructureEntity){
                OrganizationStructureEntity entity = (OrganizationStructureEntity) object;
                startActivity(NewOrgActivity.createIntent(this, entity.getId(), entity.getName()));
            }else if(object instanceof FunctionItem){
                FunctionItem functionItem = (FunctionItem) object;
                RongIM.getInstance().startPrivateChat(this, functionItem.getId(), functionItem.getName());
            }
            finishWithNoAnim();
        } else {
            // Share mode sends users and function items as private conversations and groups as a
            // group conversation, with the outcome arriving through resultHandler. The last
            // argument is true only for users.
            Object object = results.get(position);
            if (object instanceof ORGUser) {
                ORGUser user = (ORGUser) object;
                ShareContactHelper.share(this, user.getUserId(), user
                        .getUserName(), shareEntity, resultHandler, Conversation.ConversationType
                        .PRIVATE, true);
            } else if (object instanceof AyGroup) {
                AyGroup group = (AyGroup) object;
                ShareContactHelper.share(this, group.getGroupId(), group
                        .getGroupName(), shareEntity, resultHandler, Conversation.ConversationType
                        .GROUP, false);
            } else if(object instanceof OrganizationStructureEntity){
                OrganizationStructureEntity entity = (OrganizationStructureEntity) object;
                // Departments open NewOrgActivity with the share entity attached, and the search
                // closes. The other share types keep this screen open.
                Intent intent = NewOrgActivity.createIntent(this, entity.getId(), entity.getName());
                intent.putExtra("entity", shareEntity);
                startActivity(intent);
                finishWithNoAnim();
            }else if(object instanceof FunctionItem){
                FunctionItem functionItem = (FunctionItem) object;
                ShareContactHelper.share(this, functionItem.getId(), functionItem
                        .getName(), shareEntity, resultHandler, Conversation.ConversationType
                        .PRIVATE, false);
            }
        }
    }
}
