/*
 * Bridges native post creation and sharing results back to Flutter over an event stream on channel
 * "galveza/lib/createPost". Engine attachment creates the EventChannel and makes this object its
 * stream handler, so onListen and onCancel set or clear the static eventSink that every push
 * depends on. Activity attachment registers the object both as an activity-result listener and on
 * the default EventBus. A result with request code 1771 sends the returned PostItem as JSON, while
 * code 1772 and any RefreshObject event send "share_success". Nothing is sent while no Flutter
 * listener is active.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.RefreshObject;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.greenrobot.eventbus.ThreadMode;

/*
 * 发布帖子
* */
public class CreatePostChannel implements FlutterPlugin, ActivityAware, EventChannel.StreamHandler, PluginRegistry.ActivityResultListener {
    public static final String channels_native_to_flutter = "galveza/lib/createPost";

    /**
     * Static, so it is shared by every instance of this class. onListen sets it, onCancel clears
     * it, and each send path checks it for null first.
     */
    public static EventChannel.EventSink eventSink;

    /**
     * 普通帖子 请求码
     */
    public static final int REQ_CODE_CREATE_POST = 1771;
    /**
     * 分享帖子 请求码
     */
    public static final int REQ_CODE_SHARE_POST = 1772;

    private EventChannel eventChannel;

    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;

        eventChannel = new EventChannel(messenger, CreatePostChannel.channels_native_to_flutter);
        eventChannel.setStreamHandler(this);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no listener attached, every result is left unclaimed by returning false.
        if (null != eventSink) {
            if (requestCode == REQ_CODE_CREATE_POST) {
                // A successful create result is claimed (true) even when it carries no "postitem"
                // extra, in which case nothing is sent. A failed or cancelled result falls through
                // to false.
                if (resultCode== Activity.RESULT_OK) {
                    PostItem postItem = data.getParcelableExtra("postitem");
                    if (null != postItem) {
                        // fastjson turns the parcelable into a JSON string, and that string is the
                        // event payload Flutter receives.
                        String msg = JSON.toJSONString(postItem);
                        eventSink.success(msg);
                    }
                    return true;
                }
            } else if (requestCode == REQ_CODE_SHARE_POST) {
                if (resultCode== Activity.RESULT_OK) {
                    eventSink.success("share_success");
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        binding.addActivityResultListener(this);
        // Registration here is paired with unregister in both detach callbacks, and reattach
        // registers again. A configuration change therefore goes unregister then register, never
        // registering twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        binding.addActivityResultListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromActivity() {
        EventBus.getDefault().unregister(this);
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

    /**
     * Delivered on the main thread, where platform-channel sends belong. Any posted RefreshObject
     * yields the same "share_success" event as a successful share result, and its contents are not
     * read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshObject refreshObject) {
        if (null != eventSink){
            eventSink.success("share_success");
        }
    }
}
