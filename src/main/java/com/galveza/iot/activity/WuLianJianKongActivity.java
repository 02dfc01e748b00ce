/*
 * Lists a company's video monitoring points in a paged, searchable list and opens a player for the
 * tapped one. loadData asks for eight videos per page, newest first, filtered by the current
 * keyword, and either replaces or extends dataList, which the adapter holds. Refreshes and new
 * searches set page back to 0, while load-more goes on from where it is. The search button
 * switches between search and cancel by its label, and the text watcher drops an active search
 * once the field goes blank. Tapping a row passes its address and labels to the video screen, or
 * shows a toast when it has no address.
 */
package com.galveza.iot.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.adapter.WuLianJianKongAdapter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.JianKongDataEntity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class WuLianJianKongActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, AYSwipeRecyclerView.OnRefreshLoadListener, ItemClickSupport.OnItemClickListener{
    private AYSwipeRecyclerView recyclerView;
    private String companyId;
    /**
     * Raw list holding the JianKongDataEntity rows of each reply; the adapter holds this same
     * instance, and onItemClick casts its entries back.
     */
    private List dataList;
    /**
     * Zero-based index of the next page; every reply adds one.
     */
    private int page = 0;
    private int pageSize = 8;
    /**
     * Search term sent with each request; empty means no filter.
     */
    private String keyword;
    private EditText searchEditText;
    private ImageView backIcon;
    private TextView titleView;
    private WuLianJianKongAdapter adapter;
    private TextView searchTextView;
    private ImageView clearButton;
    /**
     * Title shown in the header, taken from the launching intent.
     */
    private String linkName;
    /**
     * Looked up by the same id as clearButton, so the watcher shows and hides the same view the
     * clear listener uses.
     */
    private ImageView clearImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_home_wulian_jiankong,"企业列表");
        ImageView rightImage = (ImageView)getDoingView();
        rightImage.setImageResource(R.drawable.search2);
        getDoingView().setVisibility(View.GONE);
        companyId = getIntent().getStringExtra("companyId");
        // App-centre links (/device, /video/list) name no company: then every company's are asked.
        companyId = companyId == null ? "" : companyId;
        linkName = getIntent().getStringExtra("linkName");
        dataList = new ArrayList<>();
        keyword = "";
        initViews();
    }
    private void initViews(){
        backIcon = (ImageView)findViewById(R.id.wulian_jiankong_back_icon);
        titleView = (TextView)findViewById(R.id.wulian_jiankong_title);
        titleView.setText(linkName);

        recyclerView = (AYSwipeRecyclerView) findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.startRefresh();
        adapter = new WuLianJianKongAdapter(this);
        adapter.setData(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        searchEditText = (EditText) findViewById(R.id.activity_wulian_jiankong_searchlist_edittext);
        clearButton = (ImageView) findViewById(R.id.activity_wulian_jiankong_searchlist_clearBtn);
        searchTextView = (TextView) findViewById(R.id.activity_wulian_jiankong_searchlist_textview);
        clearImage = (ImageView) findViewById(R.id.activity_wulian_jiankong_searchlist_clearBtn);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.addTextChangedListener(searchWatcher);
        clearButton.setOnClickListener(this);
        searchTextView.setOnClickListener(this);
        // Search stays disabled until the watcher sees non-blank text.
        searchTextView.setEnabled(false);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "搜索" label runs a search on the trimmed text from page 0 and switches to "取消";
                // otherwise the filter is dropped and the full list reloaded.
                if(searchTextView.getText().toString().equals("搜索")) {
                    searchTextView.setText("取消");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEditText.getText().toString().trim();
                    page = 0;
                    loadData(true);
                }else {
                    page = 0;
                    // The keyword is emptied before the field is cleared, so the watcher finds no
                    // active search and does not reload a second time.
                    keyword = "";
                    searchEditText.getText().clear();
                    searchTextView.setText("搜索");
                    loadData(true);
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which resets an active search and reloads.
                searchEditText.getText().clear();
            }
        });
    }
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank input disables search and hides the clear icon, and drops the last search term
            // and reloads. Any edit sets the button back to "搜索".
            if(TextUtils.isEmpty(searchEditText.getText().toString().trim())){
                // A reload happens only if a search was active, so blanking unsearched text sends
                // no request.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    page = 0;
                    loadData(true);
                }
                clearImage.setVisibility(View.GONE);
                searchTextView.setEnabled(false);
                searchTextView.setText("搜索");
                searchTextView.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            }else{
                searchTextView.setText("搜索");
                clearImage.setVisibility(View.VISIBLE);
                searchTextView.setEnabled(true);
                searchTextView.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 解析数据
     */
    public void loadData(final boolean refresh) {
        // Row offset of the page, e.g. page 3 with pageSize 8 starts at row 24.
        int start = pageSize * page;
        // The keyword goes into the query URL-encoded.
        AlarmHttpClient.getVideos(BaseInfo.POINT_DATA + "/item?category=" + companyId + "&kind=video&start=" + start + "&perPage=8&orderField=created_at&orderType=desc&search=" + Uri.encode(keyword), new ResponseCallback<List<JianKongDataEntity>>() {
            @Override
            public void onSuccess(List<JianKongDataEntity> response) {
                applyList(response);
            }

            @Override
            public void onFail(Throwable e) {
                // A failure ends loading with no more pages and leaves dataList and page
                // unchanged.
                recyclerView.finishLoad(true, false);
            }

            public void applyList(List<JianKongDataEntity> rows){
                // A refresh replaces the rows; load-more appends to them.
                if (refresh) {
                    dataList.clear();
                }
                // Advanced for every reply, including an empty one.
                page++;
                int size = rows.size();
                if (size > 0) {
                    // The total number of matches is read from the first row's count field.
                    Integer count = Integer.valueOf(rows.get(0).getCount());
                    dataList.addAll(rows);
                    // More pages remain while page * pageSize is below count: with count 10, after
                    // page 1, 8 < 10 keeps load-more on; after page 2, 16 >= 10 turns it off.
                    recyclerView.finishLoad(false, !(page * pageSize >= count));
                } else {
                    // An empty reply ends loading and reports no more pages.
                    recyclerView.finishLoad(true, false);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder vh) {
        Intent intent = new Intent();
        intent.setClass(this, JianKongVideoActivity.class);
        // The position indexes dataList directly, so adapter rows must line up with it.
        JianKongDataEntity content = (JianKongDataEntity) dataList.get(position);
        // TextUtils.isEmpty covers both null and "", so a row without a play address opens
        // nothing.
        if (!TextUtils.isEmpty(content.getAddr())){
            intent.putExtra("path", content.getAddr());
            intent.putExtra("qiyemingcheng", content.getQiyemingcheng());
            intent.putExtra("videoName", content.getTitle());
            // The camera code passed on is the row's name field.
            intent.putExtra("camera_code", content.getName());
            intent.putExtra("create_time", content.getCreated_at());
            startActivity(intent);
        }else {
            Toast.makeText(this, "没有配置播放地址", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh starts again at the first page.
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more asks for the page that page currently points to and keeps the rows already
        // shown.
        loadData(false);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled; blank input only shows a toast.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = searchEditText.getText().toString().trim();
                page = 0;
                searchTextView.setText("取消");
                loadData(true);
            }
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false;
    }
}
