/*
 * Searches places by keyword and returns the coordinates of the place the user picks. onCreate
 * binds the views, reads the caller's city and point, and calls initViews, which sets up the
 * search box, the result list and the keyboard. The keyboard's search action passes the trimmed
 * text to searchPoi. searchPoi searches within the city when one is known and around the point
 * otherwise, then loads the matches into the adapter. Tapping a row runs onItemClick, which
 * returns that place's location under "loc" with RESULT_OK and closes the screen.
 */
package com.altano.coreflow.workflow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.WorkBenchSearchClearEditText;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.adapter.MapSearchResultAdapter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapSearchActivity extends BaseActivity implements MapSearchResultAdapter.OnItemClickListener {

    @BindView(R.id.activity_baidumap_search_edt)
    WorkBenchSearchClearEditText searchEdt;
    @BindView(R.id.activity_baidumap_search_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Null or empty when the caller had no geocoded city, which switches searchPoi to a nearby
     * search.
     */
    private String city;
    private MapSearchResultAdapter adapter;
    /**
     * Centre of the nearby search, taken from the "loc" extra.
     */
    private LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap_search, "搜索");
        // Binding comes after setContentView, because the bound ids must already be in the layout.
        ButterKnife.bind(this);
        getBodyParent().setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        location = intent.getParcelableExtra("loc");
        initViews();

    }

    private void initViews() {
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Blank or whitespace-only input
                // shakes the box and shows a toast without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchEdt.getText().toString().trim())) {
                        searchEdt.shake();
                        showToast("请输入搜索内容");
                    } else {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        String key = searchEdt.getText().toString().trim();
                        searchPoi(key, true);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds a one-pixel grey line below each result row.
        mRecyclerView.addItemDecoration(
                new ListDivider(this, ListDivider.VERTICAL));
        // The adapter starts without items and is filled by the first successful search.
        adapter = new MapSearchResultAdapter(this, null);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Focuses the search box and opens the keyboard so the user can type straight away.
        searchEdt.setFocusable(true);
        searchEdt.setFocusableInTouchMode(true);
        searchEdt.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(searchEdt, 0);
    }


    private void searchPoi(String keyword, boolean showLoading) {
        // Every result callback below hides the progress indicator, so showing it here is balanced
        // once an answer arrives.
        if (showLoading) {
            showProgress();
        }
        // A new PoiSearch is made for each search, and results arrive asynchronously through the
        // listener.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                BaiduMapSearchActivity.this.hideProgress();
                List<PoiInfo> dataList = poiResult.getAllPoi();
                // When nothing is found, only a toast appears, and the rows from any earlier
                // search stay on screen.
                if (dataList == null || dataList.isEmpty()) {
                    ToastUtil.getInstance().show("未搜索到数据");
                } else {
                    // Wraps each PoiInfo in an adapter item, in the order the search returned
                    // them, and replaces the whole list.
                    ArrayList<MapSearchResultAdapter.SearchResultItem> list = new ArrayList<MapSearchResultAdapter.SearchResultItem>(dataList.size());
                    for (PoiInfo info : dataList) {
                        list.add(new MapSearchResultAdapter.SearchResultItem(info));
                    }
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult result) {
                BaiduMapSearchActivity.this.hideProgress();
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult result) {
                BaiduMapSearchActivity.this.hideProgress();
            }

        });

        // With no city, the search covers a 50000 m radius around location; otherwise it covers
        // the named city. Either way only the first page of up to 30 places is requested.
        if (TextUtils.isEmpty(city)) {
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keyword)
                    .location(location)
                    .radius(50000)
                    .pageCapacity(30));
        } else {
            poiSearch.searchInCity(new PoiCitySearchOption()
                    .city(city)
                    .keyword(keyword)
                    .pageCapacity(30));
        }

    }

    /**
     * Item decoration that draws a one-pixel #cccccc line after each child and reserves that pixel
     * in the layout so the line does not overlap the next row.
     */
    public class ListDivider extends RecyclerView.ItemDecoration {

        private Drawable divider;
        private Context context;
        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        private int orientation;

        public ListDivider(Context context, int orientation) {
            this.context = context;
            // Overriding the intrinsic size gives the colour drawable a 1x1 size, and that size
            // sets the line's thickness in both orientations.
            this.divider = new ColorDrawable(Color.parseColor("#cccccc")) {
                @Override
                public int getIntrinsicHeight() {
                    return 1;
                }

                @Override
                public int getIntrinsicWidth() {
                    return 1;
                }
            };
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Any value other than HORIZONTAL (0) or VERTICAL (1) throws IllegalArgumentException.
            if (orientation != HORIZONTAL && orientation != VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            } else {
                this.orientation = orientation;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Any orientation other than HORIZONTAL draws horizontal lines below each row.
            if (this.orientation == HORIZONTAL) {
                this.drawHorizontal(c, parent, state);
            } else {
                this.drawVertical(c, parent, state);
            }

        }

        /**
         * Each line spans the list width inside its padding and sits just under the child's bottom
         * margin. A child with bottom 120 and bottomMargin 0 gets a line from y=120 to y=121.
         */
        public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + this.divider.getIntrinsicHeight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

        }

        /**
         * Each line spans the list height inside its padding and sits just right of the child's
         * right margin.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();
            int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getRight() + params.rightMargin;
                int right = left + this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(c);
            }

        }

        /**
         * Adds one pixel to the right of each item in horizontal mode or below it in vertical
         * mode, which is the space the drawing methods paint into.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (this.orientation == HORIZONTAL) {
                outRect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, 0, this.divider.getIntrinsicHeight());
            }

        }
    }

    @Override
    public void onItemClick(MapSearchResultAdapter.SearchResultItem item) {
        Intent intent = new Intent();
        // The returned "loc" is read by BaiduMapActivity.onActivityResult as the new marker
        // position.
        intent.putExtra("loc", item.poiInfo.location);
        setResult(RESULT_OK, intent);
        finish();
    }
}
