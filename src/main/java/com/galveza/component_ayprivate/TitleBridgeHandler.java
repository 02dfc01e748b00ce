/*
 * Lets the web page in TradePurseActivity set the native title. It wraps the data the page sends
 * as an org.json JSONObject and puts its "title" string on the activity's title view. It then
 * prints the raw data to standard output.
 */
package com.galveza.component_ayprivate;

import com.galveza.component.webview.JsBridgeNativeCallBack;
import com.galveza.component.webview.JsBridgeNativeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBridgeHandler implements JsBridgeNativeHandler {
    public final TradePurseActivity activity;

    public TitleBridgeHandler(TradePurseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(Object data, JsBridgeNativeCallBack callBack) {
        // The cast holds only when the page sends a Map or a JSONObject; wrap returns strings and
        // numbers unchanged.
        JSONObject jsonObject = (JSONObject) JSONObject.wrap(data);
        try {
            activity.getTitleView().setText(jsonObject.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("biaoti->" + data.toString());
    }
}
