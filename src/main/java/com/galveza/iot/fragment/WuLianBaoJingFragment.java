/*
 * Shows a paged, searchable list of alarm records for the category whose id comes from the host
 * activity's intent. getCallPolice builds the request from pageIndex, pageSize and keyword. Its
 * callback either replaces or extends baoJingList, the list shared with the adapter, advances
 * pageIndex, and tells the swipe view whether more pages exist. onResume, loadFirst, the search
 * button, the IME search key and the clear icon all reset pageIndex to 0 and refresh, while
 * loadNext appends. After each successful load, an unread marker is set on the host, which must be
 * a WuLianHomeActivity.
 */
package com.galveza.iot.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.activity.WuLianBaoJingDetailActivity;
import com.galveza.iot.activity.WuLianHomeActivity;
import com.galveza.iot.adapter.WuLianbaojingAdapter;
import com.galveza.iot.models.BaoJingDataEntity;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-物联-报警
 */

public class WuLianBaoJingFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * The same instance is handed to the adapter in init and is only ever cleared or appended,
     * never reassigned, so the adapter sees every change.
     */
    private List<BaoJingDataEntity> baoJingList;
    private WuLianbaojingAdapter bjAdapter;
    private AYSwipeRecyclerView mSwipeRecyclerView;
    private ImageView backIcon;
    private TextView title, searchButton;
    private EditText searchContent;
    private ImageView searchDelete;
    /**
     * keyword is the trimmed search text, and "" means no filter. It is URL-encoded into the
     * search parameter.
     */
    private String companyId, companyName, bjCount, keyword;
    /**
     * This is the number of pages already loaded. It starts at 0 and is incremented only in a
     * successful callback.
     */
    private int pageIndex = 0;
    /**
     * This must stay equal to the hard-coded perPage=8 in the request, because it is used both for
     * the start offset and for the has-more check.
     */
    private int pageSize = 8;

    @Override
    protected void onCreateView(android.os.Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home_wulian_baojing);
        // These values come from the host activity's intent, so the fragment relies on the
        // launcher putting them there.
        companyId = getActivity().getIntent().getStringExtra("companyId");
        companyName = getActivity().getIntent().getStringExtra("companyName");
        bjCount = getActivity().getIntent().getStringExtra("bjCount");
        baoJingList = new ArrayList<>();
        keyword = "";
        init();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen, for example from the detail page, reloads from the first
        // page so that confirmed alarms are shown fresh.
        pageIndex = 0;
        getCallPolice(true);
    }


    private void init() {
        backIcon = findViewById(R.id.wulian_baojing_back_icon);
        title = findViewById(R.id.wulian_baojing_title);
        searchContent = findViewById(R.id.activity_wulian_baojing_searchlist_edittext);
        searchButton = findViewById(R.id.activity_wulian_baojing_searchlist_textview);
        searchDelete = findViewById(R.id.activity_wulian_baojing_searchlist_clearBtn);
        searchContent.addTextChangedListener(textWatcher);
        searchButton.setEnabled(false);
        searchButton.setOnClickListener(this);
        searchDelete.setOnClickListener(this);
        searchContent.setOnEditorActionListener(this);
        title.setText(companyName);
        mSwipeRecyclerView = findViewById(R.id.wulian_baojing_refreshRecyclerView);
        mSwipeRecyclerView.setOnRefreshLoadLister(this);
        mSwipeRecyclerView.startLoadFirst();
        bjAdapter = new WuLianbaojingAdapter(getContext());
        bjAdapter.setDataList(baoJingList);
        mSwipeRecyclerView.setAdapter(bjAdapter);
        mSwipeRecyclerView.setOnItemClickListener(this);
        // Back finishes the host activity with RESULT_OK and an empty result intent.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

    }


    /**
     * isRefresh true replaces the list with the first page, and false appends the page at the
     * current pageIndex.
     */
    public void getCallPolice(final boolean isRefresh) {
        // Offset is page index times page size, e.g. page 2 gives start=16; the search text is
        // URL-encoded.
        String url = "/getAllWarnings/?" + "starttime=&endtime=&start=" + pageSize * pageIndex + "&perPage=8" + "&isCenter=" + 0 + "&isCount=0" + "&categoryId=" + companyId + "&search=" + Uri.encode(keyword);
        WulianServiceImpl.getCallPolice(BaseInfo.POINT_DATA + url, new ResponseCallback<List<BaoJingDataEntity>>() {
            @Override
            public void onSuccess(List<BaoJingDataEntity> data) {
                // A refresh resets pageIndex again here, so after the increment below it is always
                // 1.
                if (isRefresh) {
                    baoJingList.clear();
                    pageIndex = 0;
                }
                pageIndex++;
                if (data.size() > 0) {
                    // The total number of matching alarms is taken from the first record of the
                    // page.
                    Integer count = Integer.valueOf(data.get(0).getCount());
                    baoJingList.addAll(data);
                    // More pages exist while loaded rows are fewer than the total. For example,
                    // with count 20, after page 2 the check is 16 < 20, so there is more; after
                    // page 3 it is 24 ≥ 20, so there is no more.
                    mSwipeRecyclerView.onFinishRequest(false, pageIndex * pageSize < count ? true : false);
                } else {
                    // An empty page is reported exactly as a failed request is.
                    mSwipeRecyclerView.onFinishRequest(true, false);
                }

                // The scan stops at the first alarm that is null or has an empty confirm value and
                // sets the "" marker. If no such alarm is found, "-1" is set, once per alarm. An
                // empty list makes no call and leaves the marker as it was.
                for (int i = 0; i < baoJingList.size(); i++) {
                    if (baoJingList.get(i) == null || baoJingList.get(i).getConfirm() == null || TextUtils.isEmpty(baoJingList.get(i).getConfirm())) {
                        ((WuLianHomeActivity) getBaseActivity()).messageTips(2, "");
                        break;
                    } else {
                        ((WuLianHomeActivity) getBaseActivity()).messageTips(2, "-1");
                    }
                }
            }

            @Override
            public void onFail(Throwable error) {
                mSwipeRecyclerView.onFinishRequest(true, false);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The button's label is its state. "搜索" applies the trimmed text as the keyword and
        // switches the label to "取消". Any other label clears the text and keyword and reloads
        // unfiltered.
        if (id == R.id.activity_wulian_baojing_searchlist_textview) {
            String search = searchButton.getText().toString();
            if (search.equals("搜索")) {
                searchButton.setText("取消");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard, hiding it when it is open after typing.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = searchContent.getText().toString().trim();
                pageIndex = 0;
                getCallPolice(true);
            } else {
                pageIndex = 0;
                searchContent.getText().clear();
                searchButton.setText("搜索");
                keyword = "";
                getCallPolice(true);
            }
        } else if (id == R.id.activity_wulian_baojing_searchlist_clearBtn) {
            searchContent.getText().clear();
            // Clearing the text reloads the unfiltered list from the first page.
            keyword = "";
            pageIndex = 0;
            getCallPolice(true);
        }
    }

    /**
     * Any edit resets the button label to "搜索", so changing the text after a search puts the
     * button back in search mode. Empty text also hides the clear icon and disables the button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(searchContent.getText().toString().trim())) {
                searchDelete.setVisibility(View.GONE);
                searchButton.setEnabled(false);
                searchButton.setText("搜索");
                searchButton.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            } else {
                searchButton.setText("搜索");
                searchDelete.setVisibility(View.VISIBLE);
                searchButton.setEnabled(true);
                searchButton.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder mHolder) {
        // The whole clicked alarm entity is passed under the extra key "list", so
        // BaoJingDataEntity must be storable in an Intent.
        Intent intent = new Intent();
        intent.setClass(getContext(), WuLianBaoJingDetailActivity.class);
        intent.putExtra("list", baoJingList.get(position));
        startActivity(intent);
    }

    @Override
    public void loadFirst() {
        pageIndex = 0;
        getCallPolice(true);
    }

    @Override
    public void loadNext() {
        // This uses the pageIndex already advanced by the previous successful load, so the offset
        // points at the next unseen page.
        getCallPolice(false);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With non-empty text, the keyboard search key does the same as tapping "搜索". Returning
        // false lets the editor's default handling continue.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchContent.getText().toString().trim())) {
                showToast("请输入搜索内容");
                return false;
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            keyword = searchContent.getText().toString().trim();
            pageIndex = 0;
            searchButton.setText("取消");
            getCallPolice(true);
        }
        return false;
    }
}
