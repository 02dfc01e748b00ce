/*
 * Serves a Flutter method channel named common_action that gives Dart code native services:
 * toasts, a progress dialog, the key-value cache, request headers with cookies, native page
 * navigation, QR codes found in a picture, file caching, saving an image to the gallery and RSA
 * encryption. onMethodCall compares the method name against each action string in turn. Branches
 * that return early send their own reply, and every other branch, including unknown methods, falls
 * through to one success(null) at the end. The application context is stored when the engine
 * attaches and the activity when one attaches, while CURRENT_HEADERS is a static map that
 * getCookie reads.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altano.appresource.entity.User;
import com.altano.appresource.util.FileCacheUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.encrypt.RSAEncryptUtils;
import com.altano.base.httplib.CookieUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.utils.FileUtil;
import com.altano.base.utils.PhoneInfoUtil;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galveza.component_flutter.NativePageRouter;
import com.galveza.export.qrcode.IQRCodeUtilsService;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.view.CustomProgressDialog;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonMethodChannel implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Created in onAttachedToEngine and set to null in onDetachedFromEngine.
     */
    private MethodChannel methodChannel;
    private Context applicationContext;
    /**
     * Null until onAttachedToActivity runs. startNative and getEncryptRSAString pass it on as it
     * is, and showProgress falls back to the application context while it is null.
     */
    private @Nullable
    Activity activity;
    /**
     * Public and static, so every instance shares it. getCookie sends only the first value of each
     * list, so each list here must hold at least one value.
     */
    public static Map<String, List<String>> CURRENT_HEADERS = new HashMap<>();

    private static final String CHANNEL = "common_action";

    /**
     * Method names the Dart side must send exactly, since they are compared with equals.
     */
    private static String ACTION_TOAST = "toast";
    private static String ACTION_SHOW_PROGRESS = "showProgress";
    private static String ACTION_HIDE_PROGRESS = "hideProgress";
    private static String ACTION_GET_COOKIE = "getCookie";
    private static String ACTION_GET_HOME_URL = "getHomeUrl";
    private static String ACTION_GET_CACHE = "getCache";
    private static String ACTION_SAVE_CACHE = "saveCache";
    private static String ACTION_START_NATIVE = "startNative";
    private static String ACTION_REFRESH_USER_AVATAR = "refresh_user_avatar";
    private static String ACTION_PARSE_PIC_QRCODE = "getPicQRCode";
    private static String ACTION_CACHE_FILE = "cacheFile";
    private static String ACTION_IMAGE = "imageAction";
    private static String ACTION_GET_RSA_STR = "getEncryptRSAString";


    /**
     * Registers without a plugin binding. The activity is stored as the application context, and
     * the activity field stays null because onAttachedToActivity is not called on this path.
     */
    public static void registerWith(@NonNull Activity activity, @NonNull BinaryMessenger messenger) {

        CommonMethodChannel plugin = new CommonMethodChannel();
        plugin.onAttachedToEngine(activity, messenger);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {

        // Toast sends no reply of its own; it falls through to the final success(null).
        if (call.method.equals(ACTION_TOAST)) {
            String message = call.argument("content");
            ToastUtil.getInstance().showShortToast(message);

        } else if (call.method.equals(ACTION_GET_HOME_URL)) {
            String url = RetrofitManager.getRetrofitBuilder().getBaseUrl();
            result.success(url);
            return;
        } else if (call.method.equals(ACTION_SHOW_PROGRESS)) {
            String message = call.argument("content");
            showProgress(message);

        } else if (call.method.equals(ACTION_HIDE_PROGRESS)) {
            hideProgress();
        } else if (call.method.equals(ACTION_GET_CACHE)) {
            // defValue is passed to Cache.get when present. A call without a key falls through,
            // and Dart receives null.
            if (call.hasArgument("key")) {
                Object cachedValue;
                if (call.hasArgument("defValue")) {
                    cachedValue = Cache.get(call.argument("key"), call.argument("defValue"));
                } else {
                    cachedValue = Cache.get(call.argument("key"));
                }
                result.success(cachedValue);
                return;
            }
        } else if (call.method.equals(ACTION_SAVE_CACHE)) {
            // Both key and value must be present or nothing is stored; the reply is null either
            // way.
            if (call.hasArgument("key") && call.hasArgument("value")) {
                Cache.put(call.argument("key"), call.argument("value"));
            }
        } else if (call.method.equals(ACTION_GET_COOKIE)) {

            Map<String, String> map = new HashMap<>();
            // Starts from the shared headers, keeping the first value of each one. The fixed
            // entries put below overwrite any header with the same name.
            for (Map.Entry<String, List<String>> entry : CURRENT_HEADERS.entrySet()) {
                map.put(entry.getKey(), entry.getValue().get(0));
            }

            String baseUrl = RetrofitManager.getRetrofitBuilder().getBaseUrl();
            // Cookies are looked up for the Retrofit base URL, the same URL that getHomeUrl
            // returns.
            String cookies = CookieUtil.getCookies(baseUrl);

            // Fields are joined by "|", e.g. APP|Android|GalveZa|1.2.0|uuid|Xiaomi|MI 9|10; the
            // uuid field is the fixed word uuid.
            StringBuffer userAgentStr = new StringBuffer();

            String galvezaVersion = "";

            String platform = "Android";
            String packageMark = "GalveZa";

            // Uses the application context, so no attached activity is needed.
            galvezaVersion = getAppVersionName(applicationContext);

            String uuid = "uuid";

            String phoneMf = PhoneInfoUtil.getManufacturerName();
            String phoneModel = PhoneInfoUtil.getModelName();
            String osVersion = PhoneInfoUtil.getPhoneVersion();


            userAgentStr.append("APP")
                    .append("|")
                    .append(platform)
                    .append("|")
                    .append(packageMark)
                    .append("|")
                    .append(galvezaVersion)
                    .append("|")
                    .append(uuid)
                    .append("|")
                    .append(phoneMf)
                    .append("|")
                    .append(phoneModel)
                    .append("|")
                    .append(osVersion)
            ;

            // The version is an empty string when the package lookup fails, both here and inside
            // User-Agent.
            map.put("galveza-version", galvezaVersion);
            map.put("galveza-client", "android");
            map.put("User-Agent", userAgentStr.toString());
            map.put("Cookie", cookies);
            // entId carries the cached enterprise id, cast to String.
            map.put("entId", (String) Cache.get("CacheKey_USER_ENT_ID"));

            result.success(map);
            return;

        } else if (call.method.equals(ACTION_START_NATIVE)) {
            // No reply is sent here; the result object goes to the router, which answers it.
            NativePageRouter.navigateNativePage(activity, call.argument("path"), call.argument("params"), result);
            return;
        } else if (call.method.equals(ACTION_REFRESH_USER_AVATAR)) {
            // A missing cached user throws here.
            User cacheUser = Cache.get("CacheKey_USER");
            // The updated user is written back so that later cache reads see the new avatar.
            cacheUser.setAvatar((String) call.argument("avatar"));
            Cache.put("CacheKey_USER", cacheUser);
            result.success(null);
            return;
        } else if (call.method.equals(ACTION_PARSE_PIC_QRCODE)) {
            byte[] picData = call.argument("picData");

            // Missing picture data gives a null reply, while a picture with no codes gives an
            // empty list.
            if (picData == null) {
                result.success(null);
                return;
            }

            Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);

            List<Map<String, Object>> resultList = new ArrayList<>();
            IQRCodeUtilsService qrCodeUtilsService = QRCodeServiceUtil.getQRCodeUtilsService();
            // With no QR service registered the user sees a toast, and Dart still receives an
            // empty list.
            if (qrCodeUtilsService == null) {
                ToastUtil.getInstance().showShortToast("未集成二维码功能");
            } else {
                try {
                    Result[] results = qrCodeUtilsService.parseQRCode(bitmap);
                    if (results != null) {
                        for (int i = 0; i < results.length; i++) {
                            Map<String, Object> map = new HashMap<>();
                            Result qrResult = results[i];
                            // Only results with at least three result points are kept; the others
                            // are skipped.
                            if (qrResult.getResultPoints().length >= 3) {
                                ResultPoint resultPoint0 = qrResult.getResultPoints()[0];
                                ResultPoint resultPoint1 = qrResult.getResultPoints()[1];
                                ResultPoint resultPoint2 = qrResult.getResultPoints()[2];

                                // The centre lies halfway from point 1 to point 2 on x and from
                                // point 1 to point 0 on y. For example, points (10,100), (10,10)
                                // and (100,10) give centerX 55 and centerY 55.
                                float x = (resultPoint2.getX() - resultPoint1.getX()) / 2 + resultPoint1.getX();
                                float y = (resultPoint0.getY() - resultPoint1.getY()) / 2 + resultPoint1.getY();
                                map.put("message", qrResult.getText());
                                map.put("centerX", x);
                                map.put("centerY", y);

                                resultList.add(map);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is logged, and whatever was collected before it is still
                    // returned.
                    e.printStackTrace();
                }
            }

            result.success(resultList);
            return;
        } else if (call.method.equals(ACTION_CACHE_FILE)) {

            String filePath = call.argument("filePath");
            String source = call.argument("source");

            // Sends no reply of its own; it falls through to success(null).
            FileCacheUtils.cacheFile(filePath, source);
        } else if (call.method.equals(ACTION_IMAGE)) {
            String imageUrl = call.argument("imageUrl");
            String action = call.argument("action");

            // Only the save action is handled. Its reply is sent from the Glide callbacks once the
            // download finishes or fails, not before the return below.
            if (null != action) {
                if (action.equals("save")) {
                    // Glide downloads the URL to a File, and onResourceReady copies that file into
                    // the pictures collection.
                    Glide
                            .with(applicationContext)
                            .asFile()
                            .load(imageUrl)
                            .into(new CustomTarget<File>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);

                                    result.success(null);
                                    ToastUtil.getInstance().showToast("保存失败", ToastUtil.TOAST_TYPE.ERROR);
                                }

                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    // The reply goes out before the copy, so Dart is not told
                                    // whether the gallery save worked; the toast reports that to
                                    // the user.
                                    result.success(null);

                                    // The file name is the current time in milliseconds, so a time
                                    // value of 1234 gives 1234.jpg.
                                    String fileName = System.currentTimeMillis() + ".jpg";
                                    if (FileUtil.copyToPictures(applicationContext, resource, fileName)) {
                                        ToastUtil.getInstance().showToast("已保存到相册", ToastUtil.TOAST_TYPE.SUCCESS);
                                    } else {
                                        ToastUtil.getInstance().showToast("保存失败", ToastUtil.TOAST_TYPE.ERROR);
                                    }
                                }
                            });
                }
            }
            return;
        } else if (call.method.equals(ACTION_GET_RSA_STR)) {
            // Without a value the reply is an empty string. Otherwise the attached activity is
            // passed as the context for encryption.
            String encrypted = call.hasArgument("value")
                    ? RSAEncryptUtils.getEncryptRSAString(activity, (String) call.argument("value")) : "";

            result.success(encrypted);
            return;
        }
        result.success(null);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Removing the handler stops later calls from reaching this instance.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {


    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // After a configuration change the new activity replaces the stored one.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    /**
     * Used by both attach paths; it creates the channel that onDetachedFromEngine later clears.
     */
    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        methodChannel = new MethodChannel(messenger, CHANNEL);
        methodChannel.setMethodCallHandler(this);

    }

    //显示Progress对话框
    public CustomProgressDialog mProgressDialog = null;

    /**
     * The dialog is created once and reused. An empty message keeps the previous text, show is
     * skipped while the dialog is visible, and any exception is caught and ignored.
     */
    public void showProgress(String message) {

        try {
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(activity != null ? activity : applicationContext);
            }
            if (!TextUtils.isEmpty(message)) {
                mProgressDialog.setMessage(message);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setCanceledOnTouchOutside(true);
                mProgressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses the shared dialog if one exists; the instance is kept for the next showProgress.
     */
    public void hideProgress() {
        try {
            if (null != mProgressDialog) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty string when the package info cannot be found.
     */
    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String errorMessage = e.getMessage();

        }
        return versionName;
    }

}
