/*
 * Lists a company's monitoring points in a paged, searchable list and keeps their live readings
 * fresh while the screen is visible. loadData asks for one page of eight points with the current
 * keyword, then replaces or extends dataList and advances page. The swipe list's refresh and
 * load-more callbacks and the search controls are what call it. While the screen is resumed, a
 * Timer every three seconds posts the ids in dataList through loadRealData to refill timeDataList,
 * then messages the main-thread handler to redraw the adapter, which holds both lists. Tapping a
 * row opens the detail screen with that point's id.
 */
package com.galveza.iot.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.galveza.iot.adapter.WuLianJianCeAdapter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//设备点位
public class WuLianJianCeActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, AYSwipeRecyclerView.OnRefreshLoadListener, ItemClickSupport.OnItemClickListener  {
    private ImageView backIcon;
    private TextView titleView;
    private AYSwipeRecyclerView recyclerView;
    private String companyId,companyName;
    /**
     * Rows shown by the adapter, which holds this same instance, so it is changed in place; loads
     * and the timer lock on the list itself when they touch it.
     */
    private List<JianCeDataEntity> dataList;
    /**
     * Live readings the adapter shows next to the rows; every page load clears it and every
     * successful poll refills it whole.
     */
    private List<JianCeTimeData> timeDataList;
    /**
     * Reused buffer of the point ids sent by each poll, rebuilt from dataList on every tick.
     */
    private ArrayList<String> idList;
    private EditText searchEditText;
    private TextView searchTextView;
    private ImageView clearBtn;
    /**
     * Search term sent with each list request; an empty string means no filter.
     */
    private String keyword;
    private WuLianJianCeAdapter adapter;
    /**
     * Zero-based index of the next page to request; refreshes and new searches set it back to 0,
     * and every reply, empty or not, adds one.
     */
    private int page = 0;
    private Timer timer;
    /**
     * Rows per page, used for the start offset and for the check on whether more pages remain.
     */
    private int pageSize = 8;
    private String searchDefault = "";
    /**
     * Built with the looper of the thread that creates the activity, the main thread, so the
     * timer's 4001 messages become adapter refreshes there instead of view changes on the timer
     * thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 4001){
                adapter.notifyDataSetChanged();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_home_wulian_jiance,"企业列表");
        companyId = getIntent().getStringExtra("companyId");
        // App-centre links (/device, /video/list) name no company: then every company's are asked.
        companyId = companyId == null ? "" : companyId;
        companyName = getIntent().getStringExtra("companyName");
        // Starts empty so the first request is unfiltered and the watcher sees no active search.
        keyword = "";
        dataList = new ArrayList<>();
        timeDataList = new ArrayList<>();
        idList = new ArrayList<>();
        // The lists are created first because initViews hands them to the adapter.
        initViews();
    }
    private void initViews(){
        backIcon = (ImageView) findViewById(R.id.wulian_jiance_back_icon);
        titleView = (TextView)findViewById(R.id.wulian_jiance_title);
        titleView.setText(companyName);
        recyclerView = (AYSwipeRecyclerView) findViewById(R.id.wulian_jiance_refreshRecyclerView);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.startRefresh();
        adapter = new WuLianJianCeAdapter(this);
        // The adapter gets the live list objects, so later changes show after notifyDataSetChanged
        // with no need to call setData again.
        adapter.setData(dataList);
        timeDataList.clear();
        adapter.setTimeData(timeDataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        searchEditText = (EditText) findViewById(R.id.activity_wulian_jiance_searchlist_edittext);
        searchTextView = (TextView) findViewById(R.id.activity_wulian_jiance_searchlist_textview);
        clearBtn = (ImageView) findViewById(R.id.activity_wulian_jiance_searchlist_clearBtn);
        searchEditText.addTextChangedListener(searchWatcher);
        // Search stays disabled until the watcher sees non-blank text.
        searchTextView.setEnabled(false);
        searchTextView.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label holds the mode: with "搜索" it searches the trimmed text from
                // page 0 and switches to "取消"; with "取消" it drops the filter and reloads
                // everything.
                if (searchTextView.getText().toString().equals("搜索")) {
                    searchTextView.setText("取消");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard that was open for typing.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEditText.getText().toString().trim();
                    page = 0;
                    loadData(true);
                } else {
                    page = 0;
                    // The keyword is emptied before the field is cleared, so the watcher's
                    // blank-text branch finds no active search and does not start a second reload.
                    keyword = "";
                    searchEditText.getText().clear();
                    searchTextView.setText("搜索");
                    loadData(true);
                }
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which resets an active search and reloads.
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

        // Every edit sets the button back to "搜索", so changing the text after a search turns
        // cancel back into search. Empty or blank input disables the button and hides the clear
        // icon, and drops the last search term and reloads.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                // Reloads only when a search was active, so blanking text that was never searched
                // sends no request.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    page = 0;
                    loadData(true);
                }
                clearBtn.setVisibility(View.GONE);
                searchTextView.setEnabled(false);
                searchTextView.setText("搜索");
                searchTextView.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            } else {
                searchTextView.setText("搜索");
                clearBtn.setVisibility(View.VISIBLE);
                searchTextView.setEnabled(true);
                searchTextView.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // A new Timer on every resume, paired with the cancel in onPause.
        timer = new Timer();
        // First tick after 1.5 s, then every 3 s at a fixed rate, so ticks that ran late are made
        // up in quick succession.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, so the redraw is only requested through the
                // handler.
                Message msg = new Message();
                msg.what = 4001;
                // Polls only when points are loaded. If the list is empty this tick is skipped and
                // the next tick tries again.
                if(dataList.size()>0) {
                    loadRealData();
                }
                // Sent even on a tick that skips polling, so a redraw still happens.
                handler.sendMessage(msg);
            }
        }, 1500, 3000);
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * 解析数据
     */
    public void loadData(final boolean refresh) {
        // Offset of the first row wanted, e.g. page 2 with pageSize 8 asks from row 16.
        int start = pageSize * page;
        // The keyword is joined into the query URL-encoded.
        AlarmHttpClient.getDevices("api/device/item?kind=device&category=" + companyId + "&start=" + start + "&perPage=8&orderField=id&orderType=asc&search=" + Uri.encode(keyword), new ResponseCallback<List<JianCeDataEntity>>() {
            @Override
            public void onSuccess(List<JianCeDataEntity> response) {
                applyList(response);
            }

            @Override
            public void onFail(Throwable e) {
                // A failed request ends the load with no more pages and leaves dataList and page
                // unchanged.
                recyclerView.finishLoad(true, false);
            }

            public void applyList(List<JianCeDataEntity> response){
                // Readings are dropped on every page load so old values do not stay beside new
                // rows; the next poll refills them.
                timeDataList.clear();
                if (refresh) {
                    synchronized (dataList) {
                        dataList.clear();
                    }
                }
                // Advanced even for an empty reply, before the size check.
                page++;
                int size = response.size();
                if (size > 0) {
                    // The total number of matches is read from the first row's count field.
                    Integer count = Integer.valueOf(response.get(0).getCount());
                    synchronized (dataList) {
                        dataList.addAll(response);
                    }
                    // The second argument tells whether more pages remain: with count 20, after
                    // page 2, 16 < 20 keeps load-more on; after page 3, 24 >= 20 turns it off.
                    recyclerView.finishLoad(false, !(page * pageSize >= count));
                } else {
                    // An empty page is handled like a failure: loading ends with no more pages.
                    recyclerView.finishLoad(true, false);
                }
            }
        });
    }

    /**
     * Runs on the timer thread. It reads dataList there under the same lock that list loads hold
     * when changing it.
     */
    private void loadRealData(){
        idList.clear();
        synchronized (dataList) {
            for (int i=0; i<dataList.size(); i++){
                idList.add(dataList.get(i).getId());
            }
        }
        Log.i("ArrayList",String.valueOf(idList));
        // Sends every loaded id in one request. A success replaces timeDataList but does not
        // redraw; the tick's handler message does that, so new readings appear within one period.
        // A failure keeps the previous readings.
        AlarmHttpClient.postRealData(BaseInfo.POINT_DATA + "/realdata?realdata=realdata&mobile=mobile", idList, new ResponseCallback<List<JianCeTimeData>>() {
            @Override
            public void onSuccess(List<JianCeTimeData> response) {
                applyTimeData(response);
            }

            @Override
                    public void onFail(Throwable e) {

                    }

            public void applyTimeData(List<JianCeTimeData> response){
                timeDataList.clear();
                timeDataList.addAll(response);
            }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each resume makes a new timer, so the one of this visit stops here (else polls would
        // pile up and go on behind other screens).
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a Timer that is already cancelled has no further effect.
        timer.cancel();

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }


    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder vh) {
        Intent intent = new Intent(WuLianJianCeActivity.this, WuLianJianCeDetailActivity.class);
        // The position indexes dataList directly, so adapter rows must match dataList one to one.
        intent.putExtra("id",dataList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh starts again at the first page and replaces the rows.
        page = 0;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the current rows and asks for the page that page now points to.
        loadData(false);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled; blank input only shows a toast and changes
        // nothing.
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
