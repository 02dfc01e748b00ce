/*
 * RecyclerView adapter that inflates company rows from item_modular_detail_list, each wrapped in a
 * ViewHolder whose three views Butter Knife binds. It reports a fixed ten rows and uses the
 * position as the item id; binding itself defers to BaseRecyclerAdapter.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.models.CompanyNameDataEntity;
import com.galveza.view.CornerImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class ModularDetailListAdapter extends BaseRecyclerAdapter<ModularDetailListAdapter.ViewHolder> {
    private LayoutInflater layoutInflater;
    private List<CompanyNameDataEntity> list;
    private Context context;

    public ModularDetailListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setList(List<CompanyNameDataEntity> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_modular_detail_list, parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    @Override
    public long getItemId(int position) {
        // Each position serves as its own id, so ids stay distinct per row.
        return position;
    }

    public static class ViewHolder extends BaseHolder {
        View itemView;
        @BindView(R.id.item_wulian_company_name_img)
        CornerImageView iconImage;
        @BindView(R.id.item_wulian_company_name)
        TextView companyName;
        @BindView(R.id.item_wulian_company_people)
        TextView companyPeople;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Fills the @BindView fields through the matching ViewHolder_ViewBinding; the row must
            // contain all three ids or binding throws.
            ButterKnife.bind(this, itemView);
        }

    }
}
