/*
 * Adds an image picker entry to the chat input's plugin panel. A click records the conversation
 * and checks external storage read and write permissions, asking through the extension if needed.
 * It then opens ChoosePictureActivity to pick up to 9 images. The picker's result carries a list
 * of file paths under the "data" extra. Each path becomes an ImageMessage, sent full-size to the
 * recorded conversation while the client is connected. conversationType and targetId are stored in
 * onClick and read in onActivityResult, so the click must come before the result on the same
 * instance.
 */
package com.galveza.component_chat.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galveza.component_chat.ChoosePictureActivity;
import com.galveza.component_chat.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

public class PhotoCollectionsPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {

    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Kept for onActivityResult, which has no extension to ask.
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        String[] permissions =
                new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                };
        // Opens the picker straight away when both permissions are held; otherwise the extension
        // asks and then calls onRequestPermissionResult.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getContext(), permissions)) {
            startPic(currentFragment, extension);
        } else {
            extension.requestPermissionForPluginResult(permissions, 0xFF, this);
        }
    }

    private void startPic(Fragment fragment, RongExtension rongExtension) {
        Intent intent = new Intent(fragment.getContext(), ChoosePictureActivity.class);
        // The picker reads these extras: the fromType is TYPE_SEND and up to 9 images can be selected.
        intent.putExtra("fromType", ChoosePictureActivity.TYPE_SEND);
        intent.putExtra("max", 9);
        // Request code 0x56 is the one onActivityResult checks for.
        rongExtension.startActivityForPluginResult(intent, 0x56, this);
    }

    /** 处理权限申请回调 */
    @Override
    public boolean onRequestPermissionResult(
            Fragment fragment,
            RongExtension rongExtension,
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        // Grant is judged by re-checking the permissions, not by grantResults, which only build
        // the denial message.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            startPic(fragment, rongExtension);
        } else {
            rongExtension.showRequestPermissionFailedAlter(
                    PermissionCheckUtil.getNotGrantedPermissionMsg(
                            fragment.getActivity(), permissions, grantResults));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing Intent sends nothing.
        if (requestCode == 0x56 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("data");
            // A missing or empty path list does nothing.
            if (imagePaths != null && imagePaths.size() > 0) {
                ImageMessage imageMessage;
                int size = imagePaths.size();
                // One message goes out per picked path, in list order; for example, three paths
                // give three separate sendImageMessage calls.
                for (int k = 0; k <= size - 1; k++) {
                    Uri imageUri = Uri.parse("file://" + imagePaths.get(k));
                    imageMessage = ImageMessage.obtain(imageUri, imageUri);
                    // setIsFull(true) marks the image to be sent as the full original.
                    imageMessage.setIsFull(true);
                    // The connection is checked for each image, so images reached after a
                    // disconnect are skipped.
                    if (RongIM.getInstance().getCurrentConnectionStatus()
                            == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                        // 可以发送消息。
                        RongIM.getInstance()
                                .sendImageMessage(
                                        conversationType,
                                        targetId,
                                        imageMessage,
                                        null,
                                        null,
                                        null);
                    }
                }
            }
        }
    }
}
