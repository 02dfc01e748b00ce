/*
 * Shows a radar screen: it puts the cached user's avatar in the centre and hands `mDatas` to
 * `RadarViewGroup`. Tapping a radar item passes that item's `getShujuyuan()` value to
 * `DataSourceTraceUtil.getDatasourceSchema`, and the close icon calls the host activity's
 * `Back()`. All views are bound in `onCreateView`, so `getRadar` and `getRadarGroup` return null
 * until it has run.
 */
package com.galveza.component_bluetooth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.altano.appresource.BaseFragment;
import com.altano.base.cache.Cache;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;
import com.galveza.component_bluetooth.view.RadarView;
import com.galveza.component_bluetooth.view.RadarViewGroup;
import com.galveza.component_bluetooth.view.RadarViewGroup.Info;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;

@SuppressLint("ValidFragment")
public class RadarModeFragment extends BaseFragment {
    /**
     * Stays null with the no-arg constructor and is passed unchanged to `RadarViewGroup` in
     * `onCreateView`.
     */
    private List<Info> mDatas;
    private ImageView close;
    private FbImageView avatar;
    private RadarView radar;
    private RadarViewGroup radarGroup;

    public RadarModeFragment(){

    }

    public RadarModeFragment(List<Info> mDatas) {
        this.mDatas = mDatas;
    }



    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_bluetooth_radar_mode);
        avatar = (FbImageView) findViewById(R.id.user_avatar);
        close = (ImageView) findViewById(R.id.iv_close);
        radarGroup = (RadarViewGroup) findViewById(R.id.radar_group);
        radar = (RadarView) findViewById(R.id.radar);
        // The group receives the same list instance, so it sees whatever the caller later changes
        // in it.
        radarGroup.setmDatas(mDatas);
        // The user object is dereferenced without a null check, so a `User` must already be cached
        // under this key.
        User user = (User) Cache.get("CacheKey_USER");
        avatar.setImageUriWithHttp(user.getAvatar());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().Back();
            }
        });

        this.radarGroup.setiRadarClickListener(new RadarViewGroup.IRadarClickListener() {
            @Override
            public void onRadarItemClick(Info info) {
                DataSourceTraceUtil.getDatasourceSchema(getBaseActivity(), info.getShujuyuan());
            }
        });
    }

    /**
     * Returns null until `onCreateView` has bound the views.
     */
    public RadarView getRadar() {
        return radar;
    }

    public RadarViewGroup getRadarGroup() {
        return radarGroup;
    }
}
