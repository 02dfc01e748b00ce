/*
 * Sends one shared item (an image, text, voice clip, local file, prebuilt file message or quote
 * message) into a RongIM conversation and closes the calling activity when the send succeeds. Each
 * constructor stores the activity, handler and conversation type, keeps exactly one payload and
 * fixes actionType. The caller then starts the send with rongRunnable, passing a known IM target
 * id, or with rongGetImIdRunnable, which first resolves an app user id to an IM id through
 * ImServiceImpl. Both paths show progress and queue a ShareMessageRunnable on RongContext's
 * background executor. That runnable builds the message type chosen by actionType and reports
 * through the handler: 1 on success, after which the activity finishes, and 0 on error, after
 * which progress is hidden.
 */
package com.altano.appresource.config;

import android.net.Uri;
import android.os.Handler;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.appresource.proce.interfImpl.ImServiceImpl;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.AyUserInfo;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ShareMessageAction {
    /**
     * Chooses the branch in ShareMessageRunnable; it is fixed by the constructor, and only the
     * payload field that matches it is set.
     */
    private int actionType;
    /**
     * Written by rongRunnable or by the lookup callback before the runnable is queued, and read
     * later on the background thread when the message is built.
     */
    private String targetId;

    private BaseActivity activity;
    /**
     * Receives empty message 1 when a send succeeds and 0 when it fails; its what value is the
     * only result signal the caller gets.
     */
    private Handler mHandler;
    private Conversation.ConversationType mConversationType;
    private Uri mImageUri;
    private String mText;
    private VoiceMessage mVoiceMessage;
    private Uri mFileUri;
    private FileMessage mNetFileMessage;
    private QuoteTextMessage mQuoteMessage;


    /**
     * Values for actionType. Each constructor picks one and the runnable switches on it, so adding
     * a share kind needs a new constant, constructor and case together.
     */
    public static final int SHARE_ACTION_IMAGE = 0;//图片
    public static final int SHARE_ACTION_TEXT = 1;//文本
    public static final int SHARE_ACTION_VOICE = 2;//声音
    public static final int SHARE_ACTION_FILE = 3;//文件
    public static final int SHARE_ACTION_NET_FILE = 4;//其他网盘的文件
    public static final int SHARE_ACTION_QUOTE = 5;//引用文本


    /**
     * 分享图片
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param imagePath
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType, Uri imagePath){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mImageUri = imagePath;

        // Every other payload field stays null here, so the runnable must read only the field that
        // matches actionType.
        actionType = SHARE_ACTION_IMAGE;
    }


    /**
     * 分享文本
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param text
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType, String text){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mText = text;

        // The text is wrapped in a TextMessage only at send time.
        actionType = SHARE_ACTION_TEXT;
    }

    /**
     * 分享语音
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param msg
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType, VoiceMessage msg){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mVoiceMessage = msg;

        // The supplied VoiceMessage is not sent itself; the runnable rebuilds one from its Uri and
        // duration.
        actionType = SHARE_ACTION_VOICE;
    }




    /**
     * 分享文件
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param mFileUri
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType, Uri mFileUri, String thum){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mFileUri = mFileUri;

        // The Uri is kept raw and turned into a FileMessage only when the runnable runs.
        actionType = SHARE_ACTION_FILE;
    }

    /**
     * 分享其他网盘的文件
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param msg
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType, FileMessage msg){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mNetFileMessage = msg;

        // This file message is already built, so the runnable sends it without wrapping it again.
        actionType = SHARE_ACTION_NET_FILE;
    }


    /**
     * 分享引用文本
     *
     * @param activity
     * @param handler
     * @param conversationType
     * @param msg
     */
    public ShareMessageAction(BaseActivity activity, Handler handler,
                              Conversation.ConversationType conversationType,  QuoteTextMessage msg){
        this.activity = activity;
        this.mHandler = handler;
        this.mConversationType = conversationType;
        this.mQuoteMessage = msg;

        actionType = SHARE_ACTION_QUOTE;
    }





    /**
     * Resolves the app user id to an IM user id and then sends to it. RongIM is checked before
     * progress is shown, so an unavailable client only produces a toast and no progress indicator
     * is left running.
     */
    public void rongGetImIdRunnable(String userId) {
        if (RongIM.getInstance() == null) {
            activity.showToast("\u670d\u52a1\u5668\u6570\u636e\u4e0d\u6b63\u786e\uff01");
            return;
        }
        activity.showProgress();

        ImServiceImpl.getImUserinfo(userId, new AyResponseCallback<AyUserInfo>() {
            @Override
            public void onSuccess(AyUserInfo info) {
                // targetId must be assigned before the runnable is queued, because the background
                // send reads the field rather than a captured value.
                targetId =info.imuserid;
                RongContext.getInstance().executorBackground(new ShareMessageRunnable());
            }

            @Override
            public void onFail(ApiException e) {
                // Ends the progress started above and shows a toast; any exception from these
                // activity calls is caught and ignored, so a failed lookup cannot throw out of the
                // callback.
                try {
                    activity.hideProgress();
                    activity.showToast("\u670d\u52a1\u5668\u6570\u636e\u4e0d\u6b63\u786e\uff01");
                } catch (Exception e1) {
                }
            }
        });
    }


    /**
     * Sends straight to an already known IM target id. The id is stored before the RongIM check,
     * so the field is updated even when the method returns early.
     */
    public void rongRunnable(String targetId) {
        this.targetId =targetId;

        if (RongIM.getInstance() == null) {
            activity.showToast("\u670d\u52a1\u5668\u6570\u636e\u4e0d\u6b63\u786e\uff01");
            return;
        }
        // Progress stays visible until a send callback hides it or the activity finishes.
        activity.showProgress();
        RongContext.getInstance().executorBackground(new ShareMessageRunnable());
    }


    /**
     * Runs on RongContext's background executor and reads the outer fields at the moment it runs,
     * not when it is created.
     */
    private class ShareMessageRunnable implements Runnable {
        /**
         * Shared by every branch except the image one, which passes the content and target
         * straight to sendImageMessage.
         */
        Message msg;
        @Override
        public void run() {
            switch (actionType) {
                case SHARE_ACTION_IMAGE:
                    ImageMessage imageMessage = new ImageMessage();
                    // The same local Uri serves as both the source and the thumbnail; the two null
                    // arguments to sendImageMessage are left unset.
                    imageMessage.setLocalUri(mImageUri);
                    imageMessage.setThumUri(mImageUri);
                    RongIM.getInstance().sendImageMessage(mConversationType, targetId, imageMessage,null,null, new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                // On failure the handler gets 0 and only the progress is hidden,
                                // so the activity stays open.
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onSuccess(Message message) {
                            try {
                                // On success the handler gets 1 before finish, so the message is
                                // queued before the activity closes.
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }
                    });
                    break;

                case SHARE_ACTION_TEXT:
                    final TextMessage content = new TextMessage(mText);
                    // Message.obtain binds the target id, the conversation type and the content
                    // into one sendable message.
                    msg = Message.obtain(targetId, mConversationType, content);
                    // Text goes through sendMessage, whose callback has no progress or cancel
                    // step, unlike the media branches.
                    RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            try {
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;


                case SHARE_ACTION_VOICE:
                    // Only the Uri and duration of the supplied message are copied into the new
                    // VoiceMessage; any other properties of the original are not carried over.
                    VoiceMessage message = VoiceMessage.obtain(mVoiceMessage.getUri(),mVoiceMessage.getDuration());
                    msg = Message.obtain(targetId, mConversationType, message);
                    // Voice, local file and prebuilt file all use sendMediaMessage, whose callback
                    // adds onProgress and onCanceled; both are left empty, so a cancelled send
                    // neither hides progress nor notifies the handler.
                    RongIM.getInstance().sendMediaMessage(msg, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            try {
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
                    break;

                case SHARE_ACTION_FILE:
                    // FileMessage.obtain builds the file content from the local Uri saved by the
                    // file constructor.
                    FileMessage fileMessage = FileMessage.obtain(mFileUri);
                    msg = Message.obtain(targetId, mConversationType, fileMessage);
                    RongIM.getInstance().sendMediaMessage(msg, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            try {
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
                    break;

                case SHARE_ACTION_NET_FILE:
                    // The prebuilt FileMessage is sent as given, with no new obtain call.
                    msg = Message.obtain(targetId, mConversationType, mNetFileMessage);
                    RongIM.getInstance().sendMediaMessage(msg, null, null, new IRongCallback.ISendMediaMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onProgress(Message message, int i) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            try {
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
                    break;


                case SHARE_ACTION_QUOTE:
                    // The quote message goes out through the same sendMessage path as plain text,
                    // with the same handler codes.
                    msg = Message.obtain(targetId, mConversationType, mQuoteMessage);
                    RongIM.getInstance().sendMessage(msg, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {

                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            try {
                                mHandler.sendEmptyMessage(1);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            try {
                                mHandler.sendEmptyMessage(0);
                                activity.hideProgress();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    break;

                // An actionType outside 0 to 5 sends nothing and triggers no callback, so neither
                // handler code is sent.
                default:
                    break;
            }
        }
    }

}
