/*
 * Middle step of a password reset: it shows where the code went, counts down 60 seconds before a
 * new code may be requested, and checks the entered code with the login service. resetState reads
 * the mode and target from the TurnNextListener bundle, restarts the timer and starts the
 * countdown. The countdown is a runnable that reposts itself on the timer view every 500 ms while
 * less than 60 seconds have elapsed, then swaps the countdown text for the resend action. A
 * correct code passes the same bundle data forward and advances to the next step.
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
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.ResetPasswordActivity.TurnNextListener;
import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;

public class ResetPswVerifyCodeFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
	private TextView			mTitle_info, mRefresh_time;
	private View				mRefresh_action;
	private Button				mNext_code;
	private EditText			mEdit_code;
	// 发送验证码的时间
	private long				sendCodeTime	= 0l;
	private int					currentMode;
	private String				targetValue;
	private TurnNextListener	nextListener;

	public ResetPswVerifyCodeFragment(){
	}
	
	@SuppressLint("ValidFragment")
	public ResetPswVerifyCodeFragment(TurnNextListener nextListener){
		this.nextListener = nextListener;
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(R.layout.fragment_reset_psw_verify_code);
		init();
	}
	
	
	/**
	 * Posts to the calling thread's Handler, so the bundle is read on a later pass of the message
	 * loop. It records the send time itself, because the previous step requested the code.
	 */
	public void resetState(){
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = nextListener.getBundle();
				currentMode = bundle.getInt("mode"); 
				targetValue = bundle.getString("value");
				sendCodeTime = System.currentTimeMillis();
				mEdit_code.setText("");
				mTitle_info.setText("验证码已发送至" + targetValue);
				canRefresh();
			}
		});
	}

	private void init(){
		mTitle_info = (TextView) findViewById(R.id.title_info);
		mEdit_code = (EditText) findViewById(R.id.edit_code);
		mRefresh_time = (TextView) findViewById(R.id.refresh_time);
		mRefresh_action = (View) findViewById(R.id.refresh_action);
		mNext_code = (Button) findViewById(R.id.next_code);

		// 初始化
		mEdit_code.addTextChangedListener(this);
		mRefresh_action.setOnClickListener(this);
		mNext_code.setOnClickListener(this);
	}

	private void canRefresh(){
		// Reschedules only while less than 60,000 ms have passed since sendCodeTime; the first
		// tick after that shows the resend action and ends the chain.
		if((System.currentTimeMillis() - sendCodeTime) < 60 * 1000){
			mRefresh_time.postDelayed(setTimeRunnable, 500l);
		}
	}

	private Runnable setTimeRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				long currentTime = System.currentTimeMillis();
				// Whole seconds remaining, rounded down by integer division: 12,300 ms elapsed
				// gives 60 - 12 = 48, shown as "48s". At 60,000 ms or more, the result is 0 or
				// below.
				long ts = 60 - (currentTime - sendCodeTime) / 1000;
				if(ts < 1){
					mRefresh_time.setVisibility(View.GONE);
					mRefresh_action.setVisibility(View.VISIBLE);
				}else{
					mRefresh_time.setVisibility(View.VISIBLE);
					mRefresh_action.setVisibility(View.GONE);
					mRefresh_time.setText(ts + "s");
					canRefresh();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.refresh_action:{
				// Asks the server to send a new code to the same target; the 60 s countdown
				// restarts once it is sent.
				LoginServieImpl.resetPswSendCode(targetValue, new AyResponseCallback<String>() {
					
					@Override
					public void onSuccess(String t) {
						// Resetting the send time makes the next tick compute 60 again. Posting
						// the runnable directly starts a new chain, since the resend action is
						// only visible after the previous chain has ended.
						sendCodeTime = System.currentTimeMillis();
						mRefresh_time.post(setTimeRunnable);
					}
					
					@Override
					public void onFail(ApiException e) {
						showToast(e.message);
					}
				});
				break;
			}
			case R.id.next_code: {
				// With no break, execution falls into the default case, which only breaks.
				resetPswCheckCode();
			}
			default: break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void afterTextChanged(Editable s) {
		// The text is trimmed, so a code made only of spaces keeps the button disabled.
		mNext_code.setEnabled(!TextUtils.isEmpty(mEdit_code.getText().toString().trim()));
	}
	
	/**
	 * 核对验证码
	 */
	private void resetPswCheckCode(){
		String code = mEdit_code.getText().toString().trim();
		if(TextUtils.isEmpty(code)){
			showToast("验证码不可以为空");
		}else{
			// Checks the code against the same target it was sent to; on success, the mode and
			// target are packed again so the next step's resetState can read them.
			LoginServieImpl.resetPswCheckCode(targetValue, code, new AyResponseCallback<String>() {
				
				@Override
				public void onSuccess(String t) {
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
		}
	}

}
