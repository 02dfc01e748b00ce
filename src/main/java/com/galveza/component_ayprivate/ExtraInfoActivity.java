/*
 * Loads a user's extra profile fields for one enterprise and shows them in a vertical list. The
 * ids come from the "entId" and "userId" extras. The response is turned into ExtraInfoBean objects
 * by ExtraInfoParser. On success, infoList is refilled and the adapter told to redraw; on failure,
 * the server message is shown. The progress dialog is hidden in both cases.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.ExtraInfoBean;
import com.galveza.component_ayprivate.impl.ExpandFieldsApi;
import com.galveza.component_ayprivate.impl.ExtraInfoParser;
import com.seapeak.recyclebundle.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多资料：the user's extra fields of the enterprise ("userId", "entId" extras); a number of five
 * digits or more can be tapped to dial it.
 */
@Route(path = "/ayprivate/ExtraInfoActivity")
public class ExtraInfoActivity extends BaseActivity {
    /**
     * The adapter reads this list; it is refilled in place, so the list object never changes.
     */
    public List<ExtraInfoBean> infoList = new ArrayList<>();
    public ExtraInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_extra_info, getString(R.string.qy_ayprivate_extra_info));
        RecyclerView list = findViewById(R.id.ayp_extra_info_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the activity rather than a list.
        adapter = new ExtraInfoAdapter(this);
        list.setAdapter(adapter);
        // Either extra may be absent, in which case null is passed to the request.
        load(getIntent().getStringExtra("entId"), getIntent().getStringExtra("userId"));
    }

    /**
     * The parser returns Object, so the success value is cast to List<ExtraInfoBean>.
     */
    @SuppressWarnings("unchecked")
    private void load(String entId, String userId) {
        // Hidden again in both onSuccess and onFail, so the dialog closes either way.
        showProgress();
        Rx.req(RetrofitManager.create(ExpandFieldsApi.class).getExpandFieldsData(entId, userId), new ExtraInfoParser())
                .subscribe(new AyResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        hideProgress();
                        // Clearing first means a repeated load replaces the rows instead of
                        // appending duplicates.
                        infoList.clear();
                        infoList.addAll((List<ExtraInfoBean>) o);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        showToast(e.message);
                    }
                });
    }

    /**
     * Inner, so it holds the activity; it looks up the name and value views once per row view.
     */
    public class ExtraInfoViewHolder extends BaseHolder {
        public final TextView nameText;
        public final TextView valueText;

        public ExtraInfoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.ayp_extra_info_name);
            valueText = itemView.findViewById(R.id.ayp_extra_info_value);
        }
    }
}
