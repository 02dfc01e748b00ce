/*
 * Shows one page of the workbench's app grid. The fragment reads its zero-based page index and the
 * full app list from its arguments, hands both to WuLianMyAppsAdapter, and on a tap maps the
 * tapped cell back to an entry in the full list. Two entries are matched by their exact display
 * names and open fixed screens; every other entry opens the app-center detail screen by its id and
 * name.
 */
package com.galveza.iot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseFragment;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.iot.R;
import com.galveza.iot.activity.WuLianCompanyNameActivity;
import com.galveza.iot.adapter.WuLianMyAppsAdapter;

import java.util.List;

@Route(path = "/iot/WuLianWorkBenchFirstFragment")
public class WuLianWorkBenchFirstFragment extends BaseFragment {

    /**
     * Holds the full app list, not only this page's slice, so tap handling must add the page
     * offset when indexing into it.
     */
    private List<AppCenterAppItemEntity> list;
    private GridView gridView;
    private WuLianMyAppsAdapter adapter;
    /**
     * Zero-based page index, taken from the "position" argument.
     */
    private int page;


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wulian_workbench_first);
        // The arguments must be present and must carry "position" and "list".
        Bundle bundle = getArguments();
        page = bundle.getInt("position");
        list = bundle.getParcelableArrayList("list");
        adapter = new WuLianMyAppsAdapter(getContext(), list, page);
        gridView = (GridView) findViewById(R.id.wulian_myapps_first_gridview);
        gridView.setAdapter(adapter);
        init();
    }

    private void init() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private AppCenterAppItemEntity menu;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (page == 0) {
                    menu = list.get(position);

                } else {
                    // A cell's list index is the page offset plus its grid position: page 2, cell
                    // 3 maps to 2 * SINGLE_MENU_COUNT + 3. The page-0 branch gives the same index
                    // as this formula.
                    menu = list.get(WuLianMyAppsAdapter.SINGLE_MENU_COUNT * page + position);
                }
                // Names are compared exactly, so menu.getName() must not be null.
                if (menu.getName().equals("监测预警")) {
                    Intent intent = new Intent(getBaseActivity(), WuLianCompanyNameActivity.class);
                    startActivity(intent);
                } else if (menu.getName().equals("基础信息")) {
                    // Opens the info screen with an empty enterprise value and a fixed table id.
                    ARouter.getInstance().build("/coreflow/InfoActivity")
                            .withString("title", menu.getName())
                            .withString("enterprise", "")
                            .withString("tableId", "QiYeJiBenXinXi")
                            .navigation();
                } else {
                    // Fallback for every other app: the detail screen is looked up by id, and the
                    // name is passed along.
                    ARouter.getInstance().build("/appcenter/AppCenterMyAppDetailActivity")
                            .withString("id", menu.getId())
                            .withString("name", menu.getName())
                            .navigation();
                }
            }
        });

    }


}
