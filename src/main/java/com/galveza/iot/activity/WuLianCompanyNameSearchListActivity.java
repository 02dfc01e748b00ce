/*
 * Lets the user search companies by name, page through the matches and open a company's home
 * screen. Typing toggles the clear and search buttons. The search button, the keyboard's search
 * action and a handler message all lead to search(), which resets to the first page after a short
 * delay and calls loadCompanies. loadCompanies builds the query URL from the trimmed text and
 * pageIndex, and its callback replaces or appends rows in companies, the list the adapter reads.
 * Returning from a company's screen reloads the first page, and pulling up on the list loads the
 * next page.
 */
package com.galveza.iot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.TextFormatter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.CompanyNameDataEntity;
import com.galveza.iot.view.listview.XListView;
import com.galveza.view.CornerImageView;

import java.util.ArrayList;
import java.util.List;

public class WuLianCompanyNameSearchListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextView.OnEditorActionListener, XListView.OnXListViewListener {

    /**
     * Request code passed to startActivityForResult in onItemClick; onActivityResult matches on it
     * to reload the list.
     */
    public static final int REQUEST_COMPANY_DETAIL = 2096;

    private EditText searchEdit;

    private XListView listView;

    private TextView searchButton;

    private ImageView clearButton;

    private ImageView emptyView;

    /**
     * Rows shown by the adapter, each a CompanyNameDataEntity; filled only by the load callback
     * and cleared on every refreshing load.
     */
    private List companies;

    /**
     * Number of pages already loaded. loadCompanies multiplies it by 20 to get the start offset,
     * and the success callback increments it, so successive loads start at 0, 20, 40. A failed
     * load leaves it unchanged, so the next load-more asks for the same offset again.
     */
    private int pageIndex = 0;

    private int pageSize = 10;

    /**
     * Message 2001 triggers a search, but only once initViews has found the list view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 2001:
                    if (listView != null) {
                        search();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Uses the trimmed text, so input of only spaces counts as empty. In that case the clear
        // button hides and the search button is disabled and greyed, which keeps a click from
        // searching with blank text.
        @Override
        public void afterTextChanged(Editable s) {
            String inputText = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                clearButton.setVisibility(View.GONE);
                searchButton.setEnabled(false);
                searchButton.setTextColor(getResources().getColor(R.color.tab_main_text_1));
            } else {
                clearButton.setVisibility(View.VISIBLE);
                searchButton.setEnabled(true);
                searchButton.setTextColor(getResources().getColor(R.color.head_bg));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_workflow_wulian_search_list, "搜索");
        initViews();
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.activity_workflow_searchlist_edittext);
        listView = (XListView) findViewById(R.id.activity_workflow_searchlist_listview);
        searchButton = (TextView) findViewById(R.id.activity_workflow_searchlist_textview);
        clearButton = (ImageView) findViewById(R.id.activity_workflow_searchlist_clearBtn);
        emptyView = (ImageView) findViewById(R.id.activity_workflow_searchlist_empty);
        companies = new ArrayList<>();
        // Starts disabled because the box starts empty; the text watcher enables it after input.
        searchButton.setEnabled(false);
        searchButton.setOnClickListener(this);
        listView.setXListViewListener(this);
        // Only pull-up load-more is used; pull-down refresh is off, matching the empty onRefresh.
        listView.setPullRefreshEnable(false);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);
        searchEdit.addTextChangedListener(textWatcher);
        clearButton.setOnClickListener(this);
        searchEdit.setOnEditorActionListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Waits 500 ms before showing the keyboard and focusing the box. This runs on every
        // resume, including on return from a company screen.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
                searchEdit.requestFocus();
            }
        }, 500);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Holds the list at its last visible row before the next page is appended.
        listView.setSelection(listView.getLastVisiblePosition());
        loadCompanies(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes id, name and count; the same count value goes under both "count" and "bjCount".
        Intent intent = new Intent(this, WuLianHomeActivity.class);
        // position 0 is taken by the list header
        CompanyNameDataEntity entity = (CompanyNameDataEntity) companies.get(position - 1);
        intent.putExtra("companyId", entity.getId());
        intent.putExtra("count", entity.getCount());
        intent.putExtra("companyName", entity.getName());
        intent.putExtra("bjCount", entity.getCount());
        startActivityForResult(intent, REQUEST_COMPANY_DETAIL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page whatever result code the company screen returned.
        if (requestCode == REQUEST_COMPANY_DETAIL) {
            pageIndex = 0;
            loadCompanies(true);
        }
    }

    private void search() {
        // Both the button and the keyboard action reach loadCompanies through this 100 ms delay
        // with pageIndex reset to 0, so each search replaces rows instead of appending.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex = 0;
                loadCompanies(true);
            }
        }, 100);
    }

    /**
     * With refresh true the loaded page replaces all rows; with false it is appended after them.
     */
    private void loadCompanies(final boolean refresh) {
        String searchText = searchEdit.getText().toString().trim();
        // 20 a page: load-more asks for the next offset (it used to ask for start=0 again). The
        // search text is appended URL-encoded.
        String url = BaseInfo.POINT_DATA + "/category?start=" + pageIndex * 20 + "&perPage=20&count=1&search=" + Uri.encode(searchText);
        showProgress();
        AlarmHttpClient.getCompanyList(url, new ResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                showCompanies((List<CompanyNameDataEntity>) o);
            }

            @Override
            public void onFail(Throwable throwable) {
                // Hides the progress and the load-more footer but keeps the current rows and
                // pageIndex.
                hideProgress();
                listView.stopLoading();
            }

            // On a refresh the old rows are cleared before the new ones are added, so a refresh
            // never mixes results from two queries. The adapter is set once and then notified, so
            // the list redraws without losing its scroll position.
            public void showCompanies(List<CompanyNameDataEntity> list) {
                hideProgress();
                listView.stopLoading();
                if (refresh) {
                    companies.clear();
                }
                // An empty page still advances pageIndex, so the next load-more asks for the
                // following offset.
                pageIndex++;
                companies.addAll(list);
                if (listView.getAdapter() == null) {
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_workflow_searchlist_textview) {
            search();
        } else if (id == R.id.activity_workflow_searchlist_clearBtn) {
            // Only empties the box; the text watcher then hides this button and disables search.
            searchEdit.getText().clear();
        }
    }

    @Override
    public void Back() {
        // RESULT_OK is set before leaving so the calling screen receives it in its result.
        setResult(Activity.RESULT_OK);
        super.Back();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled; empty text shows a toast instead of searching.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String inputText = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                showToast("请输入搜索内容");
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard opened in onResume before the results load.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                search();
            }
        }
        // Returning false leaves the event to the editor's default handling as well.
        return false;
    }

    /**
     * Draws one row per entry of companies; rows are read by position straight from that list, not
     * through getItem.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return companies.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            View childView;
            // Inflates a row and caches its views in a ViewHolder tag only when no recycled view
            // is passed; a recycled view reuses its holder.
            if (view == null) {
                holder = new ViewHolder();
                childView = LayoutInflater.from(WuLianCompanyNameSearchListActivity.this).inflate(R.layout.item_wulian_company_name, null);
                holder.imageView = (CornerImageView) childView.findViewById(R.id.item_wulian_company_name_img);
                holder.policeCountLayout = (RelativeLayout) childView.findViewById(R.id.item_wulian_company_police_count_bag);
                holder.policeCountText = (TextView) childView.findViewById(R.id.item_wulian_company_police_count);
                holder.nameText = (TextView) childView.findViewById(R.id.item_wulian_company_name);
                holder.peopleText = (TextView) childView.findViewById(R.id.item_wulian_company_people);
                holder.createTimeText = (TextView) childView.findViewById(R.id.item_company_creat_time);
                childView.setTag(holder);
            } else {
                childView = view;
                holder = (ViewHolder) childView.getTag();
            }
            CompanyNameDataEntity entity = (CompanyNameDataEntity) companies.get(position);
            holder.nameText.setText(TextFormatter.format(entity.getName()));
            holder.peopleText.setText(TextFormatter.format(entity.getLegal()));
            holder.createTimeText.setText(TextFormatter.format(entity.getCreate_time()));
            // The badge is hidden when count is exactly the string "0"; any other value, e.g.
            // "12", is shown as is.
            if (entity.getCount().equals("0")) {
                holder.policeCountLayout.setVisibility(View.GONE);
            } else {
                holder.policeCountLayout.setVisibility(View.VISIBLE);
                holder.policeCountText.setText(entity.getCount());
            }
            return childView;
        }
    };

    /**
     * Views of one row, stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {

        CornerImageView imageView;

        RelativeLayout policeCountLayout;

        TextView nameText;

        TextView createTimeText;

        TextView peopleText;

        TextView policeCountText;
    }
}
