/*
 * A header bar that inflates its own layout, opens a search screen when the search area is tapped,
 * and opens or closes a dropdown menu when the right-hand area is tapped. The menu has a scan
 * entry that calls back into the host through QRCodeSanInterface and, when enabled, an entry that
 * opens a Bluetooth search screen. The host must call setContext before any tap and setQRCodeScan
 * before a scan tap. While the menu is up, the host window is dimmed to 0.7 alpha.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.altano.R;
import com.android.ayplatform.activity.workbench.WorkBenchSearchWorkActivity;
import com.altano.appresource.BaseActivity;
import com.galveza.component_bluetooth.BluetoothSearchActivity;

public class WorkBenchHeadView extends LinearLayout {

    private RelativeLayout mEditAndSearchLayout, mQRCodeScanLayout;

    /**
     * Assigned only by setContext; until then it is null, yet every tap path goes through it.
     */
    private BaseActivity mContext;
    private MenuPopupWindow mPopWindow;
    private View menu;


    private QRCodeSanInterface qrCodeScan;
    private boolean needBluetooth = false;//是否支持蓝牙


    /**
     * All three constructors inflate the layout into this view and then wire it the same way, so
     * the header behaves the same whether it is created in code or from XML.
     */
    public WorkBenchHeadView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_workbench_head, this);
        init();
        registerListener();
    }

    public WorkBenchHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_workbench_head, this);
        init();
        registerListener();
    }

    public WorkBenchHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_workbench_head, this);
        init();
        registerListener();
    }

    public void setContext(BaseActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Must run after inflate, because these lookups search the children that inflate has just
     * added; registerListener then depends on these fields being set.
     */
    public void init() {
        mEditAndSearchLayout = findViewById(R.id.workbench_head_edit_and_search_layout);
        mQRCodeScanLayout = findViewById(R.id.workbench_head_right_layout);
        menu = findViewById(R.id.workbench_head_right);
    }

    public void registerListener() {
        mQRCodeScanLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });

        mEditAndSearchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WorkBenchSearchWorkActivity.class);
                mContext.startActivityWithNoAnim(intent);
            }
        });


    }

    public void setQRCodeScan(QRCodeSanInterface qrCodeScan) {
        this.qrCodeScan = qrCodeScan;

    }

    public void setNeedBluetooth(boolean needBluetooth) {
        this.needBluetooth = needBluetooth;
    }

    /**
     * Builds a fresh menu view on every call. If no popup exists or none is showing, it creates
     * and shows a new one; otherwise it dismisses the one that is showing.
     */
    public void showMenuPop() {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.view_workbench_head_menu, null);
        RelativeLayout layout = view.findViewById(R.id.menu_scan);
        RelativeLayout bluetoothLayout = view.findViewById(R.id.menu_bluetooth);
        View dividerView = view.findViewById(R.id.divider_blue);
        // This only ever turns the Bluetooth row and its divider on, and it is read each time the
        // menu opens. When needBluetooth is false, both keep whatever visibility the menu layout
        // gives them.
        if (needBluetooth) {
            bluetoothLayout.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        }


        if(mPopWindow == null || !mPopWindow.isShowing()) {
            mPopWindow = new MenuPopupWindow(view);
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Anchored below the menu icon, with no horizontal shift and a downward offset of 30
            // pixels.
            mPopWindow.showAsDropDown(menu, 0, 30);

            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrCodeScan.qrCodeScanStart();
                    mPopWindow.dismiss();
                }
            });

            bluetoothLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BluetoothSearchActivity.class);
                    mContext.startActivity(intent);
                    mPopWindow.dismiss();
                }
            });
        } else {
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        }
    }

    class MenuPopupWindow extends PopupWindow {
        public MenuPopupWindow(View contentView) {
            super(contentView);
            setContentView(contentView);
            setFocusable(true);
            setOutsideTouchable(true);
            update();
            // 0x000000 has a zero alpha byte, so this background is fully transparent.
            setBackgroundDrawable(new ColorDrawable(0x000000));
            // Dims the host window while the popup is being constructed, before showAsDropDown is
            // called.
            backgroundAlpha(0.7f);
            setOnDismissListener(new popOnDismissListener());

        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    class popOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // The dismiss listener runs whenever the popup is dismissed, whether by a menu item or
            // a touch outside, so the host window alpha is put back to 1 each time.
            backgroundAlpha(1f);
        }

    }

    public interface QRCodeSanInterface {
        void qrCodeScanStart();
    }
}
