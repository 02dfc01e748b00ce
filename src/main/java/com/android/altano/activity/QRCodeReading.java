/*
 * Routes a scanned code string to the screen or server request it stands for. oldZXingMethod looks
 * for key words in the raw text and parses JSON with org.json. newZXingMethod parses with
 * fastjson, either after the server URL prefix or as the whole string, and hands the beans it
 * recognises to goInfoOrFlow, which builds the Intent for the record or workflow screen. Login
 * codes go to QRcodeServiceImpl together with loginResponse, which receives the server's answer.
 * Every screen is started from the Activity given to the constructor.
 */
package com.android.altano.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.android.altano.proce.interfImpl.QRcodeServiceImpl;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_chat.JoinGroupActivity;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;
import com.raizlabs.android.dbflow.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The portal's reading of a scanned code, moved out of HomePortalFragment so that the scanners'
 * QRCodeAction reads codes the same way: a PC-login code (checked with the server, the answer goes
 * to the caller's loginResponse), the older plain-JSON workflow and record codes, and the newer
 * QrcodeBean codes, behind the server URL (a record, an identifier, a workflow or a workflow item;
 * one without data is looked up on the server) or bare (a colleague's or a group's card). Each
 * method returns true when it took the code.
 */
public class QRCodeReading {
    /**
     * Starts every screen in this class; all the private helpers below use this one Activity.
     */
    private final Activity activity;
    /**
     * Passed unchanged to every login request; this class never calls it itself.
     */
    private final AyResponseCallback<String> loginResponse;

    public QRCodeReading(Activity activity, AyResponseCallback<String> loginResponse) {
        this.activity = activity;
        this.loginResponse = loginResponse;
    }

    /**
     * getBaseActivity and getActivity both return the same Activity.
     */
    private Activity getBaseActivity() {
        return activity;
    }

    private Activity getActivity() {
        return activity;
    }

    private void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * A short toast through ToastUtil, used for server failures.
     */
    private void showToast(String message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    /**
     * Handles the older plain-JSON QR formats and returns true when a format matched. Login codes
     * need both uuid and public_key. A workflow code that fails to parse falls through to the
     * appId check.
     */
    public boolean oldZXingMethod(String json) {
        // 登录二维码
        if (json.contains("uuid") && json.contains("public_key")) {
            // These are substring tests on the raw text, so any string that contains both words is
            // sent as a login code, JSON or not. The whole string goes to the server.
            QRcodeServiceImpl.getQRcode(json, loginResponse);
            return true;
        }
        // Tested before appId, so text that contains both words is tried as a workflow code first.
        if (json.contains("workflowId")) {
            // 工作流二维码，fields 为唯一标识串
            try {
                JSONObject toflowObject = new JSONObject(json);
                // All three keys are required, because getString throws JSONException when any one
                // is missing.
                String flowId = toflowObject.getString("workflowId");
                String flowTitle = toflowObject.getString("workflowTitle");
                String fields = toflowObject.getString("fields");

                Intent intent = new Intent();

                intent.setClass(getBaseActivity(), FlowDetailActivity.class);
                intent.putExtra("fields", fields);
                // Maps one scanned flow id and title to different values before opening the flow
                // screen.
                if (flowId.equals("RiChangAnQuanZiJian")) {
                    intent.putExtra("workflowId", "AnQuanJianCha");
                } else {
                    intent.putExtra("workflowId", flowId);
                }


                if (flowTitle.equals("日常巡检")) {
                    intent.putExtra("workTitle", "安全检查");
                } else {
                    intent.putExtra("workTitle", flowTitle);
                }

                // Action 1 here, as in goInfoOrFlow's workflow case.
                intent.putExtra("action", 1);
                startActivity(intent);
                return true;

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (json.contains("appId")) {
            // 信息详情二维码
            try {
                // The text is parsed again from scratch; nothing from the workflow attempt carries
                // over.
                JSONObject toflowObject = new JSONObject(json);
                String appId = toflowObject.getString("appId");
                String tableId = toflowObject.getString("tableId");
                // recordId and fields are optional (optString); appId and tableId are required,
                // and a missing one returns false.
                String recordId = toflowObject.optString("recordId");
                String fields = toflowObject.optString("fields");

                Intent intent = new Intent();

                intent.setClass(getBaseActivity(), InfoDetailActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("appId", appId);
                // The record id is sent as instanceId. optString gives an empty string, not null,
                // when the key is absent.
                bundle.putString("instanceId", recordId);
                bundle.putString("tableId", tableId);
                bundle.putString("fields", fields);
                // These extras go in a Bundle here, while goInfoOrFlow puts the same keys directly
                // on the Intent.
                bundle.putString("init", "init");
                bundle.putInt("action", 2);

                intent.putExtras(bundle);
                startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            // Returns true once the screen has been started.
            return true;
        }

        // No known key word was found, so this is not an old-format code.
        return false;
    }

    /**
     * Handles the newer formats. A string beginning with the server base URL has its JSON taken
     * from the first "{"; without a "{", indexOf gives -1 and substring throws, which is caught
     * and returns false. Any other string is parsed as a whole QrcodeBean.
     */
    public boolean newZXingMethod(String json) {
        try {
            // Everything from the first "{" to the end is taken as the bean, so the URL prefix and
            // anything else before the brace are dropped.
            if (json.startsWith(BaseInfo.URL)) {

                String beanStr = json.substring(json.indexOf("{"), json.length());
                // parseObject maps type and data onto QrcodeBean. Both are checked next, before
                // data is used.
                QrcodeBean filter = JSON.parseObject(beanStr, QrcodeBean.class);
                // When the URL form does not hold a usable bean, its url field is resolved on the
                // server asynchronously. This returns true right away, before the response
                // arrives.
                if (filter == null || !filter.isLegalType() || filter.getData() == null) {
                    // The same text is parsed again as a plain JSONObject to read its url field.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(beanStr);
                    String url = jsonObject.getString("url");

                    // Only a url on the same server is looked up; anything else returns false.
                    if (StringUtils.isNotNullOrEmpty(url) && url.startsWith(BaseInfo.URL)) {
                        QRcodeServiceImpl.getInfoByQrcode(url, new AyResponseCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // The server's answer is read from its result object. A
                                    // non-empty msg is shown as a toast instead of opening
                                    // anything.
                                    com.alibaba.fastjson.JSONObject result = JSON.parseObject(s).getJSONObject("result");
                                    String msg = result.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.getInstance().showShortToast(msg);
                                        return;
                                    }
                                    // result is mapped onto a QrcodeBean and goes through the same
                                    // checks as a scanned bean.
                                    QrcodeBean qrcodeBean = result.toJavaObject(QrcodeBean.class);

                                    if (qrcodeBean == null || !qrcodeBean.isLegalType() || qrcodeBean.getData() == null) {
                                        return;
                                    }
                                    goInfoOrFlow(qrcodeBean);
                                } catch (Exception e) {
                                    // A parse error in the response is only logged; the user sees
                                    // nothing.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(ApiException e) {
                                // On failure, the server's message is shown.
                                super.onFail(e);
                                showToast(e.message);
                            }
                        });
                        return true;
                    }
                    return false;

                }
                // For a login code with uuid and public_key, the login request is sent, and then
                // goInfoOrFlow still runs for the same bean.
                if ("login".equals(filter.getType())) {
                    // For a login type, data holds JSON with uuid and public_key. The whole
                    // scanned string, not data, is sent with the login request.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(filter.getData());
                    String uuid = jsonObject.getString("uuid");
                    String public_key = jsonObject.getString("public_key");
                    if (StringUtils.isNotNullOrEmpty(uuid) && StringUtils.isNotNullOrEmpty(public_key)) {
                        QRcodeServiceImpl.getQRcode(json, loginResponse);
                    }
                }

                goInfoOrFlow(filter);
                // Any bean that passed the checks counts as handled, whatever its type, including
                // types goInfoOrFlow ignores.
                return true;

            } else {
                // Without the URL prefix the whole text must parse as a bean. Plain text either
                // throws here or fails the checks, and then returns false.
                QrcodeBean filter = JSON.parseObject(json, QrcodeBean.class);
                if (filter == null || !filter.isLegalType() || filter.getData() == null) {
                    return false;
                }
                //名片扫描结果，data 为 Base64 编码的 JSON
                if ("person_info".equals(filter.getType())) {
                    // The data field is Base64 of a JSON object; the decoded bytes use the
                    // platform default charset.
                    byte[] data = Base64.decode(filter.getData(), Base64.DEFAULT);
                    String result = new String(data);
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    // The card's entId is compared with the entId of the signed-in user in the
                    // cache before anything opens.
                    String entId = jsonObject.getString("entId");
                    User user = Cache.get("CacheKey_USER");
                    // Throws if no user is cached or the user has no entId. A null entId in the
                    // code reads as a different enterprise.
                    if (!user.getEntId().equals(entId)) {
                        ToastUtil.getInstance().showShortToast("群组不属于当前企业");
                        // Returns true even when refused, so the caller treats the code as
                        // handled.
                        return true;
                    }
                    String id = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    // Both id and name are needed to open the colleague card. If one is missing,
                    // an error is shown and true is still returned.
                    if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name)) {
                        ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                        return true;
                    }
                    Intent intent = new Intent();
                    // The card's id is passed as login_id.
                    intent.putExtra("login_id", id);
                    intent.putExtra("name", name);
                    intent.setClass(getBaseActivity(), ColleagueDetailActivity.class);
                    startActivity(intent);
                    return true;

                } else if ("group_info".equals(filter.getType())) {

                    // Unlike person_info, this branch catches its own errors, shows an error toast
                    // and returns true.
                    try {
                        byte[] data = Base64.decode(filter.getData(), Base64.DEFAULT);
                        String result = new String(data);
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                        String entId = jsonObject.getString("entId");
                        String discussId = jsonObject.getString("id");
                        // id and uid are required. entId is passed as it is, even null, and is not
                        // compared with the user's.
                        String discussUserId = jsonObject.getString("uid");
                        if (TextUtils.isEmpty(discussId) || TextUtils.isEmpty(discussUserId)) {
                            ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                            return true;
                        }

                        Intent intent = new Intent(getBaseActivity(), JoinGroupActivity.class);
                        intent.putExtra("discussId", discussId);
                        intent.putExtra("discussUserId", discussUserId);
                        intent.putExtra("entId", entId);
                        startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                        return true;
                    }

                }
                // A valid bean of any other type is not handled here.
                return false;
            }

        } catch (Exception ex) {
            // Exceptions from either branch end up here and the method returns false.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the info or flow detail screen for the bean's type. Unknown types do nothing. The info
     * screen opens only when appId is present.
     */
    private void goInfoOrFlow(QrcodeBean qrcodeBean) {
        // data is itself JSON text. Each type reads its own keys from it, and a missing key gives
        // null.
        com.alibaba.fastjson.JSONObject jsonObjectData = JSON.parseObject(qrcodeBean.getData());
        // Information and identifier codes open the same record screen.
        if ("information".equals(qrcodeBean.getType()) || "identifier".equals(qrcodeBean.getType())) {
            String appId = jsonObjectData.getString("appId");
            String tableId = jsonObjectData.getString("tableId");
            String recordId = jsonObjectData.getString("recordId");
            String entId = jsonObjectData.getString("entId");
            Object dataObj = jsonObjectData.get("data");
            String identifier = null;
            // If data.identifier is an object, it is passed on as JSON text in the fields extra;
            // otherwise fields is null.
            if (dataObj != null && dataObj instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject dataJson = (com.alibaba.fastjson.JSONObject) dataObj;
                Object identifierObj = null;
                if (dataJson.containsKey("identifier"))
                    identifierObj = dataJson.get("identifier");
                if (identifierObj != null && identifierObj instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject identifierJson = (com.alibaba.fastjson.JSONObject) identifierObj;
                    identifier = identifierJson.toJSONString();
                }
            }
            if (StringUtils.isNotNullOrEmpty(appId)) {
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(), InfoDetailActivity.class);
                intent.putExtra("appId", appId);
                intent.putExtra("instanceId", recordId);
                intent.putExtra("tableId", tableId);
                // entId is passed only on this path; the old-format record code sends none.
                intent.putExtra("entId", entId);
                intent.putExtra("fields", identifier);
                // Passes an explicit null extra under qrcode_fields.
                intent.putExtra("qrcode_fields", (String) null);
                intent.putExtra("init", "init");
                intent.putExtra("action", 2);
                startActivity(intent);
                // overridePendingTransition(0, 0) turns off the opening animation.
                getActivity().overridePendingTransition(0, 0);
            }
        } else if ("workflow".equals(qrcodeBean.getType())) {
            String workflowId = jsonObjectData.getString("workflowId");
            String workflowTitle = jsonObjectData.getString("workflowTitle");
            String instanceId = jsonObjectData.getString("instanceId");
            Object dataObj = jsonObjectData.get("data");
            String fields = null;
            // For workflows the nested key is data.data rather than data.identifier, and it is
            // passed on as fields.
            if (dataObj != null && dataObj instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject dataJson = (com.alibaba.fastjson.JSONObject) dataObj;
                Object fieldsObj = null;
                if (dataJson.containsKey("data"))
                    fieldsObj = dataJson.get("data");
                if (fieldsObj != null && fieldsObj instanceof com.alibaba.fastjson.JSONObject) {
                    com.alibaba.fastjson.JSONObject fieldsJson = (com.alibaba.fastjson.JSONObject) fieldsObj;
                    fields = fieldsJson.toJSONString();
                }
            }
            Intent intent = new Intent();
            intent.setClass(getBaseActivity(), FlowDetailActivity.class);
            intent.putExtra("workflowId", workflowId);
            intent.putExtra("workTitle", workflowTitle);
            intent.putExtra("instanceId", instanceId);
            intent.putExtra("fields", fields);
            intent.putExtra("action", 1);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        } else if ("workflowDetail".equals(qrcodeBean.getType())) {

            String workflowId = jsonObjectData.getString("workflowId");
            String workflowTitle = jsonObjectData.getString("workflowTitle");
            String instanceId = jsonObjectData.getString("instanceId");
            String nodeId = jsonObjectData.getString("nodeId");
            String stepId = jsonObjectData.getString("stepId");
            String type = jsonObjectData.getString("type");
            Intent intent = new Intent();
            intent.setClass(getBaseActivity(), FlowDetailActivity.class);
            intent.putExtra("workflowId", workflowId);
            intent.putExtra("workTitle", workflowTitle);
            intent.putExtra("instanceId", instanceId);
            intent.putExtra("nodeId", nodeId);
            // The step id goes under the lowercase key "stepid" and type goes under "labelName";
            // these are the exact keys sent.
            intent.putExtra("stepid", stepId);
            intent.putExtra("labelName", type);
            // Unlike the workflow case, action is 2, the node, step and type are passed, and no
            // fields extra is sent.
            intent.putExtra("action", 2);

            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
