/*
 * Loads the app-centre list from the server into a list owned by the activity and drops hidden
 * apps and hidden entries. It shows the list in a RecyclerView whose adapter reads that same list
 * object, so each change is followed by notifyDataSetChanged. An empty result, or a failed
 * request, shows the empty view; a failure shows it with the server's message. It also takes the
 * sign-in camera's result: it uploads the photo, then sends a sign-in with the cached user's real
 * name, the returned address and an upload value, and reports the outcome by toast.
 */
package com.galveza.appcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.appcenter.adapter.AppCenterAdapter;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.appcenter.proce.interfImpl.AppCenterServiceImpl;
import com.galveza.appcenter.proce.interfImpl.SignServiceImpl;
import com.galveza.entity.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app centre (/appcenter/AppCenterActivity): every app the user may open, each with its first
 * entries; a title or "all" opens the app's menu tree (AppCenterMyAppDetailActivity), an entry
 * opens what it links to. Apps the server marks app_show "0" are left out.
 */
public class AppCenterActivity extends BaseActivity implements ProgressDialogCallBack {
    /**
     * This is the one list the adapter was given. It is cleared and refilled in place, never
     * replaced, because a new list object would leave the adapter showing the old one.
     */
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
        // The request starts only after the adapter exists, so the success callback always has an
        // adapter to notify.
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
                // The empty view is shown only when nothing is left after filtering. For example,
                // a reply in which every app has app_show "0" shows it.
                emptyView.setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(ApiException e) {
                // super.onFail runs the callback's own failure handling first. Then the list is
                // emptied and the server's message goes into the empty view.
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
        // Changes the given apps in place: a null children list becomes an empty one, and hidden
        // children are removed, while hidden apps are only skipped. Only the top level and one
        // child level are filtered. A null app_show counts as shown, because equals is called on
        // the literal. Example: app A (show "1", children x with "0" and y with null) and app B
        // with "0" give [A], with A's children now [y].
        List<AppCenterAppItemEntity> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (AppCenterAppItemEntity app : list) {
            if ("0".equals(app.getApp_show())) {
                continue;
            }
            if (app.getChildren() == null) {
                // After this step the adapter and later code can iterate children without a null
                // check.
                app.setChildren(new ArrayList<>());
            }
            Iterator<AppCenterAppItemEntity> it = app.getChildren().iterator();
            while (it.hasNext()) {
                if ("0".equals(it.next().getApp_show())) {
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that removing through the list during iteration would throw.
                    it.remove();
                }
            }
            result.add(app);
        }
        return result;
    }

    /** The 打卡签到 tile opens the sign camera for this request code (AppCenterAppItemAdapter). */
    public static final int REQ_SIGN_IN = 1383;

    /**
     * The clock-in tile's photo comes back here: it is uploaded as a sign-in attachment, then the
     * sign-in record (name, address, the stored photo) goes to the sign-in form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, a cancelled camera and a null intent are ignored.
        if (requestCode != REQ_SIGN_IN || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The address is kept in a final local so that the nested upload callback can pass it on
        // to the sign-in.
        final String address = data.getStringExtra("address");
        UploadServiceImpl.upload("-1", data.getStringExtra("image"), BaseInfo.REQ_SIGNIN_ATTACH_UPLOAD,
                new AyResponseCallback<String[]>(this) {
                    @Override
                    public void onSuccess(String[] values) {
                        User user = Cache.get("CacheKey_USER");
                        // The second value of the upload reply is what the sign-in receives as the
                        // photo. When no user is cached, the name sent is an empty string.
                        SignServiceImpl.sign(user == null ? "" : user.getRealName(), address, values[1],
                                new AyResponseCallback<String>(AppCenterActivity.this) {
                                    @Override
                                    public void onSuccess(String s) {
                                        showToast("签到成功");
                                    }

                                    @Override
                                    public void onFail(ApiException e) {
                                        showToast(e.message);
                                    }
                                });
                    }

                    @Override
                    public void onFail(ApiException e) {
                        showToast(e.message);
                    }
                });
    }

    /**
     * Returns the live list, not a copy; changes made through it appear only after the adapter is
     * notified.
     */
    public List<AppCenterAppItemEntity> getApps() {
        return apps;
    }

    @Override
    public void showProgressDialog() {
        // Both progress methods forward to the base activity's own progress display; the response
        // callbacks receive this activity as their ProgressDialogCallBack.
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
