/*
 * Lays out a portal component's quick entries in one of several styles chosen by two string codes
 * in its data. The access style picks a grid or a vertical list. The image type picks the adapter
 * mode and, for the grid, the item width, spacing and margins. Each renderData undoes the previous
 * render's decoration and margins, builds a new layout manager and adapter, then hands the entry
 * list to that adapter. initContent only finds the recycler view, so it must run before any
 * render.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.altano.R;
import com.android.altano.activity.portal.adapter.QuickEntryAdapter;
import com.android.altano.activity.portal.GridSpacingDecoration;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.QuickEntryComponentData;
import com.android.altano.activity.portal.data.QuickEntryData;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.base.utils.DensityUtils;

public class QuickEntryComponentView extends BaseComponentView<QuickEntryComponentData> {

    private CupRecyclerView recyclerView;
    private QuickEntryAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private GridSpacingDecoration itemDecoration;
    /**
     * Grid column count, taken from the data or set to 5 when the data leaves it empty.
     */
    private int showNum;
    /**
     * Last value chosen by calculateSpacing, which also returns it.
     */
    private int itemSpacing;

    public QuickEntryComponentView(@NonNull Context context) {
        super(context);
    }

    public QuickEntryComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickEntryComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent() {
        setIconWithBackground("快捷入口2", "#3ec9cc");
        recyclerView = findViewById(R.id.appsRecycler);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    protected void renderData(ComponentAdapter adapter, QuickEntryComponentData data) {
        QuickEntryData quickEntryData = data.getQuickEntryData();
        // Removes the decoration from the previous render; each render adds at most one, so
        // removing index 0 keeps decorations from stacking.
        if (recyclerView.getItemDecorationCount() > 0){
            recyclerView.removeItemDecorationAt(0);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Margins are reset to zero first, so list styles that set none do not keep grid margins
        // from an earlier render.
        layoutParams.setMargins(0,0,0,0);
        recyclerView.setLayoutParams(layoutParams);
        if ("1".equals(quickEntryData.getAccessStyle())) {
            // 分格样式
            if (TextUtils.isEmpty(quickEntryData.getShowNum())){
                showNum = 5;
            }else {
                // A non-numeric value makes Integer.valueOf throw NumberFormatException.
                showNum = Integer.valueOf(quickEntryData.getShowNum());
            }
            if ("3".equals(quickEntryData.getImgType())) {
                // Item width is the screen width minus 32 dp of side margin and the column gaps,
                // split evenly; e.g. a 1080 px screen at density 3 with 5 columns gives 1080 - 96
                // - 45 * 4 = 804, so each item gets 804 / 5 = 160 px after integer division.
                int width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 32) - (calculateSpacing(showNum) * (showNum - 1));
                gridLayoutManager = new GridLayoutManager(getContext(), showNum, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                this.adapter = new QuickEntryAdapter(getContext(),0);
                this.adapter.setColumnCount(showNum);

                this.adapter.setItemWidth(width/showNum);
                // The decoration uses the same spacing value that was subtracted from the width
                // above.
                itemDecoration = new GridSpacingDecoration(showNum, calculateSpacing(showNum), false);
                recyclerView.addItemDecoration(itemDecoration);
                layoutParams.setMargins(DensityUtils.dp2px(getContext(), 16),
                        DensityUtils.dp2px(getContext(), 7),
                        DensityUtils.dp2px(getContext(), 16),
                        DensityUtils.dp2px(getContext(), 12));
            } else if ("2".equals(quickEntryData.getImgType())){
                // Same calculation with a fixed gap of 20 and 4 dp of margin; e.g. 1080 px at
                // density 3 with 5 columns gives 1080 - 12 - 80 = 988, and items of 988 / 5 = 197
                // px.
                int width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 4) - 20 * (showNum - 1);
                gridLayoutManager = new GridLayoutManager(getContext(), showNum, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                this.adapter = new QuickEntryAdapter(getContext(),11);
                this.adapter.setColumnCount(showNum);

                this.adapter.setItemWidth(width/showNum);
                itemDecoration = new GridSpacingDecoration(showNum, 20, false);
                recyclerView.addItemDecoration(itemDecoration);
                layoutParams.setMargins(DensityUtils.dp2px(getContext(), 2),
                        DensityUtils.dp2px(getContext(), 0),
                        DensityUtils.dp2px(getContext(), 2),
                        DensityUtils.dp2px(getContext(), 12));
            }else if ("1".equals(quickEntryData.getImgType())){
                // This image type gives the adapter only the column count and sets no item width.
                gridLayoutManager = new GridLayoutManager(getContext(), showNum, GridLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(gridLayoutManager);
                this.adapter = new QuickEntryAdapter(getContext(),10);
                this.adapter.setColumnCount(showNum);

                itemDecoration = new GridSpacingDecoration(showNum, 20, false);
                recyclerView.addItemDecoration(itemDecoration);
                layoutParams.setMargins(DensityUtils.dp2px(getContext(), 16),
                        DensityUtils.dp2px(getContext(), 7),
                        DensityUtils.dp2px(getContext(), 16),
                        DensityUtils.dp2px(getContext(), 12));
            }
            // Setting the params again makes the view apply the margins changed above.
            recyclerView.setLayoutParams(layoutParams);
        } else if ("2".equals(quickEntryData.getAccessStyle())) {
            // Access style 2 uses a vertical list whose adapter mode comes from the image type;
            // the show-style flag is true only for the exact string "true".
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if ("3".equals(quickEntryData.getImgType())) {
                this.adapter = new QuickEntryAdapter(getContext(),1);
            }else {
                if ("2".equals(quickEntryData.getImgType())){
                    this.adapter = new QuickEntryAdapter(getContext(),13);
                }else if ("1".equals(quickEntryData.getImgType())){
                    this.adapter = new QuickEntryAdapter(getContext(),12);
                }
            }
            this.adapter.setShowStyle(quickEntryData.getShowStyle().equals("true"));
        } else if ("3".equals(quickEntryData.getAccessStyle())) {
            // 列表样式
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            this.adapter = new QuickEntryAdapter(getContext(),3);
        }else if ("4".equals(quickEntryData.getAccessStyle())) {
            // Access style 4 follows the same pattern as style 2, with its own adapter mode for
            // each image type.
            linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if ("3".equals(quickEntryData.getImgType())) {
                this.adapter = new QuickEntryAdapter(getContext(),2);
            }else {
                if ("2".equals(quickEntryData.getImgType())){
                    this.adapter = new QuickEntryAdapter(getContext(),15);
                }else if ("1".equals(quickEntryData.getImgType())){
                    this.adapter = new QuickEntryAdapter(getContext(),14);
                }
            }
            this.adapter.setShowStyle(quickEntryData.getShowStyle().equals("true"));
        }
        // An access style outside 1 to 4 builds no new layout manager or adapter, so the ones from
        // the previous render stay in use.
        recyclerView.setAdapter(this.adapter);
        this.adapter.setData(quickEntryData.getData());
    }

    // 根据列数返回列间距
    private int calculateSpacing(int num) {
        // Fewer columns get a wider gap: 2 columns get 80, 3 get 65, 4 get 55, and 5 or any other
        // count gets 45.
        switch (num) {
            case 2:
                itemSpacing = 80;
                break;
            case 3:
                itemSpacing = 65;
                break;
            case 4:
                itemSpacing = 55;
                break;
            case 5:
                itemSpacing = 45;
                break;
            default:
                itemSpacing = 45;
                break;
        }
        return itemSpacing;
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData headerData) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_quick_entry_component;
    }

}
