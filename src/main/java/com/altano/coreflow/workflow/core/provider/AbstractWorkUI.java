/*
 * Base class for one form field's view. build inflates a shared root layout with label, value and
 * arrow areas, decides read versus write mode from the field's access flags, and hands the value
 * area to abstract subclass builders. Subclasses may override the empty start and finish hooks and
 * checkStatus. Field, math, relation, magnifier and user-info events go out through listeners the
 * owner sets, and the send methods call these without null checks, so each listener must be set
 * before its send is used. Visibility is stored on field.isDisplay, and each change is announced
 * to the block listener.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.appresource.entity.core.IProvider;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.inter.UIShow;
import com.altano.coreflow.workflow.core.inter.UIShowImpl;
import com.altano.coreflow.workflow.core.listener.BlockDisplayListener;
import com.altano.coreflow.workflow.core.listener.FieldDataChangeListener;
import com.altano.coreflow.workflow.core.listener.FieldMagnifierListener;
import com.altano.coreflow.workflow.core.listener.FieldRelationChangeListener;
import com.altano.coreflow.workflow.core.listener.MathDataChangeListener;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.listener.UserInfoChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.util.TipsDialog;

import java.util.List;
import java.util.Map;

public abstract class AbstractWorkUI implements IActivityObserver, FieldDataChangeListener {

    protected Activity activity;
    protected View rootView;
    protected Field field;
    private UIShow uiShow;
    private OnUIItemClickListener onUIItemClickListener;
    private FieldDataChangeListener fieldDataChangeListener;
    private FieldMagnifierListener fieldMagnifierListener;
    private FieldRelationChangeListener fieldRelationChangeListener;
    private MathDataChangeListener mathDataChangeListener;
    private UserInfoChangeListener userInfoChangeListener;
    protected LinearLayout valueLayout;
    protected IFowCall fowCall;
    private LinearLayout labelLayout;
    private LinearLayout arrowLayout;
    public ImageView arrow;
    private TextView labelView;
    private ImageView tipsView;

    private IconTextView richIcon;

    /**
     * isOnlyRead forces read mode, so it must be set before build, because parseData reads it
     * there.
     */
    public boolean isOnlyRead = false;
    public boolean isWrite = false;

    /**
     * display comes from metadata in checkForReadUI, where 0 hides the view; require is read from
     * the schema in parseData.
     */
    public int display, require, change;

    /**
     * Returns null for a null provider; a non-null provider that is not a Field fails at the cast.
     * fowCall is fetched only for Field providers.
     */
    public <T extends View> T build(Activity activity, IActivityObservable activityObservable, View container, IProvider provider) {
        if (provider instanceof Field) {
            fowCall = provider.getCall(IFowCall.class);
        }
        Field field = (Field) provider;
        if (field == null) {
            return null;
        }
        this.activity = activity;
        this.field = field;
        // parseData must run before inflation so that isWrite and require are known when the label
        // and value areas are built.
        parseData();
        activityObservable.addObserver(this);
        rootView = View.inflate(activity, R.layout.view_ui_root, null);
        labelLayout = rootView.findViewById(R.id.ui_root_label_layout);
        valueLayout = rootView.findViewById(R.id.ui_root_value_layout);
        arrowLayout = rootView.findViewById(R.id.ui_root_arrowLayout);
        arrow = rootView.findViewById(R.id.ui_root_arrow);
        richIcon = rootView.findViewById(R.id.rich_text_icon_Text);
        // UIShow is created, registered with this view and configured with both flags false before
        // any subclass builder can reach it through getUiShow.
        uiShow = new UIShowImpl();
        uiShow.register(this);
        uiShow.setOriention(false);
        uiShow.setLabelWidth(false);
        buildUI(activity);
        buildLabelUI(labelLayout);
        // In read mode, a null or empty value hides the view and skips the read build, leaving
        // valueLayout empty. A non-empty value builds the read UI and makes only the arrow
        // clickable.
        if (!isWrite) {
            if (field.getValue() == null || FieldFilterUtil.isFieldEmpty(field.getValue().getValue())) {
                formDisplay(false);
            } else {
                startReadBuild();
                buildReadUI(activity, valueLayout, field);
                finishReadBuild();
                arrow.setOnClickListener(onClickListener);
            }
        } else {
            // Write mode always builds the write UI, even for an empty value, and makes both the
            // value area and the arrow clickable.
            startWriteBuild();
            buildWriteUI(activity, valueLayout, field);
            finishWriteBuild();
            valueLayout.setOnClickListener(onClickListener);
            arrow.setOnClickListener(onClickListener);
        }
        finishBuild();

        // A form or bind index of "-1" hides the view even after a successful build.
        if (!checkFieldIndex()) {
            formDisplay(false);
        }


        // The cast is unchecked, so the caller's chosen T must match the root layout's view type.
        return (T) rootView;
    }


    /**
     * The label shows the schema title followed by a colon; for example, a title of Amount shows
     * "Amount:". The tips icon appears only when metadata yields a non-empty tip and the field is
     * writable. Read mode also turns the warn icon off.
     */
    public void buildLabelUI(LinearLayout labelLayout) {
        String title = field.getSchema().getTitle();
        View rootView = View.inflate(activity, R.layout.view_ui_label, labelLayout);
        labelView = rootView.findViewById(R.id.view_ui_label_title);
        labelView.setText(title + ":");
        tipsView = rootView.findViewById(R.id.view_ui_label_tips);
        String tips = MetaDataDecodeUtil.getTip(field.getSchema().getMetadata());
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipsDialog.showTipsDialog(activity, tips);
            }
        });
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        if (!isWrite) {
            tipsView.setVisibility(View.GONE);
            getUiShow().setWarnIcon(false);
        }
    }

    /**
     * Shared by the value area and the arrow. Clicks are ignored when no listener is set or when
     * they come too soon after the previous one; otherwise they are routed by the current isWrite.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (onUIItemClickListener == null || FastClickUtil.isFastDoubleClick()) {
                return;
            }
            if (isWrite) {
                onUIItemClickListener.onItemWriteClick(field);
            } else {
                onUIItemClickListener.onItemReadClick(field);
            }
        }
    };


    public View.OnClickListener getValueClickListener() {
        return onClickListener;
    }


    /**
     * Hides the soft keyboard and clears focus in the activity body before moving focus to the
     * value area. The activity must be a BaseActivity, or the cast fails.
     */
    public void focusChange() {
        if (activity != null) {
            ((BaseActivity) activity).closeSoftKeyboard();
            ((BaseActivity) activity).getBodyParent().clearFocus();
        }
        valueLayout.requestFocus();
    }


    /**
     * Sends a math change with a null map only when the field has expression fields and its
     * expression is exactly "0". The expression must be non-null whenever expression fields are
     * present.
     */
    public void MathChange() {

        if (FieldFilterUtil.isFieldEmpty(field.getSchema().getExpression_fields()) ||
                !field.getSchema().getExpression().equals("0")) {
            return;
        }

        sendMathChange(field, null);
    }


    /**
     * A null value counts as writable. For example, readable true with changeable false gives read
     * mode, while readable true with changeable true, or readable false, gives write mode.
     */
    private void parseData() {

        require = SchemaUtil.getRequired(field.getSchema());

        if (isOnlyRead) {
            isWrite = false;
            return;
        }


        if (field.getValue() != null) {
            if (field.getValue().isAccess_readable() && !field.getValue().isAccess_changeable()) {
                isWrite = false;
                return;
            }
        }
        isWrite = true;


    }

    /**
     * "-1" in either the schema's form index or the field's bind index marks the field as not
     * placed on the form.
     */
    protected boolean checkFieldIndex() {
        if ("-1".equals(field.getSchema().getFormIndex()) || "-1".equals(field.getBindIndex())) {
            return false;
        }
        return true;
    }

    /**
     * Re-evaluates visibility after build. A bad index, or an empty value in read mode, hides the
     * view; otherwise checkStatus lets subclasses decide.
     */
    protected final void check() {
        if (!checkFieldIndex()) {
            formDisplay(false);
            return;
        }
        if (!isWrite && (field.getValue() == null || FieldFilterUtil.isFieldEmpty(field.getValue().getValue()))) {
            formDisplay(false);
            return;
        }
        checkStatus();
    }

    protected void checkStatus() {

    }


    /**
     * Records the state on the field even before rootView exists, and notifies the block listener
     * on every call, even when visibility has not changed.
     */
    protected void formDisplay(boolean display) {
        field.isDisplay = display;
        if (rootView != null) {
            rootView.setVisibility(display ? View.VISIBLE : View.GONE);
        }
        notifyBlockDisplay();
    }

    /**
     * Any nonzero result for this table shows the view, and 0 hides it.
     */
    protected void checkForReadUI(MetaDataMode mode) {
        display = MetaDataDecodeUtil.isDisplayable(mode, field.table_id);
        formDisplay(display != 0);
    }


    public abstract void buildUI(Activity activity);

    public abstract void buildReadUI(Activity activity, LinearLayout container, Field field);

    public abstract void buildWriteUI(Activity activity, LinearLayout container, Field field);

    public void finishBuild() {

    }


    public void startReadBuild() {

    }

    public void startWriteBuild() {

    }

    public void finishReadBuild() {

    }

    public void finishWriteBuild() {

    }

    @Override
    public void receiveFieldChange(Field bindingField) {

    }

    public void notifyFieldMagnifier(List<String> readList,List<String> writeList, List<String> formIndexList) {

    }

    public void setFieldDataChangeListener(FieldDataChangeListener fieldDataChangeListener) {
        this.fieldDataChangeListener = fieldDataChangeListener;
    }

    public void setFieldMagnifierListener(FieldMagnifierListener fieldMagnifierListener) {
        this.fieldMagnifierListener = fieldMagnifierListener;
    }

    public void setFieldRelationChangeListener(FieldRelationChangeListener fieldRelationChangeListener) {
        this.fieldRelationChangeListener = fieldRelationChangeListener;
    }

    public void setMathDataChangeListener(MathDataChangeListener mathDataChangeListener) {
        this.mathDataChangeListener = mathDataChangeListener;
    }


    public void setUserInfoChangeListener(UserInfoChangeListener userInfoChangeListener) {
        this.userInfoChangeListener = userInfoChangeListener;
    }

    /**
     * Forwards outward to the owner's listener; the inbound side, receiveFieldChange, does nothing
     * here.
     */
    @Override
    public void sendFieldChange(Field bindingField) {
        fieldDataChangeListener.sendFieldChange(bindingField);
    }

    public void notifyFieldRelationChange(Field field) {
    }

    public void sendFieldRelationChange(Field bindingField, List<String> formIndexList) {
        fieldRelationChangeListener.receiverFieldRelationChange(bindingField, formIndexList);
    }


    public void notifyMathChange(Field source, String fieldId, String value) {

    }

    public void notifyUserInfoChange(Field field, String value, String id) {

    }

    /**
     * title and value are passed into the receiver's value and id parameters, in that order.
     */
    public void sendUserInfoChange(Field field, String title, String value) {
        userInfoChangeListener.receiverUserInfoChange(field, title, value);
    }

    public void setOnUIItemClickListener(OnUIItemClickListener onUIItemClickListener) {
        this.onUIItemClickListener = onUIItemClickListener;
    }


    public void sendMathChange(Field field, Map<String, String> map) {
        mathDataChangeListener.receiverMathChange(field, map);
    }

    public void sendFieldMagnifierChange(List<String> readList,List<String> writeList, List<String> bindIndexList) {
        fieldMagnifierListener.receiverFieldMagnifier(readList,writeList, bindIndexList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    private BlockDisplayListener blockDisplayListener;

    public BlockDisplayListener getBlockDisplayListener() {
        return blockDisplayListener;
    }

    public void setBlockDisplayListener(BlockDisplayListener blockDisplayListener) {
        this.blockDisplayListener = blockDisplayListener;
    }

    public void notifyBlockDisplay() {
        if (blockDisplayListener != null) {
            blockDisplayListener.onBlockDisplay();
        }
    }


    /**
     * Applies the colored value style to editText, or clears it, according to
     * matchUIStatusForColorValue. That method returns false here, so base views always clear the
     * style.
     */
    protected final void setColorValue(WREditText editText) {
        if (matchUIStatusForColorValue()) {
            getUiShow().setColorValue(editText, field);
        } else {
            getUiShow().clearColorValue(editText);
        }
    }


    protected boolean matchUIStatusForColorValue() {

        return false;
    }

    public UIShow getUiShow() {
        return uiShow;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public ImageView getTipsView() {
        return tipsView;
    }

    public LinearLayout getLabelLayout() {
        return labelLayout;
    }

    public LinearLayout getValueLayout() {
        return valueLayout;
    }

    public LinearLayout getArrowLayout() {
        return arrowLayout;
    }

    public ImageView getArrow() {
        return arrow;
    }


    public IconTextView getRichIcon() {
        return richIcon;
    }

    /**
     * Base views serialize to 0.
     */
    public int serialize() {
        return 0;
    }
}
