/*
 * Bottom sheet with two panels side by side: a main panel for starting a group by member (code 1)
 * or by organization (code 2) in the current enterprise, and a switch panel listing the
 * enterprises. Each constructor runs setupViews, which reads the cached enterprise id, wires the
 * clicks and list, starts loadEnts and waits for the first layout to learn the panel width. Both
 * slide methods move the two panels by the same offset, so they travel as one strip. Picking an
 * enterprise updates currentEntId, the label and the list selection, then slides back.
 */
package com.android.ayplatform.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ayplatform.R;
import com.altano.appresource.entity.EntListBean;
import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.request.EntRequest;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galveza.component_ayprivate.adapter.SwitchEntAdapter;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupBottomDialog extends BottomSheetDialog {

    private LinearLayout mainPanel;
    private IconTextView cancelBtn;
    private LinearLayout switchEntView;
    private TextView entNameView;
    private TextView selectMemberView;
    private TextView selectOrgView;
    private LinearLayout switchEntPanel;
    private IconTextView backBtn;
    private RecyclerView switchEntRecycler;
    private SwitchEntAdapter switchEntAdapter;
    /**
     * Stays 0 until mainPanel is first laid out with a non-zero width; slides started before
     * then move nothing.
     */
    private float panelWidth = 0f;
    /**
     * Starts from the cached user enterprise id. If that is empty, loadEnts fills it with the
     * server's current enterprise, and each pick in the list replaces it. Both create options pass
     * it to the listener.
     */
    String currentEntId;

    public CreateGroupBottomDialog(Context context) {
        super(context);
        setupViews();
    }

    public CreateGroupBottomDialog(Context context, int theme) {
        super(context, theme);
        setupViews();
    }

    protected CreateGroupBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews();
    }

    public void setOnCreateGroupListener(OnCreateGroupListener createGroupListener) {
        this.createGroupListener = createGroupListener;
    }

    /**
     * Must be set before a create option is tapped; both click handlers call it without a null
     * check.
     */
    OnCreateGroupListener createGroupListener;

    private void initViews() {
        mainPanel = findViewById(R.id.main_panel);
        cancelBtn = findViewById(R.id.create_group_cancel);
        switchEntView = findViewById(R.id.switch_ent);
        entNameView = findViewById(R.id.ent_name);
        selectMemberView = findViewById(R.id.create_group_select_member);
        selectOrgView = findViewById(R.id.create_group_select_org);
        switchEntPanel = findViewById(R.id.switch_ent_panel);
        backBtn = findViewById(R.id.back_btn);
        switchEntRecycler = findViewById(R.id.switch_ent_rcv);
    }

    private void setupViews() {
        setContentView(R.layout.create_group_ent_bottom_sheet_dialog_layout);
        currentEntId = CacheManager.get("CacheKey_USER_ENT_ID");
        // Must be created before loadEnts, because the response callback clears and refills this
        // list.
        entList = new ArrayList<>();
        initViews();
        selectMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener is called, so the listener runs with
                // the sheet already closing.
                dismiss();
                createGroupListener.onCreateGroup(1, currentEntId);
            }
        });
        selectOrgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                createGroupListener.onCreateGroup(2, currentEntId);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        switchEntView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideInEntPanel();
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutEntPanel();
            }
        });
        switchEntAdapter = new SwitchEntAdapter(getContext(), currentEntId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        switchEntRecycler.setLayoutManager(layoutManager);
        switchEntRecycler.setAdapter(switchEntAdapter);
        switchEntAdapter.setOnEntSelectedListener(new SwitchEntAdapter.OnEntSelectedListener() {
            @Override
            public void onEntSelected(String id, String value) {
                currentEntId = id;
                entNameView.setText(value);
                switchEntAdapter.setSelectedEntId(currentEntId);
                switchEntAdapter.notifyDataSetChanged();
                slideOutEntPanel();
            }
        });
        // The request starts while the sheet is being built, so the list may still be empty when
        // the user first opens the switch panel.
        loadEnts();


        // Waits for the sheet to be laid out, so mainPanel.getWidth() is non-zero when it
        // is read. The switch panel is then parked one panel width to the right before it is made
        // visible.
        mainPanel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Layout passes with zero width are ignored, and the listener stays registered
                // until a measured pass arrives.
                if (v.getWidth() <= 0) {
                    return;
                }
                // Removed after the first measured pass, so later layouts do not reset the switch
                // panel's translation while it is on screen. panelWidth keeps this first width.
                v.removeOnLayoutChangeListener(this);
                panelWidth = v.getWidth();
                switchEntPanel.setTranslationX(panelWidth);
                switchEntPanel.setVisibility(View.VISIBLE);
            }
        });

    }

    private void slideInEntPanel() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300);
        // The value runs from panelWidth to 0 over 300 ms. mainPanel gets value minus width and
        // the switch panel gets the value. With a width of 1080, the halfway frame puts mainPanel
        // at -540 and the switch panel at 540, and the end frame puts them at -1080 and 0.
        valueAnimator.setFloatValues(panelWidth, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mainPanel.setTranslationX(((float) valueAnimator.getAnimatedValue()) - panelWidth);
                switchEntPanel.setTranslationX((float) (valueAnimator.getAnimatedValue()));
            }
        });
        valueAnimator.start();
    }

    private void slideOutEntPanel() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(300);
        // Reverse of slideInEntPanel: the value runs from 0 to panelWidth, returning mainPanel to
        // 0 and parking the switch panel one width to the right. Both slides start from fixed end
        // points, not from the panels' current positions.
        valueAnimator.setFloatValues(0, panelWidth);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mainPanel.setTranslationX(((float) valueAnimator.getAnimatedValue()) - panelWidth);
                switchEntPanel.setTranslationX((float) (valueAnimator.getAnimatedValue()));
            }
        });
        valueAnimator.start();
    }

    private List<EntListBean> entList;

    private void loadEnts() {
        // The callback is built with a null argument, and the results arrive in onSuccess or
        // onFail below.
        EntRequest.getSwitchEntData(currentEntId, new AyResponseCallback<SwitchUserAndEntData>(null) {

            @Override
            public void onSuccess(SwitchUserAndEntData data) {
                handleSwitchData(data);
            }

            private void handleSwitchData(SwitchUserAndEntData switchUserAndEntData) {
                // 设置当前的企业id
                if (TextUtils.isEmpty(currentEntId)) {
                    // The server's current enterprise is used only when no cached id was found, so
                    // a cached id takes precedence.
                    currentEntId = switchUserAndEntData.getCurrentEnt();
                }
                // ent指定显示
                List<EntListBean> entListBeans = switchUserAndEntData.getEntList();
                // A null or empty list leaves the previous entries and the label untouched and
                // only shows a toast.
                if (entListBeans == null || entListBeans.size() <= 0) {
                    ToastUtil.getInstance().show("获取企业失败");
                } else {
                    entList.clear();
                    for (EntListBean entListBean : entListBeans) {
                        entList.add(entListBean);
                        // The label shows the entry whose id matches currentEntId; if none
                        // matches, the label keeps its layout text.
                        if (entListBean.getEid().equals(currentEntId)) {
                            entNameView.setText(entListBean.getValue());
                        }
                    }
                    switchEntAdapter.setEntList(entList);
                    switchEntAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().show(e.message);
            }
        });

    }

    public interface OnCreateGroupListener {
        /**
         * phoneSelect is 1 from the select-member option and 2 from the select-organization
         * option.
         */
        public void onCreateGroup(int phoneSelect, String entId);
    }


}
