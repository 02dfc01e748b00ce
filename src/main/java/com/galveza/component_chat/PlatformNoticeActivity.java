/*
 * Shows a paged list of service notices for one chat target and lets the user filter, mark as
 * read, delete and change subscriptions for them. Pull-to-refresh and load-more both call
 * loadNotices, which requests a page by offset and appends the results to the notices list that
 * the adapter renders. The category filter (noticeType) and the unread toggle (unreadFilter) are
 * sent with every request, and toggling unread-only restarts loading from the first page. Actions
 * in the long-press menu go to the server and then update the in-memory list in place. The header
 * first shows local or intent data and is later overwritten by remotely fetched user info.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galveza.component_chat.adapter.ServiceNoticeAdapter;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.NoticeContent;
import com.galveza.component_chat.models.NoticeType;
import com.galveza.component_chat.models.ServiceNoticeMessage;
import com.galveza.component_chat.service.NoticeService;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CommonDialog;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlatformNoticeActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {

    /**
     * Assigned once in initViews and handed to the adapter; every later change clears, adds to or
     * removes from this same list, so the adapter always sees the current contents.
     */
    private List<ServiceNoticeMessage> notices;
    private ServiceNoticeAdapter adapter;
    AYSwipeRecyclerView listView;
    /**
     * Used with page to compute the request offset: after two successful loads page is 2, so the
     * next load-more asks for offset 2 * 20 = 40.
     */
    private final int pageSize = 20;
    /**
     * Counts successful loads since the last refresh. A refresh resets it to 0 and then increments
     * it, so it is 1 after the first page arrives.
     */
    private int page = 0;
    /**
     * Sent unchanged to getNotices. -1 means no unread filter and 0 is the value set by the unread
     * toggle; deleteNotice also resets it to -1 when the last listed notice is removed.
     */
    private int unreadFilter = -1;
    private String targetId = "";
    /**
     * Overwritten in onCreate by the "from" extra, which is null when the intent does not carry
     * it.
     */
    private String source = "qChat";
    private TextView onlyReadText;
    private IconTextView onlyReadIcon;
    private LinearLayout onlyReadAction;
    RecyclerView filterRecycler;
    /**
     * Starts at ALL. Its getValue is sent with each load, and it decides whether the long-press
     * menu offers subscribe or unsubscribe.
     */
    NoticeType noticeType = NoticeType.ALL;
    List<NoticeType> noticeTypes;
    private AyUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_platform_notice);
        findViewById(R.id.back).setOnClickListener(this);

        // targetId serves as the imuserid key for the local lookup, as the private conversation id
        // for read status, and as a parameter of every notice and user-info request.
        targetId = getIntent().getStringExtra("targetId");

        // DBFlow query for a single row whose imuserid equals targetId; it yields null when no row
        // matches, which selects the intent-extra fallback below.
        userInfo = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.imuserid.is(targetId)).querySingle();

        source = getIntent().getStringExtra("from");

        // A cached user row takes priority; otherwise the header uses the systemName and entName
        // extras passed by the caller.
        if (userInfo != null) {
            ((TextView) findViewById(R.id.title)).setText(userInfo.username);
            ((TextView) findViewById(R.id.ent_name)).setText(userInfo.entName);
        } else {
            ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("systemName"));
            ((TextView) findViewById(R.id.ent_name)).setText(getIntent().getStringExtra("entName"));
        }

        initViews();

    }

    private void initViews() {
        notices = new ArrayList<>();
        noticeTypes = new ArrayList<>();
        listView = findViewById(R.id.notice_list_view);

        onlyReadText = findViewById(R.id.tx_only_read);
        filterRecycler = findViewById(R.id.filter_recycler);
        onlyReadIcon = findViewById(R.id.ic_only_read);
        onlyReadAction = findViewById(R.id.action_only_read);
        onlyReadAction.setOnClickListener(this);

        // The adapter gets the same list instance that loadNotices and deleteNotice mutate.
        adapter = new ServiceNoticeAdapter(this, notices);

        // BOTH enables pull-to-refresh and load-more, which reach onRefresh and onLoadMore through
        // the listener registered on the next line.
        listView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listView.setOnRefreshLoadLister(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(View.inflate(this, R.layout.notice_nothing_bg, null));

        listView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                try {
                    // position indexes notices directly, so the list must stay in the same order
                    // as the adapter rows.
                    ServiceNoticeMessage notice = notices.get(position);
                    // Only notices with status "0" are marked as read, and without a toast.
                    // markAsRead sets the status to "1" after a successful call, so a second click
                    // sends no further request.
                    if (notice.getStatus().equals("0")) {
                        markAsRead(notice, false);
                    }
                    // Runs whether or not the read request succeeds, because markAsRead is
                    // asynchronous. Any exception, for example from a null status, is caught and
                    // only printed.
                    NoticeContent.clickItem(notice.getNewcontent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false does not report the long-press as consumed.
                showNoticeMenu(position);
                return false;
            }
        });

        findViewById(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PlatformNoticeActivity.this, SubscribeManagerActivity.class));
            }
        });

        // The insertion order here is the order the filter list works from.
        noticeTypes.add(NoticeType.ALL);
        noticeTypes.add(NoticeType.TO_DEAL);
        noticeTypes.add(NoticeType.NOTIFY);
        noticeTypes.add(NoticeType.NO_SUBSCRIBE);
        filterRecycler.setAdapter(new FilterAdapter(this));

        listView.startLoadFirst();

        // Runs independently of the notice load. A non-null result refreshes RongIM's cached user
        // info, is saved locally and replaces the header texts.
        FavoriteApi.getUserInfo(targetId, new AyResponseCallback<AyUserInfo>() {
            @Override
            public void onSuccess(AyUserInfo data) {
                super.onSuccess(data);
                if (data != null) {
                    // A null portrait gives a null Uri rather than passing null to Uri.parse.
                    Uri uri = data.portrait == null ? null : Uri.parse(data.portrait);
                    UserInfo rongUserInfo = new UserInfo(data.imuserid, data.username, uri);
                    RongIM.getInstance().refreshUserInfoCache(rongUserInfo);
                    AyUserInfo.saveOrUpData(data);
                    userInfo = data;
                    ((TextView) findViewById(R.id.title)).setText(userInfo.username);
                    ((TextView) findViewById(R.id.ent_name)).setText(userInfo.entName);
                }
            }
        });

    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Before reloading, the private conversation's unread state is cleared and a read receipt
        // stamped with the current time is sent, so every refresh counts as reading the
        // conversation.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis());
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        loadNotices(false);
    }

    private void loadNotices(final boolean refresh) {
        // A refresh always requests offset 0. A load-more requests page * pageSize, for example
        // offset 20 after one loaded page.
        FavoriteApi.getNotices(source, targetId, pageSize, refresh ? 0 : page * pageSize, noticeType.getValue(), unreadFilter, new AyResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                super.onSuccess(data);

                // The old list is cleared only after a successful response, so a failed refresh
                // leaves the current notices on screen.
                if (refresh) {
                    page = 0;
                    notices.clear();
                }

                // If "data" is missing, nothing is added, yet page still advances below.
                JSONArray array = data.getJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        try {
                            // Each element is parsed on its own, so one malformed entry is skipped
                            // without dropping the rest of the page.
                            ServiceNoticeMessage notice = JSON.parseObject(array.getString(i), ServiceNoticeMessage.class);
                            notices.add(notice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                page++;

                // "count" is the server total and getIntValue gives 0 when it is absent. More can
                // load while count exceeds the list size: with count 45, 40 loaded items allow one
                // more load and 45 stop further loading.
                int totalCount = data.getIntValue("count");
                listView.onFinishRequest(false, totalCount > notices.size());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
                // The first argument reports the request as failed and the second allows no
                // further load-more.
                listView.onFinishRequest(true, false);
            }
        });
    }


    /**
     * Sends {"from":"serviceRemind","noticeIds":[id]} as a JSON body. The notice is removed
     * locally only after the server confirms.
     */
    private void deleteNotice(final ServiceNoticeMessage message) {

        JSONObject json = new JSONObject();
        json.put("from", "serviceRemind");
        JSONArray array = new JSONArray();
        array.add(message.getId());
        json.put("noticeIds", array);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());

        Rx.req(RetrofitManager.create(NoticeService.class).deleteNotices(body)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject result = JSON.parseObject(data);
                int status = result.getIntValue("status");
                int code = result.getIntValue("code");
                // Success requires both status and code in the response body to equal 200. Any
                // other value shows the failure toast and keeps the notice.
                if (status == 200 && code == 200) {
                    // Removes by object match from the shared list, then redraws.
                    notices.remove(message);
                    listView.notifyDataSetChanged();
                    showToast("已删除");
                    // When the list becomes empty, the unread filter falls back to -1 for the next
                    // load.
                    if (notices.size() == 0) {
                        unreadFilter = -1;
                    }
                } else {
                    ToastUtil.getInstance().show("删除失败");
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().show("删除失败");
            }
        });
    }


    /**
     * Builds the same single-id request body as deleteNotice. toast only controls the success
     * message: menu actions pass true and item clicks pass false.
     */
    private void markAsRead(final ServiceNoticeMessage notice, final boolean toast) {

        JSONObject json = new JSONObject();
        json.put("from", "serviceRemind");
        JSONArray array = new JSONArray();
        array.add(notice.getId());
        json.put("noticeIds", array);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());

        Rx.req(RetrofitManager.create(NoticeService.class).markNoticesRead(body)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                JSONObject result = JSON.parseObject(data);
                int status = result.getIntValue("status");
                int code = result.getIntValue("code");
                if (status == 200 && code == 200) {
                    // Updating the local object avoids reloading the page just to reflect the read
                    // state.
                    notice.setStatus("1");
                    listView.notifyDataSetChanged();
                    if (toast) {
                        showToast("已置为已读");
                    }
                } else {
                    ToastUtil.getInstance().show("置为已读失败");
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A transport failure shows nothing here beyond what the base callback does.
                super.onFail(e);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            Back();
        } else if (v.getId() == R.id.action_only_read) {
            // A disabled icon makes the toggle ignore taps; nothing in this class disables it.
            if (!onlyReadIcon.isEnabled()) {
                return;
            }
            // Each tap flips between no filter (-1) and unread only (0) and updates the text and
            // icon colours to match.
            if (unreadFilter == -1) {
                unreadFilter = 0;
                onlyReadText.setTextColor(getResources().getColor(R.color.colorPrimary));
                onlyReadIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                onlyReadIcon.setText(R.string.icon_select);
            } else {
                unreadFilter = -1;
                onlyReadText.setTextColor(getResources().getColor(R.color.color444));
                onlyReadIcon.setTextColor(getResources().getColor(R.color.color444));
                onlyReadIcon.setText(R.string.icon_un_select);
            }
            // A filter change restarts loading from the first page instead of filtering the items
            // already loaded.
            listView.startLoadFirst();
        }
    }

    private void showNoticeMenu(int position) {
        // The notice is captured now, so the menu actions work on this object even if the list
        // changes while the sheet is open.
        final ServiceNoticeMessage notice = notices.get(position);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = View.inflate(this, R.layout.dialog_notice_menu, null);
        // "Mark as read" is offered only for unread notices (status "0").
        view.findViewById(R.id.menu_read).setVisibility(notice.getStatus().equals("0") ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.menu_subscribe)).setText(noticeType == NoticeType.NO_SUBSCRIBE ? "订阅" : "取消订阅");
        view.findViewById(R.id.menu_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRead(notice, true);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.menu_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The current category decides the action: in NO_SUBSCRIBE the entry subscribes,
                // and in every other category it unsubscribes.
                if (noticeType != NoticeType.NO_SUBSCRIBE) {
                    // This local CommonDialog shadows the outer bottom sheet named dialog inside
                    // this branch.
                    final CommonDialog dialog = new CommonDialog(PlatformNoticeActivity.this);
                    dialog.setTitle("取消订阅");
                    dialog.getMessageView().setGravity(Gravity.CENTER);
                    dialog.setMessage("退订 " + notice.getNewcontent().getNew_app_title() + " 后此应用的所有通知将不进行提醒");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The app id is the second "_"-separated part of app_key, so "a_123"
                            // gives "123". A key with no underscore throws
                            // ArrayIndexOutOfBoundsException here.
                            changeSubscription(notice.getNewcontent().getApp_key().split("_")[1], false, notice.getEntId());
                        }
                    });
                } else {
                    final CommonDialog dialog = new CommonDialog(PlatformNoticeActivity.this);
                    dialog.setTitle("订阅");
                    dialog.getMessageView().setGravity(Gravity.CENTER);
                    dialog.setMessage("订阅 " + notice.getNewcontent().getNew_app_title() + " 的所有应用通知提醒");
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Same key extraction as the unsubscribe path, but with favorite set
                            // to true.
                            changeSubscription(notice.getNewcontent().getApp_key().split("_")[1], true, notice.getEntId());
                        }
                    });
                }
            }
        });
        view.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The bottom sheet is dismissed first, and a confirmation dialog then guards the
                // deletion.
                final CommonDialog dialog = new CommonDialog(PlatformNoticeActivity.this);
                dialog.setTitle("删除消息");
                dialog.getMessageView().setGravity(Gravity.CENTER);
                dialog.setMessage("确定删除该条消息？");
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletion is sent only after confirmation and updates the list only if
                        // the server confirms.
                        deleteNotice(notice);
                    }
                });
            }
        });
        view.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Shows progress, hides it on both success and failure, and toasts the server's response
     * string or the error message. The notice list is not reloaded afterwards.
     */
    public void changeSubscription(String app_key, boolean favorite, String entId) {
        showProgress();
        FavoriteApi.subscribeApp(app_key, "", favorite, entId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                hideProgress();
                showToast(data);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                showToast(e.message);
            }
        });
    }

    /**
     * Holds a single TextView that the constructor looks up by R.id.item in the given item view.
     */
    class ItemHolder extends BaseHolder {

        TextView itemText;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemText = itemView.findViewById(R.id.item);
        }
    }
}
