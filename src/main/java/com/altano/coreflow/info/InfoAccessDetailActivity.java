/*
 * Requests the record's rights once in onCreate and rebuilds the content layout from the result,
 * one text line for each right.
 */
package com.altano.coreflow.info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoAccess;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Who may do what with an info record (/coreflow/info/access, 权限查看 in the record's menu):
 * extras tableId, recordId. One line a right (所有者, 查看, 监控, 修改, 删除, in that order) with
 * the names holding it (GET api2/dataflow/access/{tableId}/{recordId}).
 */
public class InfoAccessDetailActivity extends BaseActivity {
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_access_list, "权限查看");
        content = (LinearLayout) findViewById(R.id.coreflow_info_access_content);
        showProgress();
        InfoServiceImpl.getInfoAccess(getIntent().getStringExtra("tableId"), getIntent().getStringExtra("recordId"),
                new AyResponseCallback<List<InfoAccess>>() {
                    @Override
                    public void onSuccess(List<InfoAccess> rights) {
                        hideProgress();
                        show(rights);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The server's message is shown as an error toast, and the content stays
                        // empty.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    /**
     * Removing the old lines first means a second call replaces the list instead of adding under
     * it.
     */
    private void show(List<InfoAccess> rights) {
        content.removeAllViews();
        for (InfoAccess right : rights) {
            List<String> names = new ArrayList<>();
            // A right whose user list is null or empty shows "无".
            if (right.getUsers() != null) {
                for (InfoAccess.UserAccessBean user : right.getUsers()) {
                    names.add(user.getName());
                }
            }
            TextView line = new TextView(this);
            line.setTextColor(Color.parseColor("#333333"));
            // The padding is given in pixels, not dp.
            line.setPadding(0, 8, 0, 8);
            // For example, a "查看" right held by users A and B is shown as "查看：A、B".
            line.setText(right.getType() + "：" + (names.isEmpty() ? "无" : TextUtils.join("、", names)));
            content.addView(line);
        }
    }
}
