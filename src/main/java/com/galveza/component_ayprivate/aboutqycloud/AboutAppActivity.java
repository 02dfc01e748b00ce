/*
 * Fills the about screen once, in onCreate. After ButterKnife binds the views, it sets the version
 * text, the website text and, when configured, the logo, and sends the update row to
 * AboutGalveZaVersionUpdateActivity. The binder is released in onDestroy.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.utils.QYConfigUtils;
import com.altano.base.utils.SystemUtil;
import com.galveza.component_ayprivate.R;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 关于：logo, version, the website and the update check (which opens the release notes and asks
 * the server for a newer version).
 */
public class AboutAppActivity extends BaseActivity {
    FbImageView aboutqycloudLogo;
    TextView aboutqycloudVersionText;
    LinearLayout introduceLayout;
    LinearLayout websiteLayout;
    LinearLayout phoneLayout;
    RelativeLayout updateLayout;
    LinearLayout updateDescLayout;
    TextView tvWebsiteOnline;
    TextView aboutqycloudWebsiteUrl;
    View iconUpdateNotice;
    TextView updateStateText;
    IconTextView updataArrow;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_about_app, getString(R.string.qy_ayprivate_about));
        // This must come after setContentView, because the views ButterKnife binds come from that
        // layout.
        unbinder = ButterKnife.bind(this);
        // The app's version name fills the qy_ayprivate_version format string.
        aboutqycloudVersionText.setText(getString(R.string.qy_ayprivate_version, SystemUtil.getAppVersionName(this)));
        aboutqycloudWebsiteUrl.setText(BaseInfo.URL);
        String logo = QYConfigUtils.getImage("logo_icon");
        if (logo != null && logo.startsWith("asset:///")) {
            aboutqycloudLogo.setImageURI(logo);
        }
        updateLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, AboutGalveZaVersionUpdateActivity.class);
            // With check set to true, the update screen also asks the server for a newer version,
            // in addition to showing the notes.
            intent.putExtra("check", true);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
