/*
 * Builds multipart bodies from local file paths, posts them to a caller-given url and reads the
 * stored names from the reply. parts assembles the form parts, and names turns the result field
 * into a list. The three public methods differ in how they report. The list upload returns an
 * Observable that passes any status through as text. The single-file upload and uploadForResult go
 * through Rx.req and turn a status other than 200 into an ApiException for the callback.
 */
package com.altano.appresource.upload;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * File uploads (attachments, sign-in photos, the avatar) as multipart posts of "file" parts, with
 * the album id in "albumId". The server answers {"status":200,"result":["stored name", ...]}.
 */
public class UploadServiceImpl {

    interface Api {
        @Multipart
        @POST
        Observable<String> upload(@Url String url, @Part List<MultipartBody.Part> parts);
    }

    /**
     * The albumId part comes first and is left out when null. Each path becomes one "file" part,
     * named after the file's last path segment and sent as octet-stream. The file content is read
     * when the request body is written, not here.
     */
    private static List<MultipartBody.Part> parts(String albumId, List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (albumId != null) {
            parts.add(MultipartBody.Part.createFormData("albumId", albumId));
        }
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
        }
        return parts;
    }

    private static List<String> names(JSONObject reply) {
        List<String> names = new ArrayList<>();
        Object result = reply.get("result");
        // The result may be an array or a single value. An array gives one entry per element, a
        // single value gives a one-element list, and a missing result gives an empty list. For
        // example, ["a.png","b.png"] gives [a.png, b.png] and "a.png" gives [a.png].
        if (result instanceof JSONArray) {
            for (Object name : (JSONArray) result) {
                names.add(String.valueOf(name));
            }
        } else if (result != null) {
            names.add(String.valueOf(result));
        }
        return names;
    }

    /**
     * Uploads the files; emits {status as text ("200" when stored), the stored names in order}.
     * Runs on the IO threads; the caller picks where to observe.
     */
    public static Observable<Object[]> upload(String albumId, List<String> files, String url) {
        return RetrofitManager.create(Api.class).upload(url, parts(albumId, files))
                .subscribeOn(Rx.createIOScheduler())
                .map(new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(String body) {
                        JSONObject reply = JSON.parseObject(body);
                        if (reply == null) {
                            // An unparsable body yields an empty status string and no names
                            // instead of an error. Any other status is passed through as text; for
                            // example, status 500 gives {"500", names}.
                            return new Object[]{"", new ArrayList<String>()};
                        }
                        return new Object[]{String.valueOf(reply.getIntValue("status")), names(reply)};
                    }
                });
    }

    /**
     * Uploads one file; the callback gets {status, stored name}.
     */
    public static void upload(String albumId, String filePath, String url, AyResponseCallback<String[]> callback) {
        Rx.req(RetrofitManager.create(Api.class).upload(url, parts(albumId, Collections.singletonList(filePath))),
                new Function<String, String[]>() {
                    @Override
                    public String[] apply(String body) throws Exception {
                        JSONObject reply = JSON.parseObject(body);
                        if (reply == null || reply.getIntValue("status") != 200) {
                            throw new ApiException(reply == null ? ApiException.PARSE_ERROR : reply.getIntValue("status"),
                                    reply == null ? "" : reply.getString("msg"));
                        }
                        List<String> names = names(reply);
                        // The status here is always "200" because other statuses threw above. With
                        // no names, the second entry is empty.
                        return new String[]{"200", names.isEmpty() ? "" : names.get(0)};
                    }
                }).subscribe(callback);
    }

    /**
     * Uploads one file to the url with no album; the callback gets the reply's result.
     */
    public static void uploadForResult(String url, String filePath, AyResponseCallback callback) {
        Rx.req(RetrofitManager.create(Api.class).upload(url, parts(null, Collections.singletonList(filePath))),
                new Function<String, Object>() {
                    @Override
                    public Object apply(String body) throws Exception {
                        JSONObject reply = JSON.parseObject(body);
                        if (reply == null || reply.getIntValue("status") != 200) {
                            throw new ApiException(reply == null ? ApiException.PARSE_ERROR : reply.getIntValue("status"),
                                    reply == null ? "" : reply.getString("msg"));
                        }
                        Object result = reply.get("result");
                        // The result is passed on as fastjson parsed it, whether array, object or
                        // plain value. A missing result becomes an empty string.
                        return result == null ? "" : result;
                    }
                }).subscribe(callback);
    }
}
