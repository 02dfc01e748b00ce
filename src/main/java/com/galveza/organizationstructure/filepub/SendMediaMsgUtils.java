/*
 * Sends video, file and image chat messages through RongIM, while the media itself goes to the
 * file service behind AyFilePubUtils. Each send passes RongIM a message plus a callback whose
 * onAttached starts AyFilePubUtils.uploadFile and turns its progress, URL and error into the
 * RongIM uploader's update, success and error calls. RongIM's own progress, success and error
 * callbacks are then passed on to the optional UploadCallback. Videos may first be compressed on
 * an AsyncTask. For file messages the upload's Disposable is kept in a static map under its file
 * key, where getOssAsyncTask can find it.
 */
package com.galveza.organizationstructure.filepub;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.QYSightMessage;
import com.altano.appresource.hash.FileHashUtil;
import com.iceteck.silicompressorr.SiliCompressor;
import com.galveza.organizationstructure.callback.UploadCallback;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;

import java.io.File;
import java.net.URISyntaxException;
import java.util.HashMap;

public class SendMediaMsgUtils {

    /**
     * Maps a file key (content hash, "_", name) to its running upload's Disposable; only
     * sendOssFile adds entries, and it removes them again on success or error.
     */
    private static HashMap<String,Disposable> taskHashMap=new HashMap<>();
    /**
     * Wraps the video content in a Message for targetId and the conversation type.
     */
    public static void sendOssSightVideo(final BaseActivity activity,
                                         final QYSightMessage sightMessage, String targetId,
                                         Conversation.ConversationType type){
        Message message = Message.obtain(targetId, type, sightMessage);
        sendOssSightVideo(activity,message);

    }

    public static void sendOssSightVideo(final BaseActivity activity,
                                         final Message message){
        sendOssSightVideo(activity,message,null);
    }

    /**
     * A null activity skips all UI calls, and a null callback skips forwarding RongIM's results.
     */
    public static void sendOssSightVideo(final BaseActivity activity,
                                         final Message message, final UploadCallback uploadCallBack){

        final QYSightMessage sightMessage = (QYSightMessage) message.getContent();

        // Without video content nothing is sent.
        if (sightMessage == null){
            if (activity!=null){
                activity.showToast("小视频上传失败");
            }
            Log.i("FileUpload", "sendOssFile: error");
            return;
        }

        new AsyncTask<Void,Void,String>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (activity != null)
                    activity.showProgress();
            }

            @Override
            protected String doInBackground(Void... voids) {
                //大小超过每秒1M时需要压缩
                long limitSize=sightMessage.getDuration()*1024L*1024L;
                // A duration of 10 gives a limit of 10 × 1024 × 1024 = 10,485,760, so a size of
                // 12,000,000 is over it and gets compressed.
                if (limitSize < sightMessage.getSize()){
                    String compressPath = sightMessage.getLocalPath().getPath();
                    try {
                        // Writes the compressed file under the external storage directory; on
                        // URISyntaxException compressPath keeps the original path, which is then
                        // returned.
                        compressPath= SiliCompressor.with(activity).compressVideo(compressPath,
                                android.os.Environment.getExternalStorageDirectory()
                                        .getAbsolutePath() + "/RongCloud/Media/");
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    return compressPath;
                }
                else{
                    // Empty means no compression, so onPostExecute keeps the original local path.
                    return "";
                }

            }


            @Override
            protected void onPostExecute(String compressPath) {
                super.onPostExecute(compressPath);
                // The progress shown in onPreExecute is hidden here only when no callback was
                // given.
                if (activity!=null && uploadCallBack==null)
                    activity.hideProgress();
                if (sightMessage != null) {
                    if (!TextUtils.isEmpty(compressPath)){
                        sightMessage.setLocalPath(Uri.parse("file://" + compressPath));
                    }

                    // With the uploader callback RongIM leaves the upload to this code and waits
                    // for update, success with the remote URL, or error.
                    RongIM.getInstance().sendMediaMessage(message, "[视频]", (String) null,
                            new IRongCallback.ISendMediaMessageCallbackWithUploader() {


                        @Override
                        public void onAttached(Message message, IRongCallback.MediaMessageUploader uploader) {
                            AyFilePubUtils.uploadFile(sightMessage.getLocalPath().toString(), new ResponseProgressListener() {
                                @Override
                                public void onProgress(long progress, long total, boolean done) {
                                    // Converts bytes to a percent: 512 of 2048 gives 25.
                                    int percent=(int) (progress*100/total);
                                    uploader.update(percent);
                                }

                                @Override
                                public void onSuccess(String url) {
                                    // Hands the remote URL back to RongIM for the sent message.
                                    uploader.success(Uri.parse(url));
                                }

                                @Override
                                public void onError(String s) {
                                    uploader.error();
                                }

                                @Override
                                public void onStart(String finalFileKey, Disposable d) {

                                }
                            });
                        }

                        @Override
                        public void onProgress(Message message, int progress) {
                            // Only RongIM's percent reaches the callback; both byte counts are
                            // passed as 0.
                            if (uploadCallBack != null)
                                uploadCallBack.onProgress(0L, 0L, progress);
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (uploadCallBack != null)
                                uploadCallBack.onSuccess();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            if (uploadCallBack != null)
                                uploadCallBack.onError("上传失败");
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
                }
                else{
                    if (activity!=null){
                        activity.showToast("小视频上传失败");
                    }
                    Log.i("FileUpload", "sendOssFile: error");
                }
            }
        }.execute();

    }

    /**
     * Wraps the file content in a Message for targetId and the conversation type.
     */
    public static void sendOssFile(final BaseActivity activity, FileMessage fileMessage,
                                   String targetId, Conversation.ConversationType type){
        Message message = Message.obtain(targetId, type, fileMessage);
        sendOssFile(activity,message);

    }

    public static void sendOssFile(final BaseActivity activity, final Message message){
        sendOssFile(activity,message,null);
    }

    public static void sendOssFile(final BaseActivity activity, final Message message,
                                   final UploadCallback uploadCallBack){
        final FileMessage fileMessage = (FileMessage) message.getContent();
        String filePath = fileMessage.getLocalPath().toString().substring(7);
        String type = "bin";
        // Type is the text after the last dot, lower-cased: "/docs/Report.PDF" gives "pdf"; a path
        // with no dot or a trailing dot gives "bin".
        if (filePath.contains(".") && !filePath.endsWith(".")){
            int index = filePath.lastIndexOf('.');
            type = filePath.substring(index+1);
        }
        type = type.toLowerCase();
        fileMessage.setType(type);

        // Hides progress only when no callback was given; this method shows none itself.
        if (activity!=null && uploadCallBack==null)
            activity.hideProgress();
        if (fileMessage != null) {

            RongIM.getInstance().sendMediaMessage(message, "[文件]", (String) null,
                    new IRongCallback.ISendMediaMessageCallbackWithUploader() {


                        @Override
                        public void onAttached(Message message, final IRongCallback.MediaMessageUploader uploader) {
                            AyFilePubUtils.uploadFile(fileMessage.getLocalPath().toString(), new ResponseProgressListener() {
                                // Set in onStart; stays empty when the server already had the
                                // file, since onStart is then not called, so nothing is stored or
                                // removed.
                                private String key="";
                                @Override
                                public void onProgress(long progress, long total, boolean done) {
                                    int percent=(int) (progress*100/total);
                                    uploader.update(percent);
                                }

                                @Override
                                public void onStart(String finalFileKey, Disposable d) {
                                    // Stores the Disposable so getOssAsyncTask can find it by file
                                    // key.
                                    this.key = finalFileKey;
                                    if (taskHashMap != null)
                                        taskHashMap.put(key,d);

                                }

                                @Override
                                public void onSuccess(String url) {
                                    uploader.success(Uri.parse(url));
                                    // Drops the finished upload from the map on success and
                                    // likewise on error.
                                    if (taskHashMap != null&&taskHashMap.containsKey(key))
                                        taskHashMap.remove(key);
                                }

                                @Override
                                public void onError(String s) {
                                    uploader.error();
                                    if (taskHashMap != null&&taskHashMap.containsKey(key))
                                        taskHashMap.remove(key);
                                }
                            });
                        }

                        @Override
                        public void onProgress(Message message, int progress) {
                            if (uploadCallBack != null)
                                uploadCallBack.onProgress(0L, 0L, progress);
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (uploadCallBack != null)
                                uploadCallBack.onSuccess();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            if (uploadCallBack != null)
                                uploadCallBack.onError("上传失败");
                        }

                        @Override
                        public void onCanceled(Message message) {

                        }
                    });
        }
        else{
            if (activity!=null){
                activity.showToast("文件上传失败");
            }
            Log.i("FileUpload", "sendOssFile: error");
        }
    }

    public static void sendOssImage(final BaseActivity activity, final ImageMessage imageMessage, String targetId,
                                    Conversation.ConversationType type){
        Message message = Message.obtain(targetId, type, imageMessage);
        sendOssImage(activity,message);
    }

    public static void sendOssImage(final BaseActivity activity, final Message message){
        sendOssImage(activity,message,null);
    }

    public static void sendOssImage(final BaseActivity activity, final Message message,
                                    final UploadCallback uploadCallBack){
        final ImageMessage imageMessage = (ImageMessage) message.getContent();
        // Without a local URI the method returns without sending.
        if (imageMessage.getLocalUri() == null)
            return;
        // Unlike the video and file paths, progress is hidden here whether or not a callback was
        // given.
        if (activity!=null)
            activity.hideProgress();
        if (imageMessage != null) {
            // Images go through RongIM's image send with an upload listener, which takes the same
            // update, success and error steps as the media uploader.
            RongIM.getInstance().sendImageMessage(message, "[图片]", (String) null,
                    new RongIMClient.SendImageMessageWithUploadListenerCallback() {

                        @Override
                        public void onAttached(Message message, final RongIMClient.UploadImageStatusListener uploadImageStatusListener) {

                            // Uploads from the local path, while the check above was on the local
                            // URI.
                            AyFilePubUtils.uploadFile(imageMessage.getLocalPath().toString(), new ResponseProgressListener() {
                                @Override
                                public void onProgress(long progress, long total, boolean done) {
                                    int percent=(int) (progress*100/total);
                                    uploadImageStatusListener.update(percent);
                                }

                                @Override
                                public void onSuccess(String url) {
                                    //上传成功后清除本地图片地址
                                    imageMessage.setLocalUri(null);
                                    uploadImageStatusListener.success(Uri.parse(url));

                                }

                                @Override
                                public void onError(String s) {
                                    uploadImageStatusListener.error();
                                }

                                @Override
                                public void onStart(String finalFileKey, Disposable d) {

                                }
                            });

                        }

                        @Override
                        public void onProgress(Message message, int progress) {
                            // As with files and videos, only the percent is forwarded.
                            if (uploadCallBack != null)
                                uploadCallBack.onProgress(0L, 0L, progress);
                        }

                        @Override
                        public void onSuccess(Message message) {
                            if (uploadCallBack != null)
                                uploadCallBack.onSuccess();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            if (uploadCallBack != null)
                                uploadCallBack.onError("上传失败");
                        }


                    });

        }
        else{
            Log.i("FileUpload", "sendOssFile: error");
        }
    }

    /**
     * Finds a running file upload by rebuilding its key from the file's hash and the message name,
     * returning null when none is stored or hashing fails. The key matches only when the message
     * name equals the file's own name, since AyFilePubUtils builds it from File.getName().
     */
    public static Disposable getOssAsyncTask(FileMessage fileMessage ){
        try{
            if (taskHashMap==null){
                taskHashMap=new HashMap<>();
            }

            String hex = FileHashUtil.getFileHash(new File(fileMessage.getLocalPath().toString().substring(7)));

            if (taskHashMap.containsKey(hex+"_"+fileMessage.getName())){
                return taskHashMap.get(hex+"_"+fileMessage.getName());
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
