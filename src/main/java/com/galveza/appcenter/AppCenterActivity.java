package com.galveza.appcenter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.appcenter.adapter.AppCenterAdapter;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.appcenter.proce.interfImpl.AppCenterServiceImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app centre (/appcenter/AppCenterActivity): every app the user may open, each with its first
 * entries; a title or "all" opens the app's menu tree (AppCenterMyAppDetailActivity), an entry
 * opens what it links to. Apps the server marks app_show "0" are left out.
 */
public class AppCenterActivity extends BaseActivity implements ProgressDialogCallBack {
    private final List<AppCenterAppItemEntity> apps = new ArrayList<>();
    private AppCenterAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appcenter_activity_app_center, "应用中心");
        RecyclerView recyclerView = findViewById(R.id.appcenter_recycler);
        emptyView = findViewById(R.id.appcenter_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppCenterAdapter(this, apps);
        recyclerView.setAdapter(adapter);
        loadApps();
    }

    @Override
    protected void doMessage(Message msg) {
    }

    private void loadApps() {
        AppCenterServiceImpl.getAppCenterData(new AyResponseCallback<List<AppCenterAppItemEntity>>(this) {
            @Override
            public void onSuccess(List<AppCenterAppItemEntity> list) {
                apps.clear();
                apps.addAll(visible(list));
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                apps.clear();
                adapter.notifyDataSetChanged();
                emptyView.setText(e.message);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The apps, and their entries, that are not hidden (app_show "0"). */
    static List<AppCenterAppItemEntity> visible(List<AppCenterAppItemEntity> list) {
        List<AppCenterAppItemEntity> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AppCenterAppItemEntity app : list) {
            if ("0".equals(app.getApp_show())) {
                continue;
            }
            if (app.getChildren() == null) {
                app.setChildren(new ArrayList<>());
            }
            Iterator<AppCenterAppItemEntity> it = app.getChildren().iterator();
            while (it.hasNext()) {
                if ("0".equals(it.next().getApp_show())) {
                    it.remove();
                }
            }
            result.add(app);
        }
        return result;
    }

    public List<AppCenterAppItemEntity> getApps() {
        return apps;
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
