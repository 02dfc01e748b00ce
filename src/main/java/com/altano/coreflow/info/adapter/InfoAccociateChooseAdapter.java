/*
 * Shows a list of InfoAssociateChooseData rows, each as one text value beside a checked or
 * unchecked image. For every row the adapter takes the first configured show field and reads that
 * field's raw text from the row's value map. It then looks up the field's Schema in FlowCache
 * under the key field + "_" + slaveId, and FieldValueUtil turns schema and text into the displayed
 * string. setShowFieldList and setSlaveId must both be called before rows are bound, since binding
 * reads them.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.altano.coreflow.entity.SlaveShowField;
import com.altano.coreflow.info.model.InfoAssociateChooseData;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.utils.fieldValue.FieldValueUtil;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class InfoAccociateChooseAdapter extends BaseRecyclerAdapter<InfoAccociateChooseAdapter.ColleagueViewHolder> {

    private Context context;
    private List<InfoAssociateChooseData> list;
    private List<SlaveShowField> showFieldList;
    private String slaveId;

    public InfoAccociateChooseAdapter(Context context, List<InfoAssociateChooseData> data) {
        this.context = context;
        this.list = data;
    }

    public void setShowFieldList(List<SlaveShowField> showFieldList) {
        this.showFieldList = showFieldList;
    }

    public void setSlaveId(String slaveId) {
        this.slaveId = slaveId;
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
        InfoAssociateChooseData slaveImport = list.get(position);

        // Only the first show field is displayed, so the list must be non-empty whenever a row is
        // bound.
        SlaveShowField showField = showFieldList.get(0);

        String showKey = showField.getField();
        String text = slaveImport.getValueMap().get(showField.getField());

        // With field "name" and slave id "s1", the schema lookup key is "name_s1".
        Schema schema = FlowCache.getInstance().getSchema(showKey + "_" + slaveId);
        String showValue = FieldValueUtil.getShowValue(schema,text);
        holder.name.setText(showValue);

        // The image follows the row's own check flag, so toggling a row means changing its data
        // and binding it again.
        if (slaveImport.isCheck()) {
            holder.check.setImageResource(R.drawable.checked);
        } else {
            holder.check.setImageResource(R.drawable.unchecked);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions themselves, so an id follows the slot, not the row.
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
