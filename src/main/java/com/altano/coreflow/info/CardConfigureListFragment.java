/*
 * Lets the user choose which data fields fill the main, first, second and third slots of a list
 * card, and previews the result. onCreate reads the arguments set by newInstance. initView binds
 * the views, styles them by type and hasPic, and paints the current choices from the
 * CardFieldStore singleton. Tapping a slot builds a CardFieldSelectDialog; its confirm button
 * writes the choice to the store and repaints that slot. Reset fetches the app's list
 * configuration and replaces the store's selections, so all slot state lives in the store, keyed
 * by property name.
 */
package com.altano.coreflow.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galveza.util.DrawableUtils;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.List;
import java.util.Map;

public class CardConfigureListFragment extends BaseAppFragment {

  @BindView(R.id.card_configure_main_field_text)
  TextView mainFieldText;

  @BindView(R.id.card_configure_main_field_icon)
  IconTextView mainFieldIcon;

  @BindView(R.id.card_configure_first_field_text)
  TextView firstFieldText;

  @BindView(R.id.card_configure_first_field_icon)
  IconTextView firstFieldIcon;

  @BindView(R.id.card_configure_second_field_text)
  TextView secondFieldText;

  @BindView(R.id.card_configure_second_field_icon)
  IconTextView secondFieldIcon;

  @BindView(R.id.card_configure_third_field_text)
  TextView thirdFieldText;

  @BindView(R.id.card_configure_third_field_icon)
  IconTextView thirdFieldIcon;


  @BindView(R.id.card_configure_default_pic)
  ImageView defaultPic;

  @BindView(R.id.item_flow_list_mainField)
  TextView mainFieldTv;

  @BindView(R.id.item_flow_list_firstField)
  TextView firstFieldTv;

  @BindView(R.id.item_flow_list_secondField)
  TextView secondFieldTv;

  @BindView(R.id.item_flow_list_thirdField)
  TextView thirdFieldTv;

  @BindView(R.id.item_flow_list_more)
  DynamicIconTextView moreView;

  @BindView(R.id.preview_default_pic)
  ImageView previewPic;

  @BindView(R.id.item_flow_list_controlLayout)
  LinearLayout controlLayout;

  @BindView(R.id.item_flow_list_attributeText1)
  TextView attributeText1;

  @BindView(R.id.item_flow_list_attributeText2)
  TextView attributeText2;

  @BindView(R.id.item_flow_list_attributeText3)
  TextView attributeText3;

  /**
   * Copied from the arguments in onCreate. loadConfig sends entId, type and appId in its request,
   * and setupViews reads type and hasPic.
   */
  private String entId;
  private String type;
  private String appId;
  private boolean hasPic;

  /**
   * Arguments go in a Bundle rather than a constructor, so they survive the system recreating the
   * fragment through its no-argument constructor.
   */
  public static CardConfigureListFragment newInstance(String entId, String type, String appId, boolean hasPic) {
    CardConfigureListFragment listFragment = new CardConfigureListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("entId", entId);
    bundle.putString("type", type);
    bundle.putString("appId", appId);
    bundle.putBoolean("hasPic", hasPic);
    listFragment.setArguments(bundle);
    return listFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments the fields stay null and hasPic stays false. setupViews then takes the
    // non-workflow branch and hides both pictures.
    if (getArguments() != null) {
      entId = getArguments().getString("entId");
      type = getArguments().getString("type");
      appId = getArguments().getString("appId");
      hasPic = getArguments().getBoolean("hasPic", false);
    }
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Binding has to follow setContentView because it looks up views in getContentView().
    // setupViews and showSelectedFields both depend on the bound fields.
    setContentView(R.layout.fragment_card_configure_list);
    ButterKnife.bind(this, getContentView());


    setupViews();

    showSelectedFields();
  }

  private void setupViews() {

    // One pencil glyph from the icon font manager is reused on all four slot icons.
    String pencilIcon = IconFontManager.getInstance().getIcon("编辑字段");

    mainFieldIcon.setText(pencilIcon);
    firstFieldIcon.setText(pencilIcon);
    secondFieldIcon.setText(pencilIcon);
    thirdFieldIcon.setText(pencilIcon);

    // Only type "workflow" shows the more icon and the workflow attribute labels. Every other
    // type, including null, gets the numbered generic labels.
    if ("workflow".equals(type)) {
      moreView.setVisibility(View.VISIBLE);
      moreView.setIconText("更多", 13.0F, "#4B4B4B");
      attributeText1.setText("超时");
      attributeText2.setText("催办");
      attributeText3.setText("委托");
    } else {
      moreView.setVisibility(View.GONE);
      attributeText1.setText("属性1");
      attributeText2.setText("属性2");
      attributeText3.setText("属性3");
    }
    defaultPic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
    previewPic.setVisibility(hasPic ? View.VISIBLE : View.GONE);
    controlLayout.setOrientation(LinearLayout.VERTICAL);

    // Chips 1 to 3 each use their matching FlowListAttrText color for text and FlowListAttrBg
    // color for the background. The background is drawn by createRoundedDrawable with a corner
    // value of 10.
    attributeText1.setTextColor(getResources().getColor(R.color.FlowListAttrText1));
    attributeText1.setBackground(DrawableUtils.createRoundedDrawable(getContext(), getResources().getColor(R.color.FlowListAttrBg1), 10));

    attributeText2.setTextColor(getResources().getColor(R.color.FlowListAttrText2));
    attributeText2.setBackground(DrawableUtils.createRoundedDrawable(getContext(), getResources().getColor(R.color.FlowListAttrBg2), 10));

    attributeText3.setTextColor(getResources().getColor(R.color.FlowListAttrText3));
    attributeText3.setBackground(DrawableUtils.createRoundedDrawable(getContext(), getResources().getColor(R.color.FlowListAttrBg3), 10));

  }

  /**
   * Repaints each slot that has a stored selection. A slot with no stored bean keeps whatever text
   * it already shows.
   */
  private void showSelectedFields() {
    for (CardFieldSelectBean bean : CardFieldStore.getInstance().getSelectedFields()) {
      showFieldTitle(bean);
    }
  }

  /**
   * Routes a bean to its slot by property. Both the configurator label and the preview TextView
   * get the title, and the preview is hidden when the title is null or empty. A property outside
   * the four names changes nothing. Example: an empty bean with property "secondField" blanks
   * secondFieldText and hides secondFieldTv.
   */
  private void showFieldTitle(CardFieldSelectBean bean) {
    String title = bean.getTitle();
    switch (bean.getProperty()) {
      case "keyColumn":
        mainFieldText.setText(title);
        mainFieldTv.setText(title);
        mainFieldTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        break;
      case "firstField":
        firstFieldText.setText(title);
        firstFieldTv.setText(title);
        firstFieldTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        break;
      case "secondField":
        secondFieldText.setText(title);
        secondFieldTv.setText(title);
        secondFieldTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        break;
      case "thirdField":
        thirdFieldText.setText(title);
        thirdFieldTv.setText(title);
        thirdFieldTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        break;
    }
  }

  @OnClick({R.id.card_configure_main_field_area, R.id.card_configure_first_field_area, R.id.card_configure_second_field_area,
      R.id.card_configure_third_field_area, R.id.card_configure_reset_field})
  public void click(View v) {
    int id = v.getId();
    if (id == R.id.card_configure_main_field_area) {
      showFieldPicker("keyColumn", CardFieldStore.getInstance().getSelectedField("keyColumn"));
    } else if (id == R.id.card_configure_first_field_area) {
      showFieldPicker("firstField", CardFieldStore.getInstance().getSelectedField("firstField"));
    } else if (id == R.id.card_configure_second_field_area) {
      showFieldPicker("secondField", CardFieldStore.getInstance().getSelectedField("secondField"));
    } else if (id == R.id.card_configure_third_field_area) {
      showFieldPicker("thirdField", CardFieldStore.getInstance().getSelectedField("thirdField"));
    } else if (id == R.id.card_configure_reset_field) {
      // Reset replaces local choices with the app's default "list" configuration.
      loadConfig();
    }
  }

  private void showFieldPicker(final String property, CardFieldSelectBean bean) {
    // CardFieldParser builds the candidate list from the store's field data for this property.
    List<CardFieldBean> cardFieldBeans = CardFieldParser.getFieldBeans(property, CardFieldStore.getInstance().getFieldData());

    final CardFieldSelectDialog dialog = new CardFieldSelectDialog(getContext(), cardFieldBeans, bean);
    // Cancel only closes the dialog and leaves the store unchanged.
    dialog.setCancelButton("取消", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.closeDialog();
      }
    });
    dialog.setConfirmButton("确定", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CardFieldSelectBean selectedBean = dialog.getSelectedField();

        // 如果是主要字段没有设置
        if ("keyColumn".equals(property) && selectedBean == null) {
          showToast("主要字段不能设置为空");
          return;
        }
        CardFieldSelectBean bean;

        if (selectedBean == null) {
          // 没有选择，用空字段填充
          bean = new CardFieldSelectBean();
        } else {
          // A new bean is built from the selection, so setting its property below does not change
          // the bean the dialog holds.
          bean = new CardFieldSelectBean(selectedBean.getTitle(), selectedBean.getTable(), selectedBean.getField());
        }

        // showFieldTitle switches on the property, so it is set before the bean is stored and
        // painted.
        bean.setProperty(property);
        CardFieldStore.getInstance().putSelectedField(bean);
        showFieldTitle(bean);

        dialog.closeDialog();
      }
    });
  }

  private void loadConfig() {
    // The progress indicator is shown before the request and hidden in both the success and the
    // failure callback.
    getBaseActivity().showProgress();
    // The final argument requests the "list" configuration, which matches this fragment's preview
    // layout.
    InfoApi.getCardConfig(entId, type, appId, "list")
        .subscribe(new AyResponseCallback<String>() {
          @Override
          public void onSuccess(String data) {
            JSONObject jsonObject = JSON.parseObject(data);

            // Both the selections and the property map from the response replace what the store
            // held. showSelectedFields then repaints from the new selections.
            List<CardFieldSelectBean> selectBeans = CardFieldParser.parseSelectBeans(jsonObject);
            CardFieldStore.getInstance().setSelectBeans(selectBeans);

            Map<String, String> propertyMap = CardFieldParser.parsePropertyMap(jsonObject);
            CardFieldStore.getInstance().setPropertyMap(propertyMap);

            // 显示配置的字段
            showSelectedFields();

            getBaseActivity().hideProgress();
          }

          @Override
          public void onFail(ApiException e) {
            // Base failure handling runs first. The stored selections stay as they were.
            super.onFail(e);
            getBaseActivity().hideProgress();
          }
        });
  }

}
