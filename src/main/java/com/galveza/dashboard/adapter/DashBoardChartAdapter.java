/*
 * Shows dashboard charts in a RecyclerView, one row per DashBoardChartEntity from the list given
 * to the constructor. onCreateViewHolder inflates a row, and its holder sets up the image view
 * once. onBindViewHolder then fills in the title and image and wires the share icon for entries
 * that are not empty. Tapping share passes the entry's data to BitmapUtils.base64ToFile and opens
 * the chat forward screen through ARouter with a file URI built from the returned path.
 */
package com.galveza.dashboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.utils.BitmapUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.galveza.dashboard.R;
import com.galveza.dashboard.models.DashBoardChartEntity;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DashBoardChartAdapter extends BaseRecyclerAdapter<BaseHolder> {

    /**
     * Overwritten in the constructor by the caller's list reference, so rows read that same list
     * rather than a copy.
     */
    private List<DashBoardChartEntity> mDashBoardChartEntityList = new ArrayList<>();
    private Context mContext;

    public DashBoardChartAdapter(Context context, List<DashBoardChartEntity> list) {
        mContext = context;
        mDashBoardChartEntityList = list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DashBoardChartViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dashboard_item_chart_layout, parent, false));
    }

    /**
     * Finds the three row views once per inflated row. Scale type and failure image are set here
     * instead of on bind because they are the same for every entry; a failed load shows the
     * dashboard_nonsupport drawable.
     */
    public static class DashBoardChartViewHolder extends BaseHolder {
        private IconTextView shareIconTextView;
        private TextView titleTextView;
        private FbImageView fbImageView;

        public DashBoardChartViewHolder(View itemView) {
            super(itemView);
            shareIconTextView = itemView.findViewById(R.id.item_dashboard_chart_share);
            titleTextView = itemView.findViewById(R.id.item_dashboard_chart_tv);
            fbImageView = itemView.findViewById(R.id.item_dashboard_chart_iv);
            fbImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
            fbImageView.getHierarchy().setFailureImage(R.drawable.dashboard_nonsupport);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final DashBoardChartEntity dashBoardChartEntity = mDashBoardChartEntityList.get(position);
        DashBoardChartViewHolder dashBoardChartViewHolder = (DashBoardChartViewHolder) holder;
        // Falls back to a fixed placeholder title when the entity's title is an empty string.
        dashBoardChartViewHolder.titleTextView.setText(dashBoardChartEntity.getTitle().isEmpty() ? "图表标题" : dashBoardChartEntity.getTitle());
        // The same data string serves as the image URI here and as the input to base64ToFile on
        // share.
        dashBoardChartViewHolder.fbImageView.setImageURI(Uri.parse(dashBoardChartEntity.getData()));
        // Both branches set visibility, so a recycled holder never keeps the previous entry's
        // state; empty entries use GONE, which frees the icon's space.
        if (dashBoardChartEntity.isEmpty()) {
            dashBoardChartViewHolder.shareIconTextView.setVisibility(View.GONE);
        } else {
            dashBoardChartViewHolder.shareIconTextView.setVisibility(View.VISIBLE);
            dashBoardChartViewHolder.shareIconTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String data = dashBoardChartEntity.getData();
                    String fileStr = BitmapUtils.base64ToFile(mContext, data);
                    ARouter.getInstance().build("/chat/MessageForwardActivity")
                            .withInt("type", 0)
                            .withParcelable("image_uri", Uri.parse("file://" + fileStr))
                            .navigation(mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDashBoardChartEntityList.isEmpty() ? 0 : mDashBoardChartEntityList.size();
    }
}
