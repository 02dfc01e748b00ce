/*
 * Shows InfoSlaveImport rows as a value beside a checked or unchecked image. Each row holds a list
 * of field entries, and the entry whose field equals showKey supplies the text. That text is
 * converted through PrimaryKeyUtils to its primary-key display form. setShowKey must be called
 * before rows are bound.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoSlaveImport;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class InfoSlaveImportAdapter extends BaseRecyclerAdapter<InfoSlaveImportAdapter.ColleagueViewHolder> {

    private Context context;
    private List<InfoSlaveImport> list;
    private String showKey;

    public InfoSlaveImportAdapter(Context context, List<InfoSlaveImport> data) {
        this.context = context;
        this.list = data;
    }

    public void setShowKey(String showKey) {
        this.showKey = showKey;
    }

    @Override
    public ColleagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColleagueViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_slave_import, parent, false));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(ColleagueViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        InfoSlaveImport slaveImport = list.get(position);
        // Cleared first, so a recycled holder shows empty text when no entry matches showKey.
        holder.name.setText("");
        // The whole list is scanned without stopping, so if several entries match showKey, the
        // last one's value is shown.
        for (int i=0;i<slaveImport.getList().size();i++)
        {
            InfoSlaveImport.DataSourceEntity entity = slaveImport.getList().get(i);
            // Each entry's field must be non-null, since equals is called on it; a null showKey
            // matches nothing.
            if (entity.getField().equals(showKey))
            {
                InfoSlaveImport.DataSourceEntity dataSourceEntity = slaveImport.getList().get(i);
                String showValue = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(dataSourceEntity.getType(), dataSourceEntity.getValue()));
                holder.name.setText(showValue);
            }
        }

        // The image follows the row's own checked flag.
        if (slaveImport.isChecked()) {
            holder.check.setImageResource(R.drawable.checked);
        } else {
            holder.check.setImageResource(R.drawable.unchecked);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so an id names a slot rather than a row.
        return position;
    }

    public class ColleagueViewHolder extends BaseHolder {
        TextView name;
        ImageView check;

        public ColleagueViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.item_info_slave_import_check);
            name = (TextView) itemView.findViewById(R.id.item_info_slave_import_value);
        }
    }

}
