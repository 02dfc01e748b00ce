/*
 * Builds the long-press option menus for image, voice, text, quote, file and custom chat messages,
 * and carries out the chosen action. Each menu except the custom one first decides whether to
 * offer recall: it reads the IM kit's recall flag and interval from resources, shifts the local
 * clock by the SDK's delta, and compares the result with the message's sent time and sender. It
 * then shows an OptionsPopupDialog whose click index is a position in the item array it built.
 * Forwarding starts MessageForwardActivity with a numeric type extra and a payload, and deleting
 * asks for confirmation in an AlertDialog before it cancels any pending image send and deletes
 * through RongIM. Image sharing builds a post with getPostItem and sends it through
 * WorkWorldServiceImpl.sendPost; for a downloaded bitmap, saveImageToSDCard first writes it to
 * disk. The class has no fields, and every method is static and works from its arguments and
 * shared singletons.
 */
package com.galveza.component_chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.appresource.proce.interfImpl.WorkWorldServiceImpl;
import com.altano.appresource.util.ClipboardUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FileUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Callers must pick the show method that matches the message content type, because most of these
 * methods cast the content to that type without checking it first.
 */
public class MessageActionPopUtils {
    /**
     * Handles an ImageMessage and offers forward, share, save, delete and, when allowed, recall.
     * The content is cast to ImageMessage only inside the click handlers, so a wrong content type
     * fails when an option is tapped, not when the menu opens. targetId and conversationType are
     * used only for the forward intent, and either may be null.
     */
    public static void showImageMessageOperation(Context context, String targetId, Conversation.ConversationType conversationType, Message message){

        // Captured by the anonymous listeners below, which read it long after this method has
        // returned.
        final MessageContent content = message.getContent();

        boolean recallEnabled = false;
        // Stays -1 if the recall resources are missing. In that case recallEnabled also stays false,
        // so the recall option is never offered.
        int recallTime = -1;
        // This is the local clock minus the delta the SDK reports. It is normalTime, not the raw
        // clock, that is compared with the sent time below.
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        // getSentStatus() must be non-null, since equals is called on it. A message that is still
        // sending or has failed is never offered recall, whatever its age.
        boolean isSending = message.getSentStatus().equals(Message.SentStatus.SENDING);
        boolean isFailed = message.getSentStatus().equals(Message.SentStatus.FAILED);

        // Both values come from the IM kit's resources. If the boolean is found but the integer is
        // missing, recallEnabled is already true while recallTime stays -1. The age test below
        // then passes only when the sent time is at least 1000 ms after normalTime.
        try {
            recallEnabled = RongContext.getInstance().getResources().getBoolean(io.rong.imkit.R.bool.rc_enable_message_recall);
            recallTime = RongContext.getInstance().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);

        } catch (Resources.NotFoundException e) {
            // The error is only logged, and the menu still opens. The same tag and text are used
            // in every copy of this block.
            RLog.e("ImageMessageItemProvider", "rc_message_recall_interval not configure in rc_config.xml");
            e.printStackTrace();
        }

        // The switch in the listener maps click positions onto this array, so the order of entries
        // fixes what each case number does. Recall is always last and appears only in the
        // five-entry array, so case 4 can be reached only when it was offered.
        String[] items;

        // 仅自己已发出且在撤回时限内的消息可撤回
        if (!isSending && !isFailed && recallEnabled) {
            long sentTime = message.getSentTime();
            // For example, with an interval of 120 the limit is 120000 ms. A message sent 90000 ms
            // before normalTime passes (90000 <= 120000), and one sent 150000 ms before does not.
            if ((normalTime - sentTime) <= recallTime * 1000) {
                // Only the current user's own messages get the recall entry. getSenderUserId()
                // must be non-null, since equals is called on it.
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    items = new String[]{"转发", "分享","保存", "删除", "撤回"};
                } else items = new String[]{"转发", "分享","保存", "删除"};

            } else items = new String[]{"转发", "分享","保存", "删除"};
        } else items = new String[]{"转发", "分享","保存", "删除"};
        // which is the index of the tapped entry in items. The listener closes over context,
        // targetId, conversationType, message and content.
        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {

                    // Forward. This case either starts the activity at once with a local URI, or
                    // starts it later from the download callback.
                    case 0: {
                        final Intent intent = new Intent(context, MessageForwardActivity.class);
                        if (targetId != null) {
                            intent.putExtra("target_id", targetId);
                        }
                        // Type 0 goes with an image_uri extra. The other menus pass types 1, 2, 4
                        // and 5, each with its own payload key.
                        intent.putExtra("type", 0);

                        // The sender's own copy is forwarded straight from its local URI with no
                        // download. Messages from others, or own messages with no local file, take
                        // the download branch.
                        if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) && ((ImageMessage) content).getLocalUri() != null) {
                            intent.putExtra("image_uri", ((ImageMessage) content).getLocalUri());
                            context.startActivity(intent);
                        } else {
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            // Setting FULL_FETCH as the lowest permitted level allows a network
                            // fetch. Progressive rendering is off, so the subscriber gets one
                            // final bitmap. Cases 1 and 2 build the same request.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(((ImageMessage) content).getMediaUrl()).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setProgressiveRenderingEnabled(false).build();
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

                            // The bitmap handed to onNewResultImpl is valid only during the
                            // callback. That is why it is written to a file through FileUtil
                            // before the activity starts, and the intent carries that URI rather
                            // than the bitmap.
                            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {

                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {
                                    if (bitmap == null) {
                                        // A null bitmap ends the forward with an error toast, and
                                        // no activity is started.
                                        ToastUtil.getInstance().showToast("无法获取图片", ToastUtil.TOAST_TYPE.ERROR);
                                        return;
                                    }
                                    Uri uri = FileUtil.saveImageReturnUri(context, bitmap);
                                    intent.putExtra("image_uri", uri);
                                    // conversation_type is added only on this download path. The
                                    // local-URI branch above never sets it.
                                    if (conversationType != null) {
                                        intent.putExtra("conversation_type", conversationType);
                                    }
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onFailureImpl(DataSource dataSource) {

                                }
                            };
                            // CallerThreadExecutor runs the callbacks on whichever thread
                            // completes the fetch, with no switch to another executor.
                            dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
                        }

                        break;
                    }
                    // Share. This case shows a confirm dialog that previews the image. When the
                    // user confirms, dialog.getMsg() supplies the post text.
                    case 1: {
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setTipTextGravity(Gravity.LEFT);
                        dialog.setMessage("分享到工作圈");

                        // The preview uses the same choice as forwarding: an own message with a
                        // local URI shows the local file, and anything else shows the media URL.
                        if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) && ((ImageMessage) content).getLocalUri() != null) {
                            dialog.setImage(((ImageMessage) content).getLocalUri());
                        } else dialog.setImage(((ImageMessage) content).getMediaUrl());

                        // In this AlertDialog the positive slot carries the cancel label and the
                        // negative slot carries the confirm label, so the share runs from the
                        // negative button's listener.
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("分享取消");
                            }
                        });
                        dialog.setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before any posting starts, so it closes
                                // whether or not the post later succeeds. getMsg() is still read
                                // after the dismiss.
                                dialog.dismiss();
                                // 从本地分享到工作圈
                                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) && ((ImageMessage) content).getLocalUri() != null) {
                                    // The post points at the message's own local file path.
                                    // getPostItem returns null when no user is cached.
                                    PostItem postItem = getPostItem(dialog.getMsg(), ((ImageMessage) content).getLocalUri().getPath());
                                    WorkWorldServiceImpl.sendPost(postItem, new AyResponseCallback<PostItem>() {
                                        @Override
                                        public void onSuccess(PostItem result) {
                                            ToastUtil.getInstance().showToast("分享成功", ToastUtil.TOAST_TYPE.SUCCESS);
                                        }

                                        @Override
                                        public void onFail(ApiException e) {
                                            // super.onFail runs the base callback's own failure
                                            // handling before the error text from the ApiException
                                            // is shown.
                                            super.onFail(e);
                                            ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                                        }
                                    });

                                } else {
                                    // 从网络下载
                                    ImagePipeline imagePipeline = Fresco.getImagePipeline();
                                    // Remote images are decoded here and then re-encoded to a JPEG
                                    // by saveImageToSDCard. That method also sends the post, so
                                    // this branch has no sendPost call of its own.
                                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(((ImageMessage) content).getMediaUrl()).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setProgressiveRenderingEnabled(false).build();
                                    DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);

                                    BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {

                                        @Override
                                        public void onNewResultImpl(Bitmap bitmap) {
                                            if (bitmap == null) {
                                                ToastUtil.getInstance().showToast("获取图片失败", ToastUtil.TOAST_TYPE.ERROR);
                                                return;
                                            }
                                            // The user's text is passed along so that
                                            // saveImageToSDCard can attach it to the post after
                                            // writing the file.
                                            saveImageToSDCard(dialog.getMsg(), context, bitmap);
                                        }
                                        @Override
                                        public void onFailureImpl(DataSource dataSource) {

                                        }
                                    };
                                    dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
                                }
                            }
                        });
                        break;
                    }
                    // Save. An own message with a local file is decoded from disk. Any other
                    // message is downloaded first.
                    case 2:{
                        if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId()) && ((ImageMessage) content).getLocalUri() != null) {
                            String filePath = ((ImageMessage) content).getLocalUri().getPath();
                            // The BitmapDrawable(String) constructor decodes the file at this
                            // path. The bitmap checks on the next line cover a file that does not
                            // decode.
                            BitmapDrawable localDrawable = new BitmapDrawable(filePath);
                            // If the local file cannot be decoded, nothing is saved and no toast
                            // appears. The download branch is not tried in its place.
                            if (localDrawable != null && localDrawable.getBitmap() != null && !localDrawable.getBitmap().isRecycled()) {
                                Bitmap bitmap = localDrawable.getBitmap();

                                if (bitmap != null) {

                                    // The success toast follows directly after the gallery write
                                    // through FileUtil.
                                    FileUtil.saveImageToGallery(context, bitmap);
                                    ToastUtil.getInstance().showToast("保存成功", ToastUtil.TOAST_TYPE.SUCCESS);
                                }
                            }
                        } else {
                            ImagePipeline imagePipeline = Fresco.getImagePipeline();
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(((ImageMessage) content).getMediaUrl()).setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setProgressiveRenderingEnabled(false).build();
                            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
                            BaseBitmapDataSubscriber subscriber = new BaseBitmapDataSubscriber() {
                                @Override
                                public void onNewResultImpl(Bitmap bitmap) {

                                    // A null download result gives the save-failed toast and
                                    // nothing is written.
                                    if (bitmap == null) {
                                        ToastUtil.getInstance().showToast("保存失败", ToastUtil.TOAST_TYPE.ERROR);
                                        return;
                                    }

                                    FileUtil.saveImageToGallery(context, bitmap);
                                    ToastUtil.getInstance().showToast("保存成功", ToastUtil.TOAST_TYPE.SUCCESS);
                                }
                                @Override
                                public void onFailureImpl(DataSource dataSource) {

                                }
                            };
                            dataSource.subscribe(subscriber, CallerThreadExecutor.getInstance());
                        }

                        break;
                    }
                    // Delete. This case only opens a confirmation dialog. The deletion itself runs
                    // from the dialog's negative button.
                    case 3: {
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        // The button slots are swapped here as in the share dialog: positive
                        // cancels with a toast, and negative performs the delete.
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletes by message id through RongIM. Only a toast reports the
                                // result, and nothing else in this class changes.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // Recall is fired without a result callback, so no toast is shown for it here.
                    case 4: {
                        RongIM.getInstance().recallMessage(message);
                        break;
                    }
                }
            }
        }).show();
    }

    /**
     * Handles a VoiceMessage with forward at index 0, delete at 1 and, when allowed, recall at 2.
     * Recall is decided by the same resource, clock and sender test as in the image menu.
     */
    public static void showVoiceMessageOperation(Context context, String targetId, Message message){
        boolean recallEnabled = false;
        // Stays -1 when the interval resource is missing, in which case recall is offered only for
        // a sent time at least 1000 ms after normalTime.
        int recallTime = -1;
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        // Sending and failed voice messages never get the recall entry.
        boolean isSending = message.getSentStatus().equals(Message.SentStatus.SENDING);
        boolean isFailed = message.getSentStatus().equals(Message.SentStatus.FAILED);

        try {
            recallEnabled = RongContext.getInstance().getResources().getBoolean(io.rong.imkit.R.bool.rc_enable_message_recall);
            recallTime = RongContext.getInstance().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);

        } catch (Resources.NotFoundException e) {
            RLog.e("ImageMessageItemProvider", "rc_message_recall_interval not configure in rc_config.xml");
            e.printStackTrace();
        }
        String[] items;

        // 仅自己已发出且在撤回时限内的消息可撤回
        if (!isSending && !isFailed && recallEnabled) {
            long sentTime = message.getSentTime();
            // For example, with an interval of 60 the limit is 60000 ms, so a message 61000 ms old
            // gets only forward and delete.
            if ((normalTime - sentTime) <= recallTime * 1000) {
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    items = new String[]{"转发", "删除", "撤回"};
                } else items = new String[]{"转发", "删除"};

            } else items = new String[]{"转发", "删除"};

        } else items = new String[]{"转发", "删除"};

        // Positions 0 to 2 follow the order of items: forward, delete, recall.
        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {
                    case 0: {
                        // This cast fails if the content is not a VoiceMessage, and only when
                        // forward is tapped.
                        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                        voiceMessage.getUri().getPath();
                        final Intent intent = new Intent(context, MessageForwardActivity.class);
                        if (targetId != null) {
                            intent.putExtra("target_id", targetId);
                        }
                        // Type 2 carries the VoiceMessage object itself under the voice extra, not
                        // a file path.
                        intent.putExtra("type", 2);
                        intent.putExtra("voice", voiceMessage);
                        context.startActivity(intent);
                        break;
                    }
                    // Same confirm-then-delete flow as the image menu, with the cancel label on
                    // the positive slot.
                    case 1: {
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletes by message id, and each outcome is reported only as a
                                // toast.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // Recall is reachable only when the three-entry array was built.
                    case 2: {
                        RongIM.getInstance().recallMessage(message);
                        break;
                    }
                }
            }
        }).show();
    }

    /**
     * Handles a TextMessage with forward, copy, quote, delete and, when allowed, recall, at
     * indexes 0 to 4.
     */
    public static void showTextMessageOperation(Context context, String targetId, Message message){

        // Read once and cast a few lines below, before the menu appears.
        final MessageContent content = message.getContent();

        boolean recallEnabled = false;
        // Stays -1 when the interval resource is missing.
        int recallTime = -1;
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        // Both status checks must be false for recall to be considered at all.
        boolean isSending = message.getSentStatus().equals(Message.SentStatus.SENDING);
        boolean isFailed = message.getSentStatus().equals(Message.SentStatus.FAILED);

        try {
            recallEnabled = RongContext.getInstance().getResources().getBoolean(io.rong.imkit.R.bool.rc_enable_message_recall);
            recallTime = RongContext.getInstance().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);

        } catch (Resources.NotFoundException e) {
            RLog.e("ImageMessageItemProvider", "rc_message_recall_interval not configure in rc_config.xml");
            e.printStackTrace();
        }

        String[] items;

        // 仅自己已发出且在撤回时限内的消息可撤回
        if (!isSending && !isFailed && recallEnabled) {
            long sentTime = message.getSentTime();
            // As in the other menus, the interval is in seconds and is multiplied by 1000 to
            // compare against a millisecond age.
            if ((normalTime - sentTime) <= recallTime * 1000) {
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    // Copy and quote sit between forward and delete, which shifts delete to index
                    // 3 and recall to index 4.
                    items = new String[]{"转发", "复制", "引用", "删除", "撤回"};
                } else items = new String[]{"转发", "复制", "引用", "删除"};

            } else items = new String[]{"转发", "复制", "引用", "删除"};

        } else items = new String[]{"转发", "复制", "引用", "删除"};
        // The cast runs as soon as the menu is requested, so non-text content fails here and not
        // on a tap. contentStr is then reused by both forward and copy.
        String contentStr = ((TextMessage)content).getContent();
        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {
                    case 0: {
                        final Intent intent = new Intent(context, MessageForwardActivity.class);
                        if (targetId != null) {
                            intent.putExtra("target_id", targetId);
                        }
                        // Type 1 goes with the plain string under the text extra.
                        intent.putExtra("type", 1);
                        intent.putExtra("text", contentStr);
                        context.startActivity(intent);
                        break;
                    }
                    case 1: {

                        // Copies the text as it was read when the menu opened.
                        ClipboardUtil.copyToClipboard(context, contentStr);
                        ToastUtil.getInstance().showToast("已复制", ToastUtil.TOAST_TYPE.SUCCESS);
                        break;
                    }
                    case 2: {
                        // Quoting needs the hosting ChatDetailActivity. From any other context the
                        // tap has no effect.
                        if (context != null && context instanceof ChatDetailActivity){
                            ((ChatDetailActivity)context).showQuoteTip(message);
                        }
                        break;
                    }
                    // Same confirm-then-delete flow as the other menus.
                    case 3: {
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletion is reported through toasts only.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // Index 4 exists only in the five-entry array, so recall can be tapped only
                    // after passing the test above.
                    case 4: {
                        RongIM.getInstance().recallMessage(message);
                        break;
                    }
                }
            }
        }).show();
    }

    /**
     * Handles a message whose content is a QuoteTextMessage. There is no copy entry, so forward is
     * 0, quote 1, delete 2 and recall 3.
     */
    public static void showQuoteMessageOperation(Context context, String targetId, Message message){

        // Cast only when forward is tapped, so other content types can still use quote and delete.
        final MessageContent content = message.getContent();

        boolean recallEnabled = false;
        // Stays -1 when the interval resource is missing.
        int recallTime = -1;
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;

        boolean isSending = message.getSentStatus().equals(Message.SentStatus.SENDING);
        boolean isFailed = message.getSentStatus().equals(Message.SentStatus.FAILED);

        try {
            recallEnabled = RongContext.getInstance().getResources().getBoolean(io.rong.imkit.R.bool.rc_enable_message_recall);
            recallTime = RongContext.getInstance().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);

        } catch (Resources.NotFoundException e) {
            RLog.e("ImageMessageItemProvider", "rc_message_recall_interval not configure in rc_config.xml");
            e.printStackTrace();
        }

        String[] items;

        // 仅自己已发出且在撤回时限内的消息可撤回
        if (!isSending && !isFailed && recallEnabled) {
            long sentTime = message.getSentTime();
            // The same age test as in the other menus: the age in milliseconds must not exceed the
            // interval times 1000.
            if ((normalTime - sentTime) <= recallTime * 1000) {
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    // Because there is no copy entry, every index after quote is one lower than in
                    // the text menu.
                    items = new String[]{"转发", "引用", "删除", "撤回"};
                } else items = new String[]{"转发", "引用", "删除"};

            } else items = new String[]{"转发", "引用", "删除"};

        } else items = new String[]{"转发", "引用", "删除"};
        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {

                    case 0: {
                        final Intent intent = new Intent(context, MessageForwardActivity.class);
                        if (targetId != null) {
                            intent.putExtra("target_id", targetId);
                        }
                        // Type 5 carries the whole QuoteTextMessage under the quote extra.
                        intent.putExtra("type", 5);
                        intent.putExtra("quote",(QuoteTextMessage)content);
                        context.startActivity(intent);
                        break;
                    }
                    case 1: {
                        // As in the text menu, the quote tip is shown only when the menu was
                        // opened from ChatDetailActivity.
                        if (context != null && context instanceof ChatDetailActivity){
                            ((ChatDetailActivity)context).showQuoteTip(message);
                        }
                        break;
                    }
                    case 2: {
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletes by message id, reporting only through toasts.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                    }
                    case 3: {
                        // Recall, present only in the four-entry array.
                        RongIM.getInstance().recallMessage(message);
                        break;
                    }
                }
            }
        }).show();
    }

    /**
     * Handles a FileMessage with forward at 0, delete at 1 and, when allowed, recall at 2. It uses
     * the same recall test as the other menus.
     */
    public static void showFileMessageOperation(Context context, String targetId, Message message){
        boolean recallEnabled = false;
        // Stays -1 when the interval resource is missing.
        int recallTime = -1;
        long deltaTime = RongIM.getInstance().getDeltaTime();
        long normalTime = System.currentTimeMillis() - deltaTime;
        boolean isSending = message.getSentStatus().equals(Message.SentStatus.SENDING);
        boolean isFailed = message.getSentStatus().equals(Message.SentStatus.FAILED);
        try {
            recallEnabled = RongContext.getInstance().getResources().getBoolean(io.rong.imkit.R.bool.rc_enable_message_recall);
            recallTime = RongContext.getInstance().getResources().getInteger(io.rong.imkit.R.integer.rc_message_recall_interval);
        } catch (Resources.NotFoundException e) {
            RLog.e("ImageMessageItemProvider", "rc_message_recall_interval not configure in rc_config.xml");
            e.printStackTrace();
        }
        String[] items;
        // 仅自己已发出且在撤回时限内的消息可撤回
        if (!isSending && !isFailed && recallEnabled) {
            long sentTime = message.getSentTime();
            // For example, with an interval of 300 a file sent 200000 ms earlier passes (200000 <=
            // 300000).
            if ((normalTime - sentTime) <= recallTime * 1000) {
                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                    items = new String[]{"转发", "删除", "撤回"};
                } else items = new String[]{"转发", "删除"};

            } else items = new String[]{"转发", "删除"};

        } else items = new String[]{"转发", "删除"};

        OptionsPopupDialog.newInstance(context, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {
                    case 0:{
                        // The cast fails only when forward is tapped on non-file content.
                        FileMessage fileMessage = (FileMessage)(message.getContent());
                        final Intent intent = new Intent(context, MessageForwardActivity.class);
                        if (targetId != null) {
                            intent.putExtra("target_id", targetId);
                        }
                        // Type 4. Despite its name, the file_net_uri extra carries the whole
                        // FileMessage rather than a URI.
                        intent.putExtra("type", 4);
                        intent.putExtra("file_net_uri", fileMessage);
                        context.startActivity(intent);
                        break;
                    }
                    case 1:{
                        // Same confirm dialog as the other delete flows: cancel on the positive
                        // slot, delete on the negative.
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletes by message id and reports the result only by toast.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                    }
                    case 2:{
                        // Recall, reachable only from the three-entry array.
                        RongIM.getInstance().recallMessage(message);
                        break;
                    }
                }
            }
        }).show();
    }

    /**
     * Offers only delete, so there is no recall test and neither resources nor the clock are read.
     * No targetId is taken.
     */
    public static void showCustomMessageOperation(Context context, Message message){
        OptionsPopupDialog.newInstance(context, new String[]{"删除"}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                switch (which) {
                    // This case has no braces, so dialog is in scope for the whole switch, which
                    // has only this one case.
                    case 0:
                        final AlertDialog dialog = new AlertDialog(context);
                        dialog.setMessage("删除后无法恢复");
                        dialog.setTipTextGravity(Gravity.CENTER);
                        dialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                ToastUtil.getInstance().showShortToast("取消删除");
                            }
                        });
                        dialog.setNegativeButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();

                                //如果删除的消息是正在发送图片消息，则先取消发送
                                SendImageManager.getInstance().cancelSendingImage(message.getConversationType(), message.getTargetId(), message.getMessageId());
                                // Deletes by message id, with a toast for each outcome.
                                RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        ToastUtil.getInstance().showToast("已删除", ToastUtil.TOAST_TYPE.SUCCESS);
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        ToastUtil.getInstance().showToast("删除失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        }).show();
    }

    // 保存在sd卡
    public static void saveImageToSDCard(String userInput, Context context, Bitmap bitmap) {
        // Writes the bitmap as a JPEG into a temp folder under the app path, copies it into
        // MediaStore, requests a scan, and then posts it with userInput as the text. Each step
        // runs even if an earlier one failed.
        File path = new File(FileUtil.getAppPath(context), "temp");

        // mkdir creates only the last folder, so the app path from FileUtil must already exist for
        // temp to be made.
        if (!path.exists())
            path.mkdir();

        // Naming by millisecond timestamp keeps successive saves apart. Two saves in the same
        // millisecond would share a name, and the second would overwrite the first.
        String fileName = System.currentTimeMillis() + ".jpg";
        final File imgFile = new File(path, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(imgFile);
            // 100 is the top JPEG quality. A write failure is printed, and the method carries on
            // with whatever file exists.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // insertImage adds the file to the system image store, with fileName as the title and
            // a null description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), imgFile.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request points at the temp directory, not at the single new file.
        intent.setData(Uri.parse("file://" + path.getAbsolutePath()));
        context.sendBroadcast(intent);
        // The post takes the temp file's path, so the post is sent only after the write above has
        // been attempted. It does not use the MediaStore copy.
        WorkWorldServiceImpl.sendPost(getPostItem(userInput, imgFile.getPath()), new AyResponseCallback<PostItem>() {
            @Override
            public void onSuccess(PostItem result) {
                ToastUtil.getInstance().showToast("分享成功", ToastUtil.TOAST_TYPE.SUCCESS);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Builds a PostItem for a single local picture, authored by the user cached under
     * CacheKey_USER. Returns null when no user is cached; both callers pass the result straight to
     * sendPost.
     */
    private static PostItem getPostItem(String userInput, String localPath) {
        User user = (User) Cache.get("CacheKey_USER");
        if (user == null) return null;
        PostItem postItem = new PostItem();
        postItem.setUserid(user.getUserid());
        postItem.setRealName(user.getRealName());
        postItem.setContent(userInput);
        // Status and post type are set to the string 1, and action and praise status to 0. The
        // comment and praise lists start empty rather than null, and both link fields are empty
        // strings.
        postItem.setStatus("1");
        postItem.setPraiseStatus(0);
        postItem.setComment(new ArrayList<>());
        postItem.setPraise(new ArrayList<>());
        // createTime is a display string from getDate, with no year in it.
        postItem.setCreateTime(getDate());
        postItem.setLinkTitle("");
        postItem.setAction(0);
        postItem.setLinkUrl("");
        ArrayList<PictureEntity> pictureEntities = new ArrayList<>();
        PictureEntity pictureEntity = new PictureEntity();
        // getId() is read before this method assigns any id, so the picture takes whatever id a
        // newly built PostItem starts with.
        pictureEntity.setPostId(postItem.getId());
        // Original and thumbnail both point at the same local path, and no separate thumbnail is
        // made.
        pictureEntity.setOriginal(localPath);
        pictureEntity.setThumbnail(localPath);
        pictureEntities.add(pictureEntity);
        postItem.setPics(pictureEntities);
        postItem.setPostType("1");

        return postItem;
    }

    /**
     * Formats the current time as two-digit month and day, then hour and minute on a 24-hour
     * clock, using the default locale and time zone; for example, a time of 14:05 ends in 14:05. A
     * new formatter is made on each call.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(date);
    }

}
