/*
 * Shows the last registration screen. Its one button finishes the hosting activity. The progress
 * callbacks forward to the base activity's progress indicator, and the view binding is released
 * when the view is destroyed.
 */
package com.galveza.component_login.register;

import android.os.Bundle;
import android.view.View;

import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.galveza.component_login.databinding.QyLoginFragmentRegisterStepCompleteBinding;

public class RegisterStepCompleteFragment extends BaseFragment implements ProgressDialogCallBack {

    public static RegisterStepCompleteFragment getInstance() {
        RegisterStepCompleteFragment fragment = new RegisterStepCompleteFragment();
        return fragment;
    }

    public QyLoginFragmentRegisterStepCompleteBinding binding;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The layout is inflated here rather than in the constructor, so the binding exists only
        // between this call and onDestroyView.
        super.onCreateView(savedInstanceState);

        // 使用ViewBinding初始化布局
        binding = QyLoginFragmentRegisterStepCompleteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 初始化按钮事件
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭页面
                getActivity().finish();
            }
        });
    }

    @Override
    public void showProgressDialog() {
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgress();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding releases the destroyed view hierarchy, so the binding must not be
        // used after this point.
        binding = null;
    }
}
