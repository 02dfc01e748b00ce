/*
 * onCreate reads the extras, clears the shared CardFieldStore singleton, puts the selectable
 * fields in it, and then loads the saved settings into the same store. The view fragments, created
 * only after that load ends, edit the store. save() sends the store's combined config. Because all
 * of them share the store, it has to be cleared and filled before any fragment is shown, or values
 * from another app could appear.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import com.altano.coreflow.info.util.CardFieldParser;
import com.altano.coreflow.info.util.CardFieldStore;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.models.FlowCache;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Card settings of an app ("卡片设置"): which fields the list, board and calendar cards show. It
 * loads the app's settings (GET api2/uiengine/config/appcard/{module}/{appId}), edits them in a
 * fragment per view (list, board, calendar tabs) and saves them all ("保存": POST
 * api2/uiengine/config/saveappcard). Extras: appId, type (information or workflow), title, entId,
 * tableId, hasPic, board and calendar (whether those views are offered).
 */
public class CardConfigureActivity extends BaseActivity {
    LinearLayout switchLayout;
    LinearLayout listViewClickArea;
    TextView listViewText;
    IconTextView listViewIcon;
    LinearLayout boardViewClickArea;
    TextView boardViewText;
    IconTextView boardViewIcon;
    LinearLayout calendarViewClickArea;
    TextView calendarViewText;
    IconTextView calendarViewIcon;

    private String appId;
    private String type;
    private String entId;
    private String title;
    private String tableId;
    private boolean hasPic;
    /**
     * Starts empty so that the first show("list") after loading is not taken for a repeat and
     * skipped.
     */
    private String shown = "";
    /**
     * Replaced on every switch; it stays null until the load callback shows the first view.
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_configure, "卡片设置");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        type = intent.getStringExtra("type");
        // With no type extra the screen works on the "information" module.
        if (TextUtils.isEmpty(type)) {
            type = "information";
        }
        entId = intent.getStringExtra("entId");
        title = intent.getStringExtra("title");
        tableId = intent.getStringExtra("tableId");
        hasPic = intent.getBooleanExtra("hasPic", false);
        // Both views are offered unless the caller passes false.
        boardViewClickArea.setVisibility(intent.getBooleanExtra("board", true) ? View.VISIBLE : View.GONE);
        calendarViewClickArea.setVisibility(intent.getBooleanExtra("calendar", true) ? View.VISIBLE : View.GONE);

        TextView save = new TextView(this);
        save.setId(R.id.card_configure_save);
        save.setText("保存");
        // Opaque white text, ARGB 0xff alpha.
        save.setTextColor(0xffffffff);
        save.setPadding(24, 0, 24, 0);
        save.setGravity(android.view.Gravity.CENTER);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setHeadRightView(save);

        // Clearing first stops selections left by an earlier screen from joining this app's
        // config; the field list goes in before the request, and the callback sets the rest.
        CardFieldStore.getInstance().clear();
        CardFieldStore.getInstance().setFields(appFields());
        load();
    }

    /** The fields a card may show: the master table's fields (their schemas, as the app's config gave them). */
    private List<CardFieldBean> appFields() {
        List<CardFieldSelectBean> children = new ArrayList<>();
        for (Schema schema : FlowCache.getInstance().getMasterTableSchemas()) {
            children.add(new CardFieldSelectBean(schema.getTitle(), tableId, schema.getId()));
        }
        List<CardFieldBean> groups = new ArrayList<>();
        groups.add(new CardFieldBean(TextUtils.isEmpty(title) ? "主表" : title, children));
        return groups;
    }

    private void load() {
        showProgress();
        InfoServiceImpl.getCardConfigure(type, appId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                // An empty body becomes an empty object, so each parser gets an object even when
                // nothing was saved.
                JSONObject config = TextUtils.isEmpty(result) ? new JSONObject() : JSON.parseObject(result);
                CardFieldStore store = CardFieldStore.getInstance();
                store.setSelectBeans(CardFieldParser.parseSelectBeans(config));
                store.setPropertyMap(CardFieldParser.parsePropertyMap(config));
                store.setBoardFieldSelects(CardFieldParser.parseBoardFieldSelects(config));
                store.setCalendarFieldSelects(CardFieldParser.parseCalendarFieldSelects(config));
                // The list view is also shown on failure, so the screen can still be edited with
                // only the field list loaded.
                show("list");
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                showToast(TextUtils.isEmpty(e.message) ? "加载失败" : e.message);
                show("list");
            }
        });
    }

    private void save() {
        showProgress();
        // The config comes from the store, so edits made in every view fragment are sent together
        // in one request.
        InfoServiceImpl.saveCardConfigure(type, appId, CardFieldStore.getInstance().toAppConfig(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                hideProgress();
                showToast("保存成功");
                // RESULT_OK lets the caller know the settings changed; on failure the screen stays
                // open with its edits.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                showToast(TextUtils.isEmpty(e.message) ? "保存失败" : e.message);
            }
        });
    }

    void show(String view) {
        // Tapping the tab that is already shown keeps its fragment and does not rebuild it.
        if (view.equals(shown)) {
            return;
        }
        shown = view;
        int on = getResources().getColor(R.color.coreflow_lists_tab_on);
        int off = getResources().getColor(R.color.coreflow_lists_tab_off);
        listViewText.setTextColor("list".equals(view) ? on : off);
        boardViewText.setTextColor("board".equals(view) ? on : off);
        calendarViewText.setTextColor("calendar".equals(view) ? on : off);
        // Any name other than "board" or "calendar" falls back to the list fragment, which is the
        // only one that gets hasPic.
        if ("board".equals(view)) {
            current = CardConfigureBoardFragment.newInstance(entId, type, appId);
        } else if ("calendar".equals(view)) {
            current = CardConfigureCalendarFragment.newInstance(entId, type, appId);
        } else {
            current = CardConfigureListFragment.newInstance(entId, type, appId, hasPic);
        }
        // Committing now, not later, makes getCurrentFragment return the new fragment right away,
        // and the allow-state-loss form keeps this from throwing if the load callback arrives
        // after the state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.card_configure_content, current).commitNowAllowingStateLoss();
    }

    public Fragment getCurrentFragment() {
        return current;
    }

    /**
     * Maps the three tab areas to their views by id; clicks from any other id do nothing.
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.activity_info_list_view) {
            show("list");
        } else if (id == R.id.activity_info_board_view) {
            show("board");
        } else if (id == R.id.activity_info_calendar_view) {
            show("calendar");
        }
    }
}
