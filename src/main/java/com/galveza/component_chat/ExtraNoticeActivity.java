/*
 * Shows a paged list of service notices from one sender, named by the "targetId" intent extra,
 * with a type filter row and an unread-only toggle. onCreate sets the title from the local user
 * table, then initViews wires up the list, starts its first load and fetches fresh user details.
 * Refresh and load-more both go through requestNotices, which pages by offset using the shared
 * page counter, currentType and readOnlyFilter. Changing either filter restarts the first load.
 * Tapping or long-pressing a notice can call the server, and the result edits the shared notices
 * list in place.
 */
package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.altano.base.utils.DensityUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galveza.component_chat.adapter.NoticeAdapter;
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
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseViewHolder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ExtraNoticeActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {
    private AyUserInfo user;
    AYSwipeRecyclerView listView;
    /**
     * Backing list shared with the adapter; requests, deletes and read marks change it in place
     * and then notify the list view.
     */
    private List<ServiceNoticeMessage> notices;
    private NoticeAdapter adapter;
    /**
     * Filter choices shown in filterRecycler; only ALL is added in this class, at index 0.
     */
    List<NoticeType> noticeTypes;
    private TextView readOnlyText;
    private IconTextView readOnlyIcon;
    RecyclerView filterRecycler;
    private LinearLayout readOnlyAction;

    private final int pageSize = 20;
    private String targetId = "";
    /**
     * Replaced in onCreate by the "from" extra, which is null when the intent lacks it.
     */
    private String from = "qChat";

    /**
     * Notice type sent with each request; changed by tapping a filter.
     */
    NoticeType currentType = NoticeType.ALL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_platform_notice);

        findViewById(R.id.back).setOnClickListener(this);
        // Used as the local user key, the conversation id for read receipts and the sender id in
        // every notice request.
        targetId = getIntent().getStringExtra("targetId");

        // Local lookup only; a null result leaves the fixed fallback title until the network fetch
        // in initViews succeeds.
        user = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.imuserid.is(targetId)).querySingle();

        from = getIntent().getStringExtra("from");

        if (user != null) {
            ((TextView) findViewById(R.id.title)).setText(user.username);
        } else {
            ((TextView) findViewById(R.id.title)).setText("业务提醒");
        }

        findViewById(R.id.ent_name).setVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        notices = new ArrayList<>();
        noticeTypes = new ArrayList<>();
        listView = findViewById(R.id.notice_list_view);

        readOnlyText = findViewById(R.id.tx_only_read);
        filterRecycler = findViewById(R.id.filter_recycler);
        readOnlyIcon = findViewById(R.id.ic_only_read);
        readOnlyAction = findViewById(R.id.action_only_read);
        readOnlyAction.setOnClickListener(this);

        // The adapter keeps this same list object, so reassigning notices later would detach it
        // from what is shown.
        adapter = new NoticeAdapter(ExtraNoticeActivity.this, notices);
        listView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listView.setOnRefreshLoadLister(this);
        listView.setAdapter(adapter);
        listView.setEmptyView(View.inflate(ExtraNoticeActivity.this, R.layout.notice_nothing_bg, null));
        listView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                try {
                    ServiceNoticeMessage notice = notices.get(position);
                    // Only unread notices (status "0") trigger a server read mark, without a
                    // toast; the item action runs however that request ends.
                    if (notice.getStatus().equals("0")) {
                        markAsRead(notice, false);
                    }

                    NoticeContent.clickItem(notice.getNewcontent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                showItemMenu(position);
                // Returns false after opening the menu, so the long press is not reported as
                // consumed.
                return false;
            }
        });

        findViewById(R.id.subscribe).setVisibility(View.GONE);

        noticeTypes.add(NoticeType.ALL);

        filterRecycler.setAdapter(new BaseRecyclerAdapter() {

            // Index of the chosen filter; lives in this adapter instance and starts on ALL at
            // index 0.
            private int selectedIndex = 0;

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createFilterHolder(parent, viewType);
            }

            public FilterViewHolder createFilterHolder(ViewGroup parent, int viewType) {
                return new FilterViewHolder(LayoutInflater.from(ExtraNoticeActivity.this).inflate(R.layout.platform_notice_filter_view, parent, false));
            }

            @Override
            public void onBindViewHolder(BaseViewHolder h, final int position) {
                bindFilter((FilterViewHolder) h, position);
            }

            public void bindFilter(FilterViewHolder holder, final int position) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.itemText.getLayoutParams();
                // Outer chips get a 10dp edge margin and 4dp toward neighbours; with only one
                // type, position 0 wins and it gets 10dp left, 4dp right.
                if (position == 0) {
                    lp.leftMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 10);
                    lp.rightMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 4);
                } else if (position == noticeTypes.size() - 1) {
                    lp.leftMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 4);
                    lp.rightMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 10);
                } else {
                    lp.leftMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 4);
                    lp.rightMargin = DensityUtil.dip2px(ExtraNoticeActivity.this, 4);
                }
                holder.itemText.setLayoutParams(lp);
                // The selected chip is drawn disabled, so tapping it again does nothing.
                holder.itemText.setEnabled(selectedIndex != position);
                holder.itemText.setText(noticeTypes.get(position).getName());
                holder.itemText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding every chip moves the disabled state to the new choice before
                        // the list reloads with currentType.
                        selectedIndex = position;
                        currentType = noticeTypes.get(position);
                        filterRecycler.getAdapter().notifyDataSetChanged();
                        listView.startLoadFirst();
                    }
                });
            }


            @Override
            public int getItemCount() {
                return noticeTypes.size();
            }
        });


        // Starts the first load before the user details arrive; the two requests run
        // independently.
        listView.startLoadFirst();


        // Fetches fresh sender details; on success they update the IM user cache, the local table
        // and the visible title.
        FavoriteApi.getUserInfo(targetId, new AyResponseCallback<AyUserInfo>() {
            @Override
            public void onSuccess(AyUserInfo ayUserInfo) {
                super.onSuccess(ayUserInfo);
                if (ayUserInfo != null) {
                    Uri uri = ayUserInfo.portrait == null ? null : Uri.parse(ayUserInfo.portrait);
                    UserInfo userInfo = new UserInfo(ayUserInfo.imuserid, ayUserInfo.username, uri);
                    io.rong.imkit.RongIM.getInstance().refreshUserInfoCache(userInfo);
                    AyUserInfo.saveOrUpData(ayUserInfo);

                    user = ayUserInfo;
                    ((TextView) findViewById(R.id.title)).setText(user.username);
                    ((TextView) findViewById(R.id.ent_name)).setText(user.entName);
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Each refresh marks the private conversation with this sender as read and sends a read
        // receipt stamped with the current time, then reloads.
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis());

        requestNotices(true);
    }

    @Override
    public void onLoadMore() {
        requestNotices(false);
    }

    /**
     * Count of pages loaded since the last refresh; the next load-more starts at page * pageSize.
     */
    private int page = 0;

    /**
     * Read filter sent with each request: -1 while the unread-only option is off, 0 while it is
     * on.
     */
    private int readOnlyFilter = -1;

    private void requestNotices(final boolean refresh) {
        // Offset is 0 for a refresh and page * pageSize otherwise; for example, after a refresh
        // and one load-more, page is 2 and the next offset is 40.
        FavoriteApi.getServiceNotices(from, targetId, pageSize, refresh ? 0 : (page * pageSize), currentType.getValue(), readOnlyFilter, new AyResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);


                // Old items are cleared only when the refresh response arrives, so a failed
                // refresh keeps the current list.
                if (refresh) {
                    page = 0;
                    notices.clear();
                }

                JSONArray data = response.getJSONArray("data");
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        try {
                            // Each element is parsed on its own, so one malformed entry is skipped
                            // without losing the rest of the page.
                            ServiceNoticeMessage notice = JSON.parseObject(data.getString(i), ServiceNoticeMessage.class);
                            notices.add(notice);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Counts the page even when data is absent, so the next offset still advances by
                // pageSize.
                page++;


                // More pages are offered while the server total exceeds the items held: with count
                // 45, 40 loaded means more and 45 means none. Skipped entries keep the held count
                // below the total.
                int count = response.getIntValue("count");
                listView.onFinishRequest(false, count > notices.size());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
                // Passes true here where success passes false, and offers no more pages.
                listView.onFinishRequest(true, false);
            }
        });
    }

    private void deleteNotice(final ServiceNoticeMessage notice) {
        // Sends {"from": "serviceRemind", "noticeIds": [id]}, the same body shape markAsRead uses.
        JSONObject body = new JSONObject();
        body.put("from", "serviceRemind");
        JSONArray ids = new JSONArray();
        ids.add(notice.getId());
        body.put("noticeIds", ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                body.toJSONString());
        Rx.req(RetrofitManager.create(NoticeService.class).deleteNotices(requestBody)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                int status = json.getIntValue("status");
                int code = json.getIntValue("code");

                // A delete counts only when both status and code in the response body are 200; a
                // successful call alone is not enough.
                if (status == 200 && code == 200) {
                    // Removes by object, not by position, so it targets the notice the menu was
                    // opened for even if the list shifted meanwhile.
                    notices.remove(notice);
                    listView.notifyDataSetChanged();
                    showToast("已删除");
                    if (notices.size() == 0) {
                        // An emptied list drops the unread-only filter value back to -1 for later
                        // requests.
                        readOnlyFilter = -1;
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
     * tips is true only from the long-press menu, where success shows a toast; item taps pass
     * false.
     */
    private void markAsRead(final ServiceNoticeMessage notice, boolean tips) {
        JSONObject body = new JSONObject();
        body.put("from", "serviceRemind");
        JSONArray ids = new JSONArray();
        ids.add(notice.getId());
        body.put("noticeIds", ids);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                body.toJSONString());
        Rx.req(RetrofitManager.create(NoticeService.class).setNoticesRead(requestBody)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                int status = json.getIntValue("status");
                int code = json.getIntValue("code");
                if (status == 200 && code == 200) {
                    // Updates the local copy to read ("1") instead of reloading the page.
                    notice.setStatus("1");
                    listView.notifyDataSetChanged();
                    if (tips) {
                        showToast("已置为已读");
                    }
                } else {
                    ToastUtil.getInstance().show("置为已读失败");
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            Back();
        } else if (v.getId() == R.id.action_only_read) {
            if (!readOnlyIcon.isEnabled()) {
                return;
            }


            // Flips between -1 and 0, recolours the label and icon to match, then restarts the
            // first load with the new value.
            if (readOnlyFilter == -1) {
                readOnlyFilter = 0;
                readOnlyText.setTextColor(getResources().getColor(R.color.colorPrimary));
                readOnlyIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                readOnlyIcon.setText(R.string.icon_select);
            } else {
                readOnlyFilter = -1;
                readOnlyText.setTextColor(getResources().getColor(R.color.color444));
                readOnlyIcon.setTextColor(getResources().getColor(R.color.color444));
                readOnlyIcon.setText(R.string.icon_un_select);
            }

            listView.startLoadFirst();

        }
    }

    private void showItemMenu(final int position) {
        // The notice is captured now, so both menu actions act on this object even if positions
        // change before they run.
        final ServiceNoticeMessage notice = notices.get(position);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View menu = View.inflate(ExtraNoticeActivity.this, R.layout.dialog_notice_menu, null);
        // The read action appears only for unread (status "0") notices; subscribing is always
        // hidden on this screen.
        menu.findViewById(R.id.menu_read).setVisibility(notice.getStatus().equals("0") ? View.VISIBLE : View.GONE);
        menu.findViewById(R.id.menu_subscribe).setVisibility(View.GONE);
        menu.findViewById(R.id.menu_read).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAsRead(notice, true);
                dialog.dismiss();
            }
        });
        menu.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, and deletion waits for the confirm button in a second
                // dialog.
                dialog.dismiss();
                final CommonDialog commonDialog = new CommonDialog(ExtraNoticeActivity.this);
                commonDialog.setTitle("删除消息");
                commonDialog.getMessageView().setGravity(Gravity.CENTER);
                commonDialog.setMessage("确定删除该条消息？");
                commonDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.close();
                    }
                });
                commonDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonDialog.close();
                        deleteNotice(notice);
                    }
                });

            }
        });
        menu.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(menu);
        dialog.show();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    class FilterViewHolder extends BaseViewHolder {

        TextView itemText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            // Expects R.id.item inside platform_notice_filter_view; bindFilter casts its layout
            // params to LinearLayout.LayoutParams.
            itemText = itemView.findViewById(R.id.item);
        }
    }
}
