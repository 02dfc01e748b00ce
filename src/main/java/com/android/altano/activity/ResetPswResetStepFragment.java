/*
 * Final step of a password reset: the user types the new password twice, and it is sent to the
 * login service for the account chosen in the earlier steps. resetState pulls the mode and the
 * target (phone or email) from the shared TurnNextListener bundle and clears both fields. The
 * button is enabled only while both fields hold non-blank text. On submit, the password is checked
 * locally and then sent; on success, the hosting activity is finished.
 */
package com.android.altano.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.altano.R;
import com.android.altano.activity.ResetPasswordActivity.TurnNextListener;
import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

public class ResetPswResetStepFragment extends BaseFragment implements TextWatcher {

	private EditText				mPsw_first, mPsw_second;
	private Button					mNext_code;
	private int						currentMode;
	private String					targetValue;
	/**
	 * Supplied by the hosting activity through the one-argument constructor; it carries the bundle
	 * passed between the steps.
	 */
	private TurnNextListener	nextListener;
	
	public ResetPswResetStepFragment(){
	}
	
	@SuppressLint("ValidFragment")
	public ResetPswResetStepFragment(TurnNextListener nextListener){
		this.nextListener = nextListener;
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_reset_psw_reset);
		init();
	}

	private void init(){
		mPsw_first = (EditText) findViewById(R.id.psw_first);
		mPsw_second = (EditText) findViewById(R.id.psw_second);
		mNext_code = (Button) findViewById(R.id.next_code);
		mPsw_first.addTextChangedListener(this);
		mPsw_second.addTextChangedListener(this);
		mNext_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resetPswSet();
			}
		});
	}
	
	/**
	 * Posts the work to the calling thread's Handler, so the bundle is read on a later pass of its
	 * message loop, after the current call has returned; expects the bundle to hold "mode" and
	 * "value".
	 */
	public void resetState(){
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = nextListener.getBundle();
				currentMode = bundle.getInt("mode"); 
				targetValue = bundle.getString("value");
				mPsw_first.setText("");
				mPsw_second.setText("");
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields share this watcher, so the check runs after an edit in either one; trimming
		// means input made only of spaces keeps the button disabled.
		boolean b = !TextUtils.isEmpty(mPsw_first.getText().toString().trim()) && !TextUtils.isEmpty(mPsw_second.getText().toString().trim());
		mNext_code.setEnabled(b);
	}
	
	private void resetPswSet(){
		String msg = null;
		String pwd_first = mPsw_first.getText().toString().trim();
		// Checks run in order and the first failure wins: a trimmed password of 7 characters, such
		// as "abcdefg", is rejected for length before the two fields are compared.
		if(pwd_first.length() < 8) msg = "密码位数不能低于8位";
		else{
			String pwd_second = mPsw_second.getText().toString().trim();
			if(!pwd_first.equals(pwd_second)) msg = "新密码不一致";
			else if(TextUtils.isEmpty(pwd_first) || TextUtils.isEmpty(pwd_second)){
				msg = "密码不可以为空";
			}else{
				// The reset uses targetValue from resetState; if resetState has not run yet, it is
				// still null.
				LoginServieImpl.resetPswSet(targetValue, pwd_first, new AyResponseCallback<String>() {
					
					@Override
					public void onSuccess(String t) {
						showToast("重置密码成功！请使用新密码登录");
						getActivity().finish();
					}
					
					@Override
					public void onFail(ApiException e) {
						showToast(e.message);
					}
				});
				// Returns here so the shared toast below is shown only for a local validation
				// failure; server errors are toasted by onFail.
				return;
			}
		}
		showToast(msg);
	}

}
