/*
 * Answers a fingerprint-availability query from the Flutter side over a basic message channel
 * named accountAction, which uses the standard codec. The channel is created when the plugin
 * attaches, either through the embedding binding or through the static registerWith path. Each
 * getFingerState message builds a fresh fingerprint helper and replies supportFinger or
 * cannotSupportFinger; other messages get no reply.
 */
package com.galveza.component_flutter.channel;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

public class AccountChannel implements FlutterPlugin, BasicMessageChannel.MessageHandler<Object> {

    private Context applicationContext;
    private BasicMessageChannel<Object> accountAction;
    private FingerprintIdentify mFingerprintIdentify;

    private static final String CHANNEL = "accountAction";

    /**
     * Manual registration: the activity is passed where the application context is expected, so
     * the fingerprint helper is later built with that activity.
     */
    public static void registerWith(@NonNull Activity activity, @NonNull BinaryMessenger messenger) {

        AccountChannel plugin = new AccountChannel();
        plugin.onAttachedToEngine(activity, messenger);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {

        this.onAttachedToEngine(binding.getApplicationContext(), binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {


    }

    @Override
    public void onMessage(@Nullable Object msg, @NonNull BasicMessageChannel.Reply<Object> reply) {
        // Messages are expected to be plain strings; only getFingerState is acted on.
        String message = (String) msg;
        if (message.equals("getFingerState")) {
            checkFinger(reply);
        }
    }


    private void onAttachedToEngine(Context applicationContext, BinaryMessenger messenger) {
        this.applicationContext = applicationContext;
        accountAction = new BasicMessageChannel<>(messenger, CHANNEL, StandardMessageCodec.INSTANCE);
        accountAction.setMessageHandler(this);

    }


    /**
     * Each query creates and initialises a new helper with Android L support turned on, then
     * replies from isFingerprintEnable. The exception listener also replies cannotSupportFinger
     * whenever the library reports an error.
     */
    private void checkFinger(BasicMessageChannel.Reply<Object> reply) {
        mFingerprintIdentify = new FingerprintIdentify(applicationContext);
        mFingerprintIdentify.setSupportAndroidL(true);
        mFingerprintIdentify.init();
        mFingerprintIdentify.setExceptionListener(new com.wei.android.lib.fingerprintidentify.base.BaseFingerprint.ExceptionListener() {
            @Override
            public void onCatchException(Throwable exception) {
                reply.reply("cannotSupportFinger");
            }
        });
        reply.reply(!mFingerprintIdentify.isFingerprintEnable() ? "cannotSupportFinger" : "supportFinger");

    }
}
