/*
 * Receives string commands from Flutter on the basic message channel "thirdAction" and calls g.b
 * with the activity and the constant matched to the command. Engine attachment creates the channel
 * with StandardMessageCodec and sets this object as handler. Activity attachment stores the
 * activity that g.b receives. The keys "qq", "wx" and "xl" map to g.c, g.b and g.a. Each outcome
 * reported to the listener shows a toast, and every incoming message gets the same fixed reply.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;

import com.altano.appresource.util.ToastUtil;
import com.galveza.component.selectText.e8.e;
import com.galveza.component.selectText.e8.g;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

/*
 * 第三方账号 相关
* */
public class ThirdAccountChannel implements FlutterPlugin, ActivityAware, BasicMessageChannel.MessageHandler<Object> {

    private static final String CHANNEL = "thirdAction";

    private BasicMessageChannel<Object> thirdAction;

    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;

        thirdAction = new BasicMessageChannel<>(messenger, CHANNEL, StandardMessageCodec.INSTANCE);
        thirdAction.setMessageHandler(this);
    }

    /**
     * Wires a new instance from an activity and messenger without the plugin lifecycle, using the
     * activity as context. That instance never stores an activity.
     */
    public static void registerWith(Activity activity, BinaryMessenger messenger) {
        ThirdAccountChannel thirdAccountChannel = new ThirdAccountChannel();
        thirdAccountChannel.onAttachedToEngine(activity, messenger);
    }

    public ThirdAccountChannel() {
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // Stored for startAuth. Reattach calls this again, so the reference follows a
        // configuration change.
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    private Context applicationContext;
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        // The cast needs a String payload, which StandardMessageCodec yields when Flutter sends a
        // string.
        String type = (String) message;
        // An unknown key leaves thirdType empty and starts nothing, but it still receives the
        // reply below.
        String thirdType = "";
        if (type.equals("qq")) {
            // 授权 QQ
            thirdType = g.c;
            startAuth(thirdType);
        } else if (type.equals("wx")) {
            // 授权微信
            thirdType = g.b;
            startAuth(thirdType);
        } else if (type.equals("xl")) {
            // 授权微博
            thirdType = g.a;
            startAuth(thirdType);
        }
        // The reply is the same for every message, matched or not, and carries no authorization
        // result. Outcomes are reported only as toasts.
        reply.reply("消息到达");
    }

    private void startAuth(String thirdType) {
        // The callbacks only show toasts, and nothing about the result is sent back over the
        // channel. Cancellation uses the ERROR toast style, the same as failure.
        g.b(activity, thirdType, new e() {
            @Override
            public void onSuccess(String platform, Object res) {
                // 获取授权信息成功
                ToastUtil.getInstance().showToast("授权成功", ToastUtil.TOAST_TYPE.SUCCESS);
            }

            @Override
            public void onFailed(String platform) {
                // 获取授权信息出错
                ToastUtil.getInstance().showToast("获取授权信息出错", ToastUtil.TOAST_TYPE.ERROR);
            }

            @Override
            public void onCancel(String platform) {
                // 取消授权获取
                ToastUtil.getInstance().showToast("取消获取授权信息", ToastUtil.TOAST_TYPE.ERROR);

            }
        });
    }

}
