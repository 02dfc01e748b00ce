/*
 * Resolves a link URL, or a clicked notice object, into a navigation call that opens a native
 * screen, a flow or form page, or the in-app web browser. activityJump runs the URL through a
 * fixed chain of matchers. Each matcher parses the URL itself, navigates and returns true when it
 * recognises the shape, so the first match wins and the order of calls decides which handler owns
 * an ambiguous link. Anything left over goes to the web browser or is rejected with a toast.
 * chatLinkCheck runs a similar chain but only reports whether a handler took the link, and
 * noticeClick uses it before falling back to the browser or to routing by app key. No instance
 * state is kept; the enterprise id comes from a "space-" path segment or from the shared Cache.
 */
package com.galveza.component.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.altano.appresource.AppManager;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.WebBrowserParam;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import com.galveza.component.portal.api.entity.NoticeContent;
import com.galveza.component.router.rule.ChatRule;
import com.galveza.component.router.rule.DashboardRule;
import com.galveza.component.router.rule.ScanRule;
import com.galveza.component.router.rule.SignRule;
import com.galveza.component.router.rule.WorkCircleRule;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.chat.IChatApiService;
import com.galveza.export.dashboard.DashboardServiceUtil;
import com.galveza.export.router.IAppCenterJumpService;
import com.galveza.export.sign.SignServiceUtil;
import com.galveza.export.workworld.WorkWorldServiceUtil;
import com.galveza.flowbase.api.param.FlowParam;
import com.galveza.flowbase.api.param.InfoParam;
import com.wkjack.rxresultx.RxResult;
import com.wkjack.rxresultx.RxResultCallback;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with ARouter under this path, so callers obtain it by a service lookup. Every rule
 * object and Pattern is created fresh on each call, so the instance carries nothing between calls.
 */
@Route(path = "/router/api/appcenterjump")
public class AppCenterJumpServiceImpl implements IAppCenterJumpService {

    @Override
    public void goSignIn() {
        // The no-argument form forwards a null context; the other go* entry points below follow
        // the same pairing.
        goSignIn(null);
    }

    @Override
    public void goSignIn(Context context) {
        SignServiceUtil.navigateToSign(context);
    }

    @Override
    public void goWorkWorld() {
        goWorkWorld(null);
    }

    @Override
    public void goWorkWorld(Context context) {
        // canGo stays true unless the pretreatment hook vetoes the route or ARouter has no route
        // registered for it. Either failure ends in the error toast instead of a navigation.
        boolean canGo = true;
        // The hook is optional: when no PretreatmentService is registered the lookup yields null
        // and this check is skipped. The hook is asked with the current top activity from
        // AppManager, not with the context argument.
        PretreatmentService pretreatmentService = ARouter.getInstance().navigation(PretreatmentService.class);
        if (pretreatmentService != null) {
            Context currentContext = AppManager.getAppManager().currentActivity();
            Postcard postcard = ARouter.getInstance().build("/workworld/WorkWorldActivity");
            canGo = pretreatmentService.onPretreatment(currentContext, postcard);
        }

        // LogisticsCenter.completion fills the postcard from the route table and throws
        // NoRouteFoundException when the path is unknown, which detects a missing work-world route
        // before navigating. A fresh postcard is built because the one above exists only inside
        // the if block.
        try {
            Postcard postcard = ARouter.getInstance().build("/workworld/WorkWorldActivity");
            com.alibaba.android.arouter.core.LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            canGo = false;
        }

        if (canGo) {
            WorkWorldServiceUtil.navigateWorkWorldPage();
        } else {
            ToastUtil.getInstance().showLongToast(com.altano.appresource.R.string.qy_resource_error_router_path);
        }
    }

    @Override
    public void goDashboardCharts() {
        goDashboardCharts(null);
    }

    @Override
    public void goDashboardCharts(Context context) {
        DashboardServiceUtil.navigateDashboardChartsPage(context);
    }

    /**
     * Nothing is set up here; the empty body only satisfies the interface.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void activityJump(Context context, String url, String title) {
        // Order matters: the rule-based matchers come first, then the literal paths, then the
        // URL-shape parsers. Only a URL that none of them claims reaches the browser fallback. A
        // matcher that returns true has already navigated, so the method returns at once.
        if(goSign(context, url)){
            return;
        }
        if(goScan(context, url)){
            return;
        }
        if(goChat(context, url)){
            return;
        }
        if(goWorkCircle(context, url)){
            return;
        }
        if(goDashboard(context, url)){
            return;
        }
        // An empty URL is accepted here only together with that exact title. An empty URL with any
        // other title passes every check and ends in the link-error toast below, because it
        // contains neither "http" nor a leading "/".
        if( (TextUtils.isEmpty(url) && "打卡签到".equals(title)) || "/signIn".equals(url)){
            goSignIn(context);
            return;
        }
        if("/workCircle".equals(url)){
            goWorkWorld(context);
            return;
        }
        if("/dashboard".equals(url)){
            goDashboardCharts(context);
            return;
        }

        if(goViewAppForH5(context, url)){
            return;
        }

        if(goViewApp(context, url)){
            return;
        }

        if (url.contains("/mobileview/video")) {
            navigationWithRxResult(context, ARouter.getInstance().build("/iot/VideoLocActivity").withString("entId", parseEntId(url, url.split("/")))
                    .withTransition(0,0), null);
            return;
        }

        if (url.contains("/mobileview/pointParse")) {
            navigationWithRxResult(context, ARouter.getInstance().build("/iot/SensorLocActivity").withString("entId", parseEntId(url, url.split("/")))
                    .withTransition(0, 0), null);
            return;
        }

        // goDetailApp runs before goDetailAppForH5 and goDetailApp1, so a URL containing both
        // "/detail" and "/form" is tried as a detail link first.
        if(goDetailApp(context, url, title)){
            return;
        }

        if(goDetailAppForH5(context, url, title)){
            return;
        }

        if(goDetailApp1(context, url, title)){
            return;
        }


        // Chooses what the browser receives. When the URL contains BaseInfo.URL without "/app/",
        // or contains no "http" at all, there are three outcomes: an embedded "http" is cut out
        // and decoded, a path starting with "/" is passed unchanged, and anything else gets the
        // link-error toast and no navigation. Every other URL takes the same cut-and-decode step
        // in the else branch.
        WebBrowserParam webBrowserParam;
        //单点登录的链接或者跳转的地址为非绝对路径，截取掉多余的字段
        if((url.contains(BaseInfo.URL) && !url.contains("/app/")) || !url.contains("http")){
            //判断是否是相对路径，是的话直接传即可
            if(url.contains("http")) {
                //进入此逻辑，url连接中包含"http"字段，含有多余字段进行截取
                int index = url.indexOf("http");
                String urlSub = url.substring(index);
                try {
                    // UTF-8 is a charset every Java platform must support, so this catch only
                    // restores the raw substring as a fallback.
                    urlSub = URLDecoder.decode(urlSub, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    urlSub = url.substring(index);
                }
                webBrowserParam = new WebBrowserParam();
                webBrowserParam.setUrl(urlSub);
                webBrowserParam.setUrlTitle(title);
            } else if(url.startsWith("/")){
                //直接传
                webBrowserParam = new WebBrowserParam();
                // A relative path is handed to the browser unchanged, without decoding.
                webBrowserParam.setUrl(url);
                webBrowserParam.setUrlTitle(title);
            } else {
                //无法处理的链接，给与toast提示
                ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_resource_link_error), ToastUtil.TOAST_TYPE.ERROR);
                // Returning here means no screen opens at all for a link that is neither absolute
                // nor rooted at "/".
                return;
            }
        } else {
            //进入此逻辑，url连接中包含"http"字段，含有多余字段进行截取
            int index = url.indexOf("http");
            String urlSub = url.substring(index);
            try {
                urlSub = URLDecoder.decode(urlSub, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                urlSub = url.substring(index);
            }
            webBrowserParam = new WebBrowserParam();
            webBrowserParam.setUrl(urlSub);
            webBrowserParam.setUrlTitle(title);
        }

        // The title reaches the browser only through this fallback; navigationWithRxResult chooses
        // RxResult or plain navigation depending on the context.
        navigationWithRxResult(context, ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withParcelable("webBrowserParam", webBrowserParam), null);
    }

    @Override
    public void activityJump(String url, String title) {
        // Forwards a null context, so every navigation that passes through navigationWithRxResult
        // from this overload uses plain postcard.navigation().
        activityJump(null, url, title);
    }

    private boolean goSign(Context context, String url) {
        // Any exception from parsing the URL or from the rule, including one caused by a null URL,
        // is swallowed and reported as not handled. A malformed link therefore moves on to the
        // next matcher. goScan, goChat, goWorkCircle and goDashboard follow the same pattern.
        try {
            Uri uri = Uri.parse(url);
            if (new SignRule().isSupportRule(uri)) {
                goSignIn(context);
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goScan(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (new ScanRule().isSupportRule(uri)) {
                // The scanner is started with a plain navigation() call rather than
                // navigationWithRxResult, so no result is delivered back to a caller.
                // needAlbumAction is passed as true.
                ARouter.getInstance().build("/qrcode/CameraScanActivity")
                        .withString("analysisType", "")
                        .withBoolean("needAlbumAction", true)
                        .navigation();
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goChat(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (new ChatRule().isSupportRule(uri)) {
                IChatApiService service = ChatServiceUtil.getChatApiService();
                // Chat needs all three: a registered chat service, the cached "hasChat" flag and
                // the config flag. When one is missing the user sees the error toast and false is
                // returned, so activityJump keeps trying later matchers. If "hasChat" is absent
                // from the cache, unboxing the null throws, and the catch returns false without a
                // toast.
                if (service == null || !(((Boolean) Cache.get("hasChat"))) || !(QYConfigUtils.hasChat())) {
                    ToastUtil.getInstance().showLongToast(com.altano.appresource.R.string.qy_resource_error_router_path);
                    return false;
                }
                String conversationType = uri.getQueryParameter("conversationType");
                String targetId = uri.getQueryParameter("targetId");
                // Only the exact conversationType "1" opens a private chat. Any other value,
                // including a missing parameter, opens a group chat with targetId, which is null
                // when that parameter is absent.
                if ("1".equals(conversationType)) {
                    service.startPrivateChat(targetId);
                } else {
                    service.startGroupChat(targetId);
                }
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goWorkCircle(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (new WorkCircleRule().isSupportRule(uri)) {
                goWorkWorld(context);
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goDashboard(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (new DashboardRule().isSupportRule(uri)) {
                // Unlike goDashboardCharts(context), this branch uses the no-context overload of
                // the dashboard navigation.
                DashboardServiceUtil.navigateDashboardChartsPage();
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goDetailApp(String url, String title) {
        return goDetailApp(null, url, title);
    }

    private boolean goDetailApp(Context context, String url, String title) {
        //检测是否为详情链接
        if (!url.contains("/detail")) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            // A URL with no path gives a null here; the resulting exception is caught, and the
            // method returns false.
            if (!path.startsWith("/")) {
                return false;
            }

            // Empty segments are dropped, so "/space-e1/k9/detail/i7" gives [space-e1, k9, detail,
            // i7].
            List<String> pathList = parsePath(path);
            String entId = "";
            String appKey = "";
            String instanceId = "";

            //从path中解析 entId,appKey,instanceId
            if (path.startsWith("/space-")) {
                // With the space prefix the shape is
                // space-{entId}/{appKey}/{third}[/{instanceId}]. The example above yields entId
                // "e1", appKey "k9" and instanceId "i7". A three-segment path leaves instanceId
                // empty, and the third segment is never compared.
                if (!(pathList.size() == 3 || pathList.size() == 4)) {
                    return false;
                }
                entId = pathList.get(0).replace("space-", "");
                appKey = pathList.get(1);

                if (pathList.size() == 4) {
                    instanceId = pathList.get(3);
                }

            } else {
                // Without the prefix the enterprise id comes from the cache and the segments shift
                // left by one, so "/k9/detail/i7" gives appKey "k9" and instanceId "i7".
                if (!(pathList.size() == 2 || pathList.size() == 3)) {
                    return false;
                }
                entId = Cache.get("CacheKey_USER_ENT_ID");
                appKey = pathList.get(0);
                if (pathList.size() == 3) {
                    instanceId = pathList.get(2);
                }
            }

            //从query中解析 module,nodeId 等参数
            String module = uri.getQueryParameter("module");
            String nodeId = "";
            uri.getQueryParameter("label");

            // The module query picks the page type; any other value, or none, ends in false so
            // later matchers run. Action is 1 without an instance id and 2 with one.
            if ("workflow".equals(module)) {
                //流程详情
                nodeId = uri.getQueryParameter("node");

                // nodeId comes from the "node" query parameter and is null when that parameter is
                // absent.
                FlowParam flowParam = new FlowParam(context, appKey);
                flowParam.setEntId(entId);
                flowParam.setTitle(title);
                flowParam.setAction(TextUtils.isEmpty(instanceId) ? 1 : 2);
                flowParam.setInstanceId(instanceId);

                flowParam.setNodeId(nodeId);
                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, url);
                return true;

            } else if ("dataflow".equals(module)) {
                //表单详情

                InfoParam infoParam = new InfoParam(context, appKey);
                infoParam.setEntId(entId);
                infoParam.setAction(TextUtils.isEmpty(instanceId) ? 1 : 2);
                infoParam.setInfoTitle(title);
                infoParam.setInstanceId(instanceId);

                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, url);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean goDetailApp1(String url, String title) {
        return goDetailApp1(null, url, title);
    }

    private boolean goDetailApp1(Context context, String url, String title) {
        //匹配带 /form 的表单链接，应用与表单实例从query中读取
        try {
            // Again a substring test only. The path must then have exactly one segment, or two
            // when it starts with "/space-", so "/space-e1/form?module=workflow&app=k9&form=i7"
            // yields entId "e1", appKey "k9" and instanceId "i7". The segment names themselves are
            // not checked.
            if (!url.contains("/form")) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            String entId = "";
            String appKey = "";
            String module = "";

            if (!path.startsWith("/")) {
                return false;
            }
            List<String> pathList = parsePath(path);
            if (path.startsWith("/space-")) {
                if (pathList.size() != 2) {
                    return false;
                }
                //获取entId
                entId = pathList.get(0).replace("space-", "");
            } else {
                if (pathList.size() != 1) {
                    return false;
                }
                entId = Cache.get("CacheKey_USER_ENT_ID");
            }

            //从query中解析 module,appKey等参数
            module = uri.getQueryParameter("module");
            appKey = uri.getQueryParameter("app");

            // Both modules follow the same order. A "categoryId=" anywhere in the raw URL forces
            // action 1 with no instance. Otherwise a missing "form" parameter also gives action 1,
            // and a present one gives action 2 with that instance id. Any other module returns
            // false.
            if ("information".equals(module)) {
                if(url.contains("categoryId=")){
                    InfoParam infoParam = new InfoParam(context, appKey);
                    infoParam.setEntId(entId);
                    infoParam.setAction(1);
                    infoParam.setInfoTitle(title);
                    AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, url);

                    return true;
                }

                //表单详情
                String instanceId = uri.getQueryParameter("form");
                if (TextUtils.isEmpty(instanceId)) {
                    InfoParam infoParam = new InfoParam(context, appKey);
                    infoParam.setEntId(entId);
                    infoParam.setAction(1);
                    infoParam.setInfoTitle(title);
                    AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, url);

                    return true;
                }
                InfoParam infoParam = new InfoParam(context, appKey);
                infoParam.setEntId(entId);
                infoParam.setAction(2);
                infoParam.setInfoTitle(title);
                infoParam.setInstanceId(instanceId);

                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, url);
                return true;
            } else if ("workflow".equals(module)) {
                //流程详情

                if(url.contains("categoryId=")){
                    FlowParam flowParam = new FlowParam(context, appKey);
                    flowParam.setEntId(entId);
                    flowParam.setTitle(title);
                    flowParam.setAction(1);

                    AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, url);

                    return true;
                }

                //如果 instanceId 为空，则调用流程详情
                String instanceId = uri.getQueryParameter("form");
                if (TextUtils.isEmpty(instanceId)) {
                    FlowParam flowParam = new FlowParam(context, appKey);
                    flowParam.setEntId(entId);
                    flowParam.setTitle(title);
                    flowParam.setAction(1);

                    AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, url);

                    return true;
                }
                FlowParam flowParam = new FlowParam(context, appKey);
                flowParam.setEntId(entId);
                flowParam.setTitle(title);
                flowParam.setAction(2);
                flowParam.setInstanceId(instanceId);

                // 表单详情有real_handler这个地址，要传给流程详情
                if (url.contains("real_handler")) {
                    String real_handler = uri.getQueryParameter("real_handler");
                    flowParam.setReal_handler(real_handler);
                }

                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, url);
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    private boolean goViewApp(String url){
        return goViewApp(null, url);
    }

    private boolean goViewApp(Context context, String url) {
        //检测是否为 /app/!/information 或 /app/!/workflow 的视图链接
        try {
            // The literal "/app/!/information" or "/app/!/workflow" must appear somewhere in the
            // URL before any parsing happens.
            if (!(url.contains("/app/!/information") || url.contains("/app/!/workflow"))) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            String entId = "";
            String appKey = "";
            String moduleString = "";

            if (!path.startsWith("/")) {
                return false;
            }
            List<String> pathList = parsePath(path);

            // Three shapes are read by position. "/space-e1/app/!/information/k9" has 5 segments:
            // entId from the first, module from the fourth, appKey from the fifth.
            // "/app/!/workflow/k9" has 4 segments and uses the cached entId. A 7-segment path
            // takes entId from the third segment.
            if (path.startsWith("/space-")) {
                if (pathList.size() != 5) {
                    return false;
                }
                //获取entId
                entId = pathList.get(0).replace("space-", "");
                //获取moduleString
                moduleString = pathList.get(3);
                //获取appKey
                appKey = pathList.get(4);
            } else {
                // "/microapp/h5/e1/app/!/information/k9" is a 7-segment example: it gives entId
                // "e1", module "information" and appKey "k9".
                int pathSize = pathList.size();
                if (pathSize == 4) {
                    entId = Cache.get("CacheKey_USER_ENT_ID");
                    moduleString = pathList.get(2);
                    appKey = pathList.get(3);
                } else if (pathSize == 7) {
                    entId = pathList.get(2).replace("space-", "");
                    moduleString = pathList.get(5);
                    appKey = pathList.get(6);
                } else {
                    return false;
                }
            }

            // labelId is null when absent and is passed on as is.
            String labelId = uri.getQueryParameter("labelId");

            // A module segment that is neither "information" nor "workflow" returns false, because
            // the substring check above does not fix its position.
            if ("information".equals(moduleString)) {
                InfoParam infoParam = new InfoParam(context, appKey);
                infoParam.setEntId(entId);
                infoParam.setLabelId(labelId);
                AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(infoParam, url);
                return true;
            } else if ("workflow".equals(moduleString)) {
                FlowParam flowParam = new FlowParam(context, appKey);
                flowParam.setEntId(entId);
                flowParam.setLabelId(labelId);
                AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(flowParam, url);
                return true;
            }

        } catch (Exception e) { }

        return false;
    }

    private boolean goViewAppForH5(Context context, String url) {
        //适配如：/microapp/h5/{entId}/app/!/information/{appKey} 或 /microapp/h5/{entId}/app/!/workflow/{appKey}
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            // Both patterns anchor the whole path and allow only letters and digits in entId and
            // appKey. "/microapp/h5/e1/app/!/information/k9" matches, while an id containing "-"
            // or "_" does not. After the prefix is stripped, splitting on the middle part leaves
            // exactly two pieces, here "e1" and "k9".
            if (Pattern.compile("^/microapp/h5/[A-Za-z0-9]+/app/!/information/[A-Za-z0-9]+$").matcher(path).matches()) {
                String[] parts = path.replace("/microapp/h5/", "").split("/app/!/information/");
                String entId = parts[0];
                String appKey = parts[1];
                String labelId = uri.getQueryParameter("labelId");
                InfoParam infoParam = new InfoParam(context, appKey);
                infoParam.setEntId(entId);
                infoParam.setLabelId(labelId);
                AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(infoParam, url);
                return true;
            }

            // Same shape with "workflow". In activityJump this matcher runs before goViewApp,
            // whose 7-segment branch would read such a path to the same values.
            if (Pattern.compile("^/microapp/h5/[A-Za-z0-9]+/app/!/workflow/[A-Za-z0-9]+$").matcher(path).matches()) {
                String[] parts = path.replace("/microapp/h5/", "").split("/app/!/workflow/");
                String entId = parts[0];
                String appKey = parts[1];
                String labelId = uri.getQueryParameter("labelId");
                FlowParam flowParam = new FlowParam(context, appKey);
                flowParam.setEntId(entId);
                flowParam.setLabelId(labelId);
                AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(flowParam, url);
                return true;
            }
        } catch (Exception e) { }
        return false;
    }

    private boolean goDetailAppForH5(Context context, String url, String title) {
        //如：/microapp/h5/{entId}/lego-app-form?spaceId={entId}&module=workflow&appId={appKey}&formId={instanceId}
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();

            String entId = "";
            String appKey = "";
            String module = "";
            String appName = "";
            String formId = "";
            String realHandler = "";

            //适配如：/microapp/h5/{entId}/lego-app-form
            Pattern pattern = Pattern.compile("^/microapp/h5/[A-Za-z0-9]+/lego-app-form$");
            Matcher matcher = pattern.matcher(path);
            if(!matcher.matches()){
                return false;
            }

            //从query中解析 module,appKey等参数
            entId = uri.getQueryParameter("spaceId");
            module = uri.getQueryParameter("module");
            appKey = uri.getQueryParameter("appId");
            appName = uri.getQueryParameter("appName");
            formId = uri.getQueryParameter("formId");
            realHandler = uri.getQueryParameter("realHandler");

            // Missing query parameters are replaced by empty strings so the setters below receive
            // no null. entId is the exception: it falls back first to the path segment and then to
            // the cache.
            if (TextUtils.isEmpty(module)) {
                module = "";
            }

            if(TextUtils.isEmpty(entId)){
                // Stripping the prefix and suffix leaves the alphanumeric segment, e.g. "e1" from
                // "/microapp/h5/e1/lego-app-form".
                entId = path.replace("/microapp/h5/", "").replace("/lego-app-form", "");
                if(TextUtils.isEmpty(entId)){
                    entId = Cache.get("CacheKey_USER_ENT_ID");
                }
            }

            if(TextUtils.isEmpty(appKey)){
                appKey = "";
            }

            // A non-empty appName replaces the caller's title.
            if (!TextUtils.isEmpty(appName)) {
                title = appName;
            }

            if (TextUtils.isEmpty(formId)) {
                formId = "";
            }

            if (TextUtils.isEmpty(realHandler)) {
                realHandler = "";
            }

            // The title is URL-decoded, so "My%20App" and "My+App" both become "My App". A null
            // title with no appName makes decode throw, and the catch turns that into false.
            // Action is 1 without a formId and 2 with one; modules other than these two return
            // false.
            if ("information".equals(module)) {
                InfoParam infoParam = new InfoParam(context, appKey);
                infoParam.setEntId(entId);
                infoParam.setAction(TextUtils.isEmpty(formId) ? 1 : 2);
                infoParam.setInfoTitle(URLDecoder.decode(title, "UTF-8"));
                infoParam.setInstanceId(formId);

                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, url);
                return true;
            } else if ("workflow".equals(module)) {
                //流程详情
                FlowParam flowParam = new FlowParam(context, appKey);
                flowParam.setEntId(entId);
                flowParam.setAction(TextUtils.isEmpty(formId) ? 1 : 2);
                flowParam.setTitle(URLDecoder.decode(title, "UTF-8"));
                flowParam.setInstanceId(formId);
                flowParam.setReal_handler(realHandler);

                AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, url);
                return true;
            }
        } catch (Exception e) {}
        return false;
    }

    @Override
    public boolean chatLinkCheck(String url) {
        return chatLinkCheck(null, url);
    }

    @Override
    public boolean chatLinkCheck(Context context, String url) {
        // Same matchers as activityJump, but with an empty title and a different order.
        // goDetailApp runs before the H5 view matcher, and goDetailApp1 before goDetailAppForH5.
        // The literal "/signIn", "/workCircle" and "/dashboard" checks are absent, and nothing
        // falls back to the browser. A false result leaves the decision to the caller.
        if(goSign(context, url)){
            return true;
        }
        if(goScan(context, url)){
            return true;
        }
        if(goChat(context, url)){
            return true;
        }
        if(goWorkCircle(context, url)){
            return true;
        }
        if(goDashboard(context, url)){
            return true;
        }

        if(goDetailApp(context, url, "")){
            return true;
        }

        // entId is worked out before the remaining matchers run, from the first "space-" segment
        // or the cached id, and only the two IoT branches below read it.
        String entId = parseEntId(url, url.split("/"));
        if(goViewAppForH5(context, url)){
            return true;
        }

        if(goViewApp(context, url)){
            return true;
        }

        if(url.contains("/mobileview/video")) {
            navigationWithRxResult(context, ARouter.getInstance().build("/iot/VideoLocActivity").withString("entId", entId)
                    .withTransition(0,0), null);
            return true;
        }

        if(url.contains("/mobileview/pointParse")) {
            navigationWithRxResult(context, ARouter.getInstance().build("/iot/SensorLocActivity").withString("entId", entId)
                    .withTransition(0,0), null);
            return true;
        }

        if(goDetailApp1(context, url, "")){
            return true;
        }

        if(goDetailAppForH5(context, url, "")){
            return true;
        }

        return false;
    }

    @Override
    public void noticeClick(Object noticeInfo) {
        noticeClick(null, noticeInfo);
    }

    @Override
    public void noticeClick(Context context, Object noticeInfo) {
        // instanceof is already false for null, so both guards reject a missing notice. A notice
        // of any other type is ignored without feedback.
        if(noticeInfo == null || !(noticeInfo instanceof NoticeContent)){
            return;
        }

        NoticeContent messageContentEntity = (NoticeContent) noticeInfo;

        // Branches on the open value. "link" with a link and an app other than "download" goes
        // through chatLinkCheck, then to the browser without a title. "qyurl" with a link is
        // handled next. All other notices, including a "link" notice whose app is "download" or
        // whose link is empty, go to the app_key routing at the end.
        if (!TextUtils.isEmpty(messageContentEntity.getLink()) && "link".equals(messageContentEntity.getOpen()) && !"download".equals(messageContentEntity.getApp())) {
            if(chatLinkCheck(context, messageContentEntity.getLink())){
               return;
            }

            WebBrowserParam webBrowserParam = new WebBrowserParam();
            webBrowserParam.setUrl(messageContentEntity.getLink());
            navigationWithRxResult(context, ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withParcelable("webBrowserParam", webBrowserParam), null);
        } else if(!TextUtils.isEmpty(messageContentEntity.getLink()) && "qyurl".equals(messageContentEntity.getOpen())){
            //企业云链接跳转
            if(messageContentEntity.getApp().equals("pwdsecureremind")){
                // Only the "pwdsecureremind" app navigates, passing false to the password page;
                // other qyurl apps do nothing.
                AyPrivateServiceUtil.navigateModifyPasswordPage(context, false);
            }
        } else {
            if ("forbidden".equals(messageContentEntity.getOpen())) {//不可访问
                return;
            }
            // app_key is split on "_" and read by position: "x_k9_y_i7" gives appKey "k9" and
            // instanceId "i7". Two or three parts give an empty instanceId, and fewer than two end
            // the method with no feedback.
            String[] appKeys = messageContentEntity.getApp_key().split("_");
            if(appKeys.length < 2){
                return;
            }
            String appKey = appKeys[1];
            String instanceId;
            if (appKeys.length == 4) {
                instanceId = appKeys[3];
            } else {
                instanceId = "";
            }

            // The module is found by substring on the whole app_key, and workflow is checked
            // first, so a key containing both words is treated as a flow. Within each module only
            // "detail", "list" and "add" act; any other open value falls through the switch
            // without effect.
            if (messageContentEntity.getApp_key().contains("workflow")) {//流程消息处理
                switch (messageContentEntity.getOpen()) {
                    case "detail":
                        FlowParam flowParam = new FlowParam(context, appKey);
                        flowParam.setEntId(messageContentEntity.getEntId());
                        flowParam.setTitle(messageContentEntity.getNew_app_title());
                        flowParam.setAction(2);
                        flowParam.setInstanceId(instanceId);
                        flowParam.setNodeId(messageContentEntity.getNew_node_key());
                        flowParam.setReal_handler(messageContentEntity.getReal_handler());
                        // new_node_key supplies both nodeId and stepId.
                        flowParam.setStepId(messageContentEntity.getNew_node_key());
                        flowParam.setScId(messageContentEntity.getCc_id());
                        // Navigation driven by a notice passes an empty URL, while the link
                        // matchers hand over the original link.
                        AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowParam, "");
                        break;
                    case "list":
                        FlowParam flowListParam = new FlowParam(context, appKey);
                        flowListParam.setEntId(messageContentEntity.getEntId());
                        AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(flowListParam, "");
                        break;
                    case "add":
                        FlowParam flowAddParam = new FlowParam(context, appKey);
                        flowAddParam.setEntId(messageContentEntity.getEntId());
                        flowAddParam.setTitle(messageContentEntity.getNew_app_title());
                        flowAddParam.setAction(1);
                        AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(flowAddParam, "");
                        break;
                }
            } else if (messageContentEntity.getApp_key().contains("information")) {//表单消息处理
                switch (messageContentEntity.getOpen()) {
                    case "detail":
                        InfoParam infoParam = new InfoParam(context, appKey);
                        infoParam.setEntId(messageContentEntity.getEntId());
                        infoParam.setAction(2);
                        infoParam.setInstanceId(instanceId);
                        infoParam.setInfoTitle(messageContentEntity.getNew_app_title());
                        AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoParam, "");
                        break;
                    case "list":
                        InfoParam infoListParam = new InfoParam(context, appKey);
                        infoListParam.setEntId(messageContentEntity.getEntId());
                        AppCenterServiceUtil.getAppConfigManagerService().navigateViewPage(infoListParam, "");
                        break;
                    case "add":
                        InfoParam infoAddParam = new InfoParam(context, appKey);
                        infoAddParam.setEntId(messageContentEntity.getEntId());
                        infoAddParam.setAction(1);
                        infoAddParam.setInfoTitle(messageContentEntity.getNew_app_title());
                        AppCenterServiceUtil.getAppConfigManagerService().navigateDetailPage(infoAddParam, "");
                        break;
                }
            } else {
                // An app_key that names neither module gets the unsupported-view warning.
                ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.qy_resource_mobile_unsupport_view), ToastUtil.TOAST_TYPE.WARNING);
            }
        }
    }

    private String parseEntId(@NonNull String url, @NonNull String[] splits) {
        String entId = Cache.get("CacheKey_USER_ENT_ID");
        if (url.contains("space-")) {
            for(String split: splits) {
                if(split.contains("space-")){
                    entId = split.replace("space-", "");
                    break;
                }
            }
        }
        return entId;
    }

    private List<String> parsePath(String path) {
        // Drops the empty pieces that leading or doubled slashes produce, so "/a//b" becomes [a,
        // b]; String.split already discards trailing empty strings.
        List<String> list = new ArrayList<>();
        String[] segments = path.split("/");
        for(String segment: segments) {
            if(!TextUtils.isEmpty(segment)){
                list.add(segment);
            }
        }
        return list;
    }

    private void navigationWithRxResult(Context context, Postcard postcard, RxResultCallback rxResultCallback){
        // With a FragmentActivity, RxResult starts the postcard from that activity and passes any
        // result to the callback. Any other context, including null, gets a plain navigation()
        // with no result. Every call in this class passes a null callback.
        if (context instanceof FragmentActivity) {
            RxResult.in((FragmentActivity) context).start(postcard, rxResultCallback);
        } else {
            postcard.navigation();
        }
    }

}
