/*
 * Binds the common settings screen: a ScrollView root and twelve MenuView rows, one for each
 * setting entry. inflate builds the tree from the layout resource and passes it to bind. bind
 * resolves the rows in field order and constructs the holder only when every one is found. Callers
 * use getRoot as the content view and the public fields to attach click handlers or set row text.
 */
package com.galveza.component_ayprivate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galveza.component_ayprivate.R;
import com.galveza.view.MenuView;

/**
 * View binding for qy_ayprivate_activity_common_settings.xml; every listed view is required and bind fails on the first one absent.
 */
public final class CommonSettingsBinding implements ViewBinding {
  /**
   * Unlike the other screens' bindings, the root is a ScrollView, and getRoot returns that type so
   * callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MenuView locationPermission;

  @NonNull
  public final MenuView cameraPermission;

  @NonNull
  public final MenuView recordAudioPermission;

  @NonNull
  public final MenuView callRemind;

  @NonNull
  public final MenuView pushSetting;

  @NonNull
  public final MenuView conversationSetting;

  @NonNull
  public final MenuView textSize;

  @NonNull
  public final MenuView storageSpace;

  @NonNull
  public final MenuView dialogSetting;

  @NonNull
  public final MenuView themeSetting;

  @NonNull
  public final MenuView logcat;

  @NonNull
  public final MenuView unregisterAccount;

  /**
   * The constructor is private, so only bind creates instances, and each field it receives has
   * already been checked for null.
   */
  private CommonSettingsBinding(@NonNull ScrollView rootView, @NonNull MenuView locationPermission, @NonNull MenuView cameraPermission, @NonNull MenuView recordAudioPermission, @NonNull MenuView callRemind, @NonNull MenuView pushSetting, @NonNull MenuView conversationSetting, @NonNull MenuView textSize, @NonNull MenuView storageSpace, @NonNull MenuView dialogSetting, @NonNull MenuView themeSetting, @NonNull MenuView logcat, @NonNull MenuView unregisterAccount) {
    this.rootView = rootView;
    this.locationPermission = locationPermission;
    this.cameraPermission = cameraPermission;
    this.recordAudioPermission = recordAudioPermission;
    this.callRemind = callRemind;
    this.pushSetting = pushSetting;
    this.conversationSetting = conversationSetting;
    this.textSize = textSize;
    this.storageSpace = storageSpace;
    this.dialogSetting = dialogSetting;
    this.themeSetting = themeSetting;
    this.logcat = logcat;
    this.unregisterAccount = unregisterAccount;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attaching is the explicit addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.qy_ayprivate_activity_common_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both
      // camera_permission and logcat are absent, only camera_permission is reported.
      id = R.id.location_permission;
      MenuView locationPermission = rootView.findViewById(id);
      if (locationPermission == null) {
        break missingId;
      }

      id = R.id.camera_permission;
      MenuView cameraPermission = rootView.findViewById(id);
      if (cameraPermission == null) {
        break missingId;
      }

      id = R.id.record_audio_permission;
      MenuView recordAudioPermission = rootView.findViewById(id);
      if (recordAudioPermission == null) {
        break missingId;
      }

      id = R.id.call_remind;
      MenuView callRemind = rootView.findViewById(id);
      if (callRemind == null) {
        break missingId;
      }

      id = R.id.push_setting;
      MenuView pushSetting = rootView.findViewById(id);
      if (pushSetting == null) {
        break missingId;
      }

      // Each lookup has the same shape: set id, find, then break on null. A new row must follow
      // the pattern and be added to the constructor call.
      id = R.id.conversation_setting;
      MenuView conversationSetting = rootView.findViewById(id);
      if (conversationSetting == null) {
        break missingId;
      }

      id = R.id.text_size;
      MenuView textSize = rootView.findViewById(id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.storage_space;
      MenuView storageSpace = rootView.findViewById(id);
      if (storageSpace == null) {
        break missingId;
      }

      id = R.id.dialog_setting;
      MenuView dialogSetting = rootView.findViewById(id);
      if (dialogSetting == null) {
        break missingId;
      }

      id = R.id.theme_setting;
      MenuView themeSetting = rootView.findViewById(id);
      if (themeSetting == null) {
        break missingId;
      }

      id = R.id.logcat;
      MenuView logcat = rootView.findViewById(id);
      if (logcat == null) {
        break missingId;
      }

      // This is the last of the twelve lookups. Passing it is the only way to reach the
      // constructor.
      id = R.id.unregister_account;
      MenuView unregisterAccount = rootView.findViewById(id);
      if (unregisterAccount == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ScrollView; any other root type throws
      // ClassCastException.
      return new CommonSettingsBinding((ScrollView) rootView, locationPermission, cameraPermission, recordAudioPermission, callRemind, pushSetting, conversationSetting, textSize, storageSpace, dialogSetting, themeSetting, logcat, unregisterAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carries the resource name, for example of the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
