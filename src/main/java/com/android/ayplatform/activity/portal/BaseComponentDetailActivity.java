/*
 * Base screen for component detail pages: it shows a shared header with a type icon, a title and a
 * close button, and inflates the subclass's layout from getContentLayoutId into a stub below it.
 * The title comes from the "componentTitle" extra and falls back to getDefaultTitle, while a
 * non-zero "componentTitleIsHidden" extra hides the icon and title. Each screen registers with
 * BaseViewManager on create, and forward navigation slides in from the right.
 */
package com.android.ayplatform.activity.portal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.android.ayplatform.utils.LoadingDialog;
import com.altano.appresource.CoreActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.baseview.BaseViewManager;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconTextView;

public abstract class BaseComponentDetailActivity extends CoreActivity implements View.OnClickListener{
    private LinearLayout iconLayout;
    public DynamicIconTextView typeIcon;
    public TextView titleView;
    public IconTextView closeButton;
    public LoadingDialog loadingDialog;

    private String componentTitle;
    /**
     * A value of 0 shows the type icon and title; any other value from the intent hides both.
     */
    private int titleHidden = 0;



    @Override
    protected void doMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_component_detail_ayout);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .transparentStatusBar()
                .init();

        iconLayout = findViewById(R.id.component_type_icon_layout);
        titleView = findViewById(R.id.component_detail_title);
        typeIcon = findViewById(R.id.component_type_icon);
        closeButton = findViewById(R.id.component_detail_close);

        // The icon container is hidden here, and nothing in this class shows it again.
        iconLayout.setVisibility(View.GONE);
        componentTitle = getIntent().getStringExtra("componentTitle");
        titleHidden = getIntent().getIntExtra("componentTitleIsHidden", 0);
        typeIcon.setVisibility(titleHidden == 0 ? View.VISIBLE : View.GONE);
        titleView.setVisibility(titleHidden == 0 ? View.VISIBLE : View.GONE);
        titleView.setText(TextUtils.isEmpty(componentTitle) ? getDefaultTitle() : componentTitle);
        closeButton.setOnClickListener(this);

        ViewStub contentStub = findViewById(R.id.component_detail_contentPanel);
        // The layout resource must be set before inflate; subclasses can find their content views
        // only after super.onCreate returns.
        contentStub.setLayoutResource(getContentLayoutId());
        contentStub.inflate();

        // The screen is registered here and removed in finish or onDestroy, whichever comes first.
        BaseViewManager.getInstance().addActivity(this);
    }

    protected abstract int getContentLayoutId();

    protected abstract String getDefaultTitle();

    /**
     * mutate gives this view its own copy of the background, so recoloring it leaves other users
     * of the resource unchanged. The cast needs the resource to be a GradientDrawable, and color
     * must be a string that Color.parseColor accepts, such as "#3A7BFF", or it throws
     * IllegalArgumentException.
     */
    public void setTypeIcon(String icon, String color) {
        typeIcon.setBackground(getResources().getDrawable(R.drawable.base_component_view_icon_bg).mutate());
        GradientDrawable myGrad = (GradientDrawable) typeIcon.getBackground();
        myGrad.setColor(Color.parseColor(color));
        typeIcon.setBackground(myGrad);
        typeIcon.setIcon(icon, 16.0F);
    }

    /**
     * Creates the dialog once and reuses it, skips show when it is already showing, and prints and
     * swallows any exception.
     */
    public void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.component_detail_close) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses any open loading dialog so it does not outlive the screen.
        this.dismissLoading();
        BaseViewManager.getInstance().removeActivity(this);

        System.gc();
    }

    @Override
    public void closeSoftKeyboard() {
        View decorView = this.getWindow().peekDecorView();
        if(decorView != null) {
            ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    @Override
    public void showSoftKeyboard() {
        Window window = this.getWindow();
        View decorView = window.peekDecorView();
        if(decorView != null) {
            InputMethodManager inputManager = (InputMethodManager)this.getSystemService("input_method");
            // Flag 2 is InputMethodManager.SHOW_FORCED.
            inputManager.showSoftInput(decorView, 2);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every forward navigation from these screens uses the right-to-left slide.
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the window still exists, before the screen is unregistered
        // and finished.
        this.closeSoftKeyboard();
        BaseViewManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // Back presses, and the close button, which calls onBackPressed, end with the bottomview
        // enter and exit animations instead of the slide used for forward navigation.
        this.overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
    }
}
