/*
 * Confirms a switch from the current video live to another one, using an Intent that carries room
 * id, anchor id, anchor name and live type. onStartCommand copies these extras into fields. It
 * then either sends a local broadcast and stops, or shows a confirmation dialog drawn over other
 * apps. Confirming stops VideoLiveFloatWindowService, shows progress on the current activity and
 * calls navigateToLiveRoom; that observer's onComplete routes to the preview or live-room screen
 * using the stored fields and then stops the service. The fields are the only state shared between
 * the start command and that later callback.
 */
package com.android.ayplatform.videolive.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.videolive.feature.VideoLiveState;
import com.android.ayplatform.videolive.floatwindow.VideoLiveFloatWindowService;
import com.altano.appresource.BaseActivity;
import com.altano.base.data.cache.CacheManager;
import com.galveza.baseview.BaseViewManager;
import com.galveza.entity.User;
import com.galveza.view.CommonDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SwitchVideoLiveService extends Service {
    
    private int roomId;
    private String anchorId;
    private String anchorName;
    private int liveType;
    
    /**
     * This is a started-only service: returning null means no client can bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            roomId = intent.getIntExtra("room_id", 0);
            anchorId = intent.getStringExtra("anchor_id");
            anchorName = intent.getStringExtra("anchor_name");
            // Missing extras default to room 0 and live type 1, while a missing anchor id or name
            // stays null.
            liveType = intent.getIntExtra("live_type", 1);
            // When anchorId equals VideoLiveState.LIVE_TYPE_NORMAL no dialog is shown. Only
            // receivers registered with LocalBroadcastManager in this process for the action get
            // the broadcast, and the service stops itself at once.
            if (VideoLiveState.LIVE_TYPE_NORMAL.equals(anchorId)) {
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction("com.galveza.broadcast.videolive.live");
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
                localBroadcastManager.sendBroadcast(broadcastIntent);
                stopSelf();
            } else {
                showSwitchConfirmDialog();
            }
        }
        // A null intent skips all the work above and leaves the fields as they were; the
        // superclass default decides restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }
    
    private void showSwitchConfirmDialog() {
        int dialogType;

        // A service has no activity window, so the dialog needs an overlay window type. From
        // Android 8.0 (API 26) apps must use TYPE_APPLICATION_OVERLAY instead of
        // TYPE_SYSTEM_ALERT, and both types need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            dialogType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        CommonDialog dialog = new CommonDialog(this, dialogType);
        dialog.show();
        dialog.setGravity(17);
        dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
        dialog.getTitleView().setTextSize(17);
        dialog.setTitle("切换直播");
        
        dialog.getMessageView().setGravity(Gravity.CENTER);
        dialog.getMessageView().setTextColor(Color.parseColor("#ff666666"));
        dialog.getMessageView().setTextSize(13);
        dialog.setMessage("您确定要离开当前直播，并加入新直播吗？");
        
        // Cancel only dismisses the dialog; the service keeps running with its fields still set.
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Assumes the foreground activity tracked by BaseViewManager is a non-null
                // BaseActivity. Its progress indicator stays up until onComplete in
                // navigateToLiveRoom hides it on whichever activity is current then.
                BaseActivity activity = (BaseActivity) BaseViewManager.getInstance().currentActivity();
                activity.showProgress(false);
                // The floating window of the current live is stopped before the new room opens, so
                // the old live is left first.
                stopService(new Intent(SwitchVideoLiveService.this, VideoLiveFloatWindowService.class));
                navigateToLiveRoom();
            }
        });
        
    }
    
    private void navigateToLiveRoom() {
        // Only onComplete does any work; onSubscribe, onNext and onError are left empty. The chain
        // is given AndroidSchedulers.mainThread() before subscribe.
        Observable.b(3L, TimeUnit.SECONDS)
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    
                    }
                    
                    @Override
                    public void onNext(Long aLong) {
                    
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                    
                    }
                    
                    @Override
                    public void onComplete() {
                        BaseActivity activity = (BaseActivity) BaseViewManager.getInstance().currentActivity();
                        activity.hideProgress();
                        // The cached user picks the route. If its id equals anchorId, e.g. both
                        // are "u1", the preview screen opens with role 20; any other user opens
                        // VideoLiveActivity with role 21. FLAG_ACTIVITY_NEW_TASK is needed because
                        // the start does not come from an activity.
                        User user = (User) CacheManager.get("CacheKey_USER");
                        ARouter.getInstance().build(
                                user.getUserId().equals(anchorId) ?
                                       "/videolive/VideoLivePreviewActivity" :
                                       "/videolive/VideoLiveActivity")
                                .withInt("room_id", roomId)
                                .withInt("role", user.getUserId().equals(anchorId) ?
                                        20 : 21)
                                .withInt("live_type", liveType)
                                .withBoolean("is_fw_open_live", false)
                                .withString("user_id", user.getUserId())
                                .withString("user_name", user.getRealName())
                                .withString("anchor_id", anchorId)
                                .withString("anchor_name", anchorName)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                        // The service stops only after navigation, which ends its lifetime for
                        // this switch.
                        stopSelf();
                        
                    }
                });
    }
}
