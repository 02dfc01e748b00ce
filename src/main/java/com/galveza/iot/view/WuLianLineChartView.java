/*
 * Draws a single smoothed, filled line of monitoring values from a JianCeDetailEntity, with x-axis
 * labels taken from its sort list and a heading built from its type and unit. The constructor
 * inflates the layout and looks up the child views. All chart styling and data are applied
 * together in setEntity, which clears and rebuilds the chart on each call. When either the sort
 * list or the data list is empty, setEntity leaves the chart and the heading as they were.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;
import com.galveza.iot.models.JianCeDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class WuLianLineChartView extends RelativeLayout {

	private LineChart lineChart;
	private TextView titleView;
	private ImageView headlineView;
	private TextView noDataView;
	/**
	 * The axis formatter reads this field when it draws, not a copy taken when the formatter was
	 * built.
	 */
	private List<String> sortLabels;
	private List<String> dataValues;
	private JianCeDetailEntity detailEntity;
	private ArrayList<Entry> entries;
	private ArrayList<ILineDataSet> dataSets;
	 private TextView jianCeTitleView;
	private boolean hidden;
	private LineChartCloseListener closeListener;

	public WuLianLineChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.item_wulian_linechart, this);
		initViews();
		setListeners();
	}

	public void initViews() {
		lineChart = (LineChart) findViewById(R.id.dashboard_linechart);
		titleView = (TextView) findViewById(R.id.dashboard_linechart_title);
		headlineView = (ImageView) findViewById(R.id.dashboard_linechart_headline);
		noDataView = (TextView) findViewById(R.id.dashboard_linechart_nodatatext);
		jianCeTitleView = (TextView) findViewById(R.id.jiance_linechart_title);
	}

	public void setListeners() {
		lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

			@Override
			public void onValueSelected(Entry e, Highlight h) {
				
			}

			@Override
			public void onNothingSelected() {
				
			}
		});
	}

	/**
	 * Both lists are read from the entity before the emptiness check, so the entity and both of
	 * its lists must be non-null.
	 */
	public void setEntity(JianCeDetailEntity detailEntity) {
		this.detailEntity = detailEntity;
		sortLabels = detailEntity.getSort();
		dataValues = detailEntity.getData();
		if ( sortLabels.size() != 0 && dataValues.size() != 0) {
			String type = detailEntity.getType();
			String unit = detailEntity.getUnit();
			// Concatenation prints a null type or unit as the text "null", for example "(null)"
			// around an empty type.
			jianCeTitleView.setText(type + "(" + unit + ")");
			// Clearing first drops the previous data set, so only the new entity's line is shown.
			lineChart.clear();
			lineChart.setDrawGridBackground(false);
			lineChart.setExtraOffsets(0, 0, 10, 0);
			// 触摸事件
			lineChart.setTouchEnabled(true);
			// 设置可以拖动
			lineChart.setDragEnabled(true);
			// 可以缩放
			lineChart.setScaleEnabled(true);
			// if disabled, scaling can be done on x- and y-axis separately
			lineChart.setPinchZoom(true);
			// 给图表添加动画
			lineChart.animateX(500);
			
			//右边坐标轴不显示
			lineChart.getAxisRight().setEnabled(false);
			// 获取X轴
			lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
			lineChart.getXAxis().setTextColor(getResources().getColor(R.color.wulian_white));
			// 设置描述文字
			lineChart.getDescription().setText("");
			// 设置无内容的提示文字
			lineChart.setNoDataText("");
			// 设置无内容的提详细文字描述
			lineChart.setNoDataText("");
			// X轴的位置
			lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
			// Point values are drawn only while the entry count is below 5 times the current x
			// zoom, so a long series shows its values only after zooming in.
			lineChart.setMaxVisibleValueCount(5);
			lineChart.getXAxis().setLabelRotationAngle(-25);
			entries = new ArrayList<Entry>();
			// Point i takes x = i and the value at the same index: dataValues must have at least
			// as many items as sortLabels, and each item must parse as a float, or Float.valueOf
			// throws NumberFormatException.
			for (int i = 0; i < sortLabels.size(); i++) {
				Entry entry = new Entry(i,Float.valueOf(dataValues.get(i)));
				entries.add(entry);
			}

			lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					for (int i = 0; i < sortLabels.size(); i++) {
						// Only exact whole x values match a label; fractional axis positions that
						// appear while zooming get an empty label.
						if (value == i) {
							return sortLabels.get(i);
						}
					}
					return "";
				}

				@Override
				public int getDecimalDigits() {
					return 0;
				}

			});
			// The empty label leaves the legend entry without text.
			LineDataSet dataSet = new LineDataSet(entries, "");
			dataSets = new ArrayList<ILineDataSet>();
			dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);// 设置曲线平滑
			dataSet.setCubicIntensity(0.5f);  
			dataSet.setDrawCircles(false);
			dataSet.setDrawFilled(true);
			// This later intensity replaces the 0.5 set above, so curves are drawn with 0.2.
			dataSet.setCubicIntensity(0.2f);
			dataSet.setLineWidth(1f);
			dataSet.setCircleRadius(1f);
			dataSet.setDrawValues(true);
			dataSets.add(dataSet);

			LineData lineData = new LineData(dataSets);

			lineChart.setData(lineData);

			// 左边Y轴
			YAxis leftAxis = lineChart.getAxisLeft();
			leftAxis.setDrawGridLines(false);
			leftAxis.setDrawLabels(true);
			// 右边Y轴
			YAxis rightAxis = lineChart.getAxisRight();
			rightAxis.setEnabled(false);
			// 图例
			Legend legend = lineChart.getLegend();
			legend.setTextSize(10f);
			// 设置标注的形式
			legend.setForm(Legend.LegendForm.LINE);
			legend.setWordWrapEnabled(true);
			// 设置标注的位置
			legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

		}
	}

	public void setCloseBarChartInterface(LineChartCloseListener lineChartCloseListener) {
		this.closeListener = lineChartCloseListener;
	}

	public interface LineChartCloseListener {

		public void onClose(DashBoardChartDetailsEntity chartDetails);
	}
}
