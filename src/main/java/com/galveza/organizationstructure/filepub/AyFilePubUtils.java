/*
 * Uploads a local file to the file service and returns its remote URL, skipping the upload when
 * the server already holds a file with the same key. The public uploadFile checks the path, builds
 * the key from a content hash and the file name, and runs a lookup on an AsyncTask. A hit calls
 * onSuccess at once, while a miss or a failed lookup starts the private multipart upload. That
 * upload reports through onStart (key and Disposable), onProgress for each progress call, then
 * onSuccess with the URL or onError.
 */
package com.galveza.organizationstructure.filepub;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.hash.FileHashUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.config.BaseConfig;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

public class AyFilePubUtils {
    /**
     * Sent as the "source" field of both the lookup and the upload.
     */
    public static final String SOURCE ="qChat";

    public static void uploadFile(final String path, final ResponseProgressListener listener){
        String filePath = path;
        if(filePath.startsWith("file://")){
            filePath = filePath.substring(7);
        }

        try{
            final File file = new File(filePath);
            // Missing and oversize files fail before any network call, with a toast and onError.
            if (!file.exists()){
                ToastUtil.getInstance().show("文件不存在！");
                listener.onError("文件不存在!");
                return;
            }
            if (file.length()>BaseConfig.MAX_UPLOAD_SIZE){
                ToastUtil.getInstance().show("文件大小超过限制！");
                listener.onError("文件大小超过限制!");
                return;
            }

            final String finalFileName=file.getName();
            // Same key is used for the lookup, the upload and the Disposable map in
            // SendMediaMsgUtils: a hash "ab12" and name "x.pdf" give "ab12_x.pdf".
            final String finalFileKey = FileHashUtil.getFileHash(file)+"_"+file.getName();
            final String finalPath = filePath;
            //先查询一下服务器上是否存在
            new AsyncTask<Void,Void,String>(){

                @Override
                protected String doInBackground(Void... voids) {
                    try{
                        return getFileUrl(finalFileName,finalFileKey);
                    }
                    catch (IOException e){
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String url) {
                    super.onPostExecute(url);
                    // A found URL skips the upload, so the listener then gets neither onStart nor
                    // onProgress.
                    if (!TextUtils.isEmpty(url)) {
                        listener.onSuccess(url);
                    } else {
                        uploadFile(finalPath, finalFileName,finalFileKey,listener);
                    }
                }
            }.execute();

        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    private static void uploadFile(final String filePath, final String finalFileName,
                                   final String finalFileKey,
                                   final ResponseProgressListener listener){
        // LinkedHashMap keeps the part order: source, fileKey, fileName, then the file.
        Map<String, RequestBody> fileParams=new LinkedHashMap();
        fileParams.put("source",toRequestBody(SOURCE));
        fileParams.put("fileKey",toRequestBody(finalFileKey));
        fileParams.put("fileName",toRequestBody(finalFileName));

        // Retrofit writes the map key inside name="…" of Content-Disposition, so this key closes
        // the name and adds a filename: "a b.txt" yields name="file"; filename="a+b.txt".
        fileParams.put("file\"; filename=\"" + URLEncoder.encode(finalFileName), new UploadFileRequestBody(new File(filePath), new ProgressListener() {
            @Override
            public void onProgress(long bytesRead, long contentLength, boolean done) {
                Log.i("FileUploadP", "请求进度 onProgress: "+bytesRead +" | "+contentLength +" | "+ done);
                listener.onProgress(bytesRead,contentLength,done);
            }
        }));

        // Per-call client derived from the shared one with 120-second timeouts; the shared client
        // keeps its own settings.
        FilePubService service = RetrofitManager.create(FilePubService.class,
                RetrofitManager.getRetrofitBuilder().getOkHttpClient()
                        .newBuilder().connectTimeout(120L, TimeUnit.SECONDS)
                        .readTimeout(120L, TimeUnit.SECONDS)
                        .writeTimeout(120L, TimeUnit.SECONDS)
                        .build());
        Rx.req(service.uploadFile(fileParams), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                FilePubResult result = JSON.parseObject(s, FilePubResult.class);
                // A rejected response, or one without a URL, ends the stream with ApiException, so
                // the listener's onError reports it.
                if (result.getStatus() == 200 && result.getCode() == 200 && !TextUtils.isEmpty(result.getResult().getFileUrl())) {
                    return result.getResult().getFileUrl();
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands over the key and Disposable so a caller can keep them and cancel the
                // upload.
                listener.onStart(finalFileKey, d);
            }

            @Override
            public void onNext(String url) {
                Log.i("FileUploadP", "请求返回 apply: "+url);
                listener.onSuccess(url);
            }

            @Override
            public void onError(Throwable e) {
                Log.i("FileUploadP", "请求失败 apply: "+e.getMessage());
                // Every failure reaches the listener with the same message; the cause is only
                // logged.
                listener.onError("上传失败");
            }

            @Override
            public void onComplete() {

            }

        });

    }

    /**
     * Blocking request, so it must run off the main thread. A missing body, a status or code other
     * than 200, or an empty URL all give null, which the caller treats as not found.
     */
    private static String getFileUrl(String finalFileName, String finalFileKey) throws IOException {
        Map<String, String> fileParams= new LinkedHashMap<>();
        fileParams.put("source",SOURCE);
        fileParams.put("fileKey",finalFileKey);
        fileParams.put("fileName",finalFileName);

        FilePubService service = RetrofitManager.create(FilePubService.class);
        Call<ResponseBody> call = service.getPubFile(fileParams);
        ResponseBody response = call.execute().body();
        if (response == null) {
            return null;
        }
        // string() reads the whole body and closes it.
        String body = response.string();
        FilePubResult result = JSON.parseObject(body, FilePubResult.class);
        if (result.getStatus()==200&&result.getCode()==200 && !TextUtils.isEmpty(result.getResult().getFileUrl())){
            return result.getResult().getFileUrl();
        }
        else{
            return null;
        }
    }

    private static RequestBody toRequestBody(String value){
        // Plain-text form fields for the multipart upload.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
