/*
 * Shows a popup of label actions above the host activity, dims the activity window while it exists
 * and turns the chosen action into a server request or a new screen. Each click in the horizontal
 * action row goes to operate(), which picks the action by the item's type text and then closes the
 * popup. Editing opens the custom filter screen for a result. Setting or cancelling the default
 * label calls the service directly. Rename and delete first open a confirmation dialog. Successful
 * requests show a toast and report back through LabelRefreshListener, which must be set before any
 * request can succeed.
 */
package com.altano.coreflow.info.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.CustomFilterActivity;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.adapter.FlowOperateRecyclerAdapter;
import com.altano.coreflow.workflow.core.models.Operate;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import java.util.List;

/**
 * 情报标签操作
 */
public class InfoLabelOperateView extends PopupWindow implements AdapterView.OnItemClickListener, ProgressDialogCallBack {
    private BaseActivity context;
    private View conentView;
    private List<Operate> list;
    private String appId;
    private String tableId;
    private String labelId;
    private String labelName;
    /**
     * Passed to the default-label request and to the edit screen; the rename request does not use
     * it.
     */
    private String type;
    /**
     * Where this label sits in the caller's grouped list; the popup never reads them itself, only
     * hands them back to the listener and to the edit screen.
     */
    private int groupPosition;
    private int childPosition;
    /**
     * Called without a null check in every success handler, so setLabelRefreshListener must run
     * before the user can pick an action.
     */
    private LabelRefreshListener labelRefreshListener;

    public interface LabelRefreshListener {
        //默认标签刷新
        void defaultLabel(String labelId);

        //重命名修改并刷新
        void renameAndRefreshLabel(int groupPosition, int childPosition, String labelName);

        //删除并刷新
        void deleteAndRefreshLabel(int groupPosition, int childPosition);

    }

    public void setLabelRefreshListener(LabelRefreshListener labelRefreshListener) {
        this.labelRefreshListener = labelRefreshListener;
    }


    public InfoLabelOperateView(BaseActivity context, List<Operate> list, String appId, String tableId, String labelId, String labelName, String type, int groupPosition, int childPosition) {
        this.context = context;
        this.list = list;
        this.appId = appId;
        this.tableId = tableId;
        this.labelId = labelId;
        this.labelName = labelName;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.type = type;
        initPopupWindow();
    }

    /**
     * Builds the popup once, in the constructor; calling showPopupWindow later only places it.
     */
    private void initPopupWindow() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_flowoperate3, null);
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        setWidth(w);
        setHeight(h);
        // Must run before setContentView, because it fills in the RecyclerView inside conentView.
        init();
        setContentView(conentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // The transparent color-0 drawable gives the popup a non-null background, which
        // outside-touch dismissal relies on. The 0.7 dim is applied here, when the popup is built
        // rather than when it is shown, and is undone only by the dismiss listener.
        setBackgroundDrawable(new ColorDrawable(0));
        //背景半透明
        backgroundAlpha(0.7f);
        //关闭事件
        setOnDismissListener(new popOnDismissListener());
    }

    /**
     * Acts as a toggle: a second call while the popup is showing closes it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // With TOP|RIGHT gravity, x is measured from the right edge, so the popup sits 10 dp
            // in from the right and 20 dp below the parent's top on screen.
            this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, DensityUtil.dip2px(context, 10f), location[1] + DensityUtil.dip2px(context, 20f));
        } else {
            this.dismiss();
        }
    }

    private void init() {
        RecyclerView rcv = (RecyclerView) conentView.findViewById(R.id.rcv);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        FlowOperateRecyclerAdapter adapter = new FlowOperateRecyclerAdapter(list, context);
        rcv.setLayoutManager(llm);
        rcv.setAdapter(adapter);
        // A row tap goes straight to operate(), which closes the popup itself.
        adapter.setOnItemClickListener(new FlowOperateRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                operate(position);
            }
        });
    }


    /**
     * Closes the popup before dispatching; operate() calls dismiss again afterwards.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        operate(position);
    }

    /**
     * Matches on the item's type text, so only these five exact strings do anything. params is
     * filled only for rename and delete and tells buildDialog which dialog to build.
     */
    private void operate(int position) {
        final String[] params = new String[2];
        switch (list.get(position).type) {
            case "编辑":
                //编辑标签
                edit();
                break;
            case "取消默认":
                //取消默认
                setDefaultLabel("0");

                break;
            case "设为默认":
                //设为默认
                setDefaultLabel("1");
                break;
            case "RENAME":
                //重命名
                params[0] = "rename";
                params[1] = "设置标签名称";
                buildDialog(params);
                break;
            case "DELETE":
                params[0] = "delete";
                params[1] = "确定要删除该标签吗？";
                buildDialog(params);
                break;
        }
        // Runs for every branch, including unknown types. The rename and delete dialogs are
        // separate windows, so they stay open after the popup closes.
        dismiss();

    }

    //编辑标签
    public void edit() {
        Intent intent = new Intent(context, CustomFilterActivity.class);
        intent.putExtra("title", "编辑筛选");
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("type", type);
        intent.putExtra("labelId", labelId);
        intent.putExtra("labelName", labelName);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        // The result comes back to the host activity's onActivityResult under request code 1024.
        context.startActivityForResult(intent, 1024);
    }


    /*
    设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not the popup, so every popup that dims
        // must also restore 1.0 on dismiss.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Restores full opacity however the popup is closed, whether by an outside touch, the toggle
     * or operate().
     */
    class popOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * This popup is passed as the ProgressDialogCallBack of each request callback below. These two
     * methods forward to the host activity's progress indicator.
     */
    @Override
    public void showProgressDialog() {
        context.showProgress();
    }

    @Override
    public void hideProgressDialog() {
        context.hideProgress();
    }

///////////////////////将标签设置为默认开始/////////////////////////////////////////////////////

    private void setDefaultLabel(final String defaultType) {
        // defaultType "1" sets this label as the default and "0" cancels it. The success handler
        // uses the same value to choose its toast and what to report.
        InfoServiceImpl.setDefaultLabel(type, appId, labelId, defaultType, new AyResponseCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                if (defaultType.equals("1")) {
                    ToastUtil.getInstance().showToast("标签设为默认成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    labelRefreshListener.defaultLabel(labelId);
                } else {
                    ToastUtil.getInstance().showToast("标签取消默认成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    // After a cancel, the listener gets an empty id instead of this label's id.
                    labelRefreshListener.defaultLabel("");
                }

            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    //////////////////////////将标签设置为默认结束//////////////////////////////////

    //////////////////////设置Dialog开始//////////////////////////////////

    private void buildDialog(final String[] params) {
        // params[0] selects the mode ("rename" shows an input field, "delete" only the question)
        // and params[1] is the message text.
        final AlertDialog dialog = new AlertDialog(context);
        dialog.setTipTextGravity(Gravity.CENTER | Gravity.CENTER);
        dialog.setMessage(params[1]);
        if (params[0].equals("rename")) {
            dialog.setTipTextGravity(Gravity.LEFT);
            dialog.isVisible(true);
            dialog.setMaxLength(8);
            dialog.setHint("设置标签名称(不超过8个字)");
            //标签名称超过8个字截取一下展示
            String shownName = labelName;
            // Prefills at most 8 characters to match setMaxLength(8); for example, a 10-character
            // name shows only its first 8.
            if (labelName.length() > 8) {
                shownName = labelName.substring(0, 8);
            }
            dialog.setMsg(shownName);
        }
        // The button named "positive" carries the cancel text and only closes the dialog; the
        // "negative" one below carries the confirm text and does the work.
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (params[0]) {
                    case "rename":
                        // An empty name shows a toast and returns before dialog.dismiss(), so the
                        // dialog stays open for another try.
                        if (TextUtils.isEmpty(dialog.getMsg())) {
                            context.showToast("请填写标签名称");
                            return;
                        } else {
                            renameLabel(dialog.getMsg());
                        }
                        break;

                    case "delete":
                        deleteLabel();
                        break;

                    // Any other mode leaves the dialog open without sending a request.
                    default:
                        return;
                }
                dialog.dismiss();
            }
        });
    }

    //删除标签
    private void deleteLabel() {
        // Deletes by label id alone. On success, the listener gets the stored positions so the
        // caller can remove that row.
        InfoServiceImpl.deleteInfoLabel(labelId, new AyResponseCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.getInstance().showToast("标签删除成功", ToastUtil.TOAST_TYPE.SUCCESS);
                labelRefreshListener.deleteAndRefreshLabel(groupPosition, childPosition);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    //重命名标签
    private void renameLabel(final String name) {
        // Sends the fixed type "information" with the new name. The listener gets the same name
        // that was entered, not a value from the server.
        InfoServiceImpl.renameInfoLabel("information", appId, labelId, name, new AyResponseCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                ToastUtil.getInstance().showToast("标签重命名成功", ToastUtil.TOAST_TYPE.SUCCESS);
                labelRefreshListener.renameAndRefreshLabel(groupPosition, childPosition, name);
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }


//////////////////////设置Dialog结束//////////////////////////////////
}
