/*
 * Shows a modal dialog for rolling a workflow back or taking it back. The dialog asks for a
 * reason, and in the any-node mode it lets the user pick the target node from a list. The
 * constructor shows the dialog immediately and then binds the inflated layout's views, so creating
 * the object is enough to display it. Confirm passes the selected node, or null when no list is
 * used, and the trimmed reason text to ConfirmListener, then dismisses the dialog; cancel only
 * dismisses it. lockDialog can be called afterwards to stop back-key and outside-tap dismissal.
 */
package com.altano.coreflow.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.models.Node;

import java.util.ArrayList;
import java.util.List;

public class RollBackAndGetBackListDialog {
    Context context;
    AlertDialog dialog;
    ListView nodeList;//节点列表
    TextView tipView;//标题
    TextView tipExtraView;//标题多余的提示文字
    TextView cancelButton;//取消
    TextView okButton;//确定
    EditText messageInput;//原因输入框
    TextView askView;//询问文字
    TextView currentNodeView;//当前表单的节点
    TextView reasonView;
    /**
     * Starts at 0, so the first node is preselected. Row clicks change it.
     */
    int selectedIndex = 0;//选中的回退节点位置

    List<Node> nodes;

    ConfirmListener confirmListener;

    public enum OperationType {
        ROLL_BACK_PREVIOUS_NODE, //回退至上一节点
        ROLL_BACK_ANY_NODE, //回退至任意节点
        GET_BACK //取回
    }

    public interface ConfirmListener {
        void onConfirm(Node node, String message);
    }

    public RollBackAndGetBackListDialog(Context context, String operationName, List<Node> nodes, OperationType operationType, String currentNodeName, ConfirmListener confirmListener) {
        this.context = context;
        this.confirmListener = confirmListener;
        // show() runs before the window is used. This installs the alert's own window content
        // first, so that setContentView then replaces it with the custom layout.
        dialog = new AlertDialog.Builder(context, R.style.DialogTransparent).create();
        dialog.show();

        Window window = dialog.getWindow();

        window.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_roll_back_list, null));
        // Clearing these flags lets the reason EditText take focus and bring up the soft keyboard
        // inside the AlertDialog.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        tipView = (TextView) window.findViewById(R.id.tv_tip);
        nodeList = (ListView) window.findViewById(R.id.node_list);
        tipExtraView = (TextView) window.findViewById(R.id.tv_tip_extra);
        cancelButton = (TextView) window.findViewById(R.id.cancel);
        okButton = (TextView) window.findViewById(R.id.ok);
        askView = (TextView) window.findViewById(R.id.tv_ask);
        currentNodeView = (TextView) window.findViewById(R.id.tv_current_node);
        reasonView = (TextView) window.findViewById(R.id.tv_reason);
        messageInput = (EditText) window.findViewById(R.id.et_msg);

        // For GET_BACK and ROLL_BACK_PREVIOUS_NODE, the passed nodes are ignored. An empty list
        // hides the node list and the extra tip, and confirm then reports a null node.
        // ROLL_BACK_ANY_NODE uses the given list as it is.
        switch (operationType) {
            case GET_BACK:
            case ROLL_BACK_PREVIOUS_NODE:
                this.nodes = new ArrayList<>();
                nodeList.setVisibility(View.GONE);
                tipExtraView.setVisibility(View.GONE);
                break;
            case ROLL_BACK_ANY_NODE:
                this.nodes = nodes;
                break;
        }

        // The label is hidden when there is no current node name, but its text is still formatted
        // below.
        if (TextUtils.isEmpty(currentNodeName)) {
            currentNodeView.setVisibility(View.GONE);
        } else {
            currentNodeView.setVisibility(View.VISIBLE);
        }

        currentNodeView.setText(String.format("当前工作：【%s】", currentNodeName));
        askView.setText(String.format("您确定要%s该项工作吗？", operationName));
        messageInput.setHint(String.format("请输入%s原因(限60字)", operationName));
        reasonView.setText(String.format("%s原因", operationName));
        tipView.setText(operationName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RollBackAndGetBackListDialog.this.confirmListener != null) {
                    // With an empty list, the node passed is null. Otherwise it is the node at
                    // selectedIndex.
                    RollBackAndGetBackListDialog.this.confirmListener.onConfirm(RollBackAndGetBackListDialog.this.nodes.size() == 0 ? null : RollBackAndGetBackListDialog.this.nodes.get(selectedIndex), messageInput.getText().toString().trim());
                }
                dismiss();
            }
        });

        // With more than three nodes, the list height is capped at 110dp so that it scrolls.
        // Shorter lists keep the height set in the layout.
        if (this.nodes.size() > 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nodeList.getLayoutParams();
            layoutParams.height = DensityUtil.dip2px(this.context, 110);
        }

        nodeList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return RollBackAndGetBackListDialog.this.nodes.size();
            }

            @Override
            public Object getItem(int position) {
                // Both getItem and getItemId return the row position, not the Node.
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused, so the icon, the name and the click listener are all
                // rebound on every call. This keeps reused rows showing the current selection.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_roll_back, null, false);
                }
                ImageView statusImg = (ImageView) convertView.findViewById(R.id.status);
                statusImg.setImageResource(selectedIndex == position ? R.drawable.file_selected : R.drawable.file_unselected);

                TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
                itemName.setText(RollBackAndGetBackListDialog.this.nodes.get(position).node_name);

                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a row redraws every row, so only the new selection shows the
                        // selected icon.
                        selectedIndex = position;
                        notifyDataSetChanged();
                    }
                });
                return convertView;
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {

        return this.dialog.isShowing();
    }

    public void showIfHidden() {
        // Lets the caller reopen the same dialog, with its views and state, after it has been
        // dismissed.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 锁住执行进程，点击外部和返回按钮都无法消失dialog
     */
    public void lockDialog() {
        // setCancelable(false) blocks both back-key and outside-tap dismissal. The key listener
        // additionally consumes the first back-key event, the one with no repeats.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Prevent dialog close on back press button
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
    }
}
