/*
 * Lets web page script set AyPrivacyActivity's native title: the bridge data is wrapped as a
 * JSONObject and its title value is written to the title view.
 */
package com.galveza.component_ayprivate;

import com.galveza.component.webview.JsBridgeNativeCallBack;
import com.galveza.component.webview.JsBridgeNativeHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleJsBridgeHandler implements JsBridgeNativeHandler {

    private final AyPrivacyActivity activity;

    public TitleJsBridgeHandler(AyPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(Object data, JsBridgeNativeCallBack jsBridgeNativeCallBack) {
        JSONObject json = (JSONObject) JSONObject.wrap(data);
        try {
            // A missing title key throws JSONException, which is printed and leaves the title
            // unchanged.
            String title = json.getString("title");
            activity.getTitleView().setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
