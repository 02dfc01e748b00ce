/*
 * Shows a bottom-sheet menu with up to three actions (batch add, batch generation, add) plus
 * cancel, and reports the chosen action to a MenuClick listener as a number. The type argument
 * decides which rows are visible and which rounded-corner backgrounds they get, so the remaining
 * rows form one continuous rounded group. Each action row dismisses the dialog before calling
 * back. The nested dialog subclass stretches the sheet to the screen height minus the status bar.
 */
package com.altano.coreflow.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.altano.coreflow.R;

public class BatchUtil {
    /**
     * Receives 1 for batch add, 2 for batch generation and 3 for add; cancel calls nothing.
     */
    public interface MenuClick {
        void menuClick(int type);
    }

    public static void showBatch(Context mContext, int type, final MenuClick menuClick) {
        final BottomSheetDialog dialog = new MyBottomSheetDialog(mContext);
        View view = View.inflate(mContext, R.layout.dialog_batch_generation, null);
        TextView batchAdd = (TextView) view.findViewById(R.id.dialog_batch_generation_batchAdd);
        TextView batchGeneration = (TextView) view.findViewById(R.id.dialog_batch_generation_batchGeneration);
        TextView add = (TextView) view.findViewById(R.id.dialog_batch_generation_add);
        View cancel = view.findViewById(R.id.dialog_batch_generation_cancel);

        // Type 3 shows all three rows with top, center and bottom corners. Type 2 hides batch
        // generation, so batch add and add become top and bottom. Any other value leaves only add,
        // with all corners rounded.
        switch (type) {
            case 3:
                batchAdd.setBackgroundResource(R.drawable.batch_menu_top_corner_selector);
                batchGeneration.setBackgroundResource(R.drawable.batch_menu_center_corner_selector);
                add.setBackgroundResource(R.drawable.batch_menu_bottom_corner_selector);
                break;
            case 2:
                batchGeneration.setVisibility(View.GONE);
                batchAdd.setBackgroundResource(R.drawable.batch_menu_top_corner_selector);
                add.setBackgroundResource(R.drawable.batch_menu_bottom_corner_selector);
                break;
            default:
                batchAdd.setVisibility(View.GONE);
                batchGeneration.setVisibility(View.GONE);
                add.setBackgroundResource(R.drawable.batch_menu_corner_selector);
                break;
        }

        batchAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the dialog closes even when no listener was given,
                // because a null menuClick is skipped.
                dialog.dismiss();
                if (menuClick != null) {
                    menuClick.menuClick(1);
                }
            }
        });
        batchGeneration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (menuClick != null) {
                    menuClick.menuClick(2);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (menuClick != null) {
                    menuClick.menuClick(3);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The bottom-sheet container is looked up only after setContentView, which wraps the view
        // in it. Making the container transparent lets the rounded row backgrounds show through.
        dialog.setContentView(view);
        //设置底部弹框的背景色
        dialog.getWindow().findViewById(android.support.design.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 更改底部弹框的高度
     */
    static class MyBottomSheetDialog extends BottomSheetDialog {

        public MyBottomSheetDialog(@NonNull Context context) {
            super(context);
        }

        public MyBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
            super(context, theme);
        }

        protected MyBottomSheetDialog(@NonNull Context context, boolean cancelable,
                                      DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This is the screen height minus the status bar, e.g. 1920 - 72 = 1848 px. If the
            // result is 0, the window falls back to MATCH_PARENT.
            int heightPixels = getScreenHeight(getContext()) - getStatusBarHeight(getContext());
            //设置宽度为屏幕的宽度
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                (0 == heightPixels) ? ViewGroup.LayoutParams.MATCH_PARENT : heightPixels);

        }

        /**
         * get the height of the screen
         */
        private static int getScreenHeight(Context context) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = wm.getDefaultDisplay();

            Point point = new Point();
            // getSize reports the display area available to the app, which can leave out system
            // decoration such as a navigation bar.
            display.getSize(point);

            return point.y;
        }

        /**
         * get the height of statusBar
         */
        private static int getStatusBarHeight(Context context) {
            Resources resources = context.getResources();
            // getIdentifier returns 0 when the system dimen is absent, so the height stays 0 and
            // nothing is subtracted.
            int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");

            int height = 0;
            if (statusBarId > 0) {
                height = resources.getDimensionPixelSize(statusBarId);
            }
            return height;
        }
    }
}
