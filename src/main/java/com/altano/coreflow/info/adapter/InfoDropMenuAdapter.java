/*
 * Supplies the three tab views of a drop-down menu bar and restyles them as the menu opens, closes
 * or gets a selection. Tab 0 is a search icon sized to its content, tab 1 is a sort icon with the
 * current sort name and an arrow, and tab 2 is a filter icon. Tabs 1 and 2 share the leftover
 * width equally through weight 1. Only the sort tab changes later: switchMenu flips its colour and
 * arrow with the open state, and selectMenu returns it to the closed style showing the chosen
 * item's name. The nested MenuItem subclasses mark the kind of tab, and the sort one carries its
 * InfoSort.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoSort;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.wk.dropdownmenulib.adapter.DropMenuAdapter;
import com.wk.dropdownmenulib.bean.MenuItem;

public class InfoDropMenuAdapter implements DropMenuAdapter {

    private Context context;

    public InfoDropMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View createView(int tabPosition, @NonNull MenuItem menuItem) {
        View v;
        // The positions fixed here are 0 for search, 1 for sort and 2 for label; any other
        // position gets a null view.
        switch (tabPosition) {
            case 0:
                v = View.inflate(context, R.layout.info_search, null);
                v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                IconTextView searchImg = v.findViewById(R.id.info_search);
                // Icons come from FontIconUtil by their key names, here the search glyph, drawn in
                // the unselected menu colour.
                searchImg.setText(FontIconUtil.getInstance().getIcon("搜索"));
                searchImg.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                break;
            case 1:
                v = View.inflate(context, R.layout.info_sort, null);
                // Width 0 with weight 1 lets the sort and label tabs split the space the search
                // tab leaves.
                v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                IconTextView sortImg = v.findViewById(R.id.info_sort_img);
                TextView sortName = v.findViewById(R.id.info_sort_name);
                sortImg.setText(FontIconUtil.getInstance().getIcon("排序"));
                sortImg.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                sortName.setText(menuItem.getName());
                sortName.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                // The up arrow at the right of the sort name marks the closed state; switchMenu
                // swaps it for the down arrow while the menu is open.
                sortName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_label_up, 0);
                break;
            case 2:
                v = View.inflate(context, R.layout.info_label, null);
                v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                IconTextView labelImg = v.findViewById(R.id.info_label_img);
                labelImg.setText(FontIconUtil.getInstance().getIcon("筛选"));
                labelImg.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                break;
            default:
                return null;
        }
        return v;
    }

    @Override
    public void switchMenu(int tabPosition, View view, MenuItem menuItem, boolean isOpen, boolean hasData) {
        switch (tabPosition) {
            // The search and label tabs do not change their look when their menu opens or closes.
            case 0:
                break;
            case 1:
                IconTextView sortImg = view.findViewById(R.id.info_sort_img);
                TextView sortName = view.findViewById(R.id.info_sort_name);
                int drawId;
                // When open, the tab uses the selected colour with the down arrow; when closed, it
                // uses the unselected colour with the up arrow.
                if (isOpen) {
                    sortImg.setTextColor(context.getResources().getColor(R.color.info_menu_select_text));
                    sortName.setTextColor(context.getResources().getColor(R.color.info_menu_select_text));
                    drawId = R.drawable.info_label_down;
                } else {
                    sortImg.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                    sortName.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                    drawId = R.drawable.info_label_up;
                }
                sortName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawId, 0);

                // The name is rewritten too, so the tab shows whichever item is passed in.
                sortName.setText(menuItem.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void selectMenu(int tabPosition, View view, MenuItem menuItem) {
        switch (tabPosition) {
            case 0:
                break;
            case 1:
                // Choosing a sort item returns the tab to unselected colours and the up arrow,
                // with the chosen item's name as the tab text.
                IconTextView sortImg = view.findViewById(R.id.info_sort_img);
                TextView sortName = view.findViewById(R.id.info_sort_name);
                sortImg.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                sortName.setText(menuItem.getName());
                sortName.setTextColor(context.getResources().getColor(R.color.info_menu_unselect_text));
                sortName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.info_label_up, 0);
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    public static class LabelMenuItem extends MenuItem {

        public LabelMenuItem(int position) {
            super(position);
        }

    }

    public static class SortMenuItem extends MenuItem {

        public SortMenuItem(int position, String title) {
            super(position, title);
        }

        /**
         * The sort criterion this menu entry stands for; it is null until setInfoSort is called.
         */
        private InfoSort infoSort;

        public InfoSort getInfoSort() {
            return infoSort;
        }

        public void setInfoSort(InfoSort infoSort) {
            this.infoSort = infoSort;
        }

    }

    public static class SearchMenuItem extends MenuItem {

        public SearchMenuItem(int position) {
            super(position);
        }

    }

}
