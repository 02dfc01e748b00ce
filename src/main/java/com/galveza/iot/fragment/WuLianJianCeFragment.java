/*
 * Shows a company's devices as a paged list with keyword search, and keeps real-time values for
 * the loaded rows up to date. The company id and name come from the hosting activity's intent.
 * Pages of 8 rows are fetched into the list that the adapter shares, driven by the recycler's
 * loadFirst and loadNext callbacks and by the search controls, each of which resets pageIndex
 * before a fresh load. While the fragment is resumed, a Timer on a background thread posts the ids
 * of all loaded rows to a real-time endpoint and fills timeList, which the adapter also shares,
 * then messages the handler so the adapter redraws on the handler's thread. list is locked with
 * synchronized wherever the page callbacks or the timer change or read it.
 */
package com.galveza.iot.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.activity.WuLianJianCeDetailActivity;
import com.galveza.iot.adapter.WuLianJianCeAdapter;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WuLianJianCeFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener, TextView.OnEditorActionListener {

    private TextView title;
    private AYSwipeRecyclerView mSwipeRecyclerView;
    private String companyId;
    private String companyName;
    private WuLianJianCeAdapter jcAdapter;
    private List<JianCeDataEntity> list;
    /**
     * Counts the pages loaded so far: it goes up by one on each successful response and is set to
     * 0 before any reload, so it also serves as the next page number.
     */
    private int pageIndex = 0;
    private int pageSize = 8;
    private ImageView backIcon;
    private String idArray = "";
    private EditText searchContent;
    private TextView searchButton;
    private ImageView searchDelete;
    private String keyword;
    private Timer timer;
    /**
     * The handler is built without a Looper argument, so handleMessage runs on the looper of the
     * thread that creates the fragment; only the timer's message code leads to a redraw.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4001) {
                jcAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * The adapter is given this same list object, so it must be filled in place (clear and
     * addAll); assigning a new list would cut the adapter off from the updates.
     */
    private List<JianCeTimeData> timeList;
    /**
     * A reused buffer of row ids that is sent to the real-time endpoint; it is rebuilt before
     * every request.
     */
    private ArrayList<String> listId;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home_wulian_jiance);
        // companyId is sent as the category query parameter, and companyName becomes the title.
        companyId = getActivity().getIntent().getStringExtra("companyId");
        companyName = getActivity().getIntent().getStringExtra("companyName");
        keyword = "";
        list = new ArrayList<>();
        timeList = new ArrayList<>();
        listId = new ArrayList<>();
        init();
    }

    /**
     * 初始化组件
     */
    private void init() {
        backIcon = (ImageView) findViewById(R.id.wulian_jiance_back_icon);
        title = (TextView) findViewById(R.id.wulian_jiance_title);
        title.setText(companyName);
        mSwipeRecyclerView = (AYSwipeRecyclerView) findViewById(R.id.wulian_jiance_refreshRecyclerView);
        mSwipeRecyclerView.setOnRefreshLoadLister(this);
        mSwipeRecyclerView.startLoadFirst();
        jcAdapter = new WuLianJianCeAdapter(getContext());
        // The adapter holds list itself, so the rows added by getJianCe appear without a new
        // setData call.
        jcAdapter.setData(list);
        timeList.clear();
        jcAdapter.setTimeData(timeList);
        mSwipeRecyclerView.setAdapter(jcAdapter);
        mSwipeRecyclerView.setOnItemClickListener(this);
        searchContent = (EditText) findViewById(R.id.activity_wulian_jiance_searchlist_edittext);
        searchButton = (TextView) findViewById(R.id.activity_wulian_jiance_searchlist_textview);
        searchDelete = (ImageView) findViewById(R.id.activity_wulian_jiance_searchlist_clearBtn);
        searchContent.addTextChangedListener(textWatcher);
        // The button stays disabled until the text watcher sees non-blank text in the field.
        searchButton.setEnabled(false);
        searchButton.setOnClickListener(this);
        searchDelete.setOnClickListener(this);
        searchContent.setOnEditorActionListener(this);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any earlier timer first, so that a second onResume does not leave two timers
        // polling.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // First run after 1500 ms, then every 3000 ms (at 1.5 s, 4.5 s, 7.5 s and so on), on the
        // Timer's own thread, which is why the redraw goes through the handler.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 4001;
                // An empty list skips this tick; the next tick polls rows loaded since.
                if (list.size() > 0) {

                    getAlwaysData();
                }

                // The refresh message is sent on every tick, so the adapter redraws.
                handler.sendMessage(message);
            }
        }, 1500, 3000);

    }

    /**
     * With isRefresh true, the new page replaces all rows; with false, it is appended after the
     * rows already loaded.
     */
    public void getJianCe(final boolean isRefresh) {
        // The offset is the page index times the page size. Page 2 with size 8 gives start=16. The
        // perPage=8 in the query must match pageSize.
        final int start = pageIndex * pageSize;
        // keyword is URL-encoded into the query, and an empty keyword sends an empty search parameter.
        String query = "/item?kind=device&category=" + companyId + "&start=" + start + "&perPage=8&orderField=id&orderType=asc&search=" + Uri.encode(keyword);

        WulianServiceImpl.getJianCeData(BaseInfo.POINT_DATA + query, new ResponseCallback<List<JianCeDataEntity>>() {
            @Override
            public void onSuccess(List<JianCeDataEntity> jianCeDataEntities) {
                // Real-time values are dropped whenever a page arrives, so old values are not
                // paired with shifted rows until the next timer run fills them again.
                timeList.clear();
                if (isRefresh) {
                    synchronized (list) {
                        list.clear();
                    }
                }
                // Advances even when the page comes back empty.
                pageIndex += 1;
                if (jianCeDataEntities.size() > 0) {
                    // The total is taken from the first entity of the page; Integer.valueOf throws
                    // NumberFormatException if that value is not numeric.
                    Integer count = Integer.valueOf(jianCeDataEntities.get(0).getCount());
                    synchronized (list) {
                        list.addAll(jianCeDataEntities);
                    }
                    // More pages exist while loaded rows are fewer than the total. With count 20:
                    // after page 2, 16 < 20 means more; after page 3, 24 < 20 is false, so loading
                    // stops.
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


    /**
     * Sends the ids of every loaded row to the real-time endpoint; on success the values replace
     * the contents of timeList, and on failure the previous values stay.
     */
    private void getAlwaysData() {
        // The id list is rebuilt from the current rows on every tick, in row order, under the lock
        // that page loads hold when changing the rows.
        listId.clear();
        synchronized (list) {
            for (int i = 0; i < list.size(); i++) {
                listId.add(list.get(i).getId());
            }
        }
        Log.i("ArrayList", String.valueOf(listId));
        // Unlike getJianCe, this builds the full URL from the Retrofit base URL.
        WulianServiceImpl.getJianCeTimeData(RetrofitManager.getRetrofitBuilder().getBaseUrl() + BaseInfo.POINT_DATA + "/realdata?realdata=realdata&mobile=mobile", listId, new ResponseCallback<List<JianCeTimeData>>() {
            @Override
            public void onSuccess(List<JianCeTimeData> jianCeTimeData) {
                timeList.clear();
                timeList.addAll(jianCeTimeData);

            }

            @Override
            public void onFail(Throwable ex) {
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer runs from onResume until here or until the next onResume replaces it; onStop
        // leaves it running.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button works as a toggle, and its label decides whether it starts a search or
        // cancels one.
        if (id == R.id.activity_wulian_jiance_searchlist_textview) {
                if (searchButton.getText().toString().equals("搜索")) {
                    searchButton.setText("取消");
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility rather than only hiding it.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchContent.getText().toString().trim();
                    pageIndex = 0;
                    getJianCe(true);

                } else {
                    // Cancelling drops the term and reloads the unfiltered list from the first
                    // page.
                    pageIndex = 0;
                    searchContent.getText().clear();
                    searchButton.setText("搜索");
                    keyword = "";
                    getJianCe(true);
                }

        } else if (id == R.id.activity_wulian_jiance_searchlist_clearBtn) {
                // Clearing resets the term and reloads the unfiltered list from the first page.
                searchContent.getText().clear();
                keyword = "";
                pageIndex = 0;
                getJianCe(true);
        }
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder vh) {
        Intent intent = new Intent(getContext(), WuLianJianCeDetailActivity.class);
        // position indexes list directly, so it assumes the adapter shows the rows in list order
        // with nothing else in between.
        intent.putExtra("id", list.get(position).getId());
        startActivity(intent);

    }

    @Override
    public void loadFirst() {
        // A pull-to-refresh or first load always restarts from offset 0 with the current keyword.
        pageIndex = 0;
        getJianCe(true);

    }

    @Override
    public void loadNext() {
        // pageIndex already equals the number of pages loaded, so the offset continues after the
        // last page.
        getJianCe(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; every path returns false, so the editor's
        // default handling also runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(searchContent.getText().toString().trim())) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                keyword = searchContent.getText().toString().trim();
                pageIndex = 0;
                searchButton.setText("取消");
                getJianCe(true);
            } else {
                showToast("请输入搜索内容");
                return false;
            }
        }
        return false;
    }

    /**
     * Only updates the controls as the text changes; emptying the field here does not reload the
     * list.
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
            // Whitespace-only text counts as empty after trim: the clear icon is hidden and the
            // button is disabled.
            if (TextUtils.isEmpty(searchContent.getText().toString().trim())) {
                searchDelete.setVisibility(View.GONE);
                searchButton.setEnabled(false);
                searchButton.setText("搜索");
                searchButton.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            } else {
                // Any edit sets the label back to search, so changing the text after a search
                // turns the cancel action back into a new search.
                searchButton.setText("搜索");
                searchDelete.setVisibility(View.VISIBLE);
                searchButton.setEnabled(true);
                searchButton.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };
}
