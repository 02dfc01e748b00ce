/*
 * Shows the account and security screen for the user held in the cache, and closes at once when no
 * user is cached. onCreate styles the menu cards and shows the security section only when the
 * cached login user id matches the current user's id. It then installs a resume listener that
 * either subscribes AccountSafeUserCallback to the service's user-info stream or calls
 * refreshAccountInfo directly. refreshAccountInfo fills the labels with a masked phone, a masked
 * email and the two-step status. Clicks open bind or confirm screens depending on what the user
 * already has, and the fingerprint switch state is kept in the cache under "finger_is_open".
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.galveza.component_ayprivate.databinding.ActivityAccountSafeBinding;
import com.galveza.component_ayprivate.resume.SecurityPromptListener;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;

import fingerprint.identify.lib.base.core.FingerprintHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class AccountSafeActivity extends BaseActivity implements ProgressDialogCallBack {
    public static final int NO_FLAG = 0;
    /**
     * Read from the cache in onCreate. Most methods below call it without a null check because a
     * null user ends onCreate before any listener is bound.
     */
    public User currentUser;
    public FingerprintHelper fingerprintHelper;
    public ActivityAccountSafeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityAccountSafeBinding.inflate(getLayoutInflater());
        currentUser = Cache.get("CacheKey_USER");
        // Returning here skips the views, the listeners and the fingerprint helper, which is why
        // onDestroy checks the helper for null.
        if (currentUser == null) {
            finish();
            return;
        }
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(ResourceIds.account_safe));

        SecurityPromptListener securityPromptListener = new SecurityPromptListener() {
            @Override
            public void onResume() {
                // This guard returns when no user is set, so neither the service call nor the
                // direct refresh runs.
                if (AccountSafeActivity.this.currentUser == null) {
                    return;
                }

                // With no service available, the screen falls back to showing the cached user as
                // it is.
                if (AyPrivateServiceUtil.getAyPrivateApiService() != null) {
                    AyPrivateServiceUtil.getAyPrivateApiService().getUserInfo().observeOn(AndroidSchedulers.mainThread()).subscribe(new AccountSafeUserCallback(AccountSafeActivity.this, AccountSafeActivity.this));
                } else {
                    AccountSafeActivity.this.refreshAccountInfo();
                }
            }
        };
        // The listener is stored in the base class field so it runs on each resume, and it is
        // given this activity as its owner.
        this.resumeListener = securityPromptListener;
        securityPromptListener.activity = this;
        // Within each group, the first card gets rounded top corners and the last card rounded
        // bottom corners, each with a radius of 8.
        binding.loginAccountMenu.setCardBackgroundTopCorner(8.0F);
        binding.loginAccountMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.account));

        binding.enterpriseMenu.setCardBackgroundBottomCorner(8.0F);
        binding.enterpriseMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.enterprise));
        binding.enterpriseMenu.setRightLabel(currentUser.getEntName());
        binding.enterpriseMenu.setShowRightArrow(true);
        // The security section is shown only when the cached login user id equals this user's id.
        // Unlike refreshAccountInfo, this lookup passes no default value.
        if (((String) Cache.get("CacheKey_login_userid")).equals(currentUser.getUserId())) {
            binding.twoValidateMenu.setCardBackgroundTopCorner(8.0F);
            binding.twoValidateMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.two_step_verification));
            binding.twoValidateMenu.setShowRightArrow(true);

            binding.phoneMenu.setCardBackgroundNoCorner();
            binding.phoneMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.bind_phone));
            binding.phoneMenu.setShowRightArrow(true);

            binding.emailMenu.setCardBackgroundNoCorner();
            binding.emailMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.bind_email));
            binding.emailMenu.setShowRightArrow(true);

            binding.fingerprintMenu.setCardBackgroundNoCorner();
            binding.fingerprintMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.fingerprint_login));
            binding.fingerprintMenu.setShowRightSwitchButton(true);

            binding.modifyPasswordMenu.setCardBackgroundBottomCorner(8.0F);
            binding.modifyPasswordMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.modify_password));
            binding.modifyPasswordMenu.setShowRightArrow(true);

            binding.trusteeshipMenu.setCardBackgroundTopCorner(8.0F);
            binding.trusteeshipMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.trusteeship));
            binding.trusteeshipMenu.setShowRightArrow(true);

            binding.oauthAccountMenu.setCardBackgroundBottomCorner(8.0F);
            binding.oauthAccountMenu.setLeftLabel(AppResourceUtils.getResourceString(ResourceIds.oauth_account));
            binding.oauthAccountMenu.setShowRightArrow(true);
        } else {
            // For any other user, the whole security block is hidden, including its title, so only
            // the account and enterprise rows remain.
            binding.securityTitle.setVisibility(android.view.View.GONE);
            binding.twoValidateMenu.setVisibility(android.view.View.GONE);
            binding.phoneMenu.setVisibility(android.view.View.GONE);
            binding.emailMenu.setVisibility(android.view.View.GONE);
            binding.fingerprintMenu.setVisibility(android.view.View.GONE);
            binding.modifyPasswordMenu.setVisibility(android.view.View.GONE);
            binding.trusteeshipMenu.setVisibility(android.view.View.GONE);
            binding.oauthAccountMenu.setVisibility(android.view.View.GONE);
        }
        // Listeners are bound to hidden rows as well, but a row with visibility GONE cannot be
        // clicked.
        bindClickListeners();
        // This runs last, so it can still hide the fingerprint row after the visible branch above
        // has styled it.
        initFingerprint();
    }

    /**
     * Both progress callbacks are empty, so requests that report progress show no dialog on this
     * screen.
     */
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }


    /**
     * Creates the helper with the application context and starts listening. The fingerprint row is
     * hidden when the hardware is missing or when the helper reports an error. The switch is then
     * set from the cached flag, which defaults to false. It is set without firing its change
     * listener, so restoring the state shows no toast and writes nothing back to the cache.
     */
    public final void initFingerprint() {
        fingerprintHelper = new FingerprintHelper(getApplicationContext());
        fingerprintHelper.setFingerprintEnabled(true);
        fingerprintHelper.startListening();
        fingerprintHelper.setErrorListener(this::onFingerprintError);
        if (!fingerprintHelper.isHardwareAvailable()) {
            binding.fingerprintMenu.setVisibility(android.view.View.GONE);
        }
        binding.fingerprintMenu.getRightSwitchButton().setCheckedImmediatelyNoEvent(Cache.get("finger_is_open", Boolean.FALSE).booleanValue());
    }

    @Override
    protected void onDestroy() {
        // The helper is null when onCreate finished early for lack of a cached user.
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
        super.onDestroy();
    }

    private void onFingerprintError(Throwable error) {
        // Fingerprint is not usable on this device, so the option is hidden
        binding.fingerprintMenu.setVisibility(android.view.View.GONE);
    }


    /**
     * Sets the login id label and passes the user to the listener's security dialog. For the
     * logged-in user only, it then fills the phone, two-step and email rows.
     */
    public final void refreshAccountInfo() {
        if (currentUser == null) {
            return;
        }
        binding.loginAccountMenu.setRightLabel(currentUser.getLoginId());
        if (resumeListener != null) {
            ((SecurityPromptListener) resumeListener).showSecurityDialog(currentUser);
        }
        // The empty default means a missing cached login id simply fails the match instead of
        // showing the security rows.
        if (((String) Cache.get("CacheKey_login_userid", "")).equals(currentUser.getUserId())) {
            if (!TextUtils.isEmpty(currentUser.getPhone())) {
                String phone = currentUser.getPhone();
                // Only 11-character numbers are masked: the first 3 and last 4 characters are
                // kept, so "13812345678" becomes "138****5678". Numbers of any other length are
                // shown as they are.
                if (phone.length() == 11) {
                    phone = phone.substring(0, 3) + "****" + phone.substring(7);
                }
                binding.phoneMenu.setRightLabel(phone);
                // The two-step row appears only when a phone number is present. Without one, the
                // row is hidden and the phone card becomes the first card of its group.
                binding.twoValidateMenu.setVisibility(android.view.View.VISIBLE);
                // Only the value 1 counts as opened. Every other value is shown as not opened.
                if (currentUser.getVerifyTwo() == 1) {
                    binding.twoValidateMenu.getRightLabelTextView().setTextColor(getResources().getColor(ColorIds.verify_opened));
                    binding.twoValidateMenu.setRightLabel(AppResourceUtils.getResourceString(ResourceIds.opened));
                } else {
                    binding.twoValidateMenu.getRightLabelTextView().setTextColor(getResources().getColor(ColorIds.verify_closed));
                    binding.twoValidateMenu.setRightLabel(AppResourceUtils.getResourceString(ResourceIds.not_opened));
                }
            } else {
                binding.phoneMenu.setCardBackgroundTopCorner(8.0F);
                binding.twoValidateMenu.setVisibility(android.view.View.GONE);
            }

            if (!TextUtils.isEmpty(currentUser.getEmail())) {
                String email = currentUser.getEmail();
                // An address without "@" is shown fully masked
                String maskedEmail = "****";
                if (email.contains("@")) {
                    // The part before the first "@" is the local part, and the part after it is
                    // the domain.
                    String content = email.split("@")[0];
                    String content1 = email.split("@")[1];
                    if (content.length() > 3 && content.length() <= 7) {
                        maskedEmail = content.replace(content.substring(3, content.length()), "****") + "@" + content1;
                    } else if (content.length() <= 7) {
                        maskedEmail = email;
                    } else {
                        maskedEmail = content.replace(content.substring(3, 7), "****") + "@" + content1;
                    }
                }
                binding.emailMenu.setRightLabel(maskedEmail);
            }
        }
    }

    public final void bindClickListeners() {
        binding.enterpriseMenu.setOnClickListener(this::openSwitchEnt);
        binding.twoValidateMenu.setOnClickListener(this::openTwoValidate);
        binding.phoneMenu.setOnClickListener(this::openBindPhone);
        binding.emailMenu.setOnClickListener(this::openBindEmail);
        // Each toggle shows a success or warning toast and stores the new state under the same
        // cache key that initFingerprint reads.
        binding.fingerprintMenu.getRightSwitchButton().setOnCheckedChangeListener((compoundButton, isChecked) -> {
            ToastUtil.getInstance().showToast(
                    isChecked ? AppResourceUtils.getResourceString(ResourceIds.fingerprint_login_enabled) : AppResourceUtils.getResourceString(ResourceIds.fingerprint_login_disabled),
                    isChecked ? ToastUtil.TOAST_TYPE.SUCCESS : ToastUtil.TOAST_TYPE.WARNING);

            Cache.put("finger_is_open", isChecked);
        });

        binding.modifyPasswordMenu.setOnClickListener(this::openModifyPassword);
        binding.trusteeshipMenu.setOnClickListener(this::openTrusteeship);
        binding.oauthAccountMenu.setOnClickListener(this::openOauthAccount);
    }

    private void openOauthAccount(android.view.View view) {
        startActivity(new android.content.Intent(this, OauthAccountActivity.class));
    }

    private void openTrusteeship(android.view.View view) {
        startActivity(new android.content.Intent(this, TrusteeshipActivity.class));
    }

    private void openModifyPassword(android.view.View view) {
        startActivity(new android.content.Intent(this, ModifyPasswordActivity.class));
    }

    /**
     * With no email, the bind screen opens with "bind" set to "0". Otherwise SafeConfirmActivity
     * opens with type 3. Phone uses type 2 and two-step uses type 1.
     */
    private void openBindEmail(android.view.View view) {
        android.content.Intent intent;
        if (TextUtils.isEmpty(currentUser.getEmail())) {
            intent = new android.content.Intent(this, BindEmailActivity.class);
            intent.putExtra("bind", "0");
        } else {
            intent = new android.content.Intent(this, SafeConfirmActivity.class);
            intent.putExtra("type", 3);
        }
        startActivity(intent);
    }

    private void openBindPhone(android.view.View view) {
        android.content.Intent intent;
        if (TextUtils.isEmpty(currentUser.getPhone())) {
            intent = new android.content.Intent(this, BindPhoneActivity.class);
            intent.putExtra("bind", "0");
        } else {
            intent = new android.content.Intent(this, SafeConfirmActivity.class);
            intent.putExtra("type", 2);
        }
        startActivity(intent);
    }

    private void openTwoValidate(android.view.View view) {
        android.content.Intent intent;
        // A value of 0 opens the two-step setup with "control" set to "1". Any other value goes
        // through SafeConfirmActivity first.
        if (currentUser.getVerifyTwo() == 0) {
            intent = new android.content.Intent(this, TwoValidateActivity.class);
            intent.putExtra("control", "1");
        } else {
            intent = new android.content.Intent(this, SafeConfirmActivity.class);
            intent.putExtra("type", 1);
        }
        startActivity(intent);
    }

    private void openSwitchEnt(android.view.View view) {
        android.content.Intent intent = new android.content.Intent(this, SwitchEntActivity.class);
        intent.putExtra("title", AppResourceUtils.getResourceString(ResourceIds.switch_enterprise));
        // Request code 5376 is matched in onActivityResult.
        startActivityForResult(intent, 5376);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful enterprise switch, the result and its data are passed on to the
        // caller and this screen closes. AccountSettingsActivity checks the same request code.
        if (requestCode == 5376) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            }
        }
    }


}
