/*
 * Shows a popup of Operate items above the host activity, either as a vertical ListView or a
 * horizontal RecyclerView depending on the vertical flag. Both adapters come from
 * InfoOperateInterf, and every item click is handed back to it through operate(). The popup dims
 * the activity window while it exists and restores it on dismiss.
 */
package com.altano.coreflow.info.view;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.altano.appresource.BaseActivity;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.info.interf.InfoOperateInterf;
import com.altano.coreflow.workflow.adapter.FlowOperateRecyclerAdapter;
import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;

public class InfoOperateView extends PopupWindow implements AdapterView.OnItemClickListener {
    private BaseActivity context;
    private View conentView;
    private List<Operate> list;
    /**
     * Chosen once in the constructor. It fixes both the layout and size and where showPopupWindow
     * places the popup.
     */
    private boolean vertical;
    private InfoOperateInterf infoOperateInterf;

    public InfoOperateView(BaseActivity context, List<Operate> list, boolean vertical, InfoOperateInterf infoOperateInterf) {
        this.context = context;
        this.list = list;
        this.vertical = vertical;
        this.infoOperateInterf = infoOperateInterf;
        initPopupWindow();
    }

    private void initPopupWindow() {
        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = context.getWindowManager().getDefaultDisplay().getHeight();
        if (vertical) {
            initVer();
            // A third of the screen plus 20 px; for example, a 1080 px wide screen gives 380 px.
            setWidth(screenWidth / 3 + 20);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            initHor();
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(conentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));
        //背景半透明
        backgroundAlpha(0.7f);
        //关闭事件
        setOnDismissListener(new popOnDismissListener());
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            if (vertical) {
                // The vertical popup sits 10 raw pixels in from the right and starts at the
                // parent's bottom edge. The horizontal one uses dp offsets from the parent's top.
                this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 10, location[1] + parent.getHeight());
            } else {
                this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, DensityUtil.dip2px(context, 10f), location[1] + DensityUtil.dip2px(context, 25f));
            }
        } else {
            this.dismiss();
        }
    }

    private void initVer() {
        conentView = View.inflate(context, R.layout.view_info_operate, null);
        ListView listView = (ListView) conentView.findViewById(R.id.infoOperate_ListView);
        listView.setOnItemClickListener(this);
        ListAdapter adapter = infoOperateInterf.getVerAdapter(list);
        listView.setAdapter(adapter);
    }

    private void initHor() {
        conentView = View.inflate(context, R.layout.view_flowoperate3, null);
        RecyclerView rcv = (RecyclerView) conentView.findViewById(R.id.rcv);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(llm);
        // The horizontal adapter receives the click callback. Here the action runs first and the
        // popup closes after it, the reverse of the ListView path.
        RecyclerView.Adapter adapter = infoOperateInterf.getHorAdapter(list, new FlowOperateRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                operate(position);
                dismiss();
            }
        });
        rcv.setAdapter(adapter);
    }

    /**
     * Reached only from the vertical ListView, which registers this popup as its listener in
     * initVer.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        operate(position);
    }

    /**
     * Passes the clicked Operate object itself, not its index, to the interface.
     */
    private void operate(int position) {
        infoOperateInterf.operate(list.get(position));
    }

    /*
    设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Undoes the 0.7 dim set in initPopupWindow on every dismissal.
     */
    class popOnDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

}
