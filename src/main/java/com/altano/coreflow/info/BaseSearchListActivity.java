package com.altano.coreflow.info;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;
import java.util.Stack;

/**
 * The search screens of an app's list (InfoSearchListActivity, FlowSearchListActivity): the typed
 * keyword is searched on the server, 15 a page; "取消" closes the search. The subclass sets its
 * layout, binds the views (its _ViewBinding fills the public fields), builds the row adapter and
 * makes the request.
 */
public abstract class BaseSearchListActivity<T> extends BaseActivity implements
        AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener {
    public EditText searchView;
    public AYSwipeRecyclerView mListView;
    public TextView textView;
    public ImageView clear_button;

    protected static final int PAGE = 15;
    /**
     * Kept as a list. getData hands out this same object, not a copy.
     */
    protected final Stack<T> data = new Stack<>();
    /**
     * Kept between pages, so loadNext asks for the keyword of the last search, not what is typed
     * now.
     */
    private String keyword = "";
    private int page;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /** Lists the rows through adapter and wires the search box, its clear button and "取消". */
    protected void initSearch(RecyclerView.Adapter<?> adapter) {
        mListView.setAdapter(adapter);
        mListView.setOnRefreshLoadLister(this);
        mListView.setOnItemClickListener(this);
        mListView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_END);
        clear_button.setVisibility(View.GONE);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the box holds text.
                clear_button.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action searches. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Searches the typed keyword from its first page; an empty keyword searches nothing. */
    public void search() {
        // Trimmed, so a keyword of spaces counts as empty and gets the toast.
        keyword = searchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        loadFirst();
    }

    @Override
    public void loadFirst() {
        // Going back to page 0 makes the request start at row 0.
        page = 0;
        load(true);
    }

    @Override
    public void loadNext() {
        load(false);
    }

    /** Asks the server for PAGE rows matching keyword from start: the callback gets {count, rows}. */
    protected abstract void request(String keyword, int start, AyResponseCallback<Object[]> callback);

    /** Readies a page of rows before they are listed; nothing to do by default. */
    protected void prepare(List<T> rows) {
    }

    private void load(final boolean refresh) {
        // The first row is page * PAGE, e.g. page 2 starts at 30.
        request(keyword, page * PAGE, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] result) {
                // Rows are cleared only when the new first page arrives, so the old rows stay
                // listed until then.
                if (refresh) {
                    data.clear();
                }
                // The page moves on only after a success, so a failed load asks for the same page
                // again.
                page++;
                // The rows may be null. prepare is still called with them, and nothing is added.
                List<T> rows = (List<T>) result[1];
                prepare(rows);
                if (rows != null) {
                    data.addAll(rows);
                }
                // More pages exist while page * PAGE is below the total in result[0], which must
                // be an integer. For example, with a total of 32, after 2 pages 30 < 32 and more
                // load; after 3 pages 45 is not below 32 and loading stops.
                mListView.onFinishRequest(false, page * PAGE < (int) result[0]);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                mListView.onFinishRequest(true, false);
            }
        });
    }

    public List<T> getData() {
        return data;
    }
}
