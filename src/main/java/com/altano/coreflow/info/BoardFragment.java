/*
 * Shows a horizontally scrolling board with one card column for each board view definition held by
 * LabelCache. Each column is filled with either info records (when type is "information") or
 * workflow items (any other type). getNewData requests the columns one after another and keys each
 * column's paging state in boardMap by its column index. addColumn builds the adapter, header,
 * footer and a bottom-of-list scroll listener that pages in more data through
 * loadNextPageBoardList. Tapping a card opens a detail screen for a result, and an OK result
 * rebuilds the whole board and scrolls back to the column that was tapped.
 */
package com.altano.coreflow.info;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.InfoBoardItemAdapter;
import com.altano.coreflow.info.model.BoardCardListBean;
import com.altano.coreflow.info.model.BoardViewBean;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoNode;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.altano.coreflow.workflow.adapter.FlowBoardItemAdapter;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.utils.FlowDataUtils;
import com.woxthebox.draglistview.BoardView;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragItemAdapter;
import com.woxthebox.draglistview.DragItemRecyclerView;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardFragment extends BaseFragment {

    /**
     * Page size sent with every request. The next-page size value is derived from it by
     * multiplying by the number of pages already loaded.
     */
    private final int perPage = 15;
    private String appId = "";
    private String labelId = "";
    private String type = "";
    private BoardView mBoardView;
    /**
     * Column index to scroll to once the first full load completes; it comes from the "position"
     * argument and defaults to 0.
     */
    private int boardClickedPos;
    /**
     * A single flag shared by all columns, so only one next-page request can run on the board at a
     * time.
     */
    private boolean isLoading = false;
    /**
     * Paging state and loaded lists for each column, keyed by the column's index in the order the
     * columns were added.
     */
    private Map<Integer, BoardCardListBean> boardMap = new HashMap<>();
    /**
     * Holds the column index of the last tapped card under the request code, so onActivityResult
     * can scroll back to that column after a reload.
     */
    private Map<Integer, Integer> positionMap = new HashMap<>();
    private String tableId;

    /**
     * Packs the five values into the fragment arguments under fixed keys that onCreate reads back.
     * Creating the fragment this way keeps the values across fragment re-creation.
     */
    public static BoardFragment newInstance(String appId, String labelId, int pos, String type, String tableId) {
        BoardFragment fragment = new BoardFragment();
        Bundle arguments = new Bundle();
        arguments.putString("appId", appId);
        arguments.putString("labelId", labelId);
        arguments.putInt("position", pos);
        arguments.putString("type", type);
        arguments.putString("tableId",tableId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the string fields keep their defaults ("" for appId, labelId and type,
        // and null for tableId), and the start column stays 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            appId = arguments.getString("appId");
            labelId = arguments.getString("labelId");
            boardClickedPos = arguments.getInt("position", 0);
            type = arguments.getString("type");
            tableId = arguments.getString("tableId");
        }
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_board);
        mBoardView = (BoardView) findViewById(R.id.fragment_board_layout);
        // Snapping is set for scrolling and dragging, but setDragEnabled(false) below turns
        // dragging off, so the drag items mainly define the visuals if dragging is ever enabled.
        mBoardView.setSnapToColumnsWhenScrolling(true);
        mBoardView.setSnapToColumnWhenDragging(true);
        mBoardView.setSnapDragItemToTouch(true);

        mBoardView.setCustomDragItem(new MyDragItem(getContext(), R.layout.item_board_card));
        mBoardView.setCustomColumnDragItem(new MyColumnDragItem(getContext(), R.layout.item_board_column_drag_layout));
        mBoardView.setSnapToColumnInLandscape(false);
        mBoardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER);
        mBoardView.setDragEnabled(false);

        // Every board event callback is empty, so moves are not reported anywhere or saved.
        mBoardView.setBoardListener(new BoardView.BoardListener() {
            @Override
            public void onItemDragStarted(int column, int row) {
            }

            @Override
            public void onItemDragEnded(int fromColumn, int fromRow, int toColumn, int toRow) {
            }

            @Override
            public void onItemChangedPosition(int oldColumn, int oldRow, int newColumn, int newRow) {
            }

            @Override
            public void onItemChangedColumn(int oldColumn, int newColumn) {
            }

            @Override
            public void onFocusedColumnChanged(int oldColumn, int newColumn) {
            }

            @Override
            public void onColumnDragStarted(int position) {
            }

            @Override
            public void onColumnDragChangedPosition(int oldPosition, int newPosition) {
            }

            @Override
            public void onColumnDragEnded(int position, int toPosition) {
            }
        });

        // Every drag and drop check allows the move. These checks only matter while dragging is
        // enabled.
        mBoardView.setBoardCallback(new BoardView.BoardCallback() {
            @Override
            public boolean canDragItemAtPosition(int column, int dragPosition) {
                return true;
            }

            @Override
            public boolean canDropItemAtPosition(int oldColumn, int oldRow, int newColumn, int newRow) {
                return true;
            }

            @Override
            public boolean canDragColumnAtPosition(int index) {
                return true;
            }

            @Override
            public boolean canDropColumnAtPosition(int oldIndex, int newIndex) {
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here, after the activity exists, because getNewData calls
        // getBaseActivity() to show progress.
        getNewData(boardClickedPos);
    }

    private void getNewData(final int position) {
        // The order of this list sets the column order, and each entry's index is the key used by
        // boardMap and by LabelCache.getBoardView(childId).
        final List<BoardViewBean> boardViewBeans = LabelCache.getInstance().getBoardViewList();

        // A one-element array so the anonymous mapper and callback can share and change the
        // current column index.
        final int[] childId = {0};

        // concatMap subscribes to one column's request at a time, in list order. For each column,
        // the mapper stores a fresh bean under childId[0] and onSuccess later reads that same key
        // and then increments it. This pairing depends on each request delivering one result
        // before the next column's mapper runs.
        Observable.fromIterable(boardViewBeans)
                .concatMap(new Function<BoardViewBean, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> apply(@NonNull BoardViewBean boardViewBean) throws Exception {

                        getBaseActivity().showProgress();

                        BoardCardListBean boardCardListBean = new BoardCardListBean();
                        boardCardListBean.setPage(0);
                        boardMap.put(childId[0], boardCardListBean);

                        return loadBoardList(boardViewBean);
                    }
                })
                .subscribe(new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] objs) {
                        // objs[0] is the column's total item count and objs[1] is the first page's
                        // list. The count drives the header number, the empty view and the stop
                        // condition for paging.
                        int count = (int) objs[0];

                        // If the fragment is detached by the time the response arrives, the result
                        // is dropped and childId is not advanced.
                        if (getContext() == null) {
                            return;
                        }
                        BoardCardListBean boardCardListBean = boardMap.get(childId[0]);
                        // Page goes from 0 to 1 after the first load, which sets the size of the
                        // first next-page request to 15 × 1 = 15.
                        boardCardListBean.setPage(boardCardListBean.getPage() + 1);
                        if ("information".equals(type)) {
                            boardCardListBean.getInfoData().clear();
                            List<InfoData> datas = (List<InfoData>) objs[1];
                            // An empty or null result leaves the cleared list in place, so the
                            // column shows nothing and the empty view appears when the count is 0.
                            if (datas != null && datas.size() > 0){
                                boardCardListBean.setInfoData(datas);
                            }
                        } else {

                            boardCardListBean.getFlowData().clear();

                            List<FlowData> data = (List<FlowData>) objs[1];

                            /*添加流程字段颜色*/
                            FlowDataUtils.setFieldColor(data);

                            if (data.size() > 0) {
                                boardCardListBean.setFlowData(data);
                            }

                        }
                        // Columns are added only from onSuccess, so a column's position in the
                        // BoardView matches childId as long as every earlier request succeeded.
                        addColumn(childId[0], boardCardListBean.getInfoData(), boardCardListBean.getFlowData(), count);
                        childId[0]++;
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getBaseActivity().hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getBaseActivity().hideProgress();
                        // The scroll is posted so it runs after the board has laid out the columns
                        // added during this load.
                        mBoardView.post(new Runnable() {
                            @Override
                            public void run() {
                                mBoardView.scrollToColumn(position, false);
                            }
                        });
                    }
                });
    }

    /**
     * Both services receive the same single-filter JSON built from the column definition. Only the
     * info service also receives the column's table, appId and the page size as a string.
     */
    private Observable<Object[]> loadBoardList(BoardViewBean boardViewBean) {

        final InfoSort infoSort = LabelCache.getInstance().getInfoSort();
        String jsonString = toJsonString(boardViewBean);
        if ("information".equals(type)) {
            return InfoServiceImpl.getInfoDataForBoard(String.valueOf(perPage), boardViewBean.getTable(), labelId, appId, infoSort, jsonString);
        } else {
            return WorkflowServiceImpl.getWorkflowDataForBoard(labelId, perPage, infoSort, jsonString);
        }
    }

    /**
     * Builds one column: an adapter over the given lists, a header with title and count, a hidden
     * loading footer, the paging scroll listener and the card click handler. childId selects both
     * the column definition and the boardMap entry.
     */
    private void addColumn(final int childId, List<InfoData> infoData, List<FlowData> flowData, final int mCount) {

        final DragItemAdapter listAdapter;
        if ("information".equals(type)) {
            listAdapter = new InfoBoardItemAdapter(
                    getContext(),
                    infoData,
                    R.layout.item_board_card,
                    R.id.item_board_cardView,
                    true);
            ((InfoBoardItemAdapter) listAdapter).setMasterTableId(tableId);
        } else {
            listAdapter = new FlowBoardItemAdapter(getContext(),
                    flowData,
                    R.layout.item_board_card,
                    R.id.item_board_cardView,
                    true);
        }
        View header = View.inflate(getContext(), R.layout.view_board_column_header, null);
        BoardViewBean boardViewBean = LabelCache.getInstance().getBoardView(childId);

        TextView textView = (TextView) header.findViewById(R.id.board_column_text);
        textView.setText(boardViewBean.getTitle());
        ((TextView) header.findViewById(R.id.board_column_count)).setText("(" + Math.min(mCount, 99) + ")");
        final View footer = View.inflate(getContext(), R.layout.view_board_column_footer, null);

        // The header also serves as the column's drag handle.
        mBoardView.addColumn(com.woxthebox.draglistview.ColumnProperties.Builder.newBuilder(listAdapter).setHeader(header).setFooter(footer).setColumnDragView(header).build());
        // The column just added is the last one, so its RecyclerView is fetched at index
        // getColumnCount() - 1.
        DragItemRecyclerView listView = (DragItemRecyclerView) mBoardView.getRecyclerView(mBoardView.getColumnCount() - 1);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean canScrollVertically = recyclerView.canScrollVertically(1);
                // canScrollVertically(1) is false once the list is at its bottom, and state 0 is
                // the idle state, so loading starts only after scrolling stops at the end and no
                // other load is running.
                if (!canScrollVertically && newState == 0 && !isLoading) {
                    List<?> items;
                    if ("information".equals(type)) {
                        items = boardMap.get(childId).getInfoData();
                    } else {
                        items = boardMap.get(childId).getFlowData();
                    }
                    // Stops paging once the loaded list holds at least the total count, for
                    // example 15 items with a count of 15 triggers no further request.
                    if (items.size() >= mCount) {
                        return;
                    }
                    // Set before the request starts and cleared in both its success and failure
                    // callbacks, so another column cannot start a load meanwhile.
                    isLoading = true;
                    footer.setVisibility(View.VISIBLE);
                    loadNextPageBoardList(footer, listAdapter, childId);
                }
            }
        });
        View emptyView = header.findViewById(R.id.board_column_empty);
        // The empty view is looked up inside the header and is shown only when the server reported
        // zero items.
        if (emptyView != null && mCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
        ((com.altano.coreflow.info.adapter.BoardItemClick) listAdapter).setOnItemClickListener(new com.altano.coreflow.info.adapter.BoardItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder) {
                // Recording the column before leaving lets the reload in onActivityResult return
                // the user to the same column.
                positionMap.put(REQ_INFO_DETAIL_RESULT, childId);
                if ("information".equals(type)) {
                    jumpToDFDetail((InfoData) listAdapter.getItemList().get(position));
                } else {
                    jumpToWFDetail((FlowData) listAdapter.getItemList().get(position));
                }
            }
        });
    }

    /**
     * Requests the next page for one column using the paging state stored in boardMap. On success
     * it advances the page, replaces the column's list when the result is non-empty and refreshes
     * the adapter.
     */
    private void loadNextPageBoardList(final View footer, final DragItemAdapter listAdapter, final int childId) {
        final BoardCardListBean param = boardMap.get(childId);
        // This local variable hides the field: this.perPage (15) is passed alongside the product
        // of 15 and the pages loaded so far, for example 15 after one load and 30 after two.
        int perPage = this.perPage * param.getPage();
        final InfoSort infoSort = LabelCache.getInstance().getInfoSort();
        final BoardViewBean boardViewBean = LabelCache.getInstance().getBoardView(childId);
        final String jsonString = toJsonString(boardViewBean);
        if ("information".equals(this.type)) {
            InfoServiceImpl.getInfoDataForBoard(String.valueOf(this.perPage), String.valueOf(perPage), boardViewBean.getTable(), labelId, appId, infoSort, jsonString, new AyResponseCallback<Object[]>() {
                @Override
                public void onSuccess(Object[] objs) {
                    isLoading = false;
                    // The footer is hidden only on success, so after a failure it stays visible
                    // while isLoading is reset so that a later scroll can retry.
                    footer.setVisibility(View.GONE);
                    int mPage = param.getPage() + 1;
                    param.setPage(mPage);
                    List<InfoData> datas = (List<InfoData>) objs[1];
                    if (datas != null && datas.size() > 0){
                        param.setInfoData(datas);
                    }
                    listAdapter.notifyDataSetChanged();

                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    isLoading = false;
                }
            });
        } else {
            WorkflowServiceImpl.getWorkflowDataForBoard(labelId, this.perPage, perPage, infoSort, jsonString, new AyResponseCallback<Object[]>() {
                @Override
                public void onSuccess(Object[] objs) {
                    isLoading = false;
                    footer.setVisibility(View.GONE);
                    int mPage = param.getPage() + 1;
                    param.setPage(mPage);
                    List<FlowData> flowData = (List<FlowData>) objs[1];
                    // Field colors are applied before storing the list, matching what the first
                    // load does for flow data.
                    FlowDataUtils.setFieldColor(flowData);
                    if (flowData.size() > 0) {
                        param.setFlowData(flowData);
                    }
                    listAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    isLoading = false;
                }
            });
        }

    }

    /**
     * Builds a JSON array holding one filter object for the column's table, field and value,
     * always with type "radio" and symbol "in". If a put throws, the object is not appended and
     * the empty array "[]" is returned.
     */
    private String toJsonString(BoardViewBean boardViewBean) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("table", boardViewBean.getTable());
            jsonObject.put("field", boardViewBean.getField());
            jsonObject.put("value", boardViewBean.getValue());
            jsonObject.put("type", "radio");
            jsonObject.put("symbol", "in");
            jsonArray.put(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * One request code is shared by both detail screens, so onActivityResult reloads the board
     * after either screen returns OK.
     */
    private static final int REQ_INFO_DETAIL_RESULT = 1028;

    /**
     * Opens the info detail screen for a card. It passes appId, the record id, a title taken from
     * its key column, tableId, action 2 and the record's node.
     */
    private void jumpToDFDetail(InfoData item) {
        Intent intent = new Intent(getContext(), InfoDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("instanceId", item.getId());

        String title = "";
        List<FieldValue> fieldValueList = item.getFieldValueList();
        if (fieldValueList != null && fieldValueList.size() > 0) {
            // The loop does not stop at a match, so when several fields have property
            // "key_column", the last one sets the title. Without any match the title stays "".
            for (FieldValue fieldValue : fieldValueList) {
                String property = fieldValue.getProperty();
                if ("key_column".equals(property)) {
                    title = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(fieldValue.getType(), fieldValue.getValue()));
                }

            }
        }
        intent.putExtra("infoTitle", title);
        intent.putExtra("tableId", tableId);

        intent.putExtra("action", 2);
        InfoNode infoNode = item.getInfoNode();
        // This changes the node object held by the item itself before it is put into the intent.
        infoNode.is_current_node = false;
        intent.putExtra("infoNode", infoNode);
        startActivityForResult(intent, REQ_INFO_DETAIL_RESULT);

        // A transition of (0, 0) turns off the activity enter and exit animation.
        getBaseActivity().overridePendingTransition(0, 0);
    }

    /* 详情跳转 */
    private void jumpToWFDetail(FlowData item) {
        // Opens the flow detail screen with the workflow ids, a title built from the key column
        // value, the current node and the latest pending step when they exist.
        Intent intent = new Intent(getContext(), FlowDetailActivity.class);
        intent.putExtra("workflowId", item.getWorkflow_id());
        intent.putExtra("instanceId", item.getInstance_id());
        intent.putExtra("workTitle", PrimaryKeyUtils.getFlowPrimaryKey(item.getKey_column_value()));
        intent.putExtra("scId", item.getSc_id());

        /*当前节点*/
        if (item.getNodes() != null && item.getNodes().size() > 0) {
            // The first entry of the nodes list is treated as the current node.
            intent.putExtra("nodeId", item.getNodes().get(0).getNode_key());
            intent.putExtra("nodeTitle", item.getNodes().get(0).getNode_title());
        }

        /*待办步骤id*/
        if (item.getMy_steps() != null && item.getMy_steps().size() > 0) {
            int size = item.getMy_steps().size();
            // The last entry of my_steps supplies the step id, for example the third step when
            // there are three.
            intent.putExtra("stepid", item.getMy_steps().get(size - 1).getStep_id());
        }

        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", item.getType());

        // The two commissioned statuses get the same extras: action 2 and nodeJudge true. Other
        // statuses send neither extra.
        if (item.getStatus().equals("commissioned_from_me")) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }
        if (item.getStatus().equals("commissioned_to_me")) {
            intent.putExtra("action", 2);
            intent.putExtra("nodeJudge", true);
        }

        startActivityForResult(intent, REQ_INFO_DETAIL_RESULT);
        getBaseActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the board as it is, and only RESULT_OK triggers a
        // reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQ_INFO_DETAIL_RESULT:
                // The board is emptied before reloading because getNewData appends columns and
                // restarts its index at 0. boardMap entries are overwritten by key during the
                // reload.
                mBoardView.clearBoard();
                getNewData(positionMap.get(REQ_INFO_DETAIL_RESULT));
                break;
            default:
                break;
        }
    }

    /*-- inner class --*/

    private static class MyDragItem extends DragItem {

        /**
         * Drag view for a single card, built from the card layout. The class copies the visible
         * card content into the floating view and animates its elevation.
         */
        MyDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {

            // Text, text color and background are copied for the three text rows so the dragged
            // copy looks like the card it came from. The time row copies only its text.
            TextView dragTitleTV = dragView.findViewById(R.id.item_board_main_text);
            TextView clickTitleTV = clickedView.findViewById(R.id.item_board_main_text);
            dragTitleTV.setText(clickTitleTV.getText());
            dragTitleTV.setTextColor(clickTitleTV.getTextColors());
            dragTitleTV.setBackground(clickTitleTV.getBackground());

            TextView dragContentTV = dragView.findViewById(R.id.item_board_first_text);
            TextView clickContentTV = clickedView.findViewById(R.id.item_board_first_text);
            dragContentTV.setText(clickContentTV.getText());
            dragContentTV.setTextColor(clickContentTV.getTextColors());
            dragContentTV.setBackground(clickContentTV.getBackground());


            TextView dragTV = dragView.findViewById(R.id.item_board_match_text);
            TextView clickTV = clickedView.findViewById(R.id.item_board_match_text);
            dragTV.setText(clickTV.getText());
            dragTV.setTextColor(clickTV.getTextColors());
            dragTV.setBackground(clickTV.getBackground());

            TextView dragDateTV = dragView.findViewById(R.id.item_board_time);
            TextView clickDateTV = clickedView.findViewById(R.id.item_board_time);
            dragDateTV.setText(clickDateTV.getText());

            View dragLineTV = dragView.findViewById(R.id.item_board_bg_line);
            View clickLineTV = clickedView.findViewById(R.id.item_board_bg_line);
            dragLineTV.setBackground(clickLineTV.getBackground());

            CardView dragCardView = dragView.findViewById(R.id.item_board_cardView);
            CardView clickCardView = clickedView.findViewById(R.id.item_board_cardView);
            // Raising the maximum elevation to 40 lets the start animation reach an elevation of
            // 40.
            dragCardView.setMaxCardElevation(40);
            dragCardView.setCardElevation(clickCardView.getCardElevation());
        }

        @Override
        public void onMeasureDragView(View clickedView, View dragView) {

            CardView dragCardView = dragView.findViewById(R.id.item_board_cardView);
            CardView clickCardView = clickedView.findViewById(R.id.item_board_cardView);

            // Adds the difference in card padding between the drag view and the clicked view. For
            // example, a clicked width of 300 with left and right padding 8 + 8, against drag
            // padding 12 + 12, gives widthDiff 8 and a width of 308.
            int widthDiff = dragCardView.getPaddingLeft() - clickCardView.getPaddingLeft() + dragCardView.getPaddingRight() - clickCardView.getPaddingRight();
            int heightDiff = dragCardView.getPaddingTop() - clickCardView.getPaddingTop() + dragCardView.getPaddingBottom() - clickCardView.getPaddingBottom();

            int width = clickedView.getMeasuredWidth() + widthDiff;
            int height = clickedView.getMeasuredHeight() + heightDiff;
            dragView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // Measures with exact specs so the drag view takes exactly the computed size.
            dragView.measure(widthSpec, heightSpec);
        }

        @Override
        public void onStartDragAnimation(View dragView) {
            CardView dragCardView = dragView.findViewById(R.id.item_board_cardView);
            // ObjectAnimator drives the "CardElevation" property through the card's elevation
            // setter, rising from the current value to 40 over 250 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(dragCardView,
                    "CardElevation", dragCardView.getCardElevation(), 40);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250L);
            anim.start();
        }

        @Override
        public void onEndDragAnimation(View dragView) {
            CardView dragCardView = dragView.findViewById(R.id.item_board_cardView);
            // Lowers the elevation back to 6 when the drag ends, using the same interpolator and
            // duration as the lift.
            ObjectAnimator anim = ObjectAnimator.ofFloat(dragCardView, "CardElevation", dragCardView.getCardElevation(), 6);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250L);
            anim.start();
        }
    }

    /**
     * Drag view for a whole column: a static snapshot of its header and visible cards that shrinks
     * while dragged. It does not snap to the touch point.
     */
    private static class MyColumnDragItem extends DragItem {

        MyColumnDragItem(Context context, int layoutId) {
            super(context, layoutId);
            setSnapToTouch(false);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Assumes the dragged column is a LinearLayout with the header at child 0 and the
            // RecyclerView at child 1.
            LinearLayout recyclerViewLayout = (LinearLayout) clickedView;
            View column_header = recyclerViewLayout.getChildAt(0);
            RecyclerView recyclerView = (RecyclerView) recyclerViewLayout.getChildAt(1);

            View header = dragView.findViewById(R.id.board_column_drag_header);
            ScrollView scrollView = (ScrollView) dragView.findViewById(R.id.board_column_drag_scroll_view);
            LinearLayout linearLayout = (LinearLayout) dragView.findViewById(R.id.board_column_drag_list);
            // The drag layout is reused across drags, so old card snapshots are removed before new
            // ones are added.
            linearLayout.removeAllViews();

            ((TextView) header.findViewById(R.id.board_column_text)).setText(((TextView) column_header.findViewById(R.id.board_column_text)).getText());
            ((TextView) header.findViewById(R.id.board_column_count)).setText(((TextView) column_header.findViewById(R.id.board_column_count)).getText());

            // Only the cards currently attached to the RecyclerView are copied, one new card view
            // per child with its four texts.
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View recyclerChild = View.inflate(dragView.getContext(), R.layout.item_board_card, null);
                ((TextView) recyclerChild.findViewById(R.id.item_board_main_text)).setText(((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_board_main_text)).getText());
                ((TextView) recyclerChild.findViewById(R.id.item_board_first_text)).setText(((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_board_first_text)).getText());
                ((TextView) recyclerChild.findViewById(R.id.item_board_match_text)).setText(((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_board_match_text)).getText());
                ((TextView) recyclerChild.findViewById(R.id.item_board_time)).setText(((TextView) recyclerView.getChildAt(i).findViewById(R.id.item_board_time)).getText());
                linearLayout.addView(recyclerChild);
                if (i == 0) {
                    // The first visible card may be partly scrolled off, so the snapshot is
                    // scrolled by the negated top to line up. For example, a top of -40 gives
                    // scrollY 40.
                    scrollView.setScrollY(-recyclerView.getChildAt(i).getTop());
                }
            }
            // The pivot at the top center makes the 0.9 scale shrink toward the column header, not
            // the column's middle.
            dragView.setPivotY(0);
            dragView.setPivotX(clickedView.getMeasuredWidth() / 2);
        }

        @Override
        public void onStartDragAnimation(View dragView) {
            super.onStartDragAnimation(dragView);
            // Shrinks the column snapshot to 90% when the drag starts, and onEndDragAnimation
            // restores it to full size.
            dragView.animate().scaleX(0.9f).scaleY(0.9f).start();
        }

        @Override
        public void onEndDragAnimation(View dragView) {
            super.onEndDragAnimation(dragView);
            dragView.animate().scaleX(1f).scaleY(1f).start();
        }
    }
}
