package com.galveza.qy_portal;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.android.altano.activity.HomePortalFragment;
import com.altano.appresource.BaseActivity;

/**
 * A portal on a screen of its own (/portal/portal): the portal page of the home tab, showing the
 * portal named by the "portalId" extra, or the user's current portal when there is none.
 */
public class PortalActivity extends BaseActivity {
    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id for the fragment transaction.
        container.setId(com.android.altano.R.id.portal_activity_container);
        setContentView(container);
        // On recreation the fragment manager restores the portal itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            HomePortalFragment portal = new HomePortalFragment();
            Bundle args = new Bundle();
            // When the extra is absent this puts null, which shows the user's current portal.
            args.putString("portalId", getIntent().getStringExtra("portalId"));
            portal.setArguments(args);
            // commitNow attaches the portal before setCurrentFragment is called.
            getSupportFragmentManager().beginTransaction().replace(container.getId(), portal).commitNow();
            setCurrentFragment(portal);
        }
    }
}
