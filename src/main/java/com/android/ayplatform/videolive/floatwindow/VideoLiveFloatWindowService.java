/*
 * Runs a foreground service that shows the current live video in a draggable overlay window drawn
 * above other apps. onCreate registers a local broadcast receiver and posts the foreground
 * notification. An "initFW" start command adds the overlay and moves the shared video view held in
 * VideoLiveState into it. Dragging moves the window through WindowManager and releasing snaps it
 * to the nearer side edge, while a tap or the "live" broadcast removes the overlay and opens the
 * live screen through ARouter. The closeOnDestroy flag, set before each shutdown path, decides
 * whether onDestroy releases the session through VideoLiveManager.
 */
package com.android.ayplatform.videolive.floatwindow;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.videolive.R;
import com.android.ayplatform.videolive.feature.VideoLiveState;
import com.android.ayplatform.videolive.util.VideoLiveManager;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.ScreenUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class VideoLiveFloatWindowService extends Service {

    /**
     * The inflated overlay root; it and windowManager are both set to null by removeFloatWindow,
     * which is what makes a second removal a no-op.
     */
    private View floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TXCloudVideoView videoView;
    private VideoLiveStatusReceiver statusReceiver;

    /**
     * True means destroying the service also releases the live session; openLiveActivity clears it
     * so that a destroy after handing off to the live screen skips the release.
     */
    private boolean closeOnDestroy = true;
    /**
     * Raw screen coordinates of the current move event, of the previous one (used as the per-event
     * delta base), of the up event and of the down event, respectively.
     */
    private int rawX;
    private int rawY;
    private int lastRawX;
    private int lastRawY;
    private int touchX;
    private int touchY;
    private int downX;
    private int downY;
    /**
     * Whether the current gesture counts as a drag; its value is what the touch listener returns.
     */
    private boolean moved;
    /**
     * Destination of the snap-to-edge animation, worked out on ACTION_UP.
     */
    private int targetX;
    private int targetY;
    /**
     * Horizontal margin kept between the window and the screen sides; the vertical padding is set
     * to zero and the y position is never clamped.
     */
    private int paddingX = 0;
    private int paddingY = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Fallback notification id used when VideoLiveState.roomId is 0.
     */
    private int notificationId = 100;

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only through start commands and local broadcasts.
        return null;
    }

    /**
     * Listens through LocalBroadcastManager, so only broadcasts sent inside this app's process
     * reach the receiver.
     */
    private void registerStatusReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galveza.broadcast.videolive.status");
        intentFilter.addAction("com.galveza.broadcast.app.status");
        intentFilter.addAction("com.galveza.broadcast.videolive.live");
        intentFilter.addAction("com.galveza.broadcast.videolive.close");
        statusReceiver = new VideoLiveStatusReceiver();
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(statusReceiver, intentFilter);
    }

    private void unregisterStatusReceiver() {
        if (statusReceiver != null) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerStatusReceiver();
        startForegroundNotification();
    }

    /**
     * The channel must exist before the notification is posted, because on Android O and later a
     * notification posted to an unknown channel is not shown. startForeground needs this
     * notification, and the service calls it from onCreate.
     */
    private void startForegroundNotification(){
        createNotificationChannel2();
        String flavor = (String) CacheManager.get("flavor");
        String appName=getResources().getString(R.string.app_name);
        int iconLogoNotification;
        // Any unrecognised flavor falls back to the galveza icon.
        switch (flavor){
            case "galveza":
                iconLogoNotification=R.drawable.icon_galveza_notification;
                break;
            case "tjqhse":
                iconLogoNotification=R.drawable.icon_tjqhse_notification;
                break;
            case "safety":
                iconLogoNotification=R.drawable.icon_safety_notification;
                break;
            case "xingong":
                iconLogoNotification=R.drawable.icon_xingong_notification;
                break;
            default:
                iconLogoNotification=R.drawable.icon_galveza_notification;
                break;
        }
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this,"VideoLiveNotificationChannelId")
                .setSmallIcon(iconLogoNotification)
                .setContentTitle(appName)
                .setContentText(appName+"后台运行中")
                .setAutoCancel(true)
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        Notification notification = builder.build();
        // Room id doubles as the notification id, with a fallback when no room is set
        notificationManager.notify(VideoLiveState.roomId==0?notificationId:VideoLiveState.roomId,notification);
        startForeground(VideoLiveState.roomId==0?notificationId:VideoLiveState.roomId,notification);
    }

    private void createNotificationChannel2(){
        // Notification channels exist only from API 26; older versions use the builder's priority
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            //创建通道
            NotificationChannel channel =
                    new NotificationChannel("VideoLiveNotificationChannelId",
                            "直播通知", NotificationManager.IMPORTANCE_LOW);
            // Null sound together with low importance keeps the notification silent.
            channel.setSound(null,null);
            channel.setDescription("直播");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is ignored; START_NOT_STICKY means the system does not restart the service
        // with a null intent after killing it.
        if (intent != null){
            // showFloatWindow must run first because initFloatView looks up the video view inside
            // the floatView it inflates.
            if ("com.galveza.service.videolive.initFW".equals(intent.getAction())) {
                showFloatWindow();
                initFloatView();
            } else if ("com.galveza.service.videolive.close".equals(intent.getAction())) {
                // Stopping through this action always releases the live session in onDestroy.
                closeOnDestroy = true;
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    private void showFloatWindow() {
        closeOnDestroy = true;
        VideoLiveState.isShowFloatWindow = true;
        // Screen size and padding are cached here for the drag clamp and the edge snap.
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        paddingX = ScreenUtils.dp2px(this, 15.0F);
        paddingY = ScreenUtils.dp2px(this, 0.0F);

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With LEFT|TOP gravity, layoutParams.x and y are pixel offsets from the screen's top-left
        // corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_video_live_float_window, null);
        // Starts the window's left edge 100dp plus paddingX in from the right side, 100dp from the
        // top.
        layoutParams.x = ScreenUtils.getScreenWidth(this)-(ScreenUtils.dp2px(this,100.0F)+paddingX);
        layoutParams.y = ScreenUtils.dp2px(this,100.0F);
        windowManager.addView(floatView, layoutParams);
    }

    /**
     * Assigns the field as well as returning it, so the caller's assignment stores the same
     * object.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay type apps must use from API 26; older
            // versions use TYPE_SYSTEM_ALERT.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the window reach the
        // app underneath, and KEEP_SCREEN_ON keeps the display awake while the overlay is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * The shared video view may still sit in the live screen's layout; a View can have only one
     * parent, so it is detached from its current parent before being handed to the float window's
     * view.
     */
    private void attachVideoView() {
        if (VideoLiveState.videoLive!=null){
            if (VideoLiveState.videoLive.getVideoView()!=null&&VideoLiveState.videoLive.getVideoView().getParent()!=null){
                ((ViewGroup)VideoLiveState.videoLive.getVideoView().getParent()).removeView(VideoLiveState.videoLive.getVideoView());
            }
            videoView.addVideoView(VideoLiveState.videoLive.getVideoView());
        }
    }

    private void initFloatView() {
        videoView = floatView.findViewById(R.id.video_live_float_window_view);

        attachVideoView();
        // Dragging and tapping share the same view: the touch listener's return value decides
        // whether the click listener fires.
        videoView.setOnTouchListener(new DragTouchListener());
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLiveActivity();
            }
        });
    }

    private class DragTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on down lets the view start its own click tracking.
                    moved = false;
                    lastRawX = (int) motionEvent.getRawX();
                    lastRawY = (int) motionEvent.getRawY();
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) motionEvent.getRawX();
                    rawY = (int) motionEvent.getRawY();
                    // Moves by the delta since the previous event, not since the down point.
                    layoutParams.x += rawX - lastRawX;
                    layoutParams.y += rawY - lastRawY;

                    //限制区域范围
                    if(layoutParams.x<=paddingX){//左边
                        int temp=layoutParams.x-paddingX;
                        if(temp<=0){
                        layoutParams.x= paddingX;
                        }else{
                            layoutParams.x=temp;
                        }
                    }else  if(layoutParams.x+floatView.getMeasuredWidth()>=screenWidth-paddingX){//右边
                        int temp=layoutParams.x+floatView.getMeasuredWidth()-(screenWidth-paddingX);
                        if(temp>=0){//超过了
                            layoutParams.x=layoutParams.x-temp;
                        }else{
                            layoutParams.x=temp;
                        }
                    }

                    windowManager.updateViewLayout(floatView, layoutParams);
                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    touchX = (int) motionEvent.getRawX();
                    touchY = (int) motionEvent.getRawY();
                    // This compares raw screen coordinates, so any shift of 1 px or more between
                    // down and up counts as a drag.
                    if (Math.abs(downX - touchX) >= 1 || Math.abs(downY - touchY) >= 1) {
                        moved = true;
                    }

                    // Compares the window's centre with the screen's centre. Example: screenWidth
                    // 1080, width 300, x 300 gives 450 < 540, so it snaps left to paddingX; y is
                    // kept.
                    if (layoutParams.x + floatView.getMeasuredWidth() / 2 >= (screenWidth / 2)) {
                        targetX = screenWidth - floatView.getMeasuredWidth()-paddingX;
                    } else {
                        targetX = paddingX;
                    }
                    targetY = layoutParams.y;
                    animateToEdge();
                    break;
            }
            // Returning true after a drag stops the up event from reaching the view's own
            // handling, so a drag does not also fire the click; an unmoved tap returns false and
            // the click goes through.
            return moved;
        }
    }

    private void animateToEdge() {
        // Animates x and y together over 400 ms from the current position to the target; y stays
        // fixed because targetY equals the current y.
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt(
                        "x",
                        layoutParams.x,
                        targetX),
                PropertyValuesHolder.ofInt(
                        "y",
                        layoutParams.y,
                        targetY)
        ).setDuration(400);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // openLiveActivity clears this flag before removing the window and nulling
                // windowManager, so frames that arrive after removal are skipped instead of
                // updating a detached view.
                if (VideoLiveState.isShowFloatWindow) {
                    layoutParams.x = (int) valueAnimator.getAnimatedValue("x");
                    layoutParams.y = (int) valueAnimator.getAnimatedValue("y");
                    windowManager.updateViewLayout(floatView, layoutParams);
                }
            }
        });
        valueAnimator.start();
    }

    public class VideoLiveStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "status" extra defaults to true, so a status broadcast without it reattaches the
            // video.
            if(intent != null && "com.galveza.broadcast.videolive.status".equals(intent.getAction())) {
                if(intent.getBooleanExtra("status",true)) {
                    attachVideoView();
                }else{
                    videoView.removeVideoView();
                }
            } else if (intent != null && "com.galveza.broadcast.app.status".equals(intent.getAction())) {
                // Visibility broadcasts that arrive before the overlay exists or after it is
                // removed are ignored.
                if (floatView == null) {
                    return;
                }
                if(intent.getBooleanExtra("status",true)) {
                    floatView.setVisibility(View.VISIBLE);
                }else{
                    floatView.setVisibility(View.GONE);
                }
            }else if(intent != null&&"com.galveza.broadcast.videolive.live".equals(intent.getAction())){
                openLiveActivity();
            }else if(intent != null&&"com.galveza.broadcast.videolive.close".equalsIgnoreCase(intent.getAction())){
                closeOnDestroy = true;
                stopSelf();
            }
        }
    }

    private void openLiveActivity() {
        // Marks the handoff so that a later onDestroy keeps the live session running for the live
        // screen. The service itself keeps running without an overlay.
        closeOnDestroy = false;
        VideoLiveState.isShowFloatWindow = false;
        removeFloatWindow();
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context,
        // which has no task of its own.
        ARouter.getInstance().build("/videolive/VideoLiveActivity")
                //房间号
                .withInt("room_id", VideoLiveState.roomId)
                //角色
                .withInt("role", VideoLiveState.role)
                //直播类型
                .withInt("live_type", VideoLiveState.liveType)
                .withInt("episode_id", VideoLiveState.episodeId)
                //前往直播间, true:悬浮窗拉起
                .withBoolean("is_fw_open_live", true)
                .withString("endId", VideoLiveState.endId)
                //聊天组id
                .withString("chat_group_id", VideoLiveState.chatGroupId)
                //用户id
                .withString("user_id", VideoLiveState.userId)
                //用户名
                .withString("user_name", VideoLiveState.userName)
                //主播id
                .withString("anchor_id", VideoLiveState.anchorId)
                //主播name
                .withString("anchor_name", VideoLiveState.anchorName)
                //主播头像
                .withString("anchor_avatar", VideoLiveState.anchorAvatar)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    /**
     * Safe to call repeatedly: the null check on floatView skips removal once the window is gone.
     */
    private void removeFloatWindow() {
        if (floatView != null) {
            windowManager.removeView(floatView);
            windowManager = null;
            floatView = null;
        }
    }

    @Override
    public void onDestroy() {
        VideoLiveState.isShowFloatWindow = false;
        // Releasing depends on how the service is being shut down; removing the window and
        // unregistering the receiver happen in every case.
        if (closeOnDestroy) {
            VideoLiveManager.release();
        }
        removeFloatWindow();
        unregisterStatusReceiver();
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app's task away always releases the live session, whatever closeOnDestroy
        // holds.
        VideoLiveManager.release();
    }
}
