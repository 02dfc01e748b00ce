package com.galveza.organizationstructure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.organizationstructure.adapter.ColleaguesAdapter;
import com.galveza.organizationstructure.proce.interfImpl.OrganizationStructureServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个部门或角色下的同事：分页列出（只在 rangeWhiteList、rangeBlackList 给的范围里），可按姓名搜索，点一人选中或取消。
 * 部门或角色整体已选（isSelect 为 1）时，人人默认选中，取消一人就把他记进排除名单 blackList；
 * 否则选中一人就记进 whiteList。单选时选中一人即返回。确定后把两份名单带回组织架构页。
 */
public class ColleaguesActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {

    public static final int PAGE_SIZE = 20;

    private String id;
    private String type;
    private boolean parentSelected;
    private boolean isRadio;
    private final ArrayList<Parcelable> whiteList = new ArrayList<>();
    private final ArrayList<Parcelable> blackList = new ArrayList<>();
    private final ArrayList<Parcelable> rangeWhiteList = new ArrayList<>();
    private final ArrayList<Parcelable> rangeBlackList = new ArrayList<>();

    private final List<OrgColleaguesEntity> colleagues = new ArrayList<>();
    private ColleaguesAdapter adapter;
    private AYSwipeRecyclerView listView;
    private EditText searchEdit;
    private int page = 1;
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orgstructure_activity_colleagues);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("type");
        // Only the value 1 means the whole department or role is selected; a missing value means
        // not.
        parentSelected = intent.getIntExtra("isSelect", 0) == 1;
        isRadio = intent.getBooleanExtra("isRadio", false);
        // Copies into this screen's own lists; a missing extra leaves that list empty.
        addAll(whiteList, intent.getParcelableArrayListExtra("whiteList"));
        addAll(blackList, intent.getParcelableArrayListExtra("blackList"));
        addAll(rangeWhiteList, intent.getParcelableArrayListExtra("rangeWhiteList"));
        addAll(rangeBlackList, intent.getParcelableArrayListExtra("rangeBlackList"));

        ((TextView) findViewById(R.id.orgstructure_colleagues_title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.orgstructure_colleagues_back).setOnClickListener(this);
        View confirm = findViewById(R.id.orgstructure_colleagues_confirm);
        confirm.setOnClickListener(this);
        // In single choice a tap returns at once, so there is nothing to confirm.
        confirm.setVisibility(isRadio ? View.GONE : View.VISIBLE);

        searchEdit = (EditText) findViewById(R.id.orgstructure_colleagues_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    // The text is trimmed; an empty result makes load list colleagues without
                    // searching.
                    searchText = v.getText().toString().trim();
                    listView.startLoadFirst();
                    return true;
                }
                return false;
            }
        });

        adapter = new ColleaguesAdapter(this);
        adapter.setList(colleagues);
        listView = (AYSwipeRecyclerView) findViewById(R.id.orgstructure_colleagues_listview);
        listView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listView.setOnRefreshLoadLister(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                if (position >= 0 && position < colleagues.size()) {
                    toggle(colleagues.get(position));
                }
            }
        });
        listView.startLoadFirst();
    }

    private static void addAll(List<Parcelable> to, List<Parcelable> from) {
        if (from != null) {
            to.addAll(from);
        }
    }

    List<OrgColleaguesEntity> getColleagues() {
        return colleagues;
    }

    /**
     * Matches by id only. Entries of other types are skipped, two null ids count as equal, and -1
     * means absent.
     */
    static int indexOfColleague(List<? extends Parcelable> list, OrgColleaguesEntity colleague) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof OrgColleaguesEntity && TextUtils.equals(((OrgColleaguesEntity) o).getId(), colleague.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 选中状态：上级整体已选时看是否被排除，否则看是否在已选名单中。
     */
    boolean isSelected(OrgColleaguesEntity colleague) {
        if (parentSelected) {
            return indexOfColleague(blackList, colleague) < 0;
        }
        return indexOfColleague(whiteList, colleague) >= 0;
    }

    void toggle(OrgColleaguesEntity colleague) {
        if (isRadio) {
            // Single choice keeps just this person and leaves blackList as received.
            whiteList.clear();
            whiteList.add(colleague);
            confirm();
            return;
        }
        // Only one list is toggled. Removing from blackList reselects and adding deselects;
        // whiteList works the other way.
        List<Parcelable> target = parentSelected ? blackList : whiteList;
        int index = indexOfColleague(target, colleague);
        if (index >= 0) {
            target.remove(index);
        } else {
            target.add(colleague);
        }
        // Recomputed from the lists rather than flipped, so it always agrees with isSelected.
        colleague.setSelectState(isSelected(colleague) ? 1 : 0);
        listView.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadMore() {
        load(false);
    }

    private void load(final boolean refresh) {
        // page moves only on success, so a failed load more asks for the same page again.
        final int requestPage = refresh ? 1 : page + 1;
        AyResponseCallback<List<OrgColleaguesEntity>> callback = new AyResponseCallback<List<OrgColleaguesEntity>>() {
            @Override
            public void onSuccess(List<OrgColleaguesEntity> result) {
                super.onSuccess(result);
                page = requestPage;
                if (refresh) {
                    // Cleared in the callback, so the old rows stay until the first page arrives.
                    colleagues.clear();
                }
                int count = 0;
                for (OrgColleaguesEntity colleague : result) {
                    colleague.setSelectState(isSelected(colleague) ? 1 : 0);
                    colleagues.add(colleague);
                    // Each row carries the total, and the last row's value wins. An empty page
                    // gives 0, which ends paging. Example: a total of 45 with 40 rows held offers
                    // more.
                    count = colleague.getCount();
                }
                listView.onFinishRequest(false, count > colleagues.size());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
                listView.onFinishRequest(true, false);
            }
        };
        if (TextUtils.isEmpty(searchText)) {
            // Plain listing does not send type; only search does.
            OrganizationStructureServiceImpl.getColleaguesFromDepartmentsOrJobs(id, rangeWhiteList, rangeBlackList, requestPage, PAGE_SIZE, callback);
        } else {
            OrganizationStructureServiceImpl.getColleaguesBySearch(id, rangeWhiteList, rangeBlackList, requestPage, PAGE_SIZE, searchText, type, callback);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.orgstructure_colleagues_back) {
            finish();
        } else if (viewId == R.id.orgstructure_colleagues_confirm) {
            confirm();
        }
    }

    void confirm() {
        Intent data = new Intent();
        // Returns the full lists, including entries passed in that were never shown here.
        data.putParcelableArrayListExtra("whiteList", whiteList);
        data.putParcelableArrayListExtra("blackList", blackList);
        setResult(RESULT_OK, data);
        finish();
    }
}
