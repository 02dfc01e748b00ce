/*
 * Shows a titled dashboard bar chart built from a DashBoardChartDetailsEntity, with a close icon
 * that reports back to a registered listener. The constructor inflates the layout, then initViews
 * applies the fixed chart, axis and legend styling, and setListeners wires the taps. setChartData
 * can then be called again and again to rebuild the data sets. Each callout becomes one coloured
 * BarDataSet and each data row one x slot labelled from the sort list; with several sets the bars
 * are grouped so every group fills exactly one x unit.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.util.ColorPalette;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.dashboard.models.DashBoardYAxisValueEntity;
import com.galveza.iot.R;

import java.util.ArrayList;
import java.util.List;

public class WuLianBarChartView extends RelativeLayout {

	private BarChart barChart;
	private TextView titleView;
	private ImageView closeView;
	private ImageView headlineView;
	private TextView noDataView;
	private Legend legend;
	private boolean closeHidden;
	private BarChartCloseListener closeListener;
	private DashBoardChartDetailsEntity chartDetails;
	/**
	 * Reused for every selection so taps do not allocate; after a tap it holds the selected bar's
	 * rectangle, and it is protected so subclasses can read it.
	 */
	protected RectF highlightBounds = new RectF();

	/**
	 * Inflation must come first because initViews looks up the children it adds, and setListeners
	 * needs the views that initViews found.
	 */
	public WuLianBarChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.item_dashboard_wulian_barchart, this);
		initViews();
		setListeners();
	}

	/**
	 * Applies only the styling that does not depend on data; setChartData overrides the x-axis
	 * range, formatter and label rotation on every call.
	 */
	public void initViews() {
		barChart = (BarChart) findViewById(R.id.dashboard_barchart);
		titleView = (TextView) findViewById(R.id.dashboard_barchart_title);
		closeView = (ImageView) findViewById(R.id.dashboard_barchart_close);
		headlineView = (ImageView) findViewById(R.id.dashboard_barchart_headline);
		noDataView = (TextView) findViewById(R.id.dashboard_barchart_nodatatext);
		// 不绘制柱状阴影
		barChart.setDrawBarShadow(false);
		// 显示每个竖着bar的顶部的值(即每个竖着bar的顶部都显示有相关的数值)
		barChart.setDrawValueAboveBar(true);
		// 设置最大显示数值的数量
		barChart.setMaxVisibleValueCount(30);
		// 设置双指放大缩小线，为false为分别缩放
		barChart.setPinchZoom(true);
		// 设置是否绘制网格背景
		barChart.setDrawGridBackground(false);
		// 设置边距
		barChart.setExtraOffsets(0, 0, 5, 0);
		// 设置描述文字
		barChart.getDescription().setText("");
		// 设置无内容的提示文字
		barChart.setNoDataText("");
		// 设置无内容的详细文字描述
		barChart.setNoDataText("");

		// 获取x轴，常规设置
		XAxis xAxis = barChart.getXAxis();
		// 设置Xaxis的位置（BOTTOM,TOP,BOTH_SIDED,TOP_INSIDE,BOTTOM_INSIDE）
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Labels are centred between axis ticks, so the formatter receives values such as 0.5 and
		// 1.5, which it truncates to slot indices 0 and 1.
		xAxis.setCenterAxisLabels(true);
		xAxis.setDrawGridLines(false);
		xAxis.setLabelCount(5);
		// With granularity 1, labels never fall closer than one slot apart, so no slot gets two
		// labels.
		xAxis.setGranularity(1f);

		// 获取Y轴，左边常规设置
		YAxis leftAxis = barChart.getAxisLeft();
		// 设置Y轴标签数量
		leftAxis.setLabelCount(6, false);
		// Bars start from zero, and the 20 percent top space leaves room above the tallest bar for
		// the value text drawn above it.
		leftAxis.setAxisMinimum(0f);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(20f);

		// 获取Y轴，右边常规设置
		YAxis rightAxis = barChart.getAxisRight();
		// 设置右侧轴为关闭状态，不显示右侧的底坐标和文字
		rightAxis.setEnabled(false);

		// 获取图例
		legend = barChart.getLegend();
		// 显示标记的位置（LEFT_OF_CHART,RIGHT_OF_CHART,BELOW_CHART_LEFT,BELOW_CHART_RIGHT,PIECHART_CENTER）
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
		// 设置图标形状
		legend.setForm(Legend.LegendForm.SQUARE);
		legend.setFormSize(5f);
		legend.setTextSize(10f);
		legend.setXEntrySpace(4f);
		// Wrapping keeps a long list of callout names inside the view width.
		legend.setWordWrapEnabled(true);
	}

	public void setListeners() {
		//设置每个bar被点击之后显示
		barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				if (e == null)
					return;
				// Writes the tapped bar's rectangle into the shared highlightBounds instance
				// instead of a new RectF.
				RectF bounds = highlightBounds;
				WuLianBarChartView.this.barChart.getBarBounds((BarEntry) e, bounds);
				// getPosition hands out a pooled MPPointF, which is returned to the pool straight
				// away.
				MPPointF.recycleInstance(barChart.getPosition(
						e, YAxis.AxisDependency.LEFT));
			}

			@Override
			public void onNothingSelected() {

			}
		});

		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener must be set through setCloseBarChartInterface before the first tap;
				// it receives the entity from the latest setChartData call, or null if none has
				// run.
				closeListener.onClose(chartDetails, v);
			}

		});
	}

	public void setChartData(final DashBoardChartDetailsEntity details) {
		this.chartDetails = details;
		titleView.setText(details.getTitle());
		ArrayList<IBarDataSet> sets = new ArrayList<IBarDataSet>();
		// Sized so that a group fills one x unit with the 0.04 group space and 0.02 bar space
		// passed to groupBars: for 3 callouts the width is 0.30, and 3 × (0.30 + 0.02) + 0.04 =
		// 1.0. With no callouts the result is infinite, but then no set is built and the width is
		// never applied.
		float barWidth = 0.96f / details.getCallout().size() - 0.02f;// 每条柱状图的宽度

		// Resets any zoom or pan left from the previous data, so the new x range is shown in full.
		barChart.fitScreen();
		barChart.getXAxis().setAxisMinimum(0.0f);
		// One unit per sort label: with 4 labels the axis runs from 0 to 4 and slot j spans j to j
		// + 1.
		barChart.getXAxis().setAxisMaximum(0.0f + details.getSort().size());
		barChart.getXAxis().setGranularityEnabled(true);
		barChart.getXAxis().setLabelRotationAngle(15);
		barChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int position = (int) value;
				// Positions outside the sort list, such as the axis ends, get no label; an empty
				// sort label is shown as 其他.
				if (position >= 0 && position < details.getSort().size()) {
					return (!details.getSort().get(position).equals("")) ? details.getSort().get(position) : "其他";
				} else {
					return "";
				}
			}

			@Override
			public int getDecimalDigits() {
				return 0;
			}

		});
		// In the non-array case each callout names its own key in every data row. In the array
		// case every set reads key "0" and takes the value at its callout's index.
		if (!details.isArray()) {

			for (int i = 0; i < details.getCallout().size(); i++) {
				ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
				String calloutId = details.getCallout().get(i);
				for (int j = 0; j < details.getData().size(); j++) {
					DashBoardYAxisValueEntity yAxisValueEntity = details.getData().get(j);
					List<String> list = yAxisValueEntity.getLegendAndValus().get(calloutId);
					if (list != null) {
						// Every value in a row's list for this callout becomes an entry at the
						// same x, so a list of two values adds two entries to slot j; a row
						// without the key has no bar in that slot.
						for (int k = 0; k < list.size(); k++) {
							// Float.valueOf throws NumberFormatException on any non-numeric value,
							// which ends the whole call.
							float fValue = Float.valueOf(list.get(k));
							// The 0.5 offset centres the bar in slot j when only one set is drawn;
							// groupBars moves the x values when there are several.
							entries.add(new BarEntry(j + 0.5f, fValue));
						}
					}
				}
				BarDataSet set1;
				// A single callout named "0" is labelled 数值 in the legend rather than by its name.
				if (details.getCallout().size() == 1 && details.getCallout().get(0).equals("0")) {
					set1 = new BarDataSet(entries, "数值");
				} else {
					set1 = new BarDataSet(entries, details.getCallout().get(i));
				}
				// Colour is chosen by callout index, so each position keeps its colour across
				// reloads; parseColor throws if the palette string is not a valid colour.
				set1.setColors(new int[] { Color.parseColor(ColorPalette.getColorString(i)) });
				sets.add(set1);
			}
		} else if (details.isArray()) {
			for (int i = 0; i < details.getCallout().size(); i++) {
				ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
				for (int j = 0; j < details.getData().size(); j++) {
					DashBoardYAxisValueEntity yAxisValueEntity = details.getData().get(j);
					List<String> list = yAxisValueEntity.getLegendAndValus().get("0");
					if (list != null) {
						// A row whose array is shorter than this callout's index gets no bar in
						// this set.
						if (i < list.size()) {
							float fValue = Float.valueOf(list.get(i));
							entries.add(new BarEntry(j + 0.5f, fValue));
						}
					}
				}
				BarDataSet set1;
				if (details.getCallout().size() == 1 && details.getCallout().get(0).equals("0")) {
					set1 = new BarDataSet(entries, "数值");
				} else {
					set1 = new BarDataSet(entries, details.getCallout().get(i));
				}
				set1.setColors(new int[] { Color.parseColor(ColorPalette.getColorString(i)) });
				sets.add(set1);
			}
		}

		if (sets.size() > 0) {
			BarData data = new BarData(sets);
			data.setValueTextSize(10f);
			// 0.9 leaves a small gap between single bars in neighbouring slots; it is replaced
			// below when bars are grouped.
			data.setBarWidth(0.9f);
			barChart.setData(data);
			// 多组数据时按组排列柱状图
			if (sets.size() > 1) {
				barChart.getBarData().setBarWidth(barWidth);
				// groupBars needs the data already set and the per-set width applied first;
				// starting at x 0, it lays the groups end to end so that group j covers slot j
				// under its label.
				barChart.groupBars(0f, 0.04f, 0.02f);
			}
			noDataView.setVisibility(View.GONE);
			barChart.invalidate();
		} else {
			// The chart is not cleared here, so whatever it last drew stays behind the now-visible
			// no-data text.
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * close picks the icon (item_down when true, dashboard_delete otherwise), while closeHidden
	 * alone controls visibility; INVISIBLE keeps the icon's space in the layout.
	 */
	public void updateCloseButton(boolean closeHidden, boolean close) {
		if (close) {
			closeView.setImageResource(R.drawable.item_down);
		} else {
			closeView.setImageResource(R.drawable.dashboard_delete);
		}
		this.closeHidden = closeHidden;
		if (closeHidden) {
			closeView.setVisibility(View.INVISIBLE);
		} else {
			closeView.setVisibility(View.VISIBLE);
		}
	}

	public void setCloseBarChartInterface(BarChartCloseListener barChartCloseListener) {
		this.closeListener = barChartCloseListener;
	}

	public interface BarChartCloseListener {

		public void onClose(DashBoardChartDetailsEntity chartDetails, View closeView);
	}
}
