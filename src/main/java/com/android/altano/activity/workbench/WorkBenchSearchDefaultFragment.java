/*
 * Builds a page with a row of search-type tiles and a tag cloud of the current user's recent
 * search keywords, plus a text view that clears them. onCreateContent sets the layout, binds views
 * and calls initViews, which fills the grid, attaches click handlers and waits for the tag view's
 * first layout before loading history. loadSearchHistory turns up to ten database records into
 * tags and keeps the records in searchHistory, which the tag-click and clear handlers check for
 * position and emptiness.
 */
package com.android.altano.activity.workbench;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.altano.R;
import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.util.AppModeUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.ClickUtils;
import com.galveza.db.entity.WorkbenchSearchHistory;
import com.galveza.db.entity.WorkbenchSearchHistory_Table;
import com.galveza.entity.User;
import com.galveza.fontlib.IconTextView;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class WorkBenchSearchDefaultFragment extends BaseAppFragment {

    private SearchTypeAdapter searchTypeAdapter;

    @BindView(R.id.fragment_workbeanch_search_default_searchTypeGv)
    GridView searchTypeGv;
    @BindView(R.id.fragment_workbeanch_search_default_clearHistoryTv)
    TextView clearHistoryTv;
    @BindView(R.id.fragment_workbeanch_search_default_history)
    TagView historyView;
    @BindView(R.id.tv_labelTitle)
    TextView mTvLabelTitle;
    @BindView(R.id.line)
    View mLine;

    /**
     * Holds the records behind the tags in the same order, so a tag position indexes this list; it
     * stays null until the first layout pass has loaded history.
     */
    private List<WorkbenchSearchHistory> searchHistory;

    @Override
    protected void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        setContentView(R.layout.fragment_workbench_search_default);
        ButterKnife.bind(this,getContentView());
        initViews();
    }

    private void initViews(){
        // The label, grid and divider are made visible only outside simple mode; otherwise they
        // keep the visibility the layout gives them.
        if (!AppModeUtil.isSimpleMode()) {
            mTvLabelTitle.setVisibility(View.VISIBLE);
            searchTypeGv.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }

        // Each entry pairs a display label with an icon string resource and a type key; the three
        // keys here are app, bizdata and staff.
        List<SearchType> list = new ArrayList<>();
        list.add(new SearchType("应用",getResources().getString(R.string.icon_search_app),"app"));
        list.add(new SearchType("工作",getResources().getString(R.string.icon_search_work),"bizdata"));
        list.add(new SearchType("同事",getResources().getString(R.string.icon_search_colleague),"staff"));

        searchTypeAdapter = new SearchTypeAdapter(list);
        searchTypeGv.setAdapter(searchTypeAdapter);
        // The column count equals the number of types, so all three tiles sit in a single row.
        searchTypeGv.setNumColumns(list.size());
        searchTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(ClickUtils.isFastClick())
                    return;
                SearchType searchType = (SearchType) searchTypeAdapter.getItem(position);
                if ("msg".equals(searchType.type)) {
                    ToastUtil.getInstance().show("暂不支持此类型搜索");
                }
            }
        });


        historyView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, Tag tag) {
                if(ClickUtils.isFastClick())
                    return;
                // Ignores a tap that arrives before history is loaded, when the list is empty, or
                // at a position past the end of the loaded list.
                if (searchHistory == null || searchHistory.isEmpty() || position>=searchHistory.size())
                    return;
                WorkbenchSearchHistory searchHistory = WorkBenchSearchDefaultFragment.this.searchHistory.get(position);
            }
        });

        //tagview 属于自动换行，需要设置宽度才能展示，故在布局完成后再设置宽度并加载历史
        historyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so this runs once; otherwise every later
                // layout pass would reload history and reset the tags.
                historyView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                historyView.setmWidth(historyView.getWidth());
                loadSearchHistory();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadSearchHistory(){
        User user = CacheManager.get("CacheKey_USER");
        // Selects only the cached user's records, newest searchTime first, at most ten; with
        // fifteen stored keywords, only the ten latest become tags.
        List<WorkbenchSearchHistory> list = SQLite.select().from(WorkbenchSearchHistory.class)
                .where(WorkbenchSearchHistory_Table.userId.eq(user.getUserid()))
                .orderBy(OrderBy.fromProperty(WorkbenchSearchHistory_Table.searchTime).descending())
                .limit(10)
                .queryList();

        int color = getResources().getColor(R.color.white);
        int bgColor = getResources().getColor(R.color.colorccc);
        int tvColor = getResources().getColor(R.color.color888);
        float cornerRadius = 1;

        List<Tag> tags = new ArrayList<>();
        for (WorkbenchSearchHistory data : list) {
            Tag tag = new Tag(data.key);
            tag.e = color;
            tag.l = cornerRadius;
            tag.m = bgColor;
            tag.c = tvColor;
            tag.d = 14;
            tags.add(tag);
        }

        // Tags and searchHistory come from the same list in the same order, which keeps tag
        // positions aligned with records.
        historyView.setTags(tags);
        searchHistory = list;
        // The text view shows the clear prompt when any record was found and the empty-history
        // message otherwise.
        if(!list.isEmpty()){
            clearHistoryTv.setText(R.string.workbench_search_clear_history);
        }else {
            clearHistoryTv.setText(R.string.workbench_search_empty_history);
        }
    }

    @OnClick(R.id.fragment_workbeanch_search_default_clearHistoryTv)
    public void clearHistory(View v) {
        if(ClickUtils.isFastClick())
            return;
        if(searchHistory == null || searchHistory.isEmpty())
            return;
        // Removes all rows of the history table before the text view switches to the empty-history
        // message.
        Delete.tables(WorkbenchSearchHistory.class);
        historyView.a();
        clearHistoryTv.setText(R.string.workbench_search_empty_history);
    }


    /**
     * Feeds the search-type tiles to the grid from a fixed list; each item id is simply its
     * position.
     */
    public class SearchTypeAdapter extends BaseAdapter{

        private List<SearchType> items;

        SearchTypeAdapter(List<SearchType> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Holder holder = null;

            // A new item view is inflated and given a Holder only when no recycled view is passed
            // in; a recycled view reuses the Holder stored in its tag.
            if (view == null) {
                view = View.inflate(getBaseActivity(), R.layout.item_workbench_search_type,null);
                holder = new Holder(view);
                view.setTag(holder);
            }else {
                holder = (Holder)view.getTag();
            }
            SearchType item = items.get(position);

            holder.nameTv.setText(item.name);
            holder.img.setText(item.icon);

            return view;
        }
    }

    /**
     * Caches one tile's name and icon views so getView does not look them up again each time the
     * view is reused.
     */
    public static class Holder {

        @BindView(R.id.item_workbench_search_type_name)
        public TextView nameTv;
        @BindView(R.id.item_workbench_search_type_img)
        public IconTextView img;

        public Holder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One search category with a label, icon string, type key and int icon resource; the
     * constructor used above fills the string icon and leaves iconRes at zero.
     */
    private static class SearchType{
        String name;
        String icon;
        String type;
        int iconRes;
        SearchType(String name, int iconRes, String type) {
            this.name = name;
            this.iconRes = iconRes;
            this.type = type;
        }

        SearchType(String name, String icon, String type) {
            this.name = name;
            this.icon = icon;
            this.type = type;
        }
    }
}
