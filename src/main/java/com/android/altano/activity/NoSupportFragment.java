/*
 * Shows a placeholder screen with a title and, whenever the fragment is un-hidden, an upgrade
 * prompt dialog that can start an app version check. The title passed to the constructor is set on
 * the layout's text view once the activity exists. The dialog is built lazily and kept in a field,
 * so later visibility changes reuse it. Choosing to upgrade runs checkVersion, whose result either
 * opens the shared update dialog or shows an error toast, and records an "updatePrompt" flag in
 * the "ApkUpdate" shared preferences.
 */
package com.android.altano.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.altano.R;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.util.UpdateManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

public class NoSupportFragment extends BaseFragment {

    private TextView mTitleTextView;
    /**
     * Set only through the one-argument constructor; it stays null when the fragment is created
     * through the no-argument constructor.
     */
    private String   mTitle;
    /**
     * Created on the first un-hide and reused afterwards; it is null until then, which is why the
     * hide branch checks for null.
     */
    private AlertDialog mNosupportAlertDialog;

    public NoSupportFragment() {}
    
    @SuppressLint("ValidFragment")
    public NoSupportFragment(String mTitle) {
        this.mTitle = mTitle;
    }
    
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.layout_no_support_fragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set the content view, so the title view can be found here.
        mTitleTextView = findViewById(R.id.fragment_no_support_title);
        mTitleTextView.setText(mTitle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The first time the fragment becomes visible, the dialog is only built and configured
            // here; show() is called only in the else branch, on later un-hide events.
            if (mNosupportAlertDialog == null) {
                mNosupportAlertDialog = new AlertDialog(getActivity());
                mNosupportAlertDialog.setTipTextGravity(Gravity.CENTER);
                mNosupportAlertDialog.setMessage("暂不支持，请升级到最新版本");
                
                mNosupportAlertDialog.setPositiveButton("暂不升级", new View.OnClickListener() {
                    
                    public void onClick(View v) {
                        mNosupportAlertDialog.dismiss(); 
                    }
                });
                // The negative button is the upgrade action: it closes the prompt, then starts the
                // version check.
                mNosupportAlertDialog.setNegativeButton("立即升级", new View.OnClickListener() {
                    
                    public void onClick(View v) {
                       
                    	mNosupportAlertDialog.dismiss();
                    	checkVersion();
                    }
                });
               
            } else {
                mNosupportAlertDialog.show();
               
            }
        } else {
            // Hiding the fragment closes the prompt if it is currently visible.
            if (mNosupportAlertDialog != null && mNosupportAlertDialog.isShowing()) {
                mNosupportAlertDialog.dismiss();
            }
        }
    }

    /**
     * Hands the fetched version to the shared UpdateManager dialog. When its callback reports
     * "true", the "updatePrompt" preference is set to true, and commit() writes it synchronously.
     */
    private void showVersionDialog(VersionInfo versionInfo) {
        UpdateManager.getInstance().showUpdateDialog(versionInfo, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String isIgnoreVersion) {
                if (isIgnoreVersion.equals("true")) {
                    getActivity().getSharedPreferences("ApkUpdate", Context.MODE_PRIVATE)
                            .edit().putBoolean("updatePrompt", true).commit();
                }
            }
        });
    }
    
    /**
     * Shows the base activity's progress indicator, points UpdateManager at this activity and
     * queries the version service; each callback hides the progress indicator again before acting.
     */
    private void checkVersion(){
    	getBaseActivity().showProgress();
        UpdateManager.getInstance().setContext(getActivity());
		ApkVersionServiceImpl.versionCheck(getActivity(),  new AyResponseCallback<VersionInfo[]>(){

			@Override
			public void onSuccess(VersionInfo[] t) {
				getBaseActivity().hideProgress();

				// Only the first element of the returned array is used.
				VersionInfo versionInfo = t[0];

				if (versionInfo != null) {
					// The fetched version is also stored in a static field of the service before
					// the dialog opens.
					ApkVersionServiceImpl.UPDATE_VERSION = versionInfo.getApkvision();
					showVersionDialog(versionInfo);
				}else {
					ToastUtil.getInstance().showToast("无法下载更新包", ToastUtil.TOAST_TYPE.ERROR);

					// With no usable version, the "updatePrompt" flag is reset to false, the same
					// as on a failed request.
					getActivity().getSharedPreferences("ApkUpdate", Context.MODE_PRIVATE).edit().putBoolean("updatePrompt", false).commit();
				}
			}

			@Override
			public void onFail(ApiException e) {
				// super.onFail runs first, then the same cleanup as in the null-version case.
				super.onFail(e);
				getBaseActivity().hideProgress();

				ToastUtil.getInstance().showToast("无法下载更新包", ToastUtil.TOAST_TYPE.ERROR);

				getActivity().getSharedPreferences("ApkUpdate", Context.MODE_PRIVATE).edit().putBoolean("updatePrompt", false).commit();
			}
		});
    }
     
}
