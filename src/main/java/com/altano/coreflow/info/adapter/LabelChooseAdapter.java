/*
 * Adapts a two-level list of LabelItemBean for an expandable list: each bean in data is a group,
 * and its getChild list supplies the rows under it. Group rows show the bean's name, while child
 * rows show the name and, for some label type codes, a more icon. A tap on a row goes through
 * MyOnClickListener to the LabelChoosePresenter given to setPresenter, so setPresenter must be
 * called before any row can be tapped. Each row view keeps its view holder in its tag, so a
 * recycled view is not inflated and looked up again.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.StringUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.LabelItemBean;
import com.altano.coreflow.workflow.models.FlowLabel;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class LabelChooseAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<LabelItemBean> data;
    private LabelChoosePresenter presenter;
    /**
     * Compared with the id of each row's label in getChildView to work out isDefault; while it is
     * null, no row is flagged as the default.
     */
    private String defaultLabelId;

    public LabelChooseAdapter(Context context, List<LabelItemBean> data){
        this.context = context;
        this.data = data;
    }
    public void setDefaultLabelId(String defaultLabelId) {
        this.defaultLabelId = defaultLabelId;
    }
    public void setPresenter(LabelChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups. getChildrenCount, getGroup and getChild do not check for
        // null, so they rely on being asked only for positions below this count.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null has no rows, and getChild does not repeat this check.
        List<LabelItemBean> beans = data.get(groupPosition).getChild();
        if (beans == null) {
            return 0;
        }
        return beans.size();
    }
    @Override
    public LabelItemBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public LabelItemBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat from group to group, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder viewHolder = null;
        // Only a new row is inflated and given a holder; a recycled row already carries its
        // ParentViewHolder in the tag set below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_label_choose_parent_layout, null);
            viewHolder = new ParentViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ParentViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(this.getGroup(groupPosition).getName());
        return convertView;
    }
    /**
     * Holds one row's labels and position data so that a click can be sent to the presenter. The
     * two-argument constructor leaves positions, type and isDefault at 0 and false, and it is used
     * only for the name view, whose branch reads just the labels.
     */
    class MyOnClickListener implements View.OnClickListener{
        private InfoLabel infoLabel;
        private FlowLabel flowLabel;
        private int groupPosition;
        private int childPosition;
        private int type;
        private boolean isDefault;

        public MyOnClickListener(InfoLabel infoLabel,FlowLabel flowLabel){
            this.infoLabel = infoLabel;
            this.flowLabel = flowLabel;
        }

        public MyOnClickListener(InfoLabel infoLabel,FlowLabel flowLabel,int groupPosition, int childPosition,int type, boolean isDefault){
            this.infoLabel = infoLabel;
            this.flowLabel = flowLabel;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.type = type;
            this.isDefault = isDefault;
        }

        @OnClick({R.id.item_info_label_name, R.id.item_info_label_more})
        @Override
        public void onClick(View v) {
            // Each branch returns early when FastClickUtil reports a fast double click, and
            // presenter must be set by then or the call fails.
            switch (v.getId()){
                case R.id.item_info_label_name:
                    if(FastClickUtil.isFastDoubleClick()){
                        return;
                    }
                    presenter.clickLabel(infoLabel,flowLabel);
                    break;
                case R.id.item_info_label_more:
                    if(FastClickUtil.isFastDoubleClick()){
                        return;
                    }
                    presenter.showMenu(v,infoLabel,flowLabel,groupPosition,childPosition,type,isDefault);
                    break;
            }
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_label_choose_child_layout, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        LabelItemBean itemBean = this.getChild(groupPosition, childPosition);
        if(itemBean != null){
            // The icon is hidden first because a recycled row may still show it for an earlier
            // label; it stays hidden unless one of the type cases below shows it.
            viewHolder.moreImg.setVisibility(View.GONE);
            viewHolder.moreImg.setText(FontIconUtil.getInstance().getIcon("更多横"));
            InfoLabel infoLabel = itemBean.getInfoLabel();
            if(infoLabel != null){
                // The label id must not be null here; a null defaultLabelId simply gives false.
                boolean isDefault = infoLabel.id.equals(defaultLabelId);
                int type = StringUtil.toInt(infoLabel.type,0);
                // Info codes 4 and 14 give the menu type 1, and code 3 gives 0. For example, an
                // info label whose type is "14" shows the icon, and showMenu later gets type 1
                // with a null flowLabel. Codes that match no case leave the icon hidden.
                switch (type){
                    case 4:
                    case 14:
                        viewHolder.moreImg.setVisibility(View.VISIBLE);
                        viewHolder.moreImg.setOnClickListener(new MyOnClickListener(infoLabel,null,groupPosition,childPosition,1,isDefault));
                        break;
                    case 3:
                        viewHolder.moreImg.setVisibility(View.VISIBLE);
                        viewHolder.moreImg.setOnClickListener(new MyOnClickListener(infoLabel,null,groupPosition,childPosition,0,isDefault));
                        break;
                }
            }

            // This runs after the info label check, so when a bean has both kinds of label and
            // both match a case, the flow label's listener replaces the earlier one on the icon.
            FlowLabel flowLabel = itemBean.getFlowLabel();
            if(flowLabel != null){
                boolean isDefault = flowLabel.id.equals(defaultLabelId);
                int type = StringUtil.toInt(flowLabel.type,0);
                // Flow codes 13 and 14 give the menu type 1, and codes 1, 2, 3 and 6 give 0.
                switch (type){
                    case 14:
                    case 13:
                        viewHolder.moreImg.setVisibility(View.VISIBLE);
                        viewHolder.moreImg.setOnClickListener(new MyOnClickListener(null,flowLabel,groupPosition,childPosition,1,isDefault));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                        viewHolder.moreImg.setVisibility(View.VISIBLE);
                        viewHolder.moreImg.setOnClickListener(new MyOnClickListener(null,flowLabel,groupPosition,childPosition,0,isDefault));
                        break;
                }
            }
            viewHolder.nameTv.setText(itemBean.getName());
            // The name listener gets both labels, and either may be null. A new listener is made
            // on every bind, so a recycled row never keeps the previous row's labels.
            viewHolder.nameTv.setOnClickListener(new MyOnClickListener(infoLabel,flowLabel));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class ParentViewHolder {
        @BindView(R.id.label_parent_name)
        TextView title;

        public ParentViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public class ChildViewHolder {
        @BindView(R.id.item_info_label_name)
        TextView nameTv;
        @BindView(R.id.item_info_label_more)
        IconTextView moreImg;

        public ChildViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives row actions from MyOnClickListener. In showMenu exactly one of infoLabel and
     * flowLabel is non-null, while clickLabel passes the bean's two labels as they are, so it may
     * get both or neither.
     */
    public interface LabelChoosePresenter{
        void clickLabel(InfoLabel infoLabel,FlowLabel flowLabel);
        void showMenu(View v, InfoLabel infoLabel, FlowLabel flowLabel, int groupPosition, int childPosition, int type, boolean isDefault);
    }
}
