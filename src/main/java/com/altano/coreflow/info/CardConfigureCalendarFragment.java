/*
 * Lets the user pick which store fields fill a calendar card and shows a preview entry. onCreate
 * reads entId, type and appId from the arguments. initView inflates and binds the layout, sets the
 * edit icons and fixed preview text, then fills the labels from the calendar selections in the
 * shared CardFieldStore singleton. Tapping the first or second field area opens a
 * CardFieldSelectDialog over all stored fields, and confirming writes the choice to the store and
 * to both matching labels. Reset reloads the calendar configuration through InfoApi and replaces
 * the stored calendar selections.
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

public class CardConfigureCalendarFragment extends BaseAppFragment {
    @BindView(3364)
    TextView firstFieldConfigTv;
    @BindView(3373)
    TextView matchFieldConfigTv;
    @BindView(3375)
    TextView secondFieldConfigTv;
    @BindView(3719)
    TextView firstFieldTv;
    @BindView(3718)
    TextView endTimeTv;
    @BindView(3721)
    TextView matchFieldTv;
    @BindView(3722)
    TextView secondFieldTv;
    @BindView(3724)
    TextView startTimeTv;
    @BindView(3725)
    TextView statusTv;
    @BindView(3366)
    IconTextView firstFieldConfigIcon;
    @BindView(3377)
    IconTextView secondFieldConfigIcon;

    /**
     * Parameters for the reset request, filled in onCreate. They stay null when no arguments were
     * supplied.
     */
    private String entId;
    private String cardType;
    private String appId;

    /**
     * Values are stored in the argument Bundle, so onCreate can read them again after the system
     * recreates the fragment.
     */
    public static CardConfigureCalendarFragment newInstance(String entId, String type, String appId) {
        CardConfigureCalendarFragment fragment = new CardConfigureCalendarFragment();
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
        setContentView(R.layout.fragment_card_configure_calendar);
        // Binding must follow setContentView and precede initIcons and refreshFields, because
        // every bound view is null until then.
        ButterKnife.bind(this, getContentView());
        initIcons();
        refreshFields();
    }

    /**
     * Besides the two edit icons, this method gives the preview's start time, end time and status
     * fixed literal text. None of them is driven by a field selection.
     */
    private void initIcons() {
        String editIconResult = IconFontManager.getInstance().getIconText("编辑字段");
        firstFieldConfigIcon.setText(editIconResult);
        secondFieldConfigIcon.setText(editIconResult);
        startTimeTv.setText("09:00");
        endTimeTv.setText("12:00");
        statusTv.setText("未开始");
    }

    private void refreshFields() {
        // Each stored calendar selection is applied in turn. A property this screen does not show
        // is ignored by updateFieldText.
        List<CardFieldSelectBean> fieldSelectBeanList = CardFieldStore.getInstance().getCalendarFieldSelects();
        for (CardFieldSelectBean fieldSelectBean : fieldSelectBeanList) {
            updateFieldText(fieldSelectBean);
        }
    }

    /**
     * Each property updates a configuration label and its preview counterpart. For example,
     * property "secondField" with title "Location" sets secondFieldConfigTv and secondFieldTv to
     * "Location". An unknown property changes nothing, and a null property throws
     * NullPointerException from the String switch.
     */
    private void updateFieldText(CardFieldSelectBean fieldSelectBean) {
        String title = fieldSelectBean.getTitle();
        String property = fieldSelectBean.getProperty();
        switch (property) {
            case "matchField":
                matchFieldConfigTv.setText(title);
                matchFieldTv.setText(title);
                break;
            case "firstField":
                firstFieldConfigTv.setText(title);
                firstFieldTv.setText(title);
                break;
            case "secondField":
                secondFieldConfigTv.setText(title);
                secondFieldTv.setText(title);
                break;
        }
    }

    /**
     * Only the first and second fields open a picker. The match field is set only from the stored
     * selections, which a reset replaces.
     */
    @OnClick({3365, 3376, 3374})
    public void click(View v) {
        int viewId = v.getId();
        if (viewId == R.id.card_configure_first_field_area) {
            showFieldPicker("firstField", CardFieldStore.getInstance().getCalendarFieldSelect("firstField"));
        } else if (viewId == R.id.card_configure_second_field_area) {
            showFieldPicker("secondField", CardFieldStore.getInstance().getCalendarFieldSelect("secondField"));
        } else if (viewId == R.id.card_configure_reset_field) {
            loadFields();
        }
    }

    /**
     * property names the slot being edited. currentSelect is the store's current calendar choice
     * for it, passed to the dialog as its preselection.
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
                // With nothing selected, an empty bean still receives the property, so the store
                // and the labels are updated for this slot.
                if (selectBean == null) {
                    newSelectBean = new CardFieldSelectBean();
                } else {
                    // A new bean is built instead of reusing the dialog's object, so setting the
                    // property leaves the dialog's selection untouched.
                    newSelectBean = new CardFieldSelectBean(selectBean.getTitle(), selectBean.getTable(), selectBean.getField());
                }
                newSelectBean.setProperty(property);
                CardFieldStore.getInstance().setCalendarFieldSelect(newSelectBean);
                updateFieldText(newSelectBean);
                dialog.dismiss();
            }
        });
    }

    private void loadFields() {
        // The progress indicator shown here is hidden again on both the success path and the
        // failure path.
        getBaseActivity().showProgress();
        InfoApi.getCardFieldConfig(entId, cardType, appId, "calendar")
                .subscribe(new AyResponseCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleResponse((String) result);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The callback's default failure handling runs before the progress
                        // indicator is hidden.
                        super.onFail(e);
                        getBaseActivity().hideProgress();
                    }

                    public void handleResponse(String result) {
                        // The response is parsed into calendar selections and stored before
                        // refreshFields reads them back from the store.
                        JSONObject jsonObject = JSON.parseObject(result);
                        List<CardFieldSelectBean> list = CardFieldParser.parseCalendarFieldSelects(jsonObject);
                        CardFieldStore.getInstance().setCalendarFieldSelects(list);
                        refreshFields();
                        getBaseActivity().hideProgress();
                    }
                });
    }
}
