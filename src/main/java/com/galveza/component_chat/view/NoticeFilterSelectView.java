/*
 * Shows the service-notice filters as a row of tags. The user can pick a filter, switch to an edit
 * mode to delete custom filters, or ask to add one, and each choice is reported to a TagListener.
 * The chosen id lives in selectedId and is saved in CacheManager under the user id plus
 * NOTICE_FILTER_ID_KEY. loadFilterTags fetches the list and rebuilds tags with a synthetic entry
 * at index 0, and refreshTagViews then redraws the TagView from tags. A deletion first needs
 * confirmation in a dialog; deleteTag then calls the server and drops the tag from the list once
 * the response reports success.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galveza.component_chat.R;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.ServiceNoticeFilterTag;
import com.galveza.component_chat.service.NoticeService;
import com.galveza.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.OnTagDeleteListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class NoticeFilterSelectView extends LinearLayout implements View.OnClickListener {

    private TagView tagView;
    private TextView editButton;
    private TextView addButton;
    /**
     * Model list behind the TagView. The positions passed to the click and delete callbacks index
     * into this list, so refreshTagViews must add tags in the same order.
     */
    private List<ServiceNoticeFilterTag> tags;

    /**
     * Toggled by the edit button. It changes what a tag click does and how each tag is coloured.
     */
    private boolean editMode = false;

    private TagListener tagListener;

    /**
     * Id of the current filter, or "all" when nothing is stored. refreshTagViews compares against
     * it to highlight one tag.
     */
    String selectedId;

    /**
     * Prefixes the cache key so that each user keeps a separate saved filter.
     */
    String userId;

    public static final String NOTICE_FILTER_ID_KEY = "notice_filter_id";

    public NoticeFilterSelectView(Context context) {
        super(context);
        initView();
    }


    public NoticeFilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NoticeFilterSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void setTagListener(TagListener tagListener) {
        this.tagListener = tagListener;
    }

    /**
     * Lets the host leave edit mode from outside. It restores the button label and the add button,
     * then redraws the tags in selection colours.
     */
    public void exitEditMode() {
        editMode = false;
        editButton.setText("编辑");
        addButton.setVisibility(VISIBLE);
        refreshTagViews();
    }


    private void initView() {

        // Must be read before the selection lookup below, which builds its cache key from this
        // value.
        userId = (String) CacheManager.get("CacheKey_USER_ID");

        LayoutInflater.from(getContext()).inflate(R.layout.view_notice_filter_select, this);

        tagView = findViewById(R.id.filter_tag);
        addButton = findViewById(R.id.add_filter);
        editButton = findViewById(R.id.edit_filter);
        tags = new ArrayList<>();
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, Tag item) {
                // In edit mode a click asks the listener to delete the tag. Outside edit mode it
                // selects the tag, saves it and redraws.
                if (editMode) {
                    // The "all" entry can never be offered for deletion.
                    if (tagListener != null && !tags.get(position).getId().equals("all")) {
                        tagListener.onTagDelete(tags.get(position));
                    }
                } else {
                    selectedId = tags.get(position).getId();
                    // Persisting here restores the selection the next time the view is built.
                    CacheManager.put(userId+NOTICE_FILTER_ID_KEY, selectedId);
                    refreshTagViews();
                    if (tagListener != null) {
                        tagListener.onTagSelected(tags.get(position));
                    }
                }
            }
        });

        tagView.setOnTagDeleteListener(new OnTagDeleteListener() {
            @Override
            public void onTagDeleted(int position, Tag item) {
                // Nothing changes until the user confirms. Cancel only dismisses the dialog.
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("删除筛选");
                dialog.setMessage("确定删除此筛选？");
                dialog.setPositiveButton("删除", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        tagView.a(position);
                        // The model list still holds the tag at this position; it is removed only
                        // in deleteTag's success handler.
                        deleteTag(tags.get(position));
                    }
                });
                dialog.setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });

        addButton.setOnClickListener(this);
        editButton.setOnClickListener(this);

        // Restores this user's last filter, falling back to "all" when the cache holds nothing or
        // an empty string.
        selectedId = (String) CacheManager.get(userId+NOTICE_FILTER_ID_KEY);
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "all";
        }

        // Posted so that getHeight returns the measured height after layout. The view is shifted
        // up by its full height and made transparent before the first load.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(-getHeight());
                setAlpha(0);
                loadFilterTags(null, selectedId != "all");
            }
        });
    }

    /**
     * Clears the TagView and re-adds one Tag per entry of tags, in list order, so view positions
     * match list indices.
     */
    private void refreshTagViews() {
        tagView.a();
        for (ServiceNoticeFilterTag tag : tags) {
            Tag tagItem = new Tag(tag.getFilterName());
            // In edit mode every tag is grey. Otherwise only the tag whose id equals selectedId
            // gets colorPrimary. For example, with selectedId "all" and edit mode off, only the
            // "all" tag is coloured.
            tagItem.c = (editMode || !selectedId.equals(tag.getId())) ? getResources().getColor(R.color.color_aaaaaa) : getResources().getColor(R.color.colorPrimary);
            tagItem.m = tagItem.c;
            tagItem.l = 1.5f;
            tagItem.j = 3f;
            tagItem.d = 14f;
            tagItem.h = getResources().getColor(R.color.color_aaaaaa);
            tagItem.i = 14f;
            // True only in edit mode and never for "all", which is the same condition the click
            // handler uses for deletion.
            tagItem.g = editMode && !tag.getId().equals("all");
            tagItem.e = getResources().getColor(R.color.white);
            tagView.setLineMargin(15f);
            tagView.setTagMargin(15f);
            tagView.setTextPaddingLeft(15f);
            tagView.setTextPaddingRight(15f);
            tagView.a(tagItem);
        }

    }

    /**
     * Full reload that keeps the current selection, shows progress and notifies the listener with
     * the resolved tag.
     */
    public void reloadTags() {
        loadFilterTags(null, true);
    }

    /**
     * A non-empty currentSelectId first replaces and persists the selection. With callback true,
     * progress is shown and the listener later gets the resolved tag. With callback false, an
     * "all" entry is inserted and reported at once, and the server response later replaces the
     * list without a second notification.
     */
    public void loadFilterTags(String currentSelectId, boolean callback) {
        if (!TextUtils.isEmpty(currentSelectId)) {
            selectedId  = currentSelectId;
            CacheManager.put(userId+NOTICE_FILTER_ID_KEY, selectedId);
        }
        if (callback) {
            ((BaseActivity) getContext()).showProgress();
        } else {
            // Placeholder so the view has an entry before the request returns. Both response
            // handlers clear it.
            tags.add(0, ServiceNoticeFilterTag.createAllTag());
            if (tagListener != null) {
                tagListener.onTagSelected(tags.get(0));
            }
        }
        // Filters are fetched per enterprise id for the "serviceRemind" category.
        FavoriteApi.getFilterTags((String) CacheManager.get("CacheKey_USER_ENT_ID"), "serviceRemind", new AyResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTags((JSONArray) result);

            }

            @Override
            public void onFail(ApiException e) {
                // On failure the list falls back to the single "all" entry and selectedId is
                // reset. The cached id is left as it was.
                super.onFail(e);
                tags.clear();
                tags.add(0, ServiceNoticeFilterTag.createAllTag());
                ServiceNoticeFilterTag currentTag = tags.get(0);
                selectedId = currentTag.getId();
                if (tagListener != null && callback) {
                    tagListener.onTagSelected(currentTag);
                }
            }

            @Override
            public void onComplete() {
                // Runs the redraw from whatever tags now holds, after the success or failure
                // handler has rebuilt it.
                super.onComplete();
                ((BaseActivity) getContext()).hideProgress();
                refreshTagViews();
            }


            // Each array element is parsed into a tag, and the one matching selectedId is
            // remembered. The "all" entry is prepended after the loop. If saved id "7" is in the
            // result, that tag becomes current; if it is gone, index 0 becomes current and
            // selectedId is reset to its id.
            public void handleTags(JSONArray result) {
                super.onSuccess(result);
                tags.clear();
                // A null result leaves tags empty and sends no notification.
                if (result != null) {
                    ServiceNoticeFilterTag currentTag = null;
                    for (int i = 0; i < result.size(); i++) {
                        ServiceNoticeFilterTag tag = JSON.parseObject(result.getString(i), ServiceNoticeFilterTag.class);
                        tags.add(tag);
                        if (tag.getId().equals(selectedId)) {
                            currentTag = tag;
                        }
                    }
                    tags.add(0, ServiceNoticeFilterTag.createAllTag());
                    if (currentTag == null) {
                        currentTag = tags.get(0);
                        selectedId = currentTag.getId();
                    }
                    if (tagListener != null && callback) {
                        tagListener.onTagSelected(currentTag);
                    }
                }
            }
        });
    }

    /**
     * Deletes the filter on the server. The local list changes only when the body reports success.
     */
    public void deleteTag(ServiceNoticeFilterTag tag) {
        ((BaseActivity) getContext()).showProgress();
        Rx.req(RetrofitManager.create(NoticeService.class).deleteFilter((String) CacheManager.get("CacheKey_USER_ENT_ID"), tag.getId())).subscribe(new AyResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDeleteResult((String) result);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ((BaseActivity) getContext()).hideProgress();
                refreshTagViews();
            }

            public void handleDeleteResult(String result) {
                JSONObject response = JSON.parseObject(result);
                int status = response.getIntValue("status");
                int code = response.getIntValue("code");
                // Both status and code in the parsed JSON body must equal 200; any other value
                // counts as a failure.
                if (status == 200 && code == 200) {
                    // 如果用户删除了当前选定筛选，则跳到"全部"
                    if (tag.getId().equals(selectedId)) {
                        // Index 0 is the entry prepended by loadFilterTags. The cached id is not
                        // updated here.
                        selectedId = tags.get(0).getId();
                        if (tagListener != null) {
                            tagListener.onTagSelected(tags.get(0));
                        }
                    }
                    // The tag is removed by object from the list. The view is redrawn in
                    // onComplete.
                    tags.remove(tag);
                    ToastUtil.getInstance().show("已删除");

                } else {
                    ToastUtil.getInstance().show("删除失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_filter) {
            // Eleven entries means ten custom filters plus the prepended "all" entry.
            if (tags.size() == 11) {
                ToastUtil.getInstance().show("最多只可新建10个自定义筛选项");
            } else if (tagListener != null) {
                // The add request reuses onTagDelete with a null tag. The null tells it apart from
                // a deletion request made in edit mode.
                tagListener.onTagDelete(null);
            }
        } else if (v.getId() == R.id.edit_filter) {
            // Hides the add button while editing and redraws so the colours and per-tag flags
            // follow the new mode.
            editMode = !editMode;
            editButton.setText(editMode ? "取消" : "编辑");
            addButton.setVisibility(editMode ? GONE : VISIBLE);
            refreshTagViews();
        }
    }

    /**
     * onTagDelete receives the tag to delete from edit mode, or null when the add button is
     * tapped.
     */
    public interface TagListener {
        void onTagSelected(ServiceNoticeFilterTag tag);
        void onTagDelete(ServiceNoticeFilterTag tag);
    }
}
