/*
 * Lets the user choose which store fields appear on a board card and previews the result. onCreate
 * reads entId, type and appId from the arguments. initView then inflates and binds the layout,
 * sets the edit icons and fills every label from the board selections held in the shared
 * CardFieldStore singleton. Tapping an editable area opens a CardFieldSelectDialog over all stored
 * fields, and confirming writes a new selection to the store and updates the labels. Reset fetches
 * the board configuration through InfoApi and replaces the store's board selections.
 */
package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseAppFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.CardFieldParser;
import com.altano.coreflow.info.util.CardFieldStore;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import com.altano.coreflow.info.view.CardFieldSelectDialog;
import com.altano.coreflow.proce.interfImpl.InfoApi;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class CardConfigureBoardFragment extends BaseAppFragment {
    @BindView(3372)
    TextView mainFieldText;
    @BindView(3371)
    IconTextView mainFieldIcon;
    @BindView(3367)
    TextView firstFieldText;
    @BindView(3366)
    IconTextView firstFieldIcon;
    @BindView(3368)
    TextView fixedTime;
    @BindView(3378)
    TextView secondFieldText;
    @BindView(3711)
    TextView mainFieldTv;
    @BindView(3709)
    TextView firstFieldTv;
    @BindView(3712)
    TextView matchFieldTv;
    @BindView(3713)
    TextView timeTv;

    /**
     * Parameters for the reset request, copied from the arguments in onCreate. They stay null if
     * the fragment was created without arguments.
     */
    private String entId;
    private String cardType;
    private String appId;

    /**
     * Values go into the argument Bundle rather than fields, so onCreate can read them again when
     * the system recreates the fragment.
     */
    public static CardConfigureBoardFragment newInstance(String entId, String type, String appId) {
        CardConfigureBoardFragment fragment = new CardConfigureBoardFragment();
        Bundle args = new Bundle();
        args.putString("entId", entId);
        args.putString("type", type);
        args.putString("appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entId = getArguments().getString("entId");
            cardType = getArguments().getString("type");
            appId = getArguments().getString("appId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initIcons and refreshFields,
        // because the bound view fields are null until then.
        setContentView(R.layout.fragment_card_configure_board);
        ButterKnife.bind(this, getContentView());
        initIcons();
        refreshFields();
    }

    private void initIcons() {
        String editIconResult = IconFontManager.getInstance().getIconText("编辑字段");
        mainFieldIcon.setText(editIconResult);
        firstFieldIcon.setText(editIconResult);
    }

    private void refreshFields() {
        // Each stored board selection is applied in turn. A property that this screen does not
        // show falls through updateFieldText without effect.
        List<CardFieldSelectBean> fieldSelectBeanList = CardFieldStore.getInstance().getBoardFieldSelects();
        for (CardFieldSelectBean fieldSelectBean : fieldSelectBeanList) {
            updateFieldText(fieldSelectBean);
        }
        // Both preview times are fixed literal text and are not read from the store.
        fixedTime.setText("08-01 09:00");
        timeTv.setText("08-01 09:00");
    }

    /**
     * Each property drives two views: one in the configuration rows and one in the preview. For
     * example, property "firstField" with title "Owner" sets firstFieldText and firstFieldTv to
     * "Owner", while "matchField" fills secondFieldText and matchFieldTv. property must be
     * non-null, because a switch on a null String throws NullPointerException.
     */
    private void updateFieldText(CardFieldSelectBean fieldSelectBean) {
        String title = fieldSelectBean.getTitle();
        String property = fieldSelectBean.getProperty();
        switch (property) {
            case "key_column":
                mainFieldText.setText(title);
                mainFieldTv.setText(title);
                break;
            case "firstField":
                firstFieldText.setText(title);
                firstFieldTv.setText(title);
                break;
            case "matchField":
                secondFieldText.setText(title);
                matchFieldTv.setText(title);
                break;
        }
    }

    /**
     * Only the main and first fields open a picker. The match field changes only through the
     * stored selections or a reset.
     */
    @OnClick({3370, 3365, 3374})
    public void click(View v) {
        int viewId = v.getId();
        if (viewId == R.id.card_configure_main_field_area) {
            showFieldPicker("key_column", CardFieldStore.getInstance().getBoardFieldSelect("key_column"));
        } else if (viewId == R.id.card_configure_first_field_area) {
            showFieldPicker("firstField", CardFieldStore.getInstance().getBoardFieldSelect("firstField"));
        } else if (viewId == R.id.card_configure_reset_field) {
            // Reset replaces local choices with the app's default board configuration.
            loadFields();
        }
    }

    /**
     * property names the slot being edited. currentSelect is the store's current choice for that
     * slot, passed to the dialog as its preselection.
     */
    private void showFieldPicker(String property, CardFieldSelectBean currentSelect) {
        final List<CardFieldBean> fieldList = CardFieldStore.getInstance().getFields();
        final CardFieldSelectDialog dialog = new CardFieldSelectDialog(getContext(), fieldList, currentSelect);
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardFieldSelectBean selectBean = dialog.getSelectedField();
                CardFieldSelectBean newSelectBean;
                // With nothing selected, a new empty bean still gets the property below, so the
                // store and the labels are updated for this slot.
                if (selectBean == null) {
                    newSelectBean = new CardFieldSelectBean();
                } else {
                    // Copying title, table and field into a new bean keeps the setProperty call
                    // below from changing the dialog's own instance.
                    newSelectBean = new CardFieldSelectBean(selectBean.getTitle(), selectBean.getTable(), selectBean.getField());
                }
                newSelectBean.setProperty(property);
                CardFieldStore.getInstance().setBoardFieldSelect(newSelectBean);
                updateFieldText(newSelectBean);
                dialog.dismiss();
            }
        });
    }

    private void loadFields() {
        // The progress indicator shown here is hidden on both the success path and the failure
        // path.
        getBaseActivity().showProgress();
        InfoApi.getCardFieldConfig(entId, cardType, appId, "board")
                .subscribe(new AyResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getBaseActivity().hideProgress();
                    }

                    public void handleResponse(String result) {
                        // The response is parsed and stored as the board selection list before
                        // refreshFields reads it back from the store.
                        JSONObject jsonObject = JSON.parseObject(result);
                        List<CardFieldSelectBean> list = CardFieldParser.parseBoardFieldSelects(jsonObject);
                        CardFieldStore.getInstance().setBoardFieldSelects(list);
                        refreshFields();
                        getBaseActivity().hideProgress();
                    }
                });
    }
}
