/*
 * Shows a GIF chat message full screen, with a long-press bottom sheet to forward it, add it to
 * favorites, save it to device storage or delete an existing favorite. onCreate reads the message,
 * the favorite uid and the favorite flag from the intent, and finishes at once unless the content
 * is a GIFMessage. A GIF already on disk is loaded straight away; otherwise Glide downloads the
 * remote file, and its path is written back into the message. The long-press menu acts on that
 * local file, so it only opens once a local URI exists. Deleting a favorite goes through a
 * confirmation dialog, and on success the activity finishes with RESULT_OK.
 */
package com.galveza.component_chat.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;
import com.galveza.component_chat.R;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.view.CommonDialog;

import io.rong.common.FileUtils;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * gif图浏览界面
 */
public class ImGIFPreviewActivity extends FragmentActivity {

    /**
     * Set from the "message" extra; it stays the object whose content is cast to GIFMessage by the
     * listeners, and is what the favorite action sends.
     */
    private Message message;

    //是否有收藏权限
    private boolean hasFavorite = true;
    //收藏消息的消息id
    private String favMsgUid = "";

    /**
     * Builds the activity on the context that LangUtils.getConfigurationContext returns, so
     * resource lookups in this screen go through it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LangUtils.getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(io.rong.imkit.R.layout.rc_gif_preview);
        final ImageView imgFullScreen = findViewById(io.rong.imkit.R.id.rc_gif_preview);
        // Missing extras give null for message and favMsgUid and true for hasFav;
        // TextUtils.isEmpty in the menu treats a null uid as no favorite.
        message = getIntent().getParcelableExtra("message");
        favMsgUid = getIntent().getStringExtra("favMsgUid");
        hasFavorite = getIntent().getBooleanExtra("hasFav",true);

        if (message != null && message.getContent() != null && message.getContent() instanceof GIFMessage) {
            imgFullScreen.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Reads the content again on each long press, because the download callback
                    // may set the local URI after onCreate.
                    GIFMessage gif = (GIFMessage) message.getContent();
                    // Returning false leaves the long press unconsumed while no file is on disk,
                    // since every menu action needs a File.
                    if (gif.getLocalUri() == null) {
                        return false;
                    }
                    showImageMenu(new File(gif.getLocalUri().getPath()));
                    return true;
                }
            });
            // A single tap closes the preview through the overridden finish, so the exit animation
            // applies.
            imgFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            final GIFMessage gifMessage = (GIFMessage) message.getContent();
            // A cached local copy is decoded directly as an animated GIF.
            if (gifMessage.getLocalUri() != null) {
                Glide.with(this)
                        .asGif()
                        .load(gifMessage.getLocalUri().getPath()).into(imgFullScreen);

            } else {
                // With no local copy, the remote URI is first fetched as a File and only then
                // decoded as a GIF into the same view.
                Glide.with(this)
                        .asFile()
                        .load(gifMessage.getRemoteUri())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource,
                                    Transition<? super File> transition) {
                                setLocalImage(resource, transition);
                            }

                            public void setLocalImage(File resource,
                                    Transition<? super File> transition) {
                                // Writing the downloaded path into the message lets a later long
                                // press find a local URI and open the menu.
                                gifMessage.setLocalUri(Uri.parse(resource.getAbsolutePath()));
                                Glide.with(ImGIFPreviewActivity.this).asGif().load(resource).into(imgFullScreen);
                            }
                        });
            }
        } else {
            // A missing message, missing content or non-GIF content closes the screen with nothing
            // shown.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, whether by tap, after a successful delete or otherwise, uses no enter
        // animation and the out_alpha_scale exit animation.
        overridePendingTransition(0, R.anim.out_alpha_scale);
    }

    /**
     * 删除收藏
     */
    private void showDeleteFavoriteDialog(final List<String> favMsgUids) {
        // Confirmation step for removing favorites; nothing is sent unless the positive button is
        // pressed.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确认删除收藏");
        dialog.getMessageView().setGravity(Gravity.CENTER);
        dialog.setMessage("删除后将无法恢复");
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // On success the toast is shown, RESULT_OK is set before finish so the caller
                // receives it, and the screen closes; on failure the server's message is shown and
                // the screen stays open.
                FavoriteApi.deleteFavorites(favMsgUids, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        ToastUtil.getInstance().showToast("删除成功", ToastUtil.TOAST_TYPE.SUCCESS);
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.WARNING);

                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * 弹出菜单列表
     */
    private void showImageMenu(final File imageFile) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = View.inflate(this, R.layout.dialog_img_menu, null);
        // The stored "hasChat" flag controls forwarding; the favorite item's visibility is only
        // set when chat is allowed, following hasFavorite, and otherwise keeps the layout's value.
        if (!(Boolean) Hawk.get("hasChat")) {
            dialogView.findViewById(R.id.menu_turn).setVisibility(View.GONE);
        }else {
            dialogView.findViewById(R.id.menu_favorite).setVisibility(hasFavorite ? View.VISIBLE : View.GONE);
        }
        dialogView.findViewById(R.id.menu_share).setVisibility(View.GONE);
        // The delete item is made visible only when a favorite uid was passed in; otherwise it
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(favMsgUid)){
            dialogView.findViewById(R.id.menu_delete).setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The delete API takes a list, so the single uid of this favorite is wrapped in a
                // one-element list.
                List<String> uids = new ArrayList<>();
                uids.add(favMsgUid);
                showDeleteFavoriteDialog(uids);
            }
        });
        dialogView.findViewById(R.id.menu_turn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareMsgEntity entity = new ShareMsgEntity();
                entity.setmImageUri(Uri.parse("file://" + imageFile.getAbsolutePath()));
                entity.setmType(9);
                ARouter.getInstance().build("/chat/ChatAddressListActivity").withParcelable("entity", entity).navigation(ImGIFPreviewActivity.this);
            }
        });
        dialogView.findViewById(R.id.menu_favorite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                List<Message> messages = new ArrayList<>();
                messages.add(message);
                // Adds just the current message as a one-element list, with this activity passed
                // as the context.
                FavoriteApi.addFavorites(messages,ImGIFPreviewActivity.this);
            }
        });
        dialogView.findViewById(R.id.menu_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String[] permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // When requestPermissions reports the storage permissions are not yet granted,
                // this save attempt stops; the user must choose Save again.
                if (!PermissionCheckUtil.requestPermissions(ImGIFPreviewActivity.this, permissions)) {
                    return;
                }
                String imageSavePath = RongUtils.getImageSavePath(ImGIFPreviewActivity.this);
                if (imageFile != null && imageFile.exists()) {
                    // The current time in milliseconds as the file name keeps repeated saves of
                    // the same GIF from overwriting each other.
                    String saveFileName = System.currentTimeMillis() + ".gif";
                    FileUtils.copyFile(imageFile, imageSavePath + File.separator, saveFileName);
                    // Scanning the new path makes the copy visible to gallery apps without waiting
                    // for a media rescan.
                    MediaScannerConnection.scanFile(ImGIFPreviewActivity.this, new String[]{imageSavePath + File.separator + saveFileName},
                            null, null);
                    ToastUtil.getInstance().show(getString(io.rong.imkit.R.string.rc_save_picture_at));
                } else {
                    ToastUtil.getInstance().show(getString(io.rong.imkit.R.string.rc_src_file_not_found));
                }
            }
        });
        dialogView.findViewById(R.id.menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog's content is set only after all visibility changes and listeners are in place
        // on the inflated view.
        dialog.setContentView(dialogView);
        dialog.show();
    }
}
