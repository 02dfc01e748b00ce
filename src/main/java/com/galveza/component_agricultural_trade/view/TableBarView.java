/*
 * Top bar that shows an app name, a welcome line, an avatar, an exit icon, a market label and a
 * stall button, all set through chainable setters. Tapping the stall button opens a dimmed
 * drop-down holding a RecyclerView. On the first tap the popup is built, then its MarketAdapter,
 * and both are reused afterwards. The bar keeps the item list and selected index itself, so values
 * set before the adapter exists are applied when it is built. A tap on a row is reported to the
 * ItemSelectListener, after which the drop-down closes.
 */
package com.galveza.component_agricultural_trade.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galveza.component_agricultural_trade.R;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

public class TableBarView extends RelativeLayout {

    private LinearLayout marketView;
    private FbImageView avatarView;
    private TextView welcomeView, appNameView, dangkouTextView;
    private IconTextView exitView;
    private TextView barView;
    private ImageView picView;
    private LinearLayout dangkouView;
    /**
     * Used as the popup's context and, in onBindViewHolder, to read row colors, so setActivity
     * must be called before the stall button is first tapped.
     */
    private Activity activity;
    private EasyPopup popup = null;
    private RecyclerView marketList;
    /**
     * Raw list whose entries are cast to String when rows are bound and clicked, so it should hold
     * only strings.
     */
    private List items = new ArrayList();
    private int reserved = 0;
    private int selectedIndex = 0;
    private ItemSelectListener itemSelectListener;
    /**
     * Null until the drop-down is first opened; the setters check it before forwarding.
     */
    MarketAdapter adapter;


    public TableBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public TableBarView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * The list is copied. The adapter is updated, and the selection reset to 0, whenever the
     * adapter already exists, even for an empty list. Otherwise the adapter picks the items up
     * when it is first built.
     */
    public TableBarView setItems(List list) {
        items.clear();
        items.addAll(list);
        if (null != adapter) {
            adapter.setItems(items);
            setSelectedIndex(0);
        }
        return this;
    }

    public TableBarView(Context context) {
        this(context, null, 0);
    }

    public TableBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so every instance
     * inflates tabbar_layout into itself.
     */
    private void initViews() {
        inflate(getContext(), R.layout.tabbar_layout, this);
        appNameView = (TextView) findViewById(R.id.tv_appName);
        picView = (ImageView) findViewById(R.id.tv_pic);
        barView = (TextView) findViewById(R.id.tv_bar);
        avatarView = (FbImageView) findViewById(R.id.sdv_avatar);
        welcomeView = (TextView) findViewById(R.id.tv_welcome);
        exitView = (IconTextView) findViewById(R.id.tv_exit);
        marketView = (LinearLayout) findViewById(R.id.ll_market);
        barView = (TextView) findViewById(R.id.tv_bar);

        dangkouView = (LinearLayout) findViewById(R.id.ll_dangkou);
        dangkouTextView = (TextView) findViewById(R.id.tv_dangkou);

        // Default labels until setMarketName or setSelectedName replace them.
        setBarText("市场");
        setDangkouText("档口");

        marketView.setOnClickListener(v -> onMarketClick(v));
        dangkouView.setOnClickListener(v -> openPopup(v));
    }

    private static void onMarketClick(View v) {

    }

    /**
     * showPopup must run first, because it creates the popup and assigns marketList, which
     * refreshAdapter needs when building the adapter. The adapter is built in single-select mode
     * here.
     */
    private void openPopup(View v) {
        showPopup(v);
        refreshAdapter(false);
    }


    public TableBarView setAppName(String name) {
        if (name == null) {
            return this;
        }
        appNameView.setText(name);
        return this;
    }

    public TableBarView setBarText(String name) {
        if (name == null) {
            return this;
        }
        barView.setText(name);
        return this;
    }

    public TableBarView setWelcomeText(String wel) {
        if (wel == null) {
            return this;
        }
        welcomeView.setText(wel);
        return this;
    }

    public TableBarView setAvatar(String avatar) {
        if (avatar == null) {
            return this;
        }
        avatarView.setImageURI(avatar);
        return this;
    }

    public TableBarView setExitText(String exit) {
        if (exit == null) {
            return this;
        }
        // The exit text is a name looked up in IconFontManager, and the returned glyph string is
        // what is shown.
        String font = IconFontManager.getInstance().getIcon(exit);
        exitView.setText(font);
        return this;
    }

    public void setExitClickListener(OnClickListener listener) {
        if (null == listener) {
            return;
        }
        exitView.setOnClickListener(listener);
    }

    /**
     * Unlike setBarText, there is no null check, so null reaches setText.
     */
    public TableBarView setBarTitle(String title) {
        barView.setText(title);
        return this;
    }

    public TableBarView setDangkouText(String dankou) {
        dangkouTextView.setText(dankou);
        return this;
    }

    public TableBarView setTitle(String title) {
        return setAppName(title);
    }

    /** The market the stalls belong to, shown in the bar. */
    public TableBarView setMarketName(String marketName) {
        return setBarText(marketName);
    }

    /** The stall selling, shown on the drop-down's button. */
    public TableBarView setSelectedName(String stallName) {
        return setDangkouText(stallName);
    }

    /** The stalls the drop-down offers. */
    public TableBarView setNameList(List<String> names) {
        return setItems(names);
    }

    public TableBarView setOnSelectListener(ItemSelectListener listener) {
        return setItemSelectListener(listener);
    }

    public TableBarView setItemSelectListener(ItemSelectListener listener) {
        this.itemSelectListener = listener;
        return this;
    }

    /**
     * Without an adapter only the field changes; MarketAdapter reads it when it is built.
     */
    public TableBarView setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (null != adapter) {
            adapter.selectItem(index);
        }
        return this;
    }

    public void showPopup(View view) {

        // Built once and reused; marketList is looked up from this first content view and kept.
        if (null == popup) {
            popup = EasyPopup.create()
                    .setContext(activity)
                    //背景变暗
                    .setBackgroundDimEnable(true)
                    .setDimValue(0.4f)
                    .setContentView(R.layout.market_dangkou_select_list)
                    //允许外部点击消失
                    .setFocusAndOutsideEnable(true)
                    //创建PopupWindow
                    .apply();
            marketList = (RecyclerView) popup.findViewById(R.id.rcv_market);
        }
        // A drop-down that is already open is closed before being shown again at the anchor.
        if (popup.isShowing()) {
            popup.dismiss();
        }
        popup.showAsDropDown(view, 0, 0, 2);
    }


    /**
     * multiSelect only takes effect when the adapter is first built; later calls just hand over
     * the listener and redraw. Passing the listener on every call picks up a listener set after
     * the first opening.
     */
    public void refreshAdapter(boolean multiSelect) {
        if (null == adapter) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            adapter = new MarketAdapter(multiSelect, items, getContext());
            marketList.setLayoutManager(manager);
            marketList.setAdapter(adapter);
        }
        adapter.setListener(itemSelectListener);
        adapter.notifyDataSetChanged();

    }

    public class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * This copy of the list sets the row count, while row text is read from the outer bar's
         * list.
         */
        private List items = new ArrayList();
        private boolean multiSelect;
        private Context context;
        /**
         * One flag per row; in single-select mode the true flag marks the highlighted row.
         */
        private List<Boolean> selectedFlags = new ArrayList<>();
        private ItemSelectListener listener;

        public MarketAdapter(boolean multiSelect, List list, Context context) {
            this.multiSelect = multiSelect;
            this.context = context;
            setItems(list);
        }

        public void setItems(List list) {
            items.clear();
            items.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                selectedFlags.add(false);
            }
            // Re-applies the bar's current selectedIndex to the flags.
            selectItem(selectedIndex);
        }

        public void setListener(ItemSelectListener listener) {
            this.listener = listener;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.market_select_item, parent, false);
            return new MarketItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // position is captured when the row is bound and passed to onItemClick on tap.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
            // Only single-select rows get highlight colors: black background with white text for
            // the selected row, and the reverse for the others. In multi-select mode no colors are
            // set here.
            if (!multiSelect) {
                if (selectedFlags.get(position)) {
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    ((MarketItemHolder) holder).itemText.setTextColor(activity.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    ((MarketItemHolder) holder).itemText.setTextColor(activity.getResources().getColor(R.color.black));
                }
            }
            ((MarketItemHolder) holder).itemText.setText((String) TableBarView.this.items.get(position));
        }

        /**
         * 列表处理
         */
        private void onItemClick(int position, View v) {
            // Nothing happens without a listener, and the highlight is not moved here; callers
            // update it through setSelectedIndex. The popup closes 50 ms after the callback,
            // through a Handler on the current thread's looper.
            if (null != listener) {
                listener.onItemSelect(multiSelect, position, (String) TableBarView.this.items.get(position));
                if (null != popup && popup.isShowing()) {
                    new Handler().postDelayed(() -> dismissPopup(), 50);
                }
            }
        }

        private void dismissPopup() {
            popup.dismiss();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 单选时，标记被选中的item
         */
        public void selectItem(int index) {
            // Sets the flag at index, clears the rest, then redraws. With three rows and index 1
            // the flags become false, true, false, and an index outside the list clears every
            // flag.
            for (int i = 0; i < selectedFlags.size(); i++) {
                if (i == index) {
                    selectedFlags.set(index, true);
                } else {
                    selectedFlags.set(i, false);
                }
            }

            notifyDataSetChanged();
        }

        class MarketItemHolder extends RecyclerView.ViewHolder {
            private TextView itemText;

            MarketItemHolder(View itemView) {
                super(itemView);
                itemText = (TextView) itemView.findViewById(R.id.tv_market);
            }
        }
    }

    /**
     * value is the row's text, and multiSelect echoes the mode the adapter was built in.
     */
    public interface ItemSelectListener {
        public void onItemSelect(boolean multiSelect, int position, String value);
    }
}
