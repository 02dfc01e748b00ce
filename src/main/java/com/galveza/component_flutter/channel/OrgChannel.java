/*
 * Returns an organisation picked in a native activity to Flutter as a JSON event on channel
 * "galveza/lib/accountTrust". Engine attachment creates the EventChannel with this object as
 * stream handler, and its onListen and onCancel set and clear the static eventSink. Activity
 * attachment adds the object as an activity-result listener. A successful result with request code
 * 4384 sends the first entry of the "whiteList" list, serialized by fastjson.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.entity.OrgColleaguesEntity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.List;

public class OrgChannel implements FlutterPlugin, ActivityAware, EventChannel.StreamHandler, PluginRegistry.ActivityResultListener {
    public static final String channels_native_to_flutter = "galveza/lib/accountTrust";

    /**
     * Static and shared by all instances. It is null while Flutter is not listening, and in that
     * state onActivityResult declines every result.
     */
    public static EventChannel.EventSink eventSink;

    /**
     * 选择组织
     */
    public static final int REQ_CODE_ORG = 4384;

    private EventChannel eventChannel;

    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;

        eventChannel = new EventChannel(messenger, OrgChannel.channels_native_to_flutter);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Once a listener exists, any result with request code 4384 is claimed, whether it
        // succeeded, was cancelled or carried an empty list. Only a successful result with at
        // least one entry sends an event.
        if (null != eventSink) {
            if (requestCode == REQ_CODE_ORG) {
                if (resultCode== Activity.RESULT_OK) {
                    List<OrgColleaguesEntity> orgColleaguesEntityList = data.getParcelableArrayListExtra("whiteList");
                    if (orgColleaguesEntityList.size()>0) {
                        // Only index 0 is sent. For example, a list of three selections yields one
                        // JSON event for the first and drops the other two.
                        OrgColleaguesEntity org = orgColleaguesEntityList.get(0);
                        StringBuilder name = new StringBuilder();
                        for (int i = 0; i<org.getName().size();i++) {
                            name.append(org.getName().get(i));
                            name.append("-");
                        }
                        String json = JSON.toJSONString(org);
                        eventSink.success(json);
                    }
                }
                return true;
            }
        }

        return false;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        // Adds the listener to the new binding after a configuration change.
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    private Context applicationContext;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {

    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }
}
