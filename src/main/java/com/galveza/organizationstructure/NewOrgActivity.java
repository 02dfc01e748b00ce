/*
 * Shows a company's organization tree as a stack of list fragments, with a horizontal row of
 * breadcrumb tabs above them. tabList holds one NewOrgTabEntity per level (node id, name and
 * fragment) and is the same list the tab adapter renders, so every push or pop edits the list,
 * runs a fragment transaction and then notifies the adapter. Tapping an org node in the top
 * fragment pushes a level. Tapping an earlier tab, the back button or Back pops levels down to the
 * root, after which Back closes the screen. Tapping a person opens their detail page, or shares
 * shareMsg to them when the screen was started with one.
 */
package com.galveza.organizationstructure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.cache.CacheManager;
import com.galveza.entity.User;
import com.galveza.organizationstructure.adapter.OrgTabAdapter;
import com.galveza.organizationstructure.fragment.OrgDetailListFragment;
import com.galveza.organizationstructure.models.NewOrgTabEntity;
import com.galveza.organizationstructure.view.ShareContactHelper;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des 水平滚动TAB 公司组织structure
 */

public class NewOrgActivity extends BaseActivity {
    /**
     * Request code used by both search click listeners when they open colleague search for a
     * result.
     */
    public static int SEARCH_REQUEST_CODE = 5633;
    /**
     * Starts at node 1, the same default onCreate uses, labelled with the enterprise name of the
     * User cached under "CacheKey_USER"; it requires that cache entry to be present.
     */
    public static Intent createIntent(BaseActivity context) {
        User user = (User) CacheManager.get("CacheKey_USER");
        return createIntent(context, 1, user.getEntName());
    }

    /**
     * Both extras are read back in onCreate; "entity", the optional share message, is not set
     * here, so a screen opened this way opens colleague details rather than sharing.
     */
    public static Intent createIntent(Context context, long nodeId, String nodeName) {
        Intent intent = new Intent(context, NewOrgActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("nodeName", nodeName);
        return intent;
    }

    private FragmentManager fragmentManager;


    private RecyclerView tipsRecyclerView;
    private OrgTabAdapter tabAdapter;
    /**
     * Breadcrumb stack: index 0 is the root and the last entry is the visible level. The adapter
     * holds this same list, so changes show after notifyDataSetChanged.
     */
    private List<NewOrgTabEntity> tabList;
    private ImageView backButton;
    private SearchSuperView searchView;
    /**
     * Always PRIVATE; passed to ShareContactHelper when sharing to a person.
     */
    private Conversation.ConversationType conversationType;
    /**
     * When non-null, tapping a person shares this message instead of opening their detail page; it
     * is also forwarded to the search screen.
     */
    private ShareMsgEntity shareMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orgstructure_activity_new_org);
        // Balanced by unregister in onDestroy; needed so onReceivedMessage can close the screen.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        // 1 is the root node id, matching createIntent(BaseActivity).
        long nodeId = intent.getLongExtra("nodeId", 1);
        String nodeName = intent.getStringExtra("nodeName");
        shareMsg = intent.getParcelableExtra("entity");

        // initViews must run first: it creates fragmentManager, tabList and the adapter that
        // bindListeners and the restore block below use.
        initViews();
        bindListeners();
        // After recreation the fragment manager brings back the old list fragments, which have no
        // tab entry or listener, so they are dropped and the tree starts again at its root.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment instanceof OrgDetailListFragment)
                    restoredTransaction.remove(fragment);
            }
            restoredTransaction.commitNow();
        }
        addTab(nodeId, nodeName);

    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Back();
            }
        });
        tabAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, RecyclerView.ViewHolder viewHolder) {
                // The last tab is the current level, so tapping it does nothing; tapping tab 0 of
                // [A, B, C] removes B and C.
                if (position == tabList.size() - 1)
                    return;
                removeTabsAfter(position);
            }
        });

        // Editing is turned off in initViews, so the whole view and its hint act as buttons that
        // open colleague search with the same share message.
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/chat/ColleagueSearchActivity")
                        .withParcelable("entity", shareMsg)
                        .navigation(NewOrgActivity.this, SEARCH_REQUEST_CODE);
            }
        });

        searchView.searchHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/chat/ColleagueSearchActivity")
                        .withParcelable("entity", shareMsg)
                        .navigation(NewOrgActivity.this, SEARCH_REQUEST_CODE);
            }
        });
    }

    @Override
    public void Back() {
        // Pops one level: with 3 tabs, removeTabsAfter(1) drops only tab 2; at the root the screen
        // finishes instead.
        if (tabList.size() > 1)
            removeTabsAfter(tabList.size() - 2);
        else
            finish();
    }

    private void initViews() {
        conversationType = Conversation.ConversationType.PRIVATE;
        fragmentManager = getSupportFragmentManager();
        tabList = new ArrayList<>();
        backButton = findViewById(R.id.orgstructure_back);

        tipsRecyclerView = (RecyclerView) findViewById(R.id.tips);
        searchView = findViewById(R.id.search);
        // Clicks and editing on the inner edit box and layout are turned off, so the search bar
        // only serves as a button for the listeners set in bindListeners.
        searchView.searchLayout.setBackground(searchView.getContext().getResources().getDrawable(R.drawable.new_search_bg));
        searchView.searchEdit.setClickable(false);
        searchView.searchEdit.setEnabled(false);
        searchView.searchLayout.setClickable(false);
        searchView.setEditable(false);
        tabAdapter = new OrgTabAdapter(this, tabList);
        // Horizontal, so tabs run left to right from the root to the current level.
        tipsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tipsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        tipsRecyclerView.setAdapter(tabAdapter);
    }


    /**
     * des 增加 Tab
     */
    private void addTab(long nodeId, String nodeName) {
        // tabList.size() - 1 is taken before the add below, so the root fragment gets -1 and each
        // later one gets the index of the level it was opened from.
        OrgDetailListFragment orgDetailListFragment = OrgDetailListFragment.newInstance(nodeId, tabList.size() - 1);
        orgDetailListFragment.setOrgDetailListener(new OrgDetailListFragment.OrgDetailListener() {
            @Override
            public void onOrgClick(int type, String name, long nodeId) {
                // Pushes the tapped org node as a new, deeper level.
                addTab(nodeId, name);
            }


            @Override
            public void onUserClick(int type, String name, String accountId) {
                // Without a share message this opens the person's detail page; with one it shares
                // to them, passing messageHandler to receive the result.
                if (shareMsg == null) {
                    ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity")
                            .withString("login_id", accountId)
                            .withString("name", name)
                            .navigation();
                } else {
                    ShareContactHelper.shareToUser(NewOrgActivity.this, accountId, name, shareMsg, messageHandler, conversationType, true);
                }
            }
        });
        NewOrgTabEntity tabEntity = new NewOrgTabEntity();
        tabEntity.setName(nodeName);
        tabEntity.setOrgNodeId(nodeId);
        tabEntity.setOrgDetailListFragment(orgDetailListFragment);

        // Added to the list before the commit and the adapter refresh, so the new tab and its
        // fragment appear together.
        tabList.add(tabEntity);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // add rather than replace: earlier levels stay in the container under the new fragment and
        // show again once the later ones are removed.
        fragmentTransaction.add(R.id.content, orgDetailListFragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Unlike commit, this does not throw when state was already saved, though such a change
        // may then not be restored.
        fragmentTransaction.commitAllowingStateLoss();

        tabAdapter.notifyDataSetChanged();
        // Keeps the newest tab in view when the row is wider than the screen.
        tipsRecyclerView.scrollToPosition(tabAdapter.getItemCount() - 1);

    }

    /**
     * Keeps tabs 0 through index and removes every later tab and its fragment in one transaction;
     * an index at or past the last tab removes nothing.
     */
    private void removeTabsAfter(int index) {
        List<NewOrgTabEntity> willRemoveTabs = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            if (i > index)
                willRemoveTabs.add(tabList.get(i));
        }
        tabList.removeAll(willRemoveTabs);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (NewOrgTabEntity item : willRemoveTabs) {
            fragmentTransaction.remove(item.getOrgDetailListFragment());
        }
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commitAllowingStateLoss();
        tabAdapter.notifyDataSetChanged();
    }

    /**
     * Handler passed to ShareContactHelper.shareToUser: what 0 shows an error toast, what 1 a
     * success toast plus an event post, and other values are ignored. The no-argument constructor
     * binds it to the looper of the thread that creates the activity.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.getInstance().show("发送失败", ToastUtil.TOAST_TYPE.ERROR);
                    break;
                case 1:
                    ToastUtil.getInstance().show("发送成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    // onReceivedMessage below finishes this screen for an event whose left value
                    // is 101.
                    ReceivedMessageEvent event = new ReceivedMessageEvent(null, 101);
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(ReceivedMessageEvent event) {
        // Events with any other value are ignored.
        if (event.getLeft() == 101 )
            finish();
    }

    @Override
    public boolean hideHeadView() {
        // The layout has its own back button and search bar, so BaseActivity's head view is turned
        // off.
        return true;
    }
}
