/*
 * Binds the language-picker bottom sheet: it strips the dialog's title and scroll padding, wires
 * three language rows and a confirm button, and marks the row matching the saved choice. The saved
 * choice is an index under MultiLanguageSettingsKey in Cache, looked up in LanguageMetaDataUtils'
 * list to get a display name. Picking a row dismisses the dialog, writes that row's index (0, 1 or
 * 2) back and hands a Locale to CommonSettingsActivity.applyLocale; the confirm button only
 * dismisses.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.util.LanguageMetaDataUtils;
import com.altano.base.cache.Cache;
import com.altano.base.utils.FastClickUtil;
import com.galveza.fontlib.IconTextView;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.Locale;

public class LanguageSettingsAdapter extends OnBindView<BottomDialog> {

    private final CommonSettingsActivity activity;

    public LanguageSettingsAdapter(CommonSettingsActivity activity,int layoutResId) {
        super(layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(BottomDialog litPopupDialog, View rootView) {

        // With either argument null, nothing is wired and the sheet keeps its default look.
        if(litPopupDialog != null && rootView != null)
        {

            if(litPopupDialog.getDialogImpl() != null)
            {
                if(litPopupDialog.getDialogImpl().scrollView != null ){
                    ((ViewGroup)((View)litPopupDialog.getDialogImpl().scrollView).getParent()).setPadding(0,0,0,0);
                }

                if(litPopupDialog.getDialogImpl().txtDialogTitle !=null){
                    ((ViewGroup)litPopupDialog.getDialogImpl().txtDialogTitle.getParent()).removeView(litPopupDialog.getDialogImpl().txtDialogTitle);
                }
            }


            IconTextView txtChineseCornerMarker = rootView.findViewById(ResourceIds.chineseMarker);
            TextView txtChineseSelectable = rootView.findViewById(ResourceIds.chineseOption);
            // Each row's click target is the parent of its label, which must be a LinearLayout or
            // the cast throws.
            LinearLayout btnSelectChinese = (LinearLayout) txtChineseSelectable.getParent();
            btnSelectChinese.setOnClickListener(v -> selectChinese(litPopupDialog,v));

            IconTextView txtEnglishCornerMarker = rootView.findViewById(ResourceIds.englishMarker);
            TextView txtEnglishSelectable = rootView.findViewById(ResourceIds.englishOption);
            LinearLayout btnSelectEnglish = (LinearLayout) txtEnglishSelectable.getParent();
            btnSelectEnglish.setOnClickListener(v -> selectEnglish(litPopupDialog,v));

            IconTextView txtJapaneseCornerMarker = rootView.findViewById(ResourceIds.japaneseMarker);
            TextView txtJapaneseSelectable = rootView.findViewById(ResourceIds.japaneseOption);
            LinearLayout btnSelectJapanese = (LinearLayout) txtJapaneseSelectable.getParent();
            btnSelectJapanese.setOnClickListener(v -> selectJapanese(litPopupDialog,v));


            // The index defaults to 0 when nothing is saved, and the indices written by the select
            // methods must match this list's order; for example, index 1 must resolve to the
            // English name for the English marker to show.
            int multiLanIndex = Cache.get("MultiLanguageSettingsKey", 0);
            String currentSelect = LanguageMetaDataUtils.getMultiLanguageData().get(multiLanIndex);

            if("简体中文".equals(currentSelect))
            {
                txtChineseCornerMarker.setVisibility(View.VISIBLE);
                txtChineseCornerMarker.setSelected(true);
                txtChineseSelectable.setSelected(true);
            }
            else if("English".equals(currentSelect))
            {
                txtEnglishCornerMarker.setVisibility(View.VISIBLE);
                txtEnglishCornerMarker.setSelected(true);
                txtEnglishSelectable.setSelected(true);
            }
            else if("日本語".equals(currentSelect)){
                txtJapaneseCornerMarker.setVisibility(View.VISIBLE);
                txtJapaneseCornerMarker.setSelected(true);
                txtJapaneseSelectable.setSelected(true);

            }else{
                txtChineseCornerMarker.setVisibility(View.VISIBLE);
                txtChineseCornerMarker.setSelected(true);
                txtChineseSelectable.setSelected(true);
            }

            TextView txtOkButton = rootView.findViewById(ResourceIds.confirmButton);
            txtOkButton.setOnClickListener(v -> {
                // A rapid repeat tap returns early, so the dialog is dismissed once.
                if(FastClickUtil.isFastDoubleClick()){
                    return;
                }
                litPopupDialog.dismiss();
            });
        }

    }

    private void selectChinese(BottomDialog litPopupDialog, View v){
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        // Dismissal comes before the cache write and applyLocale, so the sheet is closed before
        // the locale is applied.
        litPopupDialog.dismiss();
        Cache.put("MultiLanguageSettingsKey", 0);
        Locale locale = Locale.CHINA;
        CommonSettingsActivity.applyLocale(activity,locale);
    }

    private void selectEnglish(BottomDialog litPopupDialog, View v){
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        litPopupDialog.dismiss();
        Cache.put("MultiLanguageSettingsKey", 1);
        // Locale.ENGLISH carries no country, unlike the CHINA and JAPAN locales used by the other
        // two rows.
        Locale locale = Locale.ENGLISH;
        CommonSettingsActivity.applyLocale(activity,locale);
    }

    private void selectJapanese(BottomDialog litPopupDialog, View v){
        if(FastClickUtil.isFastDoubleClick()){
            return;
        }
        litPopupDialog.dismiss();
        Cache.put("MultiLanguageSettingsKey", 2);
        Locale locale = Locale.JAPAN;
        CommonSettingsActivity.applyLocale(activity,locale);
    }
}
