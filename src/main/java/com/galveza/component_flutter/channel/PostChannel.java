/*
 * Exposes a Flutter method channel named "share_post", and the one method it acts on, also
 * "share_post", builds an f instance and shows it through the attached activity's support fragment
 * manager. The callback set on that instance dismisses it and passes the chosen item, BaseInfo.URL
 * and two config messages to g.c with a listener. That listener posts each of its three outcomes
 * as a message to mHandler, which shows a toast for success, failure or cancellation.
 * onAttachedToActivity must have run before a call arrives, since showShareDialog reads the stored
 * activity.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.utils.QYConfigUtils;
import com.galveza.component.selectText.e8.e;
import com.galveza.component.selectText.e8.f;
import com.galveza.component.selectText.e8.g;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class PostChannel implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware, PluginRegistry.ActivityResultListener {
    /**
     * Serves both as the channel name and as the only method name onMethodCall responds to.
     */
    private static final String CHANNEL = "share_post";

    /**
     * 分享成功
     */
    private final int MSG_SHARE_SUCCESS = 1000;
    /**
     * 分享失败
     */
    private final int MSG_SHARE_FAIL = 1001;
    /**
     * 分享被取消
     */
    private final int MSG_SHARE_CANCEL = 1002;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this plugin, so
     * each toast runs on that looper whatever thread sends the message. Values of what other than
     * the three codes above are ignored, and msg.obj, which carries the platform string, is not
     * read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHARE_SUCCESS:
                    ToastUtil.getInstance().showToast("分享成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    break;
                case MSG_SHARE_FAIL:
                    ToastUtil.getInstance().showToast("分享失败", ToastUtil.TOAST_TYPE.ERROR);
                    break;
                case MSG_SHARE_CANCEL:
                    ToastUtil.getInstance().showLongToast("取消分享");
                    break;
            }
        }
    };

    private MethodChannel methodChannel;

    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        methodChannel = new MethodChannel(messenger, CHANNEL);
        methodChannel.setMethodCallHandler(this);
    }

    /**
     * Sets up a fresh instance directly from an activity and messenger, outside the FlutterPlugin
     * lifecycle. The activity serves as the context, and no activity binding is made for that
     * instance.
     */
    public static void registerWith(Activity activity, BinaryMessenger messenger) {
        PostChannel postChannel = new PostChannel();
        postChannel.onAttachedToEngine(activity, messenger);
    }

    public PostChannel() {
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Always returns false, so this listener never claims an activity result.
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        // The cast requires the host activity to be a FragmentActivity. The stored reference
        // supplies the fragment manager in showShareDialog.
        activity = (FragmentActivity) binding.getActivity();
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        // Re-runs the attach logic so the stored activity follows a configuration change.
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {

    }

    private Context applicationContext;
    private FragmentActivity activity;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Clearing the handler stops the messenger from routing further calls to this object once
        // the engine detaches.
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
       // Any other method name is ignored.
       if (call.method.equals(CHANNEL)){
           showShareDialog();
       }
    }

    private void showShareDialog() {
        f sharePanelFragment = f.e();
        // The callback receives the selected item. It dismisses sharePanelFragment before starting
        // g.c, passing shareItem.c() and the "system_message" and "share_content" config strings.
        sharePanelFragment.f(new f.e() {
            @Override
            public void share(final f.f_2 shareItem) {
                sharePanelFragment.dismiss();
                g.c(shareItem.c(), BaseInfo.URL, QYConfigUtils.getMessage("system_message"), QYConfigUtils.getMessage("share_content"), null, new e() {
                    @Override
                    public void onCancel(String platform) {
                        // Each outcome becomes a Message with the platform as obj and the matching
                        // code as what, handed to mHandler so the toast is shown on the handler's
                        // looper.
                        Message message = mHandler.obtainMessage();
                        message.obj = platform;
                        message.what = MSG_SHARE_CANCEL;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailed(String platform) {
                        Message message = mHandler.obtainMessage();
                        message.obj = platform;
                        message.what = MSG_SHARE_FAIL;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onSuccess(String platform, Object res) {
                        Message message = mHandler.obtainMessage();
                        message.obj = platform;
                        message.what = MSG_SHARE_SUCCESS;
                        mHandler.sendMessage(message);

                    }
                });
            }
        });
        sharePanelFragment.show(activity.getSupportFragmentManager(), "shareDialog");
    }
}
