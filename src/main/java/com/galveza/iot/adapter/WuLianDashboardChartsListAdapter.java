/*
 * Shows a dashboard as a RecyclerView of chart cards, choosing one of nine layouts per entry from
 * its type string. getItemViewType maps the type to a number, onCreateViewHolder inflates the
 * matching layout into a holder, and onBindViewHolder hands the entry to that holder's chart view
 * along with the current edit state. Every chart's close action goes through small listener
 * adapters to the one CloseDashboardChartInterface set from outside, so a caller handles removal
 * the same way for all chart kinds. The list and the edit flag are shared state that is read on
 * each bind.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;
import com.galveza.iot.view.CirclePieChartView;
import com.galveza.iot.view.GrossChartView;
import com.galveza.iot.view.LineChartView;
import com.galveza.iot.view.NonsupportView;
import com.galveza.iot.view.PieChartView;
import com.galveza.iot.view.RadarChartView;
import com.galveza.iot.view.WuLianBarChartView;
import com.galveza.iot.view.WuLianTableView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WuLianDashboardChartsListAdapter extends BaseRecyclerAdapter<BaseHolder> {
    /**
     * Used only to inflate row layouts.
     */
    private Context context;
    /**
     * Entries in display order. Each entry's type sets its view type, and a null list means an
     * empty adapter.
     */
    private List<DashBoardChartDetailsEntity> list;
    /**
     * Edit-mode flag read at bind time. It is passed to each chart view's close-control setter
     * and, for the fallback card, decides whether the close icon shows.
     */
    private boolean isEdit;

    /**
     * Only stores the context; the list, the edit state and the close callback come later through
     * setters.
     */
    public WuLianDashboardChartsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference. No change notification is sent from here, so rows already
     * on screen keep their old binding until the adapter is refreshed.
     */
    public void setList(List<DashBoardChartDetailsEntity> list) {
        this.list = list;
    }

    /**
     * Takes effect on the next bind of each row; cards already bound keep their earlier
     * close-control state until they are rebound.
     */
    public void setChartsEditState(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder and getItemViewType from
        // reading a missing list.
        return list != null ? list.size() : 0;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match those from getItemViewType: 1 bar, 2 line, 3 pie, 4 circle pie,
        // 5 total, 6 list or table, 7 wifi (radar layout), 8 unsupported, and anything else the
        // plain card.
        switch (viewType) {
            case 1:
                View barChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_barchart_item, null);
                return new BarChartHolder(barChartView);
            case 2:
                View lineChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_linechart_item, null);
                return new LineChartHolder(lineChartView);
            case 3:
                View pieChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_piechart_item, null);
                return new PieChartHolder(pieChartView);
            case 4:
                View circlePieChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_circlepiechart_item, null);
                return new CirclePieChartHolder(circlePieChartView);
            case 5:
                View grossChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_grosschart_item, null);
                return new GrossChartHolder(grossChartView);
            case 6:
                View tableChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_tableview_item, null);
                return new TableChartHolder(tableChartView);
            case 7:
                View radarChartView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_radarchart_item, null);
                return new RadarChartHolder(radarChartView);
            case 8:
                View nonsupportView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_nonsupport_item, null);
                return new NonsupportViewHolder(nonsupportView);
            default:
                // Reached for view type 0, which getItemViewType returns when an entry's type is
                // null or empty.
                View dashboardItemView = LayoutInflater.from(context).inflate(R.layout.item_dashboard_wulian_listview_item, null);
                return new DashboardItemHolder(dashboardItemView);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The base adapter's bind runs first. The entry is then looked up by the same position
        // that chose the view type.
        super.onBindViewHolder(holder, position);
        final DashBoardChartDetailsEntity entity = list.get(position);
        // The holder class set by onCreateViewHolder picks the branch. Each chart branch passes
        // the entry, applies the edit flag to its close control and attaches a new close listener
        // that forwards to closeDashboardChartInterface.
        if (holder instanceof BarChartHolder) {
            BarChartHolder barHolder = (BarChartHolder) holder;
            barHolder.barChartView.setChartData(entity);
            barHolder.barChartView.updateCloseButton(isEdit, true);
            barHolder.barChartView.setCloseBarChartInterface(new CloseBarChartImpl());
        } else if (holder instanceof LineChartHolder) {
            LineChartHolder lineHolder = (LineChartHolder) holder;
            lineHolder.lineChartView.setChartData(entity);
            lineHolder.lineChartView.updateCloseIcon(isEdit, true);
            lineHolder.lineChartView.setCloseBarChartInterface(new CloseLineChartImpl());
        } else if (holder instanceof PieChartHolder) {
            PieChartHolder pieHolder = (PieChartHolder) holder;
            pieHolder.pieChartView.setChartData(entity);
            pieHolder.pieChartView.updateCloseIcon(isEdit, true);
            pieHolder.pieChartView.setCloseBarChartInterface(new ClosePieChartImpl());
        } else if (holder instanceof CirclePieChartHolder) {
            CirclePieChartHolder circleHolder = (CirclePieChartHolder) holder;
            circleHolder.circlePieChartView.setChartData(entity);
            // The circle pie view takes the edit flag alone through setCloseHidden, not the
            // two-argument form that the bar, line, pie, gross, table and radar views use.
            circleHolder.circlePieChartView.setCloseHidden(isEdit);
            circleHolder.circlePieChartView.setCloseBarChartInterface(new CloseCirclePieChartImpl());
        } else if (holder instanceof GrossChartHolder) {
            GrossChartHolder grossHolder = (GrossChartHolder) holder;
            grossHolder.grossChartView.setChartData(entity);
            grossHolder.grossChartView.updateCloseButton(isEdit, true);
            grossHolder.grossChartView.setCloseBarChartInterface(new CloseGrossChartImpl());
        } else if (holder instanceof TableChartHolder) {
            TableChartHolder tableHolder = (TableChartHolder) holder;
            tableHolder.wulianTableView.setChartData(entity);
            tableHolder.wulianTableView.updateCloseButton(isEdit, true);
            tableHolder.wulianTableView.setCloseTableChartInterface(new CloseTableChartImpl());
        } else if (holder instanceof RadarChartHolder) {
            RadarChartHolder radarHolder = (RadarChartHolder) holder;
            radarHolder.radarChartView.setChartData(entity);
            radarHolder.radarChartView.updateCloseIcon(isEdit, true);
            radarHolder.radarChartView.setCloseRadarChartInterface(new CloseRadarChartImpl());
        } else if (holder instanceof NonsupportViewHolder) {
            NonsupportViewHolder nonsupportHolder = (NonsupportViewHolder) holder;
            nonsupportHolder.nonsupportView.setChartData(entity);
            nonsupportHolder.nonsupportView.updateCloseVisibility(isEdit);
            nonsupportHolder.nonsupportView.setCloseNonsupportInterface(new CloseNonsupportImpl());
        } else if (holder instanceof DashboardItemHolder) {
            final DashboardItemHolder itemHolder = (DashboardItemHolder) holder;
            // The plain card layout may lack a close icon, so a null lookup is skipped and nothing
            // else is bound for this card.
            if (itemHolder.closeImg != null) {
                // In edit mode the icon shows and a click reports this entry. The entity is final
                // so that the anonymous listener can capture it.
                if (isEdit) {
                    itemHolder.closeImg.setVisibility(View.VISIBLE);
                    itemHolder.closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeDashboardChartInterface.closeChart(entity, v);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the card layout does
                    // not shift between modes.
                    itemHolder.closeImg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the fallback for a null or empty type.
        int viewType = 0;
        // Example: type "circlePie" gives 4, "table" and "list" both give 6, and an unknown type
        // such as "map" gives 8, the unsupported-chart layout.
        if (list.get(position).getType() != null && !list.get(position).getType().equals("")) {
            String type = list.get(position).getType();
            if (type.equals("bar")) {
                viewType = 1;
            } else if (type.equals("line")) {
                viewType = 2;
            } else if (type.equals("pie")) {
                viewType = 3;
            } else if (type.equals("circlePie")) {
                viewType = 4;
            } else if (type.equals("total")) {
                viewType = 5;
            } else if (type.equals("list") || type.equals("table")) {
                viewType = 6;
            } else if (type.equals("wifi")) {
                viewType = 7;
            } else {
                viewType = 8;
            }
        }
        return viewType;
    }

    /**
     * Each holder finds its chart view by id in its own layout; the cast fails if the layout puts
     * a different view class under that id.
     */
    class BarChartHolder extends BaseHolder {
        WuLianBarChartView barChartView;

        public BarChartHolder(View itemView) {
            super(itemView);
            barChartView = (WuLianBarChartView) itemView.findViewById(R.id.dashboard_item_barchart1);
        }
    }

    class LineChartHolder extends BaseHolder {
        LineChartView lineChartView;

        public LineChartHolder(View itemView) {
            super(itemView);
            lineChartView = (LineChartView) itemView.findViewById(R.id.wulian_dashboard_item_linechart);
        }
    }

    class PieChartHolder extends BaseHolder {
        PieChartView pieChartView;

        public PieChartHolder(View itemView) {
            super(itemView);
            pieChartView = (PieChartView) itemView.findViewById(R.id.dashboard_item_piechart);
        }
    }

    class CirclePieChartHolder extends BaseHolder {
        CirclePieChartView circlePieChartView;

        public CirclePieChartHolder(View itemView) {
            super(itemView);
            circlePieChartView = (CirclePieChartView) itemView.findViewById(R.id.dashboard_item_circlepiechart);
        }
    }

    class GrossChartHolder extends BaseHolder {
        GrossChartView grossChartView;

        public GrossChartHolder(View itemView) {
            super(itemView);
            grossChartView = (GrossChartView) itemView.findViewById(R.id.dashboard_item_grosschart);
        }
    }

    class TableChartHolder extends BaseHolder {
        WuLianTableView wulianTableView;

        public TableChartHolder(View itemView) {
            super(itemView);
            wulianTableView = (WuLianTableView) itemView.findViewById(R.id.dashboard_item_wulian_tablechart);
        }
    }

    class RadarChartHolder extends BaseHolder {
        RadarChartView radarChartView;

        public RadarChartHolder(View itemView) {
            super(itemView);
            radarChartView = (RadarChartView) itemView.findViewById(R.id.dashboard_item_radarchart);
        }
    }

    class NonsupportViewHolder extends BaseHolder {
        NonsupportView nonsupportView;

        public NonsupportViewHolder(View itemView) {
            super(itemView);
            nonsupportView = (NonsupportView) itemView.findViewById(R.id.dashboard_item_nonsupport);
        }
    }

    /**
     * Holder for the fallback card. closeImg can be null if the layout lacks that id, which
     * onBindViewHolder checks.
     */
    class DashboardItemHolder extends BaseHolder {
        RelativeLayout chartViewLayout;
        TextView title;
        ImageView closeImg;

        public DashboardItemHolder(View itemView) {
            super(itemView);
            closeImg = (ImageView) itemView.findViewById(R.id.dashboard_chartview_close);
            title = (TextView) itemView.findViewById(R.id.dashboard_chartview_title);
            chartViewLayout = (RelativeLayout) itemView.findViewById(R.id.dashboard_chartview_layout);
        }
    }

    /**
     * Single callback for removing a chart. It receives the entry and the view that was clicked.
     */
    public interface CloseDashboardChartInterface {
        void closeChart(DashBoardChartDetailsEntity entity, View view);
    }

    /**
     * Must be set before any close control is clicked, since every forwarding listener calls it
     * without a null check.
     */
    private CloseDashboardChartInterface closeDashboardChartInterface;

    /**
     * Replaces any earlier callback. Listeners created in earlier binds read this field when
     * clicked, so they pick up the new one.
     */
    public void setCloseDashboardChartInterface(CloseDashboardChartInterface closeDashboardChartInterface) {
        this.closeDashboardChartInterface = closeDashboardChartInterface;
    }

    /**
     * Each Close*Impl adapts one chart view's own close-listener type to closeChart, passing the
     * entry and the view straight through.
     */
    class CloseBarChartImpl implements WuLianBarChartView.BarChartCloseListener {
        @Override
        public void onClose(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseLineChartImpl implements LineChartView.CloseListener {
        @Override
        public void onCloseClick(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class ClosePieChartImpl implements PieChartView.CloseListener {
        @Override
        public void onCloseClick(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseCirclePieChartImpl implements CirclePieChartView.OnPieCloseListener {
        @Override
        public void onClose(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseGrossChartImpl implements GrossChartView.OnGrossCloseListener {
        @Override
        public void onClose(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseTableChartImpl implements WuLianTableView.TableCloseListener {
        @Override
        public void onClose(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseRadarChartImpl implements RadarChartView.CloseListener {
        @Override
        public void onCloseClick(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

    class CloseNonsupportImpl implements NonsupportView.CloseListener {
        @Override
        public void onCloseClick(DashBoardChartDetailsEntity entity, View view) {
            closeDashboardChartInterface.closeChart(entity, view);
        }
    }

}
