/*
 * Shows the camera preview before a live starts, then passes the caller's live-room extras on to
 * VideoLiveActivity. onCreate reads the extras, binds the views and status bar, then checks
 * storage, camera and microphone permissions and asks only for those missing. Once they are
 * granted, the shared TRTCCloud instance starts local preview into the layout's video view. The
 * create button stops the preview, forwards all extras with ARouter and finishes. previewActive
 * marks that hand-off, so onDestroy releases the shared TRTC instance only when the activity
 * closes without going live.
 */
package com.android.ayplatform.videolive.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.videolive.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CommonDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoLivePreviewActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * These permissions are needed both to start the preview and to let the create button proceed.
     */
    private final static String[] requiredPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Request code given to EasyPermissions. The callbacks below don't compare it, because this
     * activity makes no other request.
     */
    private final static int permissionRequestCode = 100;


    private String chatGroupId;
    private int roomId;
    private int role;
    private String userId;
    private String userName;
    private String anchorId;
    private String anchorName;
    private int liveType;
    private boolean isFloatWindowOpenLive;
    
    private TRTCCloud trtcCloud;
    private TXCloudVideoView previewView;
    private LinearLayout titleBar;
    /**
     * Stays true until the create button hands off; while it is true, stopPreview also destroys
     * the shared TRTCCloud instance.
     */
    private boolean previewActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live_preview);
        chatGroupId = getIntent().getStringExtra("chat_group_id");
        roomId = getIntent().getIntExtra("room_id", 0);
        // Without extras, role defaults to 21, room to 0 and live type to 1. String extras stay
        // null and are forwarded as they are.
        role = getIntent().getIntExtra("role", 21);
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        anchorId = getIntent().getStringExtra("anchor_id");
        anchorName = getIntent().getStringExtra("anchor_name");
        liveType = getIntent().getIntExtra("live_type", 1);
        isFloatWindowOpenLive = getIntent().getBooleanExtra("is_fw_open_live", false);

        // Views must be bound before the permission check, because startPreview may run at once
        // and needs previewView; initImmersionBar also needs titleBar.
        initViews();

        initImmersionBar();
        
        checkPermissionsAndRequest();
    }

    private void checkPermissionsAndRequest() {
        if (EasyPermissions.hasPermissions(this, requiredPermissions)) {
            initTrtcAndStartPreview();
        } else {
            // Only missing permissions are requested. For example, with the camera already granted
            // the array holds the two storage permissions and RECORD_AUDIO. The result arrives in
            // onRequestPermissionsResult.
            List<String> neededPermission = new ArrayList<>();
            for (String permission : requiredPermissions)
            if (!EasyPermissions.hasPermissions(this, permission)) {
                neededPermission.add(permission);
            }
            String[] permissions = new String[neededPermission.size()];
            neededPermission.toArray(permissions);
            EasyPermissions.requestPermissions(
                    this,
                    "需要申请以下权限：\n读写内部存储、摄像头访问、录音\n缺失权限会导致您使用中有不可预见的错误",
                    permissionRequestCode,
                    permissions
            );
        }
    }
    
    private void initTrtcAndStartPreview() {
        // sharedInstance gives one TRTC object for the whole process, so destroying it in
        // stopPreview affects every other user of it.
        trtcCloud = TRTCCloud.sharedInstance(this);
        startPreview();
    }

    public void startPreview() {
        // previewView is set in initViews. The first argument to startLocalPreview selects the
        // front camera.
        if (previewView == null) {
            ToastUtil.getInstance().show("无法找到一个空闲的 View 进行预览，本地预览失败。");
        }
        if (trtcCloud != null) {
            trtcCloud.startLocalPreview(true, previewView);
        }

    }

    public void stopPreview() {
        // After a hand-off previewActive is false and nothing is released here, so the shared
        // instance stays in place.
        if (previewActive) {
            if (trtcCloud != null) {
                trtcCloud.stopLocalPreview();
            }
            // Destroying the shared instance releases the SDK object; trtcCloud is then cleared so
            // later checks here see null.
            TRTCCloud.destroySharedInstance();
            trtcCloud = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is stopped in onPause or onStop; the release waits until the activity is
        // destroyed.
        stopPreview();
    }


    private void initViews() {
        previewView = (TXCloudVideoView) findViewById(R.id.videolive_preview_video_view);
        titleBar = (LinearLayout) findViewById(R.id.videolive_preview_titlebar);
        IconTextView backBt = (IconTextView) findViewById(R.id.videolive_preview_close_tv);
        Button createBt = (Button) findViewById(R.id.videolive_preview_create_bt);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        createBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are checked again on each tap, since they may still be missing or
                // may have been revoked after the preview started. Without them only the hint
                // dialog appears.
                if (EasyPermissions.hasPermissions(VideoLivePreviewActivity.this, requiredPermissions)) {
                    // Cleared before leaving so that onDestroy skips destroying the shared
                    // TRTCCloud; only the local preview is stopped.
                    previewActive = false;
                    if (trtcCloud != null) {
                        trtcCloud.stopLocalPreview();
                    }
                    // Passes on the extras received in onCreate unchanged, including chatGroupId,
                    // which this screen only forwards. The finish call below then removes the
                    // preview from the back stack.
                    ARouter.getInstance()
                            .build("/videolive/VideoLiveActivity")
                            .withInt("room_id", roomId)
                            .withInt("role", role)
                            .withInt("live_type", liveType)
                            .withBoolean("is_fw_open_live", isFloatWindowOpenLive)
                            .withString("user_id", userId)
                            .withString("user_name", userName)
                            .withString("anchor_id", anchorId)
                            .withString("anchor_name", anchorName)
                            .withString("chat_group_id", chatGroupId)
                            .navigation();
                    finish();
                } else {
                    showPermissionHint();
                }
            }
        });
    }

    private void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().titleBar(titleBar).init();
    }

    /**
     * Returning true tells BaseActivity to hide its head view; the layout supplies its own title
     * bar.
     */
    @Override
    public boolean hideHeadView() {
        return true;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions sorts the results and calls onPermissionsGranted, onPermissionsDenied or
        // both on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Runs whenever at least one permission was granted, so the preview can start while others
        // are still denied.
        initTrtcAndStartPreview();
    }
    
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showPermissionHint();
    }
    
    private void showPermissionHint() {
        // Only the first missing group gets a dialog, checked in the order storage, microphone,
        // camera. For example, with storage granted but microphone and camera denied, only the
        // microphone message appears. With everything granted nothing is shown.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || !EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionDialog("请在设置中开启存储权限。");
        } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showPermissionDialog("请在设置中开启麦克风权限。");
        } else if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            showPermissionDialog("请在设置中开启相机权限。");
        }
    }
    
    private void showPermissionDialog(String text) {
        // No dialog is shown once the activity is finishing, since its window is going away.
        if (isFinishing()) return;
        CommonDialog dialog = new CommonDialog(this);
        dialog.show();
        dialog.setGravity(17);
        dialog.show();
        dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
        dialog.getTitleView().setTextSize(17);
        dialog.setTitle("权限申请");
        
        dialog.getMessageView().setTextColor(Color.parseColor("#ff666666"));
        dialog.getMessageView().setTextSize(13);
        
        dialog.setMessage(text);
        // The only button just dismisses. Nothing checks permissions again until the next tap on
        // the create button.
        dialog.setPositiveButton("好", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
