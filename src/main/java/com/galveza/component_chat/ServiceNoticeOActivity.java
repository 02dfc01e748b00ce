/*
 * Shows a paged, filterable list of service notices and lets the user mark single notices read or
 * delete them. Nothing loads until a filter tag is picked in the drop-down tag panel. After that,
 * tag selection, the read toggle, pull-to-refresh and load-more all go through loadNotices, which
 * fills the shared messages list the adapter draws from. Each refresh also clears the unread state
 * of the matching private instant-messaging conversation. A right-hand drawer edits or creates
 * filter tags and sends them to the server, after which the tag panel reloads. The panel's alpha
 * doubles as its open/closed state for the show, hide and toggle paths.
 */
package com.galveza.component_chat;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.ServiceNoticeAdapter;
import com.galveza.component_chat.service.NoticeService;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.NoticeContent;
import com.galveza.component_chat.models.ServiceNoticeFilterTag;
import com.galveza.component_chat.models.ServiceNoticeMessage;
import com.galveza.component_chat.view.NoticeFilterDetailView;
import com.galveza.component_chat.view.NoticeFilterSelectView;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CommonDialog;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 服务提醒
 */

public class ServiceNoticeOActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {
    /**
     * Locked closed in initViews, so the user cannot swipe it open; it opens only through
     * onTagDelete and closes through the detail view's action or Back.
     */
    private DrawerLayout drawerLayout;
    private AYSwipeRecyclerView listView;
    private ServiceNoticeAdapter adapter;

    /**
     * Changed in place by loadNotices, deleteNotice and markAsRead; the click and long-click
     * positions index straight into this list.
     */
    private List<ServiceNoticeMessage> messages;

    private NoticeFilterSelectView filterSelectView;
    private NoticeFilterDetailView filterDetailView;

    private IconTextView filterNameText;
    private TextView onlyReadText;
    private IconTextView arrowIcon;
    private IconTextView onlyReadIcon;
    private LinearLayout filterAction;
    private LinearLayout onlyReadAction;

    private View cancelView;

    /**
     * Sent with every request as the page length; load-more asks for this many items starting at
     * loadedCount.
     */
    private final int pageSize = 20;

    /**
     * Offset for the next load-more request; reset to the list size after every successful load,
     * so a refresh returning 20 items sets it to 20.
     */
    private int loadedCount = 0;

    /**
     * Stays null until a tag is chosen in the select view; while null, loadNotices ends the load
     * without sending a request.
     */
    private ServiceNoticeFilterTag filterTag;

    /**
     * Toggles only between -1 and 0 in onClick and is copied into the tag as a string ("-1" or
     * "0") before each request.
     */
    private int readFilter = -1;

    public static final String SERVICE_REMIND_SOURCE = "galveza_service_remind";
    /**
     * Used as the target id of the private conversation whose unread state onRefresh clears.
     */
    private String fromSource = SERVICE_REMIND_SOURCE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_service_notice_d);

        findViewById(R.id.back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("服务提醒");

        initViews();
    }

    private void initViews() {
        messages = new ArrayList<>();

        drawerLayout = (DrawerLayout) findViewById(R.id.draw_layout);
        filterDetailView = (NoticeFilterDetailView) findViewById(R.id.filter_detail);
        listView = (AYSwipeRecyclerView) findViewById(R.id.notice_list_view);
        filterSelectView = (NoticeFilterSelectView) findViewById(R.id.tag_view);

        filterNameText = (IconTextView) findViewById(R.id.tv_filter_name);
        onlyReadText = (TextView) findViewById(R.id.tx_only_read);
        arrowIcon = (IconTextView) findViewById(R.id.ic_arrow);
        filterAction = (LinearLayout) findViewById(R.id.action_filter);
        onlyReadIcon = (IconTextView) findViewById(R.id.ic_only_read);
        onlyReadAction = (LinearLayout) findViewById(R.id.action_only_read);
        cancelView = findViewById(R.id.cancel_view);

        // Keeping the drawer locked stops edge swipes from opening the filter detail editor
        // without a bound tag.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cancelView.setOnClickListener(this);
        filterAction.setOnClickListener(this);
        onlyReadAction.setOnClickListener(this);
        filterSelectView.setTagListener(new NoticeFilterSelectView.TagListener() {
            @Override
            public void onTagSelected(ServiceNoticeFilterTag filterTag) {
                // Closes the panel first, then stores the tag so the refresh started below already
                // queries with it.
                hideFilterPanel();
                ServiceNoticeOActivity.this.filterTag = filterTag;
                filterNameText.setText(getResources().getString(R.string.icon_filter));
                // The label is the filter icon glyph, three spaces, then the tag name; resetting
                // the text first keeps names from piling up.
                filterNameText.append("   " + filterTag.getFilterName());

                listView.startRefresh();
            }

            @Override
            public void onTagDelete(ServiceNoticeFilterTag filterTag) {
                hideFilterPanel();
                // This callback opens the detail drawer bound to the given tag, so its edits come
                // back through onAction with isUpdate.
                drawerLayout.openDrawer(Gravity.RIGHT);
                filterDetailView.bind(filterTag);
            }
        });

        // Before any tag is selected the label shows only the icon glyph.
        filterNameText.setText(getResources().getString(R.string.icon_filter));
        filterDetailView.setFilterActionListener(new NoticeFilterDetailView.FilterActionListener() {
            @Override
            public void onAction(boolean isUpdate, ServiceNoticeFilterTag filterTag) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // A null tag from the detail view just closes the drawer; otherwise isUpdate picks
                // the update or add request.
                if (filterTag != null) {
                    if (isUpdate) {
                        //更新
                        updateFilter(filterTag);
                    } else {
                        //添加
                        addFilter(filterTag);
                    }
                }
            }
        });

        adapter = new ServiceNoticeAdapter(this, messages);

        // BOTH enables pull-to-refresh and load-more, which call onRefresh and onLoadMore on this
        // activity.
        listView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listView.setOnRefreshLoadLister(this);

        listView.setAdapter(adapter);

        listView.setEmptyView(View.inflate(this, R.layout.notice_view_nothing_bg, null));

        listView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View childView, int position, RecyclerView.ViewHolder viewHolder) {
                // Any exception from the lookup or the click handling is printed and swallowed, so
                // a bad item cannot crash the list.
                try {
                    ServiceNoticeMessage message = messages.get(position);
                    // Opening a notice whose status is "0" also marks it read on the server, with
                    // no toast since isToast is false.
                    if (message.getStatus().equals("0")) {
                        markAsRead(message, false);
                    }
                    NoticeContent.clickItem(message.getNewcontent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        listView.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View childView, int position) {
                final ServiceNoticeMessage notice = messages.get(position);
                final String[] items;
                // Status "0" offers both mark-read and delete, status "1" offers only delete.
                if (notice.getStatus().equals("0")) {
                    items = new String[]{"标为已读", "删除"};
                } else if (notice.getStatus().equals("1")) {
                    items = new String[]{"删除"};
                } else {
                    items = null;
                }
                OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(ServiceNoticeOActivity.this, items);
                dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        // The chosen option is matched by its label text, so these strings must
                        // stay identical to the ones placed in items.
                        if (items[which].equals("标为已读")) {
                            markAsRead(notice, true);
                        } else if (items[which].equals("删除")) {
                            // Deletion needs a second confirmation; only the positive button sends
                            // the request.
                            final CommonDialog dialog = new CommonDialog(ServiceNoticeOActivity.this);
                            dialog.setTitle("删除消息");
                            dialog.setMessage("确定删除该条消息？");
                            dialog.setPositiveButton("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    deleteNotice(notice);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }).show();
                return false;
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void Back() {
        // A system or toolbar back first closes an open filter drawer and leaves the screen only
        // when the drawer is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.Back();
        }
    }

    private void showFilterPanel() {
        // Alpha 1 means fully shown, so a repeated show call does nothing.
        if (filterSelectView.getAlpha() == 1) {
            return;
        }
        filterSelectView.setVisibility(View.VISIBLE);

        filterNameText.setTextColor(getResources().getColor(R.color.colorPrimary));
        arrowIcon.setTextColor(getResources().getColor(R.color.colorPrimary));

        // Animates from 0 to 1: alpha fades in, the arrow turns from 0 to 180 degrees and the
        // panel slides down into place.
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);

        cancelView.setVisibility(View.VISIBLE);
        // Each opening starts the tag panel outside edit mode.
        filterSelectView.exitEditMode();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Offset is height times progress minus height; for a 300-pixel panel at progress
                // 0.5 it is 150 - 300 = -150, and at progress 1 it is 0.
                float translateY = filterSelectView.getHeight() * ((float) animation.getAnimatedValue()) - filterSelectView.getHeight();
                filterSelectView.setAlpha((float) animation.getAnimatedValue());
                arrowIcon.setRotation(((float) animation.getAnimatedValue()) * 180);
                filterSelectView.setTranslationY(translateY);
            }
        });
        animator.start();
    }

    private void hideFilterPanel() {
        // Alpha 0 means already hidden, so the colour reset and animation are skipped.
        if (filterSelectView.getAlpha() == 0) {
            return;
        }
        filterNameText.setTextColor(getResources().getColor(R.color.color444));
        arrowIcon.setTextColor(getResources().getColor(R.color.color444));

        final ValueAnimator animator = ValueAnimator.ofFloat(1, 0);

        // The dimming cancel view goes away at once while the panel slides up from 0 to minus its
        // height.
        cancelView.setVisibility(View.GONE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float translateY = (filterSelectView.getHeight() * ((float) animation.getAnimatedValue())) - filterSelectView.getHeight();
                filterSelectView.setAlpha((float) animation.getAnimatedValue());
                arrowIcon.setRotation(((float) animation.getAnimatedValue()) * 180);
                filterSelectView.setTranslationY(translateY);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Made invisible only after the slide ends, so the panel stays drawn during the
                // animation.
                filterSelectView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }


    @Override
    public void onRefresh() {
        //设置会话已读
        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, fromSource, null);
        RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, fromSource, System.currentTimeMillis());


        // A refresh asks for the first page at offset 0 and replaces the list on success.
        loadNotices(true);
    }

    @Override
    public void onLoadMore() {
        loadNotices(false);
    }

    private void loadNotices(final boolean isRefresh) {
        // Without a tag no request is made; the load is finished so the refresh indicator stops.
        if (filterTag == null) {
            listView.finishLoad(false, false);
            return;
        }
        // Writes the read filter into the shared tag object, so the value sent is whatever
        // readFilter holds when the load starts.
        filterTag.setStatus(readFilter + "");
        // The offset is 0 on refresh, otherwise the current count; after 40 loaded items the next
        // page starts at 40.
        FavoriteApi.getServiceNotices((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                filterTag,
                pageSize, isRefresh ? 0 : loadedCount,
                "serviceRemind", new AyResponseCallback() {
                    @Override
                    public  void onSuccess(Object o) {
                        handleResult((JSONObject) o);
                    }
                    public void handleResult(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);
                        if (isRefresh) {
                            // The old items are cleared only after a successful response, so a
                            // failed refresh keeps the previous list.
                            messages.clear();
                        }
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray != null) {
                            for (int i = 0; i < dataArray.size(); i++) {
                                try {
                                    // Entries that fail to parse are printed and skipped, so the
                                    // list can end up shorter than the page returned.
                                    ServiceNoticeMessage message = JSON.parseObject(dataArray.getString(i), ServiceNoticeMessage.class);
                                    messages.add(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        loadedCount = messages.size();
                        // More pages are reported only while the server count exceeds what is
                        // held; with count 45 and 40 loaded, load-more stays on, and at 45 it
                        // stops.
                        int total = jsonObject.getIntValue("count");
                        listView.finishLoad(false, total > loadedCount);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        showToast(e.message);
                        // On failure the server message is shown and the load ends with no further
                        // pages offered.
                        listView.finishLoad(true, false);
                    }
                });
    }

    private void deleteNotice(final ServiceNoticeMessage message) {
        // The request body is JSON naming the source and a single-element noticeIds array.
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("from", "serviceRemind");
        JSONArray idArray = new JSONArray();
        idArray.add(message.getId());
        paramsJson.put("noticeIds", idArray);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsJson.toJSONString());
        Rx.req(RetrofitManager.create(NoticeService.class).deleteNotices(body))
                .subscribe(new AyResponseCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        JSONObject resultObj = JSON.parseObject(s);
                        // Both status and code must equal 200 for the delete to count; anything
                        // else shows the failure toast and leaves the item.
                        if (resultObj.getIntValue("status") == 200 && resultObj.getIntValue("code") == 200) {
                            // Removes the same object the menu was built for, so the item goes
                            // even if the list moved after the long press.
                            messages.remove(message);
                            listView.notifyDataSetChanged();
                            showToast("已删除");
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
     * isToast is true from the long-press menu and false from a plain tap, so only the menu path
     * confirms success with a toast.
     */
    private void markAsRead(final ServiceNoticeMessage notice, final boolean isToast) {
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("from", "serviceRemind");
        JSONArray idArray = new JSONArray();
        idArray.add(notice.getId());
        paramsJson.put("noticeIds", idArray);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                paramsJson.toJSONString());
        Rx.req(RetrofitManager.create(NoticeService.class).markNoticesRead(body))
                .subscribe(new AyResponseCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }

                    public void handleResult(String s) {
                        JSONObject resultObj = JSON.parseObject(s);
                        if (resultObj.getIntValue("status") == 200 && resultObj.getIntValue("code") == 200) {
                            // Only a response with status and code both 200 flips the local status
                            // to "1"; no reload is needed.
                            notice.setStatus("1");
                            listView.notifyDataSetChanged();
                            if (isToast) {
                                showToast("已置为已读");
                            }
                        } else {
                            ToastUtil.getInstance().show("置为已读失败");
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failed request leaves the notice unchanged and shows nothing here.
                        super.onFail(e);
                    }
                });
    }

    /**
     * The progress indicator is hidden on both success and failure paths.
     */
    private void addFilter(ServiceNoticeFilterTag filterTag) {
        showProgress();
        FavoriteApi.addFilterTag((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                filterTag,
                new AyResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }
                    public void handleResult(String s) {
                        super.onSuccess(s);
                        hideProgress();
                        showToast("新增成功");
                        // The raw response string is passed to the tag panel, which loads the tag
                        // list from it.
                        filterSelectView.loadFilterTags(s, true);
                    }
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().show(e.message);
                    }
                });
    }

    private void updateFilter(ServiceNoticeFilterTag filterTag) {
        showProgress();
        FavoriteApi.updateFilterTag((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                filterTag,
                new AyResponseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((String) o);
                    }
                    public void handleResult(String s) {
                        super.onSuccess(s);
                        hideProgress();
                        showToast("修改成功");
                        // After an update the tag panel fetches its tags again instead of using
                        // the response.
                        filterSelectView.reloadTags();
                    }
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().show(e.message);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            Back();
        } else if (v.getId() == R.id.cancel_view) {
            hideFilterPanel();
        } else if (v.getId() == R.id.action_filter) {
            // Fully hidden opens the panel; any other alpha, including mid-animation, closes it.
            if (filterSelectView.getAlpha() == 0) {
                showFilterPanel();
            } else {
                hideFilterPanel();
            }
        } else if (v.getId() == R.id.action_only_read) {
            hideFilterPanel();
            // Each press flips between the two read-filter values and updates the label and
            // checkbox icon to match.
            if (readFilter == -1) {
                readFilter = 0;
                onlyReadText.setTextColor(getResources().getColor(R.color.colorPrimary));
                onlyReadIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                onlyReadIcon.setText(R.string.icon_select);
            } else {
                readFilter = -1;
                onlyReadText.setTextColor(getResources().getColor(R.color.color444));
                onlyReadIcon.setTextColor(getResources().getColor(R.color.color444));
                onlyReadIcon.setText(R.string.icon_un_select);
            }
            // Starts a refresh so the new read filter is applied from the first page.
            listView.startRefresh();
        }
    }
}
