/*
 * Shows a company's video items as a paged list, newest first, with keyword search, and opens a
 * player for a tapped item. The company id and name come from the hosting activity's intent. Pages
 * of 8 items are fetched into the list that the adapter shares, driven by the recycler's loadFirst
 * and loadNext callbacks and by the search controls. Search state lives in three places that must
 * stay in step: keyword, pageIndex and the search button's label. The text watcher reloads the
 * unfiltered list when the field is emptied after a search.
 */
package com.galveza.iot.fragment;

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
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.adapter.WuLianJianKongAdapter;
import com.galveza.iot.models.JianKongDataEntity;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WuLianJianKongFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener, TextView.OnEditorActionListener, View.OnClickListener {
    private TextView title;
    private ImageView backIcon;
    private AYSwipeRecyclerView mSwipeRecyclerView;
    private String companyId;
    private String companyName;
    /**
     * A raw List holding JianKongDataEntity items, cast in onItemClick; the adapter gets this same
     * instance, so it is filled in place.
     */
    private List jiankongList;
    private WuLianJianKongAdapter jkAdapter;
    /**
     * Counts the pages loaded so far: it goes up by one on each successful response and is set to
     * 0 before any reload.
     */
    private int pageIndex = 0;
    private int pageSize = 8;
    private EditText searchContent;
    /**
     * clear_button and searchDelete are looked up by the same id, so both name one view: clicks
     * are wired through clear_button and visibility is set through searchDelete.
     */
    private ImageView clear_button;
    private String keyword;
    private TextView searchButton;
    private ImageView searchDelete;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home_wulian_jiankong);
        companyId = getActivity().getIntent().getStringExtra("companyId");
        companyName = getActivity().getIntent().getStringExtra("companyName");
        jiankongList = new ArrayList();
        keyword = "";
        init();
    }

    /**
     * 初始化组件
     */
    private void init() {
        backIcon = (ImageView) findViewById(R.id.wulian_jiankong_back_icon);
        title = (TextView) findViewById(R.id.wulian_jiankong_title);
        title.setText(companyName);
        mSwipeRecyclerView = (AYSwipeRecyclerView) findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        mSwipeRecyclerView.setOnRefreshLoadLister(this);
        mSwipeRecyclerView.startLoadFirst();

        jkAdapter = new WuLianJianKongAdapter(getContext());
        jkAdapter.setData(jiankongList);
        mSwipeRecyclerView.setAdapter(jkAdapter);
        mSwipeRecyclerView.setOnItemClickListener(this);
        searchContent= (EditText) findViewById(R.id.activity_wulian_jiankong_searchlist_edittext);
        clear_button= (ImageView) findViewById(R.id.activity_wulian_jiankong_searchlist_clearBtn);
        searchButton= (TextView) findViewById(R.id.activity_wulian_jiankong_searchlist_textview);
        searchDelete= (ImageView) findViewById(R.id.activity_wulian_jiankong_searchlist_clearBtn);
        searchContent.setOnEditorActionListener(this);
        searchContent.addTextChangedListener(textWatcher);
        clear_button.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Stays disabled until the text watcher sees non-blank text.
        searchButton.setEnabled(false);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    /**
     * With isRefresh true, the page replaces all items; with false, it is appended. The offset is
     * pageIndex times pageSize (page 1 gives start=8), and perPage=8 must match pageSize. Items
     * come sorted by created_at, newest first, and keyword is URL-encoded into search.
     */
    public void getPointVideo(final boolean isRefresh) {

        final int start = pageIndex * pageSize;
        String query = "/item?category=" + companyId + "&kind=video&start=" + start + "&perPage=8&orderField=created_at&orderType=desc&search="+Uri.encode(keyword);
        WulianServiceImpl.getJianKongVideo(BaseInfo.POINT_DATA + query, new ResponseCallback<List<JianKongDataEntity>>() {
            @Override
            public void onSuccess(List<JianKongDataEntity> jianKongDataEntities) {
                if (isRefresh) {
                    jiankongList.clear();
                }
                // Advances even when the page is empty.
                pageIndex += 1;
                if (jianKongDataEntities.size() > 0) {
                    // The total comes from the first entity; a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    Integer count = Integer.valueOf(jianKongDataEntities.get(0).getCount());
                    jiankongList.addAll(jianKongDataEntities);
                    // More pages exist while loaded items are fewer than the total. With count 10:
                    // after page 1, 8 < 10 means more; after page 2, 16 < 10 is false.
                    mSwipeRecyclerView.onFinishRequest(false, pageIndex * pageSize < count ? true : false);
                } else {
                    // An empty page, and likewise a failure below, ends paging with no more pages
                    // to load.
                    mSwipeRecyclerView.onFinishRequest(true, false);
                }
            }

            @Override
            public void onFail(Throwable ex) {
                mSwipeRecyclerView.onFinishRequest(true, false);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_wulian_jiankong_searchlist_textview) {
                // The button label decides whether a click starts a search or cancels the current
                // one.
                if (searchButton.getText().toString().equals("搜索")){
                    searchButton.setText("取消");
                    InputMethodManager inputMethodManager =
                            (InputMethodManager)getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchContent.getText().toString().trim();
                    pageIndex = 0;
                    getPointVideo(true);

                }else {
                    // keyword is cleared before the text, so the text watcher then sees no active
                    // term and skips its own reload; the explicit reload below is the only one.
                    pageIndex = 0;
                    keyword="";
                    searchContent.getText().clear();
                    searchButton.setText("搜索");
                    getPointVideo(true);
                }
        } else if (id == R.id.activity_wulian_jiankong_searchlist_clearBtn) {
                // The text is cleared, and the text watcher drops the last search term and reloads.
                searchContent.getText().clear();
        }
    }

    @Override
    public void onItemClick(View view, final int position, RecyclerView.ViewHolder vh) {

        Intent intent=new Intent();
        intent.setClass(getContext(),JianKongVideoActivity.class);
        // The cast relies on the list holding only JianKongDataEntity items added by
        // getPointVideo.
        JianKongDataEntity jkDataEntity= (JianKongDataEntity) jiankongList.get(position);
        // Only an item with a play address opens the player; otherwise a toast is shown and
        // nothing starts.
        if (!TextUtils.isEmpty(jkDataEntity.getAddr())){
            intent.putExtra("path",jkDataEntity.getAddr());
            intent.putExtra("qiyemingcheng",jkDataEntity.getQiyemingcheng());
            intent.putExtra("videoName", jkDataEntity.getTitle());
            intent.putExtra("camera_code",jkDataEntity.getName());
            intent.putExtra("create_time",jkDataEntity.getCreated_at());
            startActivity(intent);

        }else {
            showToast("没有配置播放地址");
        }


    }

    @Override
    public void loadFirst() {
        // A refresh or first load restarts from offset 0 with the current keyword.
        pageIndex = 0;
        getPointVideo(true);

    }

    @Override
    public void loadNext() {
        // pageIndex already equals the number of pages loaded, so the offset follows the last
        // page.
        getPointVideo(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled, and blank input only shows a toast; every
        // path returns false.
        if (actionId== EditorInfo.IME_ACTION_SEARCH){
            if (!TextUtils.isEmpty(searchContent.getText().toString().trim())){
                InputMethodManager inputMethodManager =
                        (InputMethodManager)getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = searchContent.getText().toString().trim();
                pageIndex = 0;
                searchButton.setText("取消");
                getPointVideo(true);
            }else{
                showToast("请输入搜索内容");
                return false;
            }
        }
        return false;
    }
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(searchContent.getText().toString().trim())){
                // Reloads only when a search term was active, so clearing text that was never
                // searched does not fetch again.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    pageIndex = 0;
                    getPointVideo(true);
                }
                searchDelete.setVisibility(View.GONE);
                searchButton.setEnabled(false);
                searchButton.setText("搜索");
                searchButton.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            }else{
                // Any non-empty edit sets the label back to search, so editing after a search
                // turns the cancel action back into a new search.
                searchButton.setText("搜索");
                searchDelete.setVisibility(View.VISIBLE);
                searchButton.setEnabled(true);
                searchButton.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };
}
