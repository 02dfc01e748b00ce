/*
 * First step of a password reset: the user picks phone or email, enters the address, and a
 * verification code is requested for it. Only one of the two input panels is visible at a time;
 * currentMode tracks which one, and the two "change" links toggle it. Input is validated locally.
 * When the service reports that the code was sent, the mode and target value are written into the
 * TurnNextListener bundle, and the listener is told to advance to the step that reads it.
 */
package com.android.altano.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.ResetPasswordActivity.TurnNextListener;
import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

import java.util.regex.Pattern;

public class ResetPswSelectModeFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
	private RelativeLayout	mMode_mobile, mMode_email;
	private EditText			mEdit_mobile, mEdit_email;
	private Button				mNext_mobile, mNext_email;
	private TextView			mChange_to_email, mChange_to_mobile;
	private View				waring_phone, waring_email;
	/**
	 * The last trimmed value read from the visible panel; the async success callback reuses it to
	 * fill the bundle.
	 */
	private String				targetValue = "";
	/**
	 * Starts in phone mode; changeMode flips it between the two SELECT_MODE constants.
	 */
	private int					currentMode = ResetPasswordActivity.SELECT_MODE_MOBILE;
	private TurnNextListener nextListener;
	/**
	 * 邮箱格式正则式
	 */
	private static final String REGEX_EMAIL		= "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";

	public ResetPswSelectModeFragment(){
	}
	
	@SuppressLint("ValidFragment")
	public ResetPswSelectModeFragment(TurnNextListener nextListener){
		this.nextListener = nextListener;
	}
	

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_reset_psw_select_mode);
		init();
	}

	private void init(){
		mMode_mobile = (RelativeLayout) findViewById(R.id.mode_mobile);
		mEdit_mobile = (EditText) findViewById(R.id.edit_mobile);
		mNext_mobile = (Button) findViewById(R.id.next_mobile);
		mChange_to_email = (TextView) findViewById(R.id.change_to_email);
		waring_phone = findViewById(R.id.waring_phone);

		mMode_email = (RelativeLayout) findViewById(R.id.mode_email);
		mEdit_email = (EditText) findViewById(R.id.edit_email);
		mNext_email = (Button) findViewById(R.id.next_email);
		mChange_to_mobile = (TextView) findViewById(R.id.change_to_mobile);
		waring_email = findViewById(R.id.waring_email);
		// 初始化
		mNext_mobile.setOnClickListener(this);
		mChange_to_email.setOnClickListener(this);
		mNext_email.setOnClickListener(this);
		mChange_to_mobile.setOnClickListener(this);
		mEdit_mobile.addTextChangedListener(this);
		mEdit_email.addTextChangedListener(this);
	}

	/**
	 * Clearing both fields fires afterTextChanged, which disables both next buttons, so the newly
	 * shown panel starts empty with its button disabled.
	 */
	private void changeMode(){
		// 清空
		mEdit_mobile.setText("");
		mEdit_email.setText("");
		// Any value other than phone mode maps to phone mode, so the field always lands on one of
		// the two constants.
		currentMode = (currentMode == ResetPasswordActivity.SELECT_MODE_MOBILE ? ResetPasswordActivity.SELECT_MODE_EMAIL : ResetPasswordActivity.SELECT_MODE_MOBILE);
		mMode_mobile.setVisibility(currentMode == ResetPasswordActivity.SELECT_MODE_MOBILE ? View.VISIBLE : View.GONE);
		mMode_email.setVisibility(currentMode == ResetPasswordActivity.SELECT_MODE_EMAIL ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Both change links toggle the mode, and both next buttons share the send path;
		// resetPswSendCode picks the field from currentMode, not from which button was pressed.
		switch (v.getId()) {
			case R.id.change_to_email:{
				changeMode();
				break;
			}
			case R.id.change_to_mobile:{
				changeMode();
				break;
			}
			case R.id.next_mobile:{
				resetPswSendCode();
				break;
			}
			case R.id.next_email:{
				resetPswSendCode();
				break;
			}
			default: break;
		}
	}

	/**
	 * 重置密码发送验证码
	 */
	private void resetPswSendCode(){
		String msg = null;
		// Only the field of the current mode is read; the other field is ignored.
		targetValue = currentMode == ResetPasswordActivity.SELECT_MODE_MOBILE ? mEdit_mobile.getText().toString().trim() : mEdit_email.getText().toString().trim();
		if(TextUtils.isEmpty(targetValue)) msg = currentMode == ResetPasswordActivity.SELECT_MODE_MOBILE ? "手机号不可以为空" : "邮箱不可以为空";
		else if(currentMode == ResetPasswordActivity.SELECT_MODE_MOBILE){
			// A phone number is accepted only if it starts with "1" and is exactly 11 characters
			// long: "12345678901" passes, while "1234567890" (10 characters) and "22345678901"
			// fail. No digit check is made here.
			if((!targetValue.startsWith("1")) || (targetValue.length() != 11)) msg = "手机格式不正确";
		}else{
			if(!Pattern.matches(REGEX_EMAIL, targetValue))  msg = "邮箱格式不正确";
		}
		
		if(msg == null){
			// msg stays null only when every check above passed; otherwise the request is skipped
			// and the message is toasted.
			LoginServieImpl.resetPswSendCode(targetValue, new AyResponseCallback<String>() {
				
				@Override
				public void onSuccess(String t) {
					// The bundle is built at callback time, so it holds currentMode and
					// targetValue as they are when the response arrives.
					Bundle bundle = new Bundle();
					bundle.putInt("mode", currentMode); 
					bundle.putString("value", targetValue);
					nextListener.setBundle(bundle);
					nextListener.turnNext();
				}
				
				@Override
				public void onFail(ApiException e) {
					showToast(e.message);
				}
			});
		}else{
			showToast(msg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each next button tracks its own field's trimmed text, and both are updated whichever
		// field changed.
		mNext_mobile.setEnabled(!TextUtils.isEmpty(mEdit_mobile.getText().toString().trim()));
		mNext_email.setEnabled(!TextUtils.isEmpty(mEdit_email.getText().toString().trim()));
	}
}
