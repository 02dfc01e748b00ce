/*
 * Unlocks the app with a fingerprint for the user already cached. onCreate checks whether
 * fingerprint identification is available; if it is not, control goes straight to password login.
 * Otherwise the cached avatar and name are shown and a verification dialog opens after 500 ms. A
 * match marks the session unlocked and closes this screen, while too many failures leave password
 * login as the only way on. onPause cancels identification and dismisses any open dialog, so the
 * sensor is not held while the screen is in the background.
 */
package com.android.altano.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.altano.R;
import com.android.altano.view.TipDialog;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ActivityUtil;
import com.altano.appresource.util.SessionUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.galveza.component_login.LoginActivity;
import com.galveza.baseview.BaseViewManager;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Given to startIdentify as the number of attempts allowed before the failure callbacks fire.
     */
    private static final int MAX_RETRY_COUNT = 5;
    @BindView(R.id.start_finger)
    LinearLayout startFinger;
    @BindView(R.id.login_avatar)
    FbImageView loginAvatar;
    @BindView(R.id.login_name)
    TextView loginName;
    @BindView(R.id.to_login)
    TextView toLogin;
    private FingerprintIdentify fingerprintIdentify;
    private TipDialog dialog;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Created before the early return, so onPause can always call cancelIdentify without a
        // null check.
        fingerprintIdentify = new FingerprintIdentify(this);
        fingerprintIdentify.setSupportAndroidL(true);
        fingerprintIdentify.init();
        // Returning here skips setContentView and binding, so none of the bound views are touched
        // on this path.
        if (!fingerprintIdentify.isFingerprintEnable()) {
            goToPasswordLogin();
            return;
        }
        setContentView(R.layout.activity_finger_login);
        // Must come after setContentView, because the generated binding searches the window's
        // decor view for the four required ids.
        ButterKnife.bind(this);


        startFinger.setOnClickListener(this);
        toLogin.setOnClickListener(this);
        showUserInfo();
        // The 500 ms delay opens the dialog after the screen is already showing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startFingerprintVerify();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is still null if the screen pauses within the first 500 ms.
        if (dialog != null) {
            dialog.dismiss();
        }
        fingerprintIdentify.cancelIdentify();
    }

    private void showUserInfo() {
        // Reads the user object from the cache under the fixed key and casts it to User.
        User myInfo = (User) CacheManager.get("CacheKey_USER");
        loginAvatar.setImageUriWithHttp(myInfo.getAvatar());
        loginName.setText(myInfo.getRealName());
    }

    private void resetFingerprintState() {
        // Called only after a successful match, just before finish.
        SessionUtil.setUnlocked(true);
    }

    private void goToPasswordLogin() {
        // Closes every activity tracked by ActivityUtil before opening LoginActivity, so password
        // login starts with an empty back stack.
        ActivityUtil.finishAll(this);
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityWithNoAnim(intent);
        overridePendingTransition(R.anim.alpha_in2, R.anim.alpha_in);
        finishWithNoAnim();
    }


    private void startFingerprintVerify() {
        // Each call builds a new dialog and starts a new identification, including when the user
        // taps the start button again.
        dialog = new TipDialog(this);
        Uri image = Uri.parse("res://com.android.altano/2131231275");
        dialog.setImage(image);
        dialog.setMessage("请验证指纹");
        dialog.setCancelButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                fingerprintIdentify.cancelIdentify();
            }
        });
        // Success, lock-out and failure each stop identification. A mismatch keeps it running, so
        // the user can try again until the retry count is used up.
        fingerprintIdentify.startIdentify(MAX_RETRY_COUNT, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                ToastUtil.getInstance().show("验证通过！", ToastUtil.TOAST_TYPE.SUCCESS);
                dialog.dismiss();
                fingerprintIdentify.cancelIdentify();
                // finish is delayed by 200 ms after the dialog is dismissed and the toast is
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetFingerprintState();
                        finish();
                    }
                }, 200);

            }

            @Override
            public void onStartFailedByDeviceLocked() {
                fingerprintIdentify.cancelIdentify();
                dialog.setMessage("尝试次数过多，建议使用密码登录");
                // Removes the prompt image, so the dialog shows only the message and the
                // password-login button.
                dialog.setImage((Uri) null);
                dialog.setConfirmButton("密码登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        fingerprintIdentify.cancelIdentify();
                        goToPasswordLogin();
                    }
                });
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                fingerprintIdentify.cancelIdentify();
                dialog.setMessage("尝试次数过多，建议使用密码登录");
                dialog.setImage((Uri) null);
                dialog.setConfirmButton("密码登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        fingerprintIdentify.cancelIdentify();
                        goToPasswordLogin();
                    }
                });
            }

            @Override
            public void onNotMatch(int availableTimes) {
                dialog.setMessage("指纹不匹配");
                // Shakes the dialog on each mismatch. The confirm button is set again on every
                // attempt, which gives the user a way out to password login.
                dialog.shake();
                dialog.setConfirmButton("密码登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        fingerprintIdentify.cancelIdentify();
                        goToPasswordLogin();
                    }
                });
            }
        });
    }


    @Override
    public void Back() {
        // Leaving this screen exits through BaseViewManager instead of going back to an earlier
        // screen.
        BaseViewManager.getInstance().exit(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_finger:
                startFingerprintVerify();
                break;
            case R.id.to_login:
                goToPasswordLogin();
                break;
        }
    }
}
