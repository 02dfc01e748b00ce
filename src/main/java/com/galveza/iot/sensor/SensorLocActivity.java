package com.galveza.iot.sensor;

import android.os.Bundle;
import android.text.TextUtils;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.TitleUtil;
import com.altano.base.cache.CacheManager;
import com.galveza.iot.R;
import com.galveza.iot.fragment.MonitorLocFragment;

/**
 * 传感器地点: the places of a company that have sensors (the company of the "entId" extra, else the
 * signed-in user's).
 */
public class SensorLocActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moitor_loc, "传感器地点");
        String entId = getIntent().getStringExtra("entId");
        // An empty entId falls back just like a missing one. The cast assumes the cache entry
        // holds a String.
        if (TextUtils.isEmpty(entId)) {
            entId = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved.
        // replace swaps out whatever contentPanel held.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel,
                MonitorLocFragment.newInstance(TitleUtil.buildTitleConfig("iot", "传感器地点"), entId, MonitorLocFragment.TYPE_SENSOR))
                .commitAllowingStateLoss();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }
}
