/*
 * Adds a camera entry to the chat input's plugin panel. A click records the current conversation
 * and checks storage and camera permissions, asking through the extension if they are missing. It
 * then launches the system capture activity aimed at a fresh JPEG under external storage. When the
 * capture returns OK, the photo at that path is wrapped in an ImageMessage and sent to the
 * recorded conversation, but only if the client is connected. conversationType, targetId and
 * photoFile are instance state shared by the click, the permission callback and the activity
 * result, so onClick must run before onActivityResult for a send to reach the right target.
 */
package com.galveza.component_chat.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.altano.appresource.util.Utils;
import com.galveza.component_chat.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.io.File;
import java.util.UUID;

public class CameraInputPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍照";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Saved here because onActivityResult receives no extension and needs these to address the
        // message.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] permissions =
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // With both permissions already held the camera opens at once; otherwise the extension
        // asks for them with this object as callback, which leads to onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            startCamera(extension);
        } else {
            extension.requestPermissionForPluginResult(permissions, 0xFF, this);
        }
    }

    /** 处理权限申请回调 */
    @Override
    public boolean onRequestPermissionResult(
            Fragment fragment,
            RongExtension rongExtension,
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Grant is judged by re-checking the live permission state rather than by reading
        // grantResults, which only feed the denial message.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            startCamera(rongExtension);
        } else {
            rongExtension.showRequestPermissionFailedAlter(
                    PermissionCheckUtil.getNotGrantedPermissionMsg(
                            fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }

    private File photoFile;

    private void startCamera(RongExtension rongExtension) {
        // A random UUID name gives each capture its own file in the my_camera folder, such as
        // my_camera/<uuid>.jpg, so earlier photos are not overwritten; the path stays in photoFile
        // for onActivityResult.
        photoFile =
                new File(
                        Environment.getExternalStorageDirectory()
                                + "/my_camera/"
                                + UUID.randomUUID()
                                + ".jpg");
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }
        // The file is exposed as a content Uri through Utils.getFileProviderUri and passed as
        // EXTRA_OUTPUT, so the camera app writes the image into photoFile.
        Uri fileUri = Utils.getFileProviderUri(rongExtension.getContext(), photoFile);
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Request code 0x11 is what onActivityResult matches to recognise this capture.
        rongExtension.startActivityForPluginResult(imageCaptureIntent, 0x11, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this plugin's own capture request is handled; a cancel or
        // any other code does nothing.
        if (requestCode == 0x11 && resultCode == Activity.RESULT_OK) {
            // If no path was recorded, a new one is generated in the same folder before the
            // message is built, so photoFile is never null below.
            if (photoFile == null || TextUtils.isEmpty(photoFile.getPath())) {
                photoFile =
                        new File(
                                Environment.getExternalStorageDirectory()
                                        + "/my_camera/"
                                        + UUID.randomUUID()
                                        + ".jpg");
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
            }
            Uri imageUri = Uri.parse("file://" + photoFile.getPath());
            ImageMessage imageMessage = ImageMessage.obtain(imageUri, imageUri);

            // Sending happens only while connected; otherwise the photo stays on disk and no
            // message is sent.
            if (RongIM.getInstance().getCurrentConnectionStatus()
                    == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                // 可以发送消息。
                RongIM.getInstance()
                        .sendImageMessage(
                                conversationType, targetId, imageMessage, null, null, null);
            }
        }
    }
}
