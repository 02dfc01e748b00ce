/*
 * A settings screen that shows permission status, call reminder, chat, text size, storage, dialog
 * style, theme and optional logcat rows, each built as a labelled card row from
 * CommonSettingsBinding. onCreate inflates the binding, setupViews computes chatEnabled and groups
 * the rows into rounded cards, and setupClickListeners wires the handlers; onResume re-reads
 * permission and call-reminder state each time the screen returns. Each permission row holds a
 * Boolean tag, true while the permission is missing, which decides whether a click starts a
 * PermissionX request. The theme is stored as 0, 1 or 2 under "app_theme" and applied through
 * AppCompatDelegate. restartActivity and onConfigurationChanged both rebuild the screen by
 * starting a fresh instance and finishing this one.
 */
package com.galveza.component_ayprivate;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import com.altano.appresource.AppManager;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.event.ChatActionEvent;
import com.altano.appresource.proce.interfImpl.ApiServiceImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.DebugUtils;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import com.altano.base.utils.ThemeUtil;
import com.altano.permission.PermissionXUtil;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.galveza.component_ayprivate.databinding.CommonSettingsBinding;
import com.galveza.export.ayprivate.AppStoreReviewUtil;
import com.galveza.export.chat.ChatServiceUtil;

import f.n.a.e_2;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.util.TextInfo;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CommonSettingsActivity extends BaseActivity {

    /**
     * Static, so the activity is passed in. When chatEnabled is set, a
     * CHAT_ACTION_UPDATE_PUSH_LANGUAGE event is posted on the default EventBus whatever e_2.h
     * returns. Only a true result shows progress, passes the locale to g and requests the locale
     * config with a CommonSettingsCallback bound to this activity.
     */
    public static void applyLocale(final CommonSettingsActivity activity, Locale locale) {
        boolean updateConfig = e_2.h(activity, locale);
        if (activity.chatEnabled) {
            EventBus.getDefault().post(new ChatActionEvent(ChatActionEvent.CHAT_ACTION_UPDATE_PUSH_LANGUAGE));
        }
        if (updateConfig) {
            // showProgress comes before the request so the indicator is up while getLocaleConfig
            // runs; restartActivity is the method that calls hideProgress.
            activity.showProgress(false);
            g.a.a.e_2.g(locale);
            ApiServiceImpl.getLocaleConfig(locale, new CommonSettingsCallback(activity));
        }
    }

    /**
     * 杀死并且重启当前页面
     */
    public static void restartActivity(final CommonSettingsActivity activity) {
        // The steps run in this order: AppManager recreates the activity, progress is hidden, and
        // a new CommonSettingsActivity is started. The page_enter/page_exit transition is applied
        // right after startActivity, then this instance finishes through finishWithNoAnim.
        AppManager.getAppManager().recreateActivity(activity);
        activity.hideProgress();
        Intent intent = new Intent(activity, CommonSettingsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
        activity.finishWithNoAnim();
    }

    /**
     * Takes a View so it fits View.OnClickListener and can be set as this::showThemeDialog on
     * dialogSetting. The BottomDialog uses the dark DialogX theme when ThemeUtil.isAppNightMode is
     * true, otherwise light. It shows a LanguageSettingsAdapter built on dialog_setting_content,
     * with a HideButtonDialogListener lifecycle callback.
     */
    public final void showThemeDialog(View view) {
        BottomDialog.build().setTheme(ThemeUtil.isAppNightMode(this)
                ? DialogX.THEME.DARK : DialogX.THEME.LIGHT).setCustomView(new LanguageSettingsAdapter(this, R.layout.dialog_setting_content)).setDialogLifecycleCallback(new HideButtonDialogListener(this)).show();
    }

    /**
     * Assigned in onCreate before setupViews and setupClickListeners run; every handler reaches
     * its rows through it, so it is null until onCreate.
     */
    public CommonSettingsBinding binding;

    /**
     * Holds the last value updateThemeLabel read from "app_theme"; showThemeChooser uses it to
     * preselect a menu row.
     */
    public int themeMode;
    /**
     * Set in setupViews. It is true only when a chat API service exists, QYConfigUtils.hasChat()
     * is true and the cached "hasChat" flag is true, which defaults to false. It controls the
     * visibility and card corners of the push and conversation rows and the language event in
     * applyLocale.
     */
    public boolean chatEnabled;

    /**
     * Fine and coarse location are checked and requested together as one group for the single
     * location row.
     */
    public final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CommonSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), AppResourceUtils.getResourceString(R.string.common_settings_title));

        // Must run before the visibility lines below, because setupViews is where chatEnabled gets
        // its value; before that call the field is still false.
        setupViews();

        // Without chat both rows are GONE, which is why setupViews gives callRemind all four
        // rounded corners in that case.
        binding.pushSetting.setVisibility(chatEnabled ? View.VISIBLE : View.GONE);
        binding.conversationSetting.setVisibility(chatEnabled ? View.VISIBLE : View.GONE);

        setupClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the labels reflect changes made on CallRemindSettingActivity or
        // in system settings. The flag key joins "can_user_call" with the user id, so id 42 gives
        // "can_user_call42". With no cached user or no stored flag, the row shows off.
        User cache_user = Cache.get("CacheKey_USER");
        if (cache_user != null && Cache.get("can_user_call" + cache_user.getUserId(), false)) {
            binding.callRemind.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
        } else {
            binding.callRemind.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
        }

        //定位权限状态
        boolean permission = PermissionXUtil.hasPermissions(this, locationPermissions);
        // The tag records whether a click should request the permission: false once granted, so
        // clicks do nothing, and true while missing. onLocationClick reads it back.
        if (permission) {
            //已授权
            binding.locationPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.locationPermission.setTag(false);
        } else {
            //未授权
            binding.locationPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.locationPermission.setTag(true);
        }
        //camera 权限
        boolean camera_permission = PermissionXUtil.hasPermissions(this, "android.permission.CAMERA");
        // Same tag rule as the location row, read back by onCameraClick.
        if (camera_permission) {
            //已授权
            binding.cameraPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.cameraPermission.setTag(false);
        } else {
            //未授权
            binding.cameraPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.cameraPermission.setTag(true);
        }
        //record_audio 录音权限
        boolean record_audio_permission = PermissionXUtil.hasPermissions(this, "android.permission.RECORD_AUDIO");
        // Same tag rule again, read back by onRecordAudioClick.
        if (record_audio_permission) {
            //已授权
            binding.recordAudioPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.recordAudioPermission.setTag(false);
        } else {
            //未授权
            binding.recordAudioPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.recordAudioPermission.setTag(true);
        }
    }

    /**
     * Indexes follow the item order built in showThemeChooser: 0 light, 1 dark, 2 follow system.
     * Each branch writes the index to "app_theme" before calling updateThemeLabel, because that
     * method reads the value back from the cache. Any other index changes nothing.
     */
    private boolean onThemeSelected(BottomMenu dialog, CharSequence text, int index) {
        int appConfiguration_ui_mode;
        if (index == 0) {
            appConfiguration_ui_mode = AppCompatDelegate.MODE_NIGHT_NO;
            Cache.getAppConfig().encode("app_theme", 0);
            updateThemeLabel();

            AppCompatDelegate.setDefaultNightMode(appConfiguration_ui_mode);
            ThemeUtil.updateAppConfigurationUIMode(appConfiguration_ui_mode);
        } else if (index == 1) {
            appConfiguration_ui_mode = AppCompatDelegate.MODE_NIGHT_YES;
            Cache.getAppConfig().encode("app_theme", 1);
            updateThemeLabel();

            AppCompatDelegate.setDefaultNightMode(appConfiguration_ui_mode);
            ThemeUtil.updateAppConfigurationUIMode(appConfiguration_ui_mode);
        } else if (index == 2) {
            Cache.getAppConfig().encode("app_theme", 2);
            updateThemeLabel();

            // Follow-system sets MODE_NIGHT_FOLLOW_SYSTEM as the default, but ThemeUtil receives
            // the concrete mode resolved from the system. For example, a system in dark mode
            // passes MODE_NIGHT_YES.
            appConfiguration_ui_mode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
            AppCompatDelegate.setDefaultNightMode(appConfiguration_ui_mode);
            int appConfiguration_ui_mode_real = ThemeUtil.isSysNightMode(this) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
            ThemeUtil.updateAppConfigurationUIMode(appConfiguration_ui_mode_real);
        }
        return false;
    }

    private void onCameraClick(final View v) {
        boolean enable;
        // A missing or non-Boolean tag counts as true, so an untagged row still offers the
        // request.
        if (v.getTag() instanceof Boolean) {
            enable = (Boolean) v.getTag();
        } else {
            enable = true;
        }

        // The request starts only when checkDoubleClick() returns true and the tag says not
        // granted. Its result callback updates this row's label and tag.
        if (checkDoubleClick() && enable) {
            final CommonSettingsActivity activity = this;
            PermissionXUtil.progressForwardToSettings(this, "android.permission.CAMERA").request((allGranted, grantedList, deniedList) -> activity.onCameraPermissionResult(allGranted, grantedList, deniedList));
        }
    }

    private void onCameraPermissionResult(boolean allGranted,
                                          List<String> grantedList,
                                          List<String> deniedList) {
        // Updating the tag from the result means a second click after a grant is ignored at once,
        // without waiting for onResume.
        if (allGranted) {
            binding.cameraPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.cameraPermission.setTag(false);
        } else {
            binding.cameraPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.cameraPermission.setTag(true);
        }
    }

    private void onRecordAudioClick(final View v) {
        boolean enable;
        if (v.getTag() instanceof Boolean) {
            enable = (Boolean) v.getTag();
        } else {
            enable = true;
        }

        // Same gate as onCameraClick: the double-click check plus a true tag.
        if (checkDoubleClick() && enable) {
            final CommonSettingsActivity activity = this;
            PermissionXUtil.progressForwardToSettings(this, "android.permission.RECORD_AUDIO").request((allGranted, grantedList, deniedList) -> activity.onRecordAudioPermissionResult(allGranted, grantedList, deniedList));
        }
    }

    private void onRecordAudioPermissionResult(boolean allGranted,
                                               List<String> grantedList,
                                               List<String> deniedList) {
        if (allGranted) {
            binding.recordAudioPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.recordAudioPermission.setTag(false);
        } else {
            binding.recordAudioPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.recordAudioPermission.setTag(true);
        }
    }

    /**
     * Each navigation handler below acts only when checkDoubleClick() returns true, so quick
     * repeated taps do not open the target twice.
     */
    private void onCallRemindClick(final View v) {
        if (checkDoubleClick()) {
            startActivity(new Intent(CommonSettingsActivity.this, CallRemindSettingActivity.class));
        }
    }

    private void onPushSettingClick(final View v) {
        if (checkDoubleClick()) {
            ChatServiceUtil.navigatePushSettingPage();
        }
    }

    private void onTextSizeClick(final View v) {
        if (checkDoubleClick()) {
            startActivity(new Intent(CommonSettingsActivity.this, GlobalTextSizeActivity.class));
        }
    }

    private void onLocationPermissionResult(boolean allGranted,
                                            List<String> grantedList,
                                            List<String> deniedList) {
        // The branches are in the opposite order from the camera and audio handlers, with the same
        // effect. The row shows off with tag true unless all requested location permissions were
        // granted.
        if (!allGranted) {
            binding.locationPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_off));
            binding.locationPermission.setTag(true);
        } else {
            binding.locationPermission.setRightLabel(AppResourceUtils.getResourceString(R.string.status_on));
            binding.locationPermission.setTag(false);
        }
    }

    private void onLocationClick(final View v) {
        boolean enable;
        if (v.getTag() instanceof Boolean) {
            enable = (Boolean) v.getTag();
        } else {
            enable = true;
        }

        if (checkDoubleClick() && enable) {
            final CommonSettingsActivity activity = this;
            // Passes the whole locationPermissions array, so a single request covers both fine and
            // coarse location.
            PermissionXUtil.progressForwardToSettings(this, locationPermissions).request((allGranted, grantedList, deniedList) -> activity.onLocationPermissionResult(allGranted, grantedList, deniedList));
        }
    }

    private void onStorageClick(final View v) {
        if (checkDoubleClick()) {
            startActivity(new Intent(CommonSettingsActivity.this, StorageSpaceActivity.class));
        }
    }

    private void onConversationSettingClick(final View v) {
        if (checkDoubleClick()) {
            ChatServiceUtil.navigateConversationSettingPage();
        }
    }

    private void onThemeClick(final View v) {
        if (checkDoubleClick()) {
            showThemeChooser();
        }
    }

    private void onUnregisterClick(final View v) {
        if (checkDoubleClick()) {
            startActivity(new Intent(CommonSettingsActivity.this, UnRegisterAccountActivity.class));
        }
    }

    /**
     * Wires every row except dialogSetting and logcat, whose listeners setupViews sets itself.
     */
    public final void setupClickListeners() {
        binding.locationPermission.setOnClickListener(v -> {
            onLocationClick(v);
        });
        binding.cameraPermission.setOnClickListener(v -> {
            onCameraClick(v);
        });
        binding.recordAudioPermission.setOnClickListener(v -> {
            onRecordAudioClick(v);
        });
        binding.callRemind.setOnClickListener(v -> {
            onCallRemindClick(v);
        });
        binding.pushSetting.setOnClickListener(v -> {
            onPushSettingClick(v);
        });
        binding.textSize.setOnClickListener(v -> {
            onTextSizeClick(v);
        });
        binding.storageSpace.setOnClickListener(v -> {
            onStorageClick(v);
        });
        binding.themeSetting.setOnClickListener(v -> {
            onThemeClick(v);
        });
        binding.conversationSetting.setOnClickListener(v -> {
            onConversationSettingClick(v);
        });

        // The unregister row is visible, styled and clickable only while AppStoreReviewUtil
        // reports isDuringReview(); otherwise it stays GONE with no listener.
        if (AppStoreReviewUtil.getInstance().isDuringReview()) {
            binding.unregisterAccount.setVisibility(View.VISIBLE);
            binding.unregisterAccount.setCardBackgroundAllCorner(8);
            binding.unregisterAccount.setLeftLabel(AppResourceUtils.getResourceString(R.string.unregister_account));
            binding.unregisterAccount.getLeftLabelTextView().setTextColor(getResources().getColor(R.color.unregister_text));
            binding.unregisterAccount.setShowRightArrow(true);
            binding.unregisterAccount.setOnClickListener(v -> {
                onUnregisterClick(v);
            });
        } else {
            binding.unregisterAccount.setVisibility(View.GONE);
        }

    }

    public final void setupViews() {
        // Computed first because the corner choices for callRemind and pushSetting below depend on
        // it.
        this.chatEnabled = ChatServiceUtil.getChatApiService() != null
                && QYConfigUtils.hasChat()
                && Cache.get("hasChat", false);

        // Rows are grouped into cards by corner style: top corners on the first row, none in the
        // middle, bottom corners on the last. Location, camera and record audio form one such
        // card.
        binding.locationPermission.setCardBackgroundTopCorner(8);
        binding.locationPermission.setLeftLabel(AppResourceUtils.getResourceString(R.string.location_permission));
        binding.locationPermission.setShowRightArrow(true);

        binding.cameraPermission.setCardBackgroundNoCorner();
        binding.cameraPermission.setLeftLabel(AppResourceUtils.getResourceString(R.string.camera_permission));
        binding.cameraPermission.setShowRightArrow(true);

        binding.recordAudioPermission.setCardBackgroundBottomCorner(8);
        binding.recordAudioPermission.setLeftLabel(AppResourceUtils.getResourceString(R.string.record_audio_permission));
        binding.recordAudioPermission.setShowRightArrow(true);

        binding.callRemind.setVisibility(View.VISIBLE);
        // With chat, callRemind, pushSetting and conversationSetting form one card; without it,
        // callRemind stands alone with all corners rounded.
        if (chatEnabled) {
            binding.callRemind.setCardBackgroundTopCorner(8);
            binding.pushSetting.setCardBackgroundNoCorner();
        } else {
            binding.callRemind.setCardBackgroundAllCorner(8);
        }
        binding.callRemind.setLeftLabel(AppResourceUtils.getResourceString(R.string.call_remind));
        binding.callRemind.setShowRightArrow(true);

        binding.pushSetting.setLeftLabel(AppResourceUtils.getResourceString(R.string.push_setting));
        binding.pushSetting.setShowRightArrow(true);

        binding.conversationSetting.setLeftLabel(AppResourceUtils.getResourceString(R.string.conversation_setting));
        binding.conversationSetting.setCardBackgroundBottomCorner(8);
        binding.conversationSetting.setShowRightArrow(true);

        // textSize, storageSpace and dialogSetting form another three-row card.
        binding.textSize.setCardBackgroundTopCorner(8);
        binding.textSize.setLeftLabel(AppResourceUtils.getResourceString(R.string.text_size));
        binding.textSize.setShowRightArrow(true);

        binding.storageSpace.setLeftLabel(AppResourceUtils.getResourceString(R.string.storage_space));
        binding.storageSpace.setShowRightArrow(true);
        binding.storageSpace.setCardBackgroundNoCorner();

        binding.dialogSetting.setVisibility(View.VISIBLE);
        binding.dialogSetting.setCardBackgroundBottomCorner(8);
        binding.dialogSetting.setLeftLabel(AppResourceUtils.getResourceString(R.string.dialog_setting));
        binding.dialogSetting.setShowRightArrow(true);
        binding.dialogSetting.setOnClickListener(this::showThemeDialog);

        //夜间模式
        binding.themeSetting.setVisibility(View.GONE);

        // The logcat row shows only when DebugUtils reports isShowLogcat(), and then opens the
        // "/logcat/LogcatActivity" route through ARouter.
        if (DebugUtils.getInstance().isShowLogcat()) {
            binding.logcat.setVisibility(View.VISIBLE);
            binding.logcat.setLeftLabel("Logcat");
            binding.logcat.setShowRightArrow(true);
            binding.logcat.setCardBackgroundAllCorner(8);
            binding.logcat.setOnClickListener(v -> {
                ARouter.getInstance().build("/logcat/LogcatActivity").navigation();
            });
        } else {
            binding.logcat.setVisibility(View.GONE);
        }

        // Called last so themeMode is loaded before showThemeChooser can need it.
        updateThemeLabel();
    }

    public final void updateThemeLabel() {
        // A missing key yields 0, and any stored value other than 1 or 2 also falls through to the
        // light label.
        this.themeMode = Cache.getAppConfig().decodeInt("app_theme", 0);
        int resId;
        switch (themeMode) {
            case 1:
                resId = R.string.theme_dark;
                break;
            case 2:
                resId = R.string.theme_follow_system;
                break;
            default:
                resId = R.string.theme_light;
                break;
        }
        binding.themeSetting.setRightLabel(getString(resId));
    }

    public final void showThemeChooser() {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.theme_light));
        items.add(getString(R.string.theme_dark));
        items.add(getString(R.string.theme_follow_system));

        // Maps themeMode to the menu row, falling back to 0 (light) for any other value, matching
        // updateThemeLabel.
        int selIndex = 0;
        switch (themeMode) {
            case 1:
                selIndex = 1;
                break;
            case 2:
                selIndex = 2;
                break;
        }

        TextInfo style = new TextInfo();
        style.setFontSizeUnit(TextInfo.FONT_SIZE_UNIT.SP);
        style.setFontSize(14);
        style.setFontColor(getResources().getColor(R.color.menu_text));

        BottomMenu dialog = BottomMenu.build();
        dialog.setTheme(ThemeUtil.isAppNightMode(this) ? DialogX.THEME.DARK : DialogX.THEME.LIGHT);
        dialog.setMenuList(new ArrayList<CharSequence>(items));
        // Single selection together with setSelection(selIndex) below marks the current theme when
        // the menu opens.
        dialog.setSingleSelection();
        dialog.setMenuTextInfo(style);
        dialog.setDialogLifecycleCallback(new DialogLifecycleCallback<BottomDialog>() {
            @Override
            public void onShow(BottomDialog dialog) {
                super.onShow(dialog);
                // The view is hidden only when the dialog and its getDialogImpl() result are non-null, so a
                // dialog without one still shows normally.
                if (dialog != null && dialog.getDialogImpl() != null) {
                    dialog.getDialogImpl().btnSelectOther.setVisibility(View.GONE);
                }
            }
        });
        final CommonSettingsActivity activity = this;
        // Taps go to onThemeSelected. setSelection is applied before show so the stored theme is
        // already checked on display.
        dialog.setOnMenuItemClickListener((menuDialog, text, index) -> activity.onThemeSelected(menuDialog, text, index));
        dialog.setSelection(selIndex);
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the night bits are compared, so uiMode 0x21 masked with 0x30 gives 0x20,
        // UI_MODE_NIGHT_YES. An undefined night value leaves the screen as it is.
        int appConfiguration_ui_mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (appConfiguration_ui_mode == Configuration.UI_MODE_NIGHT_YES
                || appConfiguration_ui_mode == Configuration.UI_MODE_NIGHT_NO) {
            // Rebuilds the screen with the same steps as restartActivity, minus hideProgress, so
            // the views are recreated for the new night mode.
            AppManager.getAppManager().recreateActivity(this);
            Intent intent = new Intent(this, CommonSettingsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.page_enter, R.anim.page_exit);
            finishWithNoAnim();
        }
    }
}
