/*
 * Drives a password-reset screen in two account modes, phone number or email: the user requests a
 * verification code, types it with a new password twice, and submits. The activity is the click,
 * focus and text listener for its inputs, so each keystroke or focus change recomputes which clear
 * icons show and whether the complete button is enabled. A successful code request stamps
 * lastCodeSentTime and posts countdownRunnable, which reschedules itself through scheduleCountdown
 * on the get-code view until 60 seconds have passed. Both network calls go through
 * LoginServieImpl, with progress shown before the call and hidden in each callback.
 */
package com.android.altano.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.fontlib.IconTextView;

import java.util.regex.Pattern;

public class ResetPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
	private static final String EMAIL_PATTERN = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
	private TextView getCodeView,changeModeView,modeTag;
	private EditText accountInput,codeInput,pswFirstInput,pswSecondInput;
	private Button completeBtn;
	/**
	 * Starts true, so requestCode applies phone rules until switchMode flips this flag and
	 * reconfigures the account field to match.
	 */
	private boolean isPhoneMode = true;
	/**
	 * Shared by both password fields; togglePswVisibility flips it and applies the same input type
	 * to each.
	 */
	private boolean pswHidden = true;
	private IconTextView pswOpenIcon,inputClearIcon,pswFirstClearIcon,pswSecondClearIcon;
	
	@Override
	public boolean hideHeadView() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because the platform rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置Android状态栏的背景色,此方法只在5.0以上才能使用
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			getWindow().setStatusBarColor(getResources().getColor(R.color.activity_bg));
		}
		//改变状态栏字体颜色
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		setContentView(R.layout.activity_reset_password);
		initViews();
	}

	/**
	 * Must run after setContentView, since findViewById searches the inflated layout. Only the
	 * four EditTexts get focus and text listeners, so icon visibility and the button state react
	 * to those fields alone.
	 */
	private void initViews() {
		modeTag=findViewById(R.id.mode_tag);
		accountInput=findViewById(R.id.input);
		pswOpenIcon=findViewById(R.id.psw_open);
		inputClearIcon=findViewById(R.id.input_clear);
		pswFirstClearIcon=findViewById(R.id.psw_first_clear);
		pswSecondClearIcon=findViewById(R.id.psw_second_clear);
		codeInput=findViewById(R.id.code);
		pswFirstInput=findViewById(R.id.psw_first);
		pswSecondInput=findViewById(R.id.psw_second);
		getCodeView=findViewById(R.id.get_code);
		completeBtn=findViewById(R.id.complete_btn);
		changeModeView=findViewById(R.id.change_mode);
		pswOpenIcon.setOnClickListener(this);
		inputClearIcon.setOnClickListener(this);
		pswFirstClearIcon.setOnClickListener(this);
		pswSecondClearIcon.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
		completeBtn.setOnClickListener(this);
		changeModeView.setOnClickListener(this);
		accountInput.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		accountInput.setOnFocusChangeListener(this);
		codeInput.setOnFocusChangeListener(this);
		pswFirstInput.setOnFocusChangeListener(this);
		pswSecondInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(this);
		codeInput.addTextChangedListener(this);
		pswFirstInput.addTextChangedListener(this);
		pswSecondInput.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateClearIcons();
		if (TextUtils.isEmpty(accountInput.getText().toString()) || TextUtils.isEmpty(codeInput.getText().toString())
				|| TextUtils.isEmpty(pswFirstInput.getText().toString())
				|| TextUtils.isEmpty(pswSecondInput.getText().toString())
				|| pswFirstInput.getText().toString().length()<8
				|| pswSecondInput.getText().toString().length()<8) {
			completeBtn.setEnabled(false);
		}else{
			completeBtn.setEnabled(true);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.get_code) {
			requestCode(accountInput.getText().toString());
		} else if (v.getId()==R.id.back) {
			Back();
		} else if (v.getId()==R.id.complete_btn) {
			resetPassword(accountInput.getText().toString(),codeInput.getText().toString());
		} else if (v.getId()==R.id.change_mode) {
			switchMode();
		} else if (v.getId()==R.id.psw_open) {
			togglePswVisibility();
		} else if (v.getId()==R.id.input_clear) {
			accountInput.setText("");
		} else if (v.getId()==R.id.psw_first_clear) {
			pswFirstInput.setText("");
		} else if (v.getId()==R.id.psw_second_clear) {
			pswSecondInput.setText("");
		}
	}

	/**
	 * Validates the account for the current mode before any network call: phone mode accepts only
	 * 11 characters starting with 1, so 12345678901 passes and the 10-character 1234567890 fails,
	 * while email mode uses EMAIL_PATTERN. Each failure shows a toast and returns before progress
	 * is shown.
	 */
	private void requestCode(String s){
		if (TextUtils.isEmpty(s)) {
			showToast(this.isPhoneMode ? "手机号不可以为空" : "邮箱不可以为空");
			return;
		}else{
			if (isPhoneMode) {
				if(!s.startsWith("1")||s.length()!=11){
					showToast("手机格式不正确");
					return;
				}
			}else{
				if(!Pattern.matches(EMAIL_PATTERN,s)){
					showToast("邮箱格式不正确");
					return;
				}
			}
		}
		showProgress();
		LoginServieImpl.resetPswSendCode(s, new AyResponseCallback() {
			@Override
			public void onSuccess(Object o) {
				hideProgress();
				codeInput.requestFocus();
				ToastUtil.getInstance().show("验证码已发送", ToastUtil.TOAST_TYPE.SUCCESS);
				// Recording the send time before posting lets countdownRunnable derive the
				// remaining seconds from the clock instead of counting ticks.
				lastCodeSentTime = System.currentTimeMillis();
				getCodeView.post(countdownRunnable);
			}
			@Override
			public void onFail(ApiException e) {
				hideProgress();
				showToast(e.message);
			}
		});
	}
	
	/**
	 * Clears the account and code before flipping the mode so a value typed for one mode is not
	 * validated under the other's rules. The length filter caps phone numbers at 11 characters and
	 * emails at 100, and the input type switches the soft keyboard between phone and email
	 * layouts; password fields are left as they are.
	 */
	private void switchMode() {
		accountInput.setText("");
		codeInput.setText("");
		isPhoneMode = !isPhoneMode;
		accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isPhoneMode ? 11 : 100)});
		modeTag.setText(isPhoneMode ? "手机号" : "邮 箱");
        changeModeView.setText(isPhoneMode ? "通过绑定的邮箱找回密码" : "通过绑定的手机号找回密码");
        accountInput.setInputType(isPhoneMode ? InputType.TYPE_CLASS_PHONE : (InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS));
	}

	/**
	 * Each clear icon shows only while its field has text and holds focus; the code field has
	 * none. It is called from both afterTextChanged and onFocusChange, so moving focus hides the
	 * icon of the field left behind.
	 */
	private void updateClearIcons() {
		inputClearIcon.setVisibility(TextUtils.isEmpty(accountInput.getText().toString()) || !accountInput.isFocused() ? View.GONE : View.VISIBLE);
        pswFirstClearIcon.setVisibility(TextUtils.isEmpty(pswFirstInput.getText().toString()) || !pswFirstInput.isFocused()? View.GONE: View.VISIBLE);
        pswSecondClearIcon.setVisibility(TextUtils.isEmpty(pswSecondInput.getText().toString()) || !pswSecondInput.isFocused() ? View.GONE: View.VISIBLE);
	}
	
	/**
	 * Swaps the icon label between the two string resources and switches both fields between
	 * masked and visible password input together.
	 */
	private void togglePswVisibility(){
		pswHidden =!pswHidden;
		pswOpenIcon.setText(pswHidden?getResources().getString(R.string.psw_hide):getResources().getString(R.string.psw_open));
		pswFirstInput.setInputType(pswHidden?(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD):(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
		pswSecondInput.setInputType(pswHidden?(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD):(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
	}
	
	/**
	 * Clock time in milliseconds of the last successful code request; 0 until the first success.
	 */
	private long lastCodeSentTime=0;

	private Runnable countdownRunnable=new Runnable() {
		@Override
		public void run() {
			try {
				// Integer division floors to whole seconds: 12,700 ms elapsed gives 12, so
				// remaining is 48 and the label shows 48s. Once remaining drops below 1, the view
				// is re-enabled and the runnable stops rescheduling.
				long elapsed=(System.currentTimeMillis()-lastCodeSentTime)/1000;
				long remaining=60-elapsed;
				if (remaining<1){
					getCodeView.setText("重新获取");
					getCodeView.setEnabled(true);
				}else{
					getCodeView.setText(remaining+"s后重新获取");
					getCodeView.setEnabled(false);
					scheduleCountdown();
				}
			}catch (Exception e){e.printStackTrace();}
		}
	};
	
	/**
	 * Posts the next tick 500 ms later, so the label is refreshed twice a second, and only while
	 * fewer than 60000 ms have passed since the send, the same window countdownRunnable counts
	 * down.
	 */
	private void scheduleCountdown() {
		if (System.currentTimeMillis()-lastCodeSentTime<60000){
			getCodeView.postDelayed(countdownRunnable,500);
		}
	}
	
	/**
	 * Reached only from the complete button, which afterTextChanged enables once all fields are
	 * filled and both passwords have at least 8 characters. It rejects mismatched passwords with
	 * an error toast, then sends the account, the first password and the code to resetPswSet, and
	 * finishes the activity on success.
	 */
	private void resetPassword(String account,String code){
		String pswFirst=pswFirstInput.getText().toString();
		String pswSecond=pswSecondInput.getText().toString();
		if (!pswFirst.equals(pswSecond)) {
			ToastUtil.getInstance().show("2次密码输入不一致，请重新输入", ToastUtil.TOAST_TYPE.ERROR);
			return;
		}
		if (TextUtils.isEmpty(pswFirst) || TextUtils.isEmpty(pswSecond)) {
			ToastUtil.getInstance().show("密码不可以为空", ToastUtil.TOAST_TYPE.ERROR);
			return;
		}
		showProgress();
		LoginServieImpl.resetPswSet(account, pswFirst, code, new AyResponseCallback() {
			@Override
			public void onSuccess(Object o) {
				hideProgress();
				ToastUtil.getInstance().show("重置密码成功！请使用新密码登录", ToastUtil.TOAST_TYPE.SUCCESS);
				finish();
			}
			@Override
			public void onFail(ApiException e) {
				hideProgress();
				showToast(e.message);
			}
		});
	}

	@Override
	public boolean isNeedLoadUserInfo() {
		return false;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		updateClearIcons();
	}
}
