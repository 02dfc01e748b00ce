/*
 * Turns Flutter method-channel calls into native navigation. navigateNativePage switches on the
 * channel name, parses the String arguments as JSON where the branch needs them, and opens screens
 * through ARouter, the exported service helpers, Glide-backed share flows or EventBus. Most
 * branches reply result.success(null) as soon as navigation starts. The three Flutter page
 * branches return early and reply only when the opened page delivers its result. The file-open
 * branch replies before its asynchronous preview check finishes. The switch-user and
 * switch-enterprise branches edit the cached User, clear the org cache and reopen the main screen.
 */
package com.galveza.component_flutter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.WebBrowserParam;
import com.altano.appresource.entity.event.FlutterChatPageEvent;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.appresource.proce.service.FilePreviewService;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ToastUtils;
import com.altano.appresource.util.UrlUtil;
import com.altano.appresource.util.Utils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FileUtil;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galveza.component_flutter.channel.OrgChannel;
import com.galveza.db.entity.AyFile;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.component_map.MapServiceUtil;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

import java.lang.reflect.Method;

import io.flutter.plugin.common.MethodChannel;

/**
 * 原生页面跳转
 */
public class NativePageRouter {
    /**
     * The class named here is loaded by reflection in analyzeResult; when it is not on the
     * classpath the exception is printed and the QR result is dropped.
     */
    private static final String QRCODEUTIL="com.galveza.qy_qrcode.qrcode.QRCodeUtils";

    /**
     * Passed to navigation calls that expect a result, so whatever receives onActivityResult can
     * tell create-post results from share results.
     */
    public static final int REQ_CODE_CREATE_POST = 1771;
    public static final int REQ_CODE_SHARE_POST = 1772;

    /**
     * 根据flutter传来的通道名跳转到对应的原生页面
     */
    public static void navigateNativePage(Context context, String fChannel, Object arguments, MethodChannel.Result result) {
        // A null channel name throws NullPointerException in this switch. Branches that read
        // arguments cast them to String and expect a JSON object text.
        switch (fChannel) {
            //切换企业后跳转到首页
            case "native_switch_ent_to_main":
                // The arguments are expected to carry targetId and targetEntName.
                switchEntJumpToMainActivity(context, (String) arguments);
                break;
            //切换人员后跳转到首页
            case "native_switch_user_to_main":
                switchUserJumpToMainActivity(context, (String) arguments);
                break;
            //跳转到新建帖子页面
            case "new_post":
                // Opening with a request code requires the context to be an Activity.
                ARouter.getInstance().build("/workworld/CreatePostActivity")
                        .navigation((Activity) context, REQ_CODE_CREATE_POST);
                break;
            //打开flutter帖子相关页面，返回后再回复结果
            case "post_detail":
            case "personal_dynamic":
            case "post_notice":
                // The channel name itself is used as the Flutter route. Example: arguments
                // {"id":"5"} on "post_detail" open fPath "post_detail?{\"id\":5}" (re-serialized),
                // and Flutter gets null back when that page returns.
                FlutterServiceUtil.open(context, fChannel, JSON.parseObject((String) arguments).getInnerMap(),
                        data -> result.success(null));
                // Returns instead of breaking so the shared reply below is skipped; a
                // MethodChannel.Result may be answered only once, and the RxResult callback
                // answers it here.
                return;
            //检查链接能否跳转到原生页面，否则用webview打开链接
            case "open_url":
                JSONObject argsOpenUrl = JSON.parseObject((String) arguments);
                boolean checkJumpResult = RouterServiceUtil.getAppCenterJumpService().chatLinkCheck(argsOpenUrl.getString("url"));
                // When the link check returns false, the url opens in the in-app web browser page
                // instead.
                if (!checkJumpResult) {
                    WebBrowserParam webBrowserParam = new WebBrowserParam();
                    webBrowserParam.setUrl(argsOpenUrl.getString("url"));
                    ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                            .withParcelable("webBrowserParam", webBrowserParam).navigation();
                }
                break;
            //跳转到同事详情页面
            case "native_to_colleague_detail":
                JSONObject args = JSON.parseObject((String) arguments);
                // Passes the colleague's login_id and name with fixed flags and an empty final
                // argument.
                AyPrivateServiceUtil.navigateColleagueDetailPage(args.getString("login_id"),
                        args.getString("name"), false, true, "");
                break;
            case "native_ent_manager":
                // The callback is empty; Flutter gets its reply immediately after this call.
                AyPrivateServiceUtil.navigateSwitchEntPage(context, false, null, data -> {
                });
                break;
            case "native_qrcode_result":
                String result_code = JSON.parseObject((String) arguments).getString("result");
                // The "result" text is handed to the reflective QR analyzer.
                analyzeResult(context, result_code);
                break;
            case "native_turn_link":
                JSONObject args_link = JSON.parseObject((String) arguments);
                turnLink(args_link.getString("title"), args_link.getString("url"));
                break;
            case "native_turn_image":
                JSONObject turnImage = JSON.parseObject((String) arguments);
                turnImage(context, turnImage.getString("imagePath"));
                break;
            case "native_download_file":
                // generateFileInfo needs a numeric fileSize; otherwise Long.parseLong throws
                // before Flutter is answered.
                openFileDetail(context, generateFileInfo(JSON.parseObject((String) arguments)));
                break;
            case "native_share_image":
                JSONObject shareImage = JSON.parseObject((String) arguments);
                shareImage(context, shareImage.getString("imagePath"));
                break;
            case "native_share_file":
                JSONObject shareFile = JSON.parseObject((String) arguments);
                String fileUrl= shareFile.getString("fileUrl");
                String fileName= shareFile.getString("fileName");
                String fileSize= shareFile.getString("fileSize");
                ARouter.getInstance().build("/workworld/SharePostActivity")
                        .withString("fileURL", fileUrl)
                        .withLong("fileSize", Long.parseLong(fileSize))
                        .withString("fileName", fileName)
                        .navigation((Activity) context, REQ_CODE_SHARE_POST);
                break;

            case "native_share_link":
                JSONObject shareLink = JSON.parseObject((String) arguments);
                shareLink(context, shareLink.getString("title"), shareLink.getString("url"));
                break;

            case "native_account_trust_to_org":
                // Opens the org picker in single-choice mode with OrgChannel's request code, so
                // that channel can recognise the picked result.
                ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                        .withBoolean("canCheck", false)
                        .withBoolean("canCheckRole", false)
                        .withBoolean("isRadio", true).navigation((Activity) context, OrgChannel.REQ_CODE_ORG);
                break;
            case "native_re_login":
                jumpToLoginPage(context);
                break;
            case "native_third_account":
                AyPrivateServiceUtil.navigateAccountOauthPage();
                break;
            case "native_privacy":
                AyPrivateServiceUtil.navigatePrivacyPage("隐私权政策", "privacy");
                break;
            case "native_open_file":
                JSONObject fileInfo = JSON.parseObject((String) arguments);
                AyFile file = generateFileInfo(fileInfo);
                // Without a file URL only a toast is shown; Flutter is still answered below.
                if (file.getFileUrl() != null) {
                    // The preview-type lookup is asynchronous, so result.success below runs before
                    // any of these preview paths.
                    FilePreviewService.getPreviewFileTypes(new AyResponseCallback<String>() {
                        @Override
                        public void onFail(ApiException e) {
                            super.onFail(e);
                            ToastUtil.getInstance().showShortToast(e.message);
                        }

                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // A non-empty response is treated as the list of previewable suffixes;
                            // an empty or null one falls to the fallback check below.
                            if (response != null && !response.equals("")) {
                                String suffix = file.getFileName();
                                try {
                                    // Example: "Report.PDF" gives "PDF", which is lowercased to
                                    // "pdf" before the check. A name without a dot gives
                                    // lastIndexOf -1, so index 0 and the whole name is used.
                                    suffix = file.getFileName().substring(file.getFileName().lastIndexOf('.') + 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // This is a plain substring test on the raw response text, not a
                                // parsed list lookup.
                                if (response.contains(suffix.toLowerCase())) {
                                    String previewUrl = UrlUtil.getPreViewUrl(file.getFileUrl(), file.getFileName());
                                    FileImageServiceUtil.getFileImageJumpService().previewH5((Activity) context, false,
                                            previewUrl, file, 2233, null);
                                    return;
                                }
                            } else if (Utils.checkSuffix(file.getFileName(), context.getResources()
                                    .getStringArray(com.altano.appresource.R.array.support_file_suffix)) && file.getFileSize() < 1024 * 1024 * 10 && file.getFileSize() > 1) {
                                // Reached only when the server list was empty: the suffix is in
                                // the supported array and the size is between 2 bytes and 10 MiB
                                // (10,485,760). The file URL is encoded into an online document
                                // viewer URL.
                                String url = "https://docs.example/op/view.aspx?src=" + Uri.encode(file.getFileUrl().toString()) + "&wdMobileHost=2";

                                FileImageServiceUtil.getFileImageJumpService().previewH5((Activity) context, false,
                                        url, file, 2233, null);
                                return;
                            }
                            // Fallback for every case not previewed above: the native file detail
                            // page.
                            openFileDetail(context, file);
                        }
                    });
                } else {
                    // Toast text for an empty file link.
                    ToastUtil.getInstance().showShortToast("文件链接为空");
                }
                break;
            case "map_show":
                JSONObject mapArgs = JSON.parseObject((String) arguments);
                MapServiceUtil.navigateMapView(mapArgs.getDouble("latitude"), mapArgs.getDouble("longitude"), mapArgs.getString("address"), null, null);
                break;
            default:
                // Unmatched channel names are posted as a FlutterChatPageEvent with the raw
                // argument string for EventBus subscribers to handle.
                EventBus.getDefault().post(new FlutterChatPageEvent(context, fChannel, (String) arguments));
                break;
        }
        // The shared reply for every branch that breaks out of the switch.
        result.success(null);
    }

    private static void openFileDetail(Context context, AyFile file) {
        // The context must be an Activity; the flag and trailing 0 are fixed for every caller
        // here.
        FileImageServiceUtil.getFileImageJumpService().openFileDetail((Activity) context, false, file, 0);
    }

    //生成文件对象用于预览
    private static AyFile generateFileInfo(JSONObject fileInfo) {
        String fileUrl = fileInfo.getString("fileUrl");
        String fileName = fileInfo.getString("fileName");
        String fileSize = fileInfo.getString("fileSize");
        // A missing fileSize makes Long.parseLong throw NumberFormatException.
        return new AyFile(fileName, fileUrl, Long.parseLong(fileSize));
    }


    private static void analyzeResult(Context context, String qrResult) {
        Class clazz = null;
        try {
            clazz = Class.forName(QRCODEUTIL);
            Class[] params=new Class[2];
            params[0]=Context.class;
            params[1]=String.class;
            // Looks up a public analyzeResult(Context, String) method on the loaded class.
            Method method = clazz.getMethod("analyzeResult", params );
            // The receiver is null, so the target method must be static.
            method.invoke(null,context, qrResult);
        } catch (Exception e) {
            // A missing class, missing method or exception inside the call is printed and
            // swallowed.
            e.printStackTrace();
        }
    }

    //切换企业
    private static void switchEntJumpToMainActivity(Context context, String arguments) {
        try {
            JSONObject args_switch = JSON.parseObject(arguments);
            String targetId = args_switch.getString("targetId");
            String targetEntName = args_switch.getString("targetEntName");
            // If no User is cached, the next line throws; the catch below then skips the switch
            // and the navigation entirely.
            User user = (User) Cache.get("CacheKey_USER");
            user.setEntId(targetId);
            user.setEntName(targetEntName);
            Cache.put("CacheKey_USER", user);
            // The separate user-id and enterprise-id keys are rewritten so they match the updated
            // cached User.
            Cache.put("CacheKey_USER_ID", user.getUserId());
            Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
            // The cached org structure is cleared so the main screen reloads it for the new
            // enterprise.
            OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            RouterServiceUtil.jumpToMainActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换人员
    private static void switchUserJumpToMainActivity(Context context, String arguments) {
        // The event is posted before the cache changes. There is no try/catch here, so a parse
        // failure or a missing cached User propagates to the caller.
        EventBus.getDefault().post(new SwitchUserEvent());
        JSONObject args_switch = JSON.parseObject(arguments);
        String targetId = args_switch.getString("targetId");
        String targetUserName = args_switch.getString("targetUserName");
        User user = (User) Cache.get("CacheKey_USER");
        user.setUserId(targetId);
        user.setRealName(targetUserName);
        Cache.put("CacheKey_USER", user);
        Cache.put("CacheKey_USER_ID", user.getUserId());
        // The enterprise id stays the same but is written again alongside the new user id.
        Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        RouterServiceUtil.jumpToMainActivity();
    }

    /**
     * 跳转到登录页面
     * 1. 清除缓存
     * 2. 跳转到登录页
     */
    private static void jumpToLoginPage(Context context) {
        User user = (User) Cache.get("CacheKey_USER");
        //重置弱密码标示
        user.setWeakPassword(false);
        // The cleared weak-password flag is saved before the shared cache is wiped.
        Cache.put("CacheKey_USER", user);
        //清除缓存数据
        CleanCacheUtil.clearShareCache(context);
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        // Every activity on the AppManager stack is finished before the login page opens.
        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login").navigation();
    }

    /**
     * 分享链接
     */
    private static void shareLink(Context context, String title, String url) {
        // Opens the share page with the link title and url, using the share request code.
        ARouter.getInstance().build("/workworld/SharePostActivity").withString("linktitle", title)
                .withString("url", url).navigation((Activity) context, REQ_CODE_SHARE_POST);
    }

    /**
     * 分享图片
     */
    private static void shareImage(Context context, String url) {
        // Glide loads the bitmap asynchronously; a failed load only shows a toast.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);

                ToastUtils.showToast(context, "无法获取图片", 4);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {

                // The bitmap is saved to get a Uri the share page can read; a null Uri stops the
                // flow with a toast.
                Uri uri = FileUtil.saveImageReturnUri(resource);

                if (uri == null) {
                    ToastUtils.showToast(context, "无法获取图片", 4);
                    return;
                }

                ARouter.getInstance().build("/workworld/SharePostActivity").withString("sharePic", uri.toString()).
                        navigation((Activity) context, REQ_CODE_SHARE_POST);
            }
        });
    }

    /**
     * 跳转到会话
     */
    private static void turnLink(String title, String url) {
        ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
        shareMsgEntity.setmText(url);
        shareMsgEntity.setmTitle(title);
        shareMsgEntity.setmType(6);

        // Opens chat target selection carrying only the link message; every other argument is null
        // except the true flag.
        ChatServiceUtil.navigateChatAddress(null, shareMsgEntity, null, null, null, null, null,
                null, true, null, null, null);
    }

    /**
     * 跳转图片到会话
     */
    private static void turnImage(Context context, String url) {
        //拿到图片，把图片发到会话页面
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtils.showToast(context, "无法获取图片", 4);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {

                // As in shareImage, the bitmap is saved first, and a null Uri ends the flow with a
                // toast.
                Uri uri = FileUtil.saveImageReturnUri(resource);

                if (uri == null) {
                    ToastUtils.showToast(context, "无法获取图片", 4);
                    return;
                }
                ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                shareMsgEntity.setmImageUri(uri);
                shareMsgEntity.setmType(0);

                // Opens chat target selection with the saved image as the message.
                ChatServiceUtil.navigateChatAddress(null, shareMsgEntity, null, null, null, null, null, null,
                        true, null, null, null);
            }
        });
    }
}
