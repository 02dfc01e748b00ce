/*
 * RecyclerView adapter that draws a list of MenuItem rows, each with an optional icon-font glyph,
 * a text and a divider. Taps are reported to an optional listener as the row position. The list
 * and the icon flag can be swapped after construction; both setters redraw every row, so callers
 * need not notify the adapter themselves. A null list is treated as empty.
 */
package com.altano.appresource.toprightmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.R;

import java.util.List;

public class TRMenuAdapter extends RecyclerView.Adapter<TRMenuAdapter.TRMViewHolder> {

    private Context mContext;
    private List<MenuItem> menuItemList;
    private boolean showIcon;

    public TRMenuAdapter(Context context, List<MenuItem> menuItemList, boolean showIcon) {
        this.mContext = context;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return menuItemList == null ? 0 : menuItemList.size();
    }

    /**
     * Replaces the list reference (no copy) and redraws every row, since the size and content may
     * both have changed.
     */
    public void setData(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
        notifyDataSetChanged();
    }

    /**
     * Optional; when null, row taps are ignored.
     */
    private OnMenuItemClickListener onMenuItemClickListener;

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * Toggling the flag redraws all rows, because the icon visibility is only applied in
     * onBindViewHolder.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TRMViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is zero for a null list, so the list
        // is non-null here.
        MenuItem menuItem = menuItemList.get(position);
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            String iconName = menuItem.getIcon();
            // The item's icon value is looked up in IconFontManager, and the returned glyph is
            // what the IconTextView draws.
            holder.icon.setText(IconFontManager.getInstance().getIcon(iconName));
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(menuItem.getText());
        // The listener captures the position at bind time; setData and setShowIcon rebind every
        // row, so the captured value stays current after those calls.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(position);
                }
            }
        });
        // Only the last row hides its divider, e.g. with 3 items position 2 gets none. INVISIBLE
        // keeps the divider's space, so every row has the same height.
        if (position == getItemCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public TRMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.qy_view_trm_item_popup_menu_list, parent, false);
        return new TRMViewHolder(view);
    }

    public class TRMViewHolder extends RecyclerView.ViewHolder {

        public ViewGroup container;
        public IconTextView icon;
        public TextView text;
        public View divider;

        public TRMViewHolder(View itemView) {
            super(itemView);
            // The row layout's root must be a ViewGroup, since it is cast here and used as the
            // click target for the whole row.
            container = (ViewGroup) itemView;
            icon = itemView.findViewById(R.id.trm_menu_item_icon);
            text = itemView.findViewById(R.id.trm_menu_item_text);
            divider = itemView.findViewById(R.id.trm_menu_item_divider);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
