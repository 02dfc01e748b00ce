/*
 * Builds a frozen-header table from a DashBoardChartDetailsEntity with a header row, a left group
 * column and a grid of detail cells. Their scroll views are linked in pairs, so the header moves
 * with the grid horizontally and the group column moves with it vertically. setChartData parses
 * the entity's JSON into rows for each sort key and stores them on the entity as its form map. It
 * then computes row heights and the cumulative group offsets before handing the entity to the
 * three cell views. The formRows field is shared by setChartData and the recursive
 * parseJsonObject, which appends to whatever list it holds, so it must be reset before each parse.
 */
package com.galveza.iot.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altano.appresource.util.ColorPalette;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;
import com.galveza.iot.view.jensentableview.JensenDetailsView;
import com.galveza.iot.view.jensentableview.JensenHeadTitleView;
import com.galveza.iot.view.jensentableview.JensenLeftGroupView;
import com.galveza.iot.view.jensentableview.LeftGroupView;
import com.galveza.iot.view.jensentableview.SyncHorizontalScrollView;
import com.galveza.iot.view.jensentableview.SyncScrollForDetailsView;
import com.galveza.iot.view.jensentableview.SyncScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WuLianTableView extends RelativeLayout {

	private JensenHeadTitleView headTitleView;
	private JensenLeftGroupView leftGroupView;
	private JensenDetailsView detailsView;
	private TextView headTitleFirst;
	private SyncHorizontalScrollView headTitleHorizontalScroll;
	private SyncHorizontalScrollView detailsHorizontalScroll;
	private SyncScrollView leftGroupVerticalScroll;
	private SyncScrollForDetailsView detailsVerticalScroll;
	private LeftGroupView leftGroupWidget;
	private RelativeLayout detailsLayout;
	/**
	 * Bottom edge of each group in the left column, as a running total of row heights; filled by
	 * getLeftGroupAndDetailsCellHeightList.
	 */
	private List<Float> groupOffsets;
	/**
	 * One height per table row, in the order the rows appear across all sort keys.
	 */
	private List<Float> detailCellHeights;

	private TextView titleView;
	private ImageView closeView;
	private ImageView headlineView;
	private boolean closed;
	private TableCloseListener closeListener;
	/**
	 * Target list for parseJsonObject; setChartData replaces it with a fresh list for each sort
	 * key before parsing.
	 */
	private List<List<String>> formRows;

	private DashBoardChartDetailsEntity chartDetails;

	public WuLianTableView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(getContext(), R.layout.item_dashboard_wulian_jensen_tableview, this);
		initViews();
		setListeners();
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.dashboard_tablechart_title);
		closeView = (ImageView) findViewById(R.id.dashboard_tablechart_close);
		headlineView = (ImageView) findViewById(R.id.dashboard_tablechart_headline);
		detailsLayout = (RelativeLayout) findViewById(R.id.jensen_tableview_left_group_and_details_layout);
		headTitleHorizontalScroll = (SyncHorizontalScrollView) findViewById(R.id.jensen_tableview_head_title_sync_horizontal_scrollview);
		detailsHorizontalScroll = (SyncHorizontalScrollView) findViewById(R.id.jensen_tableview_details_sync_horizontal_scrollview);
		leftGroupVerticalScroll = (SyncScrollView) findViewById(R.id.jensen_wulian_tableview_left_group_sync_scrollview);
		detailsVerticalScroll = (SyncScrollForDetailsView) findViewById(R.id.jensen_tableview_details_sync_scrollview);
		leftGroupView = (JensenLeftGroupView) findViewById(R.id.jensen_tableview_left_group);
		detailsView = (JensenDetailsView) findViewById(R.id.jensen_tableview_details);
		headTitleView = (JensenHeadTitleView) findViewById(R.id.jensen_tableview_head_title);
		headTitleFirst = (TextView) findViewById(R.id.jensen_tableview_head_title_first);
		// The border drawable must be a GradientDrawable or the cast below throws
		// ClassCastException; setColor then sets its fill.
		headTitleFirst.setBackgroundResource(R.drawable.jensen_tableview_cell_border);
		GradientDrawable myGrad = (GradientDrawable) headTitleFirst.getBackground();
		myGrad.setColor(Color.parseColor("#25b6ed"));
		// Default corner-cell size, 100 by 40 dp converted to pixels;
		// setTitleFirstAndLeftGroupWidth and setTitleHeight change it later.
		headTitleFirst.setWidth(ColorPalette.dip2px(getContext(), 100));
		headTitleFirst.setHeight(ColorPalette.dip2px(getContext(), 40));

		// Pairs each scroll view with its partner in both directions: the header with the details
		// horizontally, and the left group with the details vertically.
		headTitleHorizontalScroll.setAnotherView(detailsHorizontalScroll);
		detailsHorizontalScroll.setAnotherView(headTitleHorizontalScroll);
		leftGroupVerticalScroll.setAnotherView(detailsVerticalScroll);
		detailsVerticalScroll.setAnotherView(leftGroupVerticalScroll);
	}

	public void setListeners() {
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener must be set through setCloseTableChartInterface before the first
				// tap; it receives the entity from the latest setChartData call, or null if none
				// has run.
				closeListener.onClose(chartDetails, v);
			}

		});
	}

	public void setLeftGroupAndDetailsHeight(int height) {
		leftGroupView.setCellHeight(height);
		detailsView.setCellHeight(height);
	}

	public void setTitleAndDetailWidth(int width) {
		headTitleView.setCellWidth(width);
		detailsView.setCellWidth(width);
	}

	public void setTitleFirstAndLeftGroupWidth(int width) {
		// The corner cell gets the width converted from dp to pixels, while leftGroupView receives
		// the unconverted value.
		headTitleFirst.setWidth(ColorPalette.dip2px(getContext(), width));
		leftGroupView.setCellWidth(width);
	}

	public void setTitleHeight(int height) {
		headTitleView.setCellHeight(height);
		// Only the corner cell's height is converted from dp; headTitleView receives the raw
		// value.
		headTitleFirst.setHeight(ColorPalette.dip2px(getContext(), height));
	}

	public void setTitleColor(String color) {
		GradientDrawable myGrad = (GradientDrawable) headTitleFirst.getBackground();
		myGrad.setColor(Color.parseColor(color));
		headTitleView.setCellColor(color);
	}

	public void setTitleTextSize(float titleTextSize) {
		headTitleFirst.setTextSize(titleTextSize);
		headTitleView.setCellTextSize(titleTextSize);
	}

	/**
	 * Despite its name, this overload sets the header text colour; Color.parseColor throws
	 * IllegalArgumentException on a string it cannot parse.
	 */
	public void setTitleTextSize(String titleTextColor) {
		headTitleFirst.setTextColor(Color.parseColor(titleTextColor));
		headTitleView.setCellTextColor(titleTextColor);
	}

	public void setLeftGroupColor(String leftGroupColor) {
		leftGroupView.setCellColor(leftGroupColor);
	}

	public void setLeftGroupTextSize(float leftGroupTextSize) {
		leftGroupView.setCellTextSize(leftGroupTextSize);
	}

	public void setLeftGroupTextColor(String leftGroupTextColor) {
		leftGroupView.setCellTextColor(leftGroupTextColor);
	}

	public void setDetailsColor(String detailsColor) {
		detailsView.setCellColor(detailsColor);
	}

	public void setDetailsTextSize(float detailsTextSize) {
		detailsView.setCellTextSize(detailsTextSize);
	}

	public void setDetailsTextColor(String detailsTextColor) {
		detailsView.setCellTextColor(detailsTextColor);
	}

	public void setChartData(final DashBoardChartDetailsEntity details) {
		chartDetails = details;
		JSONObject jsonObject = null;

		try {
			String json = details.getJsonData();
			// If parsing fails, jsonObject is left empty, so the loop below logs and skips
			// every key in the sort list.
			// A chart switched to the table without table data shows an empty table.
			jsonObject = new JSONObject(json == null ? "{}" : json);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = new JSONObject();
		}
		Map<String, List<List<String>>> tableViewRowsMap = new HashMap<String, List<List<String>>>();
		// A null sort list skips parsing entirely and stores an empty form map.
		for (int i = 0; details.getSort() != null && i < details.getSort().size(); i++) {
			try {
				// getString returns the value's JSON text, so its first character tells an object
				// from an array; a plain string or number adds no rows for its key.
				String jsonData = jsonObject.getString(details.getSort().get(i)).trim();
				if (jsonData.startsWith("{")) {
					// Reset here because parseJsonObject appends to this field rather than to a
					// list passed in.
					formRows = new ArrayList<List<String>>();
					JSONObject jObject = jsonObject.getJSONObject(details.getSort().get(i));
					List<String> groupNames = new ArrayList<String>();
					parseJsonObject(jObject, groupNames);
					tableViewRowsMap.put(details.getSort().get(i), formRows);
				} else if (jsonData.startsWith("[")) {
					formRows = new ArrayList<List<String>>();
					// An array value becomes a single row holding its items in order, so ["1","2"]
					// gives one row [1, 2].
					List<String> row = new ArrayList<String>();
					try {
						JSONArray jsonArray = jsonObject.getJSONArray(details.getSort().get(i));
						for (int m = 0; m < jsonArray.length(); m++) {
							row.add(jsonArray.getString(m));
						}
						formRows.add(row);
						tableViewRowsMap.put(details.getSort().get(i), formRows);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The height calculation and the cell views read the rows back from the entity, so the map
		// must be stored before them.
		details.setFormMap(tableViewRowsMap);

		titleView.setText(details.getTitle());

		// An absent or empty x-axis list shows "_" in the corner cell.
		String text = details.getXaxis()!=null &&details.getXaxis().size()>0?details.getXaxis().get(0):"_";
		headTitleFirst.setText(text);
		// 文字过长时点击显示完整内容
		if (ColorPalette.getTextWidth(text, ColorPalette.dip2px(getContext(), 15)) > headTitleFirst.getWidth() * 2) {
			headTitleFirst.setClickable(true);
			headTitleFirst.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String text = details.getXaxis()!=null &&details.getXaxis().size()>0?details.getXaxis().get(0):"_";
					Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			headTitleFirst.setClickable(false);
		}

		headTitleView.setData(details);

		// Must run before the setData calls below, because it fills groupOffsets and
		// detailCellHeights from the form map just stored.
		getLeftGroupAndDetailsCellHeightList();

		leftGroupView.setData(details, groupOffsets);
		detailsView.setData(details, detailCellHeights);
		// Returns the new table to its top-left corner.
		leftGroupVerticalScroll.scrollTo(0, 0);
		headTitleHorizontalScroll.scrollTo(0, 0);
	}

	/**
	 * 递归遍历JSONObject
	 */
	public void parseJsonObject(JSONObject createJsonObject, List<String> groupNames) throws JSONException {
		@SuppressWarnings("unchecked")
		Iterator<String> jsonIterator = createJsonObject.keys();
		String iteratorKey = "";
		String iteratorValue = "";
		// Walks the keys in iterator order. A nested object recurses with its key added to the
		// path, and an array ends the path, with its items appended to make one row. For
		// {"a":{"b":["1","2"]},"c":["3"]} and an empty path, this adds the rows [a, b, 1, 2] and
		// [c, 3]. Scalar values add nothing.
		while (jsonIterator.hasNext()) {
			iteratorKey = jsonIterator.next();
			iteratorValue = createJsonObject.getString(iteratorKey);
			if (iteratorValue.startsWith("{")) {
				JSONObject jsonObject = createJsonObject.getJSONObject(iteratorKey);
				// A fresh copy for each key keeps sibling keys from sharing or extending one
				// another's path.
				List<String> tempGroupNames = new ArrayList<String>();
				tempGroupNames.addAll(groupNames);
				tempGroupNames.add(iteratorKey);
				parseJsonObject(jsonObject, tempGroupNames);
			} else if (iteratorValue.startsWith("[")) {
				List<String> tempGroupNames = new ArrayList<String>();
				tempGroupNames.addAll(groupNames);
				tempGroupNames.add(iteratorKey);
				JSONArray jsonArray = createJsonObject.getJSONArray(iteratorKey);
				for (int m = 0; m < jsonArray.length(); m++) {
					tempGroupNames.add(jsonArray.getString(m));
				}
				formRows.add(tempGroupNames);
			}
		}
	}

	/**
	 * Flattens the form rows of every sort key in sort order, sizes each row, then computes where
	 * each group ends; chartDetails and its form map must already be set, as setChartData does.
	 */
	public void getLeftGroupAndDetailsCellHeightList() {
		List<List<String>> allChartDetailRowList = new ArrayList<List<String>>();
		for (int i = 0; chartDetails.getSort() != null && i < chartDetails.getSort().size(); i++) {
			String key = chartDetails.getSort().get(i);
			if (chartDetails.getFormMap().get(key) != null) {
				List<List<String>> rowList = chartDetails.getFormMap().get(key);
				for (int j = 0; j < rowList.size(); j++) {
					allChartDetailRowList.add(rowList.get(j));
				}
			}
		}
		// The 100 dp and 30 dp values, the 15 dp text size and the 2 dp stroke are passed to
		// ColorPalette.getCellHeight, and 30 dp is also the smallest row height.
		int scaledDensity = ColorPalette.dip2px(getContext(), 100);
		int maxCellHeight = ColorPalette.dip2px(getContext(), 30);
		int columnCount = 0;
		if (allChartDetailRowList.size() > 0) {
			columnCount = allChartDetailRowList.get(0).size();
		}
		float leftGroupTextSize = ColorPalette.dip2px(getContext(), 15);
		int leftGroupStrokeSize = ColorPalette.dip2px(getContext(), 2);
		float mHeight = maxCellHeight;
		detailCellHeights = new ArrayList<Float>();

		for (int i = 0; i < allChartDetailRowList.size(); i++) {
			// A row is as tall as its tallest cell and never below the 30 dp base; an empty row
			// keeps the base height.
			float contentHeightMax = mHeight;
			List<String> strings = allChartDetailRowList.get(i);
			for (int j = 0; j < strings.size(); j++) {
				float contentHeight = ColorPalette.getCellHeight(mHeight, strings.get(j), leftGroupTextSize, scaledDensity, maxCellHeight,
						ColorPalette.getTextLength(strings.get(j), leftGroupTextSize), leftGroupStrokeSize, 0, 0);
				if (contentHeight > contentHeightMax) {
					contentHeightMax = contentHeight;
				}
			}
			detailCellHeights.add(contentHeightMax);
		}
		groupOffsets = new ArrayList<Float>();
		int total = 0;
		// For each key with rows, total counts the rows so far and the first total heights are
		// summed to give that group's bottom edge: groups of 2 and 3 rows of 30 px each give
		// offsets 60 and 150. Keys without rows add no offset, so this list can be shorter than
		// the sort list.
		for (int i = 0; chartDetails.getSort() != null && i < chartDetails.getSort().size(); i++) {
			if (chartDetails.getFormMap().get(chartDetails.getSort().get(i)) != null) {
				total = total + chartDetails.getFormMap().get(chartDetails.getSort().get(i)).size();
				float tempHeight = 0;
				for (int j = 0; j < total; j++) {
					tempHeight = tempHeight + detailCellHeights.get(j);
				}
				groupOffsets.add(tempHeight);
			}
		}
	}

	/**
	 * close picks the icon (item_down when true, dashboard_delete otherwise), while closed alone
	 * controls visibility; INVISIBLE keeps the icon's space in the layout.
	 */
	public void updateCloseButton(boolean closed, boolean close) {
		this.closed = closed;
		if (close) {
			closeView.setImageResource(R.drawable.item_down);
		} else {
			closeView.setImageResource(R.drawable.dashboard_delete);
		}
		if (closed) {
			closeView.setVisibility(View.INVISIBLE);
		} else {
			closeView.setVisibility(View.VISIBLE);
		}
	}

	public void setCloseTableChartInterface(TableCloseListener tableCloseListener) {
		this.closeListener = tableCloseListener;
	}

	public interface TableCloseListener {

		public void onClose(DashBoardChartDetailsEntity chartDetails, View closeView);
	}
}
