/*
 * Hosts MonitorLocFragment in contentPanel with a fixed title configuration and an enterprise id.
 * The id comes from the "entId" extra, or from the cached user value when that extra is null or
 * empty.
 */
package com.galveza.iot.new_activity.video;

import android.os.Bundle;
import android.text.TextUtils;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.util.TitleUtil;
import com.altano.base.cache.CacheManager;
import com.galveza.iot.R;
import com.galveza.iot.fragment.MonitorLocFragment;

/**
 * 监控地点
 */
public class VideoLocActivity extends BaseActivity {


    private String entId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moitor_loc, "监控地点");
        // resolveEntId must run before the fragment is created, because newInstance receives entId
        // at that point.
        resolveEntId();
        TitleConfig titleConfig = TitleUtil.buildTitleConfig("iot", "监控地点");
        getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, MonitorLocFragment.newInstance(titleConfig, entId)).commitAllowingStateLoss();
    }

    private void resolveEntId() {
        entId = getIntent().getStringExtra("entId");
        if (TextUtils.isEmpty(entId)) {
            // The cached value is cast to String, so the cache entry under this key must hold a
            // String or be null.
            entId  = (String) CacheManager.get("CacheKey_USER_ENT_ID");

        }
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

}
