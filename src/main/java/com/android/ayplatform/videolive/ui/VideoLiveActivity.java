/*
 * Runs one live video room on screen, either for the anchor (role 20, who creates the room) or for
 * a viewer (who enters an existing one). onCreate copies the launch extras into the static
 * VideoLiveState, attaches the singleton VideoLiveManager's video view, and calls the backend to
 * create or enter the room. On success the manager starts playback and reports back through the
 * VideoLiveManagerListener callbacks here, which drive the share, invitation and episode requests,
 * the audience counts and the error dialogs. VideoLiveState and the manager outlive the activity,
 * so a floating-window service can keep the stream going. The finishedByUser flag decides whether
 * onDestroy ends the session or leaves it running.
 */
package com.android.ayplatform.videolive.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.android.ayplatform.videolive.R;
import com.android.ayplatform.videolive.feature.VideoLiveState;
import com.android.ayplatform.videolive.api.VideoLiveApi;
import com.android.ayplatform.videolive.floatwindow.VideoLiveFloatWindowService;
import com.android.ayplatform.videolive.im.IMLiveRoomListener;
import com.android.ayplatform.videolive.im.IMMessageMgr;
import com.android.ayplatform.videolive.im.bean.AudienceInfo;
import com.android.ayplatform.videolive.im.bean.Barrage;
import com.android.ayplatform.videolive.im.bean.EpisodeInfo;
import com.android.ayplatform.videolive.util.VideoLiveManagerListener;
import com.android.ayplatform.videolive.util.VideoLiveManager;
import com.android.ayplatform.videolive.view.SendMessageDialog;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.util.ClipboardUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.span.LinkSpan;
import com.altano.permission.PermissionManager;
import com.altano.permission.PermissionRequestListener;
import com.altano.permission.PermissionResultListener;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.entity.User;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CommonDialog;
import com.galveza.view.ScaleImageView.FbImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the manager's listener from bindListeners until onDestroy clears it, so manager events
 * reach only the live instance.
 */
public class VideoLiveActivity extends BaseActivity implements VideoLiveManagerListener {
    /**
     * Intent extra keys for launching this screen; initViews reads the ones it needs into
     * VideoLiveState.
     */
    public static final String EXTRA_SDK_APP_ID = "sdk_app_id";
    public static final String EXTRA_APP_SCENE = "app_scene";
    public static final String EXTRA_END_ID = "endId";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";
    public static final String EXTRA_USER_SIG = "user_sig";
    public static final String EXTRA_ROLE = "role";
    public static final String EXTRA_ROOM_ID = "room_id";
    public static final String EXTRA_EPISODE_ID = "episode_id";
    public static final String EXTRA_ANCHOR_ID = "anchor_id";
    public static final String EXTRA_ANCHOR_NAME = "anchor_name";
    public static final String EXTRA_ANCHOR_AVATAR = "anchor_avatar";
    public static final String EXTRA_LIVE_TYPE = "live_type";
    public static final String EXTRA_CHAT_GROUP_ID = "chat_group_id";
    public static final String EXTRA_IS_FW_OPEN_LIVE = "is_fw_open_live";

    /**
     * Only these two live types are accepted by onCreate; any other value makes it show the entry
     * error, while initViews gives other values the barrage and title layout.
     */
    public static final int LIVE_TYPE_NORMAL = 0;
    public static final int LIVE_TYPE_PLAYBACK = 1;

    /**
     * Used only as the denominator of the "count/limit" text that updateAudienceCount shows for
     * live types other than 0 and 1.
     */
    private int audienceLimit = 1;
    /**
     * Filled in initViews from EXTRA_IS_FW_OPEN_LIVE; true means the screen is reopening a session
     * already running in the floating window, so no create or enter request is sent.
     */
    private boolean isFwOpenLive = false;
    // 销毁时是否结束直播；转入悬浮窗时为false
    private boolean finishedByUser = true;

    private RelativeLayout videoLayout;
    private LinearLayout switchCameraLayout;
    private LinearLayout titleBar;
    private ImageView backIv;
    private TextView titleTv;
    private IconTextView linkTv;
    private IconTextView closeTv;
    private TextView barrageTv;
    private TextView welcomeTipsTv;
    private TextView clearBarrageTv;
    private RelativeLayout barrageLayout;
    private FbImageView hostAvatarIv;
    private TextView hostNameTv;
    private TextView hostOnlineCountTv;
    private LinearLayout audienceListLayout;
    private TextView audienceCountTv;
    private RecyclerView barrageRcv;
    private RecyclerView audienceRcv;

    /**
     * Created on the first barrage tap and then reused, so the same input box keeps its state
     * between openings.
     */
    private SendMessageDialog sendMessageDialog;
    /**
     * Created in initViews and used by showLoading, so loading must not be shown before initViews
     * has run.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live);
        // Order matters: initViews fills VideoLiveState, isFwOpenLive and handler, all of which
        // the branch below and showLoading rely on.
        initViews();
        bindListeners();

        // 将直播视频视图挂到当前界面
        if (VideoLiveManager.getInstance(getApplicationContext()).getVideoView().getParent() != null)
            ((ViewGroup) VideoLiveManager.getInstance(getApplicationContext()).getVideoView().getParent()).removeView(VideoLiveManager.getInstance(getApplicationContext()).getVideoView());
        // The video view is a single shared instance that may still sit in an earlier activity's
        // layout; Android throws if a view with a parent is added again, hence the removal above.
        videoLayout.addView(VideoLiveManager.getInstance(getApplicationContext()).getVideoView());

        // 新进入直播间
        if (!isFwOpenLive) {
            showLoading();
            // Live types 0 and 1 go on to create or enter; any other value ends at the
            // entry-failure dialog.
            if (LIVE_TYPE_PLAYBACK == VideoLiveState.liveType || VideoLiveState.liveType == LIVE_TYPE_NORMAL) {
                // The anchor creates the room; every other role enters the room whose id came in
                // EXTRA_ROOM_ID.
                if (20 == VideoLiveState.role) {
                    createRoom();
                } else {
                    enterRoom();
                }
            } else {
                showEnterError();
            }

        } else {
            // 从悬浮窗返回，重新挂载直播流视频
            if (VideoLiveState.liveManager != null && VideoLiveState.videoHolder != null) {
                // The held video view is moved from the floating window back under the anchor's
                // remote view, which is reused if present and created otherwise.
                if (VideoLiveState.videoHolder.getView() != null && VideoLiveState.videoHolder.getView().getParent() != null)
                    ((ViewGroup) VideoLiveState.videoHolder.getView().getParent()).removeView(VideoLiveState.videoHolder.getView());
                TXCloudVideoView remoteView = VideoLiveState.liveManager.getRemoteView(VideoLiveState.anchorId, 0);
                if (remoteView == null) {
                    remoteView = VideoLiveState.liveManager.createRemoteView(VideoLiveState.anchorId, 0);
                }
                remoteView.addVideoView(VideoLiveState.videoHolder.getView());
            }

            // 返回直播间时刷新观众数
            updateAudienceCount(VideoLiveManager.getInstance(getApplicationContext()).getAudienceAdapter().getItemCount());
            // The welcome tip is for fresh entries only, so it stays hidden when returning from
            // the floating window.
            welcomeTipsTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks the backend for a new room; the reply supplies the signature and room id that the
     * manager needs before startPlay.
     */
    private void createRoom() {
        VideoLiveApi.createRoom(VideoLiveState.endId, VideoLiveState.sdkAppId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                // The response is expected to carry a "result" object holding "sig" and "roomId".
                JSONObject info = JSONObject.parseObject(s).getJSONObject("result");
                VideoLiveState.userSig = info.getString("sig");
                VideoLiveState.roomId = info.getIntValue("roomId");
                // A room id of zero or less counts as failure even though the request succeeded,
                // and the screen stops with the create-failure dialog.
                if (VideoLiveState.roomId <= 0) {
                    hideLoading();
                    showTipDialog("创建直播间失败");
                } else {
                    // The loading spinner is left up on purpose; onEnterRoom hides it once the
                    // manager reports the join result.
                    VideoLiveManager.getInstance(getApplicationContext()).startPlay();
                    showWelcomeTips();
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);

                hideLoading();
                showTipDialog("创建直播间失败");
            }
        });
    }

    /**
     * Joins the room given by VideoLiveState.roomId and learns the episode's status and presenter
     * from the reply.
     */
    private void enterRoom() {
        VideoLiveApi.enterRoom(VideoLiveState.endId, VideoLiveState.sdkAppId, VideoLiveState.roomId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                VideoLiveState.userSig = result.getString("sig");
                // episodeInfo arrives as a JSON string nested inside result and is parsed a second
                // time into EpisodeInfo.
                EpisodeInfo episodeInfo = JSONObject.parseObject(result.getString("episodeInfo"), EpisodeInfo.class);

                if (episodeInfo != null) {
                    // Only status "1" starts playback; the other statuses hide loading and show a
                    // dialog whose button closes the screen.
                    switch (episodeInfo.getStatus()) {
                        case "0": // pending
                            hideLoading();
                            showTipDialog("直播未开始");
                            break;
                        case "1": // playing
                            // As in createRoom, loading stays visible until onEnterRoom reports
                            // the join.
                            VideoLiveManager.getInstance(getApplicationContext()).startPlay();
                            break;
                        case "2": // ended
                            hideLoading();
                            showTipDialog("直播已结束");
                            break;
                        default:
                            hideLoading();
                            showTipDialog("进入直播间失败");
                            break;
                    }

                    // The presenter fields are copied whatever the status, so the header shows the
                    // real anchor even when the room is not playing.
                    VideoLiveState.anchorId = episodeInfo.getPresenter();
                    VideoLiveState.anchorName = episodeInfo.getPresenter_name();
                    VideoLiveState.anchorAvatar = episodeInfo.getPresenter_avatar();
                    VideoLiveState.episodeId = episodeInfo.getId();

                    hostNameTv.setText(VideoLiveState.anchorName);
                    hostAvatarIv.setImageURI(VideoLiveState.anchorAvatar);
                    showWelcomeTips();
                } else {
                    hideLoading();
                    showTipDialog("进入直播间失败");
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);

                hideLoading();
                showTipDialog("进入直播间失败");
            }
        });
    }

    /**
     * Runs after float permission is granted: it hands the running session to the floating-window
     * service and closes this screen after a 500 ms delay.
     */
    private void openFloatWindow() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                VideoLiveState.liveManager = VideoLiveManager.getInstance(getApplicationContext()).getVideoView();
                // Cleared before finish so that onDestroy skips teardown and the stream keeps
                // running in the floating window.
                finishedByUser = false;
                handler.removeCallbacksAndMessages(null);
                finish();
                // The "initFW" action tells the service to build its window around the session
                // this screen leaves behind.
                Intent intent = new Intent(VideoLiveActivity.this, VideoLiveFloatWindowService.class);
                intent.setAction("com.galveza.service.videolive.initFW");
                // From Android O, background-started services must use startForegroundService, and
                // the service then has to promote itself to the foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            }
        }, 500);
    }

    /**
     * Binds views and resets VideoLiveState from the intent and caches; every later step in
     * onCreate depends on the values set here.
     */
    private void initViews() {
        videoLayout = findViewById(R.id.videolive_video_layout);
        switchCameraLayout = findViewById(R.id.videolive_switch_camera_layout);
        titleBar = findViewById(R.id.videolive_titlebar);
        backIv = findViewById(R.id.videolive_back_iv);
        titleTv = findViewById(R.id.videolive_title_tv);
        linkTv = findViewById(R.id.videolive_link_tv);
        closeTv = findViewById(R.id.videolive_close_tv);
        barrageTv = findViewById(R.id.videolive_barrage_tv);
        welcomeTipsTv = findViewById(R.id.videolive_welcome_tips_tv);
        clearBarrageTv = findViewById(R.id.videolive_clear_barrage_tv);
        barrageLayout = findViewById(R.id.videolive_barrage_rl);
        hostAvatarIv = findViewById(R.id.videolive_host_avatar_iv);
        hostNameTv = findViewById(R.id.videolive_host_name_tv);
        hostOnlineCountTv = findViewById(R.id.videolive_host_online_count_tv);
        audienceListLayout = findViewById(R.id.videolive_audience_list_ll);
        audienceCountTv = findViewById(R.id.videolive_audience_count_tv);
        barrageRcv = findViewById(R.id.videolive_barrage_rcv);
        audienceRcv = findViewById(R.id.videolive_audience_rcv);

        initImmersionBar();

        // The test app id is the default; isTrtcTestEnv switches to trtc_app_id when the current
        // BaseInfo.URL is listed. An empty id becomes "0", and a non-numeric id would make
        // parseInt throw.
        String sdkAppID = getResources().getString(R.string.test_trtc_app_id);
        if (isTrtcTestEnv()) {
            sdkAppID = getResources().getString(R.string.trtc_app_id);
        }
        sdkAppID = TextUtils.isEmpty(sdkAppID) ? "0" : sdkAppID;
        VideoLiveState.sdkAppId = Integer.parseInt(sdkAppID);
        VideoLiveState.appScene = 1;
        VideoLiveState.audioEnabled = true;
        VideoLiveState.videoEnabled = true;
        VideoLiveState.cameraEnabled = true;
        VideoLiveState.mirrorMode = 0;

        // Read before onCreate branches on it, so the floating-window return path skips the room
        // requests.
        isFwOpenLive = getIntent().getBooleanExtra(EXTRA_IS_FW_OPEN_LIVE, false);

        String endId = getIntent().getStringExtra(VideoLiveActivity.EXTRA_END_ID);
        // Falls back to the cached "CacheKey_USER_ENT_ID" when the launcher passes no id.
        endId = TextUtils.isEmpty(endId) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : endId;
        VideoLiveState.endId = endId;
        // Defaults are playback type (1) and role 21, so a bare intent enters someone else's
        // playback room.
        VideoLiveState.liveType = getIntent().getIntExtra(EXTRA_LIVE_TYPE, LIVE_TYPE_PLAYBACK);
        VideoLiveState.role = getIntent().getIntExtra(VideoLiveActivity.EXTRA_ROLE, 21);
        VideoLiveState.roomId = getIntent().getIntExtra(EXTRA_ROOM_ID, 0);
        VideoLiveState.episodeId = getIntent().getIntExtra(EXTRA_EPISODE_ID, 0);
        String userId = getIntent().getStringExtra(VideoLiveActivity.EXTRA_USER_ID);
        String userName = getIntent().getStringExtra(VideoLiveActivity.EXTRA_USER_NAME);
        VideoLiveState.userId = userId;
        VideoLiveState.userName = userName;
        // Cleared on every launch; createRoom or enterRoom fill it from the backend reply.
        VideoLiveState.userSig = "";

        // 主播
        if (VideoLiveState.role == 20) {
            switchCameraLayout.setVisibility(View.VISIBLE);
            String groupId = getIntent().getStringExtra(EXTRA_CHAT_GROUP_ID);
            if (!TextUtils.isEmpty(groupId)) {
                VideoLiveState.chatGroupId = groupId;
            }
            // The anchor is the logged-in user, so the cached "CacheKey_USER" entry must be
            // present for role 20.
            User mUser = (User) CacheManager.get("CacheKey_USER");
            VideoLiveState.anchorId = mUser.getUserId();
            VideoLiveState.anchorName = mUser.getRealName();
            VideoLiveState.anchorAvatar = mUser.getAvatar();
        } else {
            switchCameraLayout.setVisibility(View.INVISIBLE);
            String anchorId = getIntent().getStringExtra(VideoLiveActivity.EXTRA_ANCHOR_ID);
            String anchorName = getIntent().getStringExtra(VideoLiveActivity.EXTRA_ANCHOR_NAME);
            String anchorAvatar = getIntent().getStringExtra(VideoLiveActivity.EXTRA_ANCHOR_AVATAR);
            VideoLiveState.anchorId = anchorId;
            VideoLiveState.anchorName = anchorName;
            VideoLiveState.anchorAvatar = anchorAvatar;
            // A missing viewer-side avatar is stored as an empty string rather than null before it
            // reaches setImageURI.
            VideoLiveState.anchorAvatar = TextUtils.isEmpty(VideoLiveState.anchorAvatar) ? "" : VideoLiveState.anchorAvatar;
        }
        hostNameTv.setText(VideoLiveState.anchorName);
        hostAvatarIv.setImageURI(VideoLiveState.anchorAvatar);

        // Backs the 60-second loading timeout used by showLoading and hideLoading.
        handler = new Handler();

        // The saved state is put into the tag and toggled once, which rebuilds the open or closed
        // look the user last had (see toggleAudienceList).
        audienceListLayout.setTag(VideoLiveState.audienceListState);
        toggleAudienceList();
        audienceRcv.setLayoutManager(VideoLiveManager.getInstance(getApplicationContext()).getAudienceLayoutManager());
        audienceRcv.setAdapter(VideoLiveManager.getInstance(getApplicationContext()).getAudienceAdapter());

        // Types 0 and 1 show the copy-link button and hide the barrage area; other types get a
        // title, a barrage list and a barrage toggle.
        if (LIVE_TYPE_PLAYBACK == VideoLiveState.liveType || VideoLiveState.liveType == LIVE_TYPE_NORMAL) {
            titleTv.setVisibility(View.INVISIBLE);
            linkTv.setVisibility(View.VISIBLE);

            barrageRcv.setVisibility(View.INVISIBLE);
            barrageLayout.setVisibility(View.INVISIBLE);
        } else {
            // Restored the same way as the audience list: saved tag, then one toggle.
            barrageLayout.setTag(VideoLiveState.barrageState);
            toggleBarrage();
            barrageRcv.setLayoutManager(VideoLiveManager.getInstance(getApplicationContext()).getBarrageLayoutManager());
            barrageRcv.setAdapter(VideoLiveManager.getInstance(getApplicationContext()).getBarrageAdapter());

            titleTv.setVisibility(View.VISIBLE);
            linkTv.setVisibility(View.GONE);
            barrageRcv.setVisibility(View.VISIBLE);
            barrageLayout.setVisibility(View.VISIBLE);

            String title = TextUtils.isEmpty(VideoLiveState.title) ? "直播" : VideoLiveState.title;
            titleTv.setText(title);
        }
    }

    /**
     * Registers this activity with the manager and wires every tap handler; the back arrow leads
     * to the floating window, not to a plain exit.
     */
    private void bindListeners() {
        VideoLiveManager.getInstance(getApplicationContext()).setListener(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFloatWindowPermission();
            }
        });
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        barrageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Barrage sending needs a joined IM group; without it the tap only shows a
                // connection-failure toast.
                if (IMMessageMgr.mJoinGroupSuccess) {
                    if (sendMessageDialog == null) {
                        sendMessageDialog = new SendMessageDialog(VideoLiveActivity.this, new SendMessageDialog.SendBarrageCallBack() {
                            @Override
                            public void sendBarrage(final String barrage) {
                                if (VideoLiveManager.getInstance(getApplicationContext()).getImRoom() != null) {
                                    // If the manager has no IM room yet, the send is silently
                                    // dropped.
                                    VideoLiveManager.getInstance(getApplicationContext()).getImRoom().sendRoomTextMsg(barrage, new IMLiveRoomListener.SendRoomTextMsgCallback() {
                                        @Override
                                        public void onError(int errCode, String errMsg) {
                                            ToastUtil.getInstance().show(errMsg, ToastUtil.TOAST_TYPE.ERROR, false);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // The user's own message is appended locally on
                                            // success, and the input is cleared only then, so a
                                            // failed send keeps the typed text.
                                            addBarrage(VideoLiveState.userName, barrage);
                                            sendMessageDialog.clearInput();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    sendMessageDialog.show();
                    adjustDialogWindow(sendMessageDialog);
                } else {
                    ToastUtil.getInstance().show("连接弹幕服务器失败", ToastUtil.TOAST_TYPE.ERROR, false);
                }
            }
        });
        barrageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBarrage();
            }
        });
        clearBarrageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing also puts the barrage control into the same state as the open-to-close
                // branch of toggleBarrage, with matching saved state.
                VideoLiveManager.getInstance(getApplicationContext()).getBarrageAdapter().clear();
                barrageLayout.setTag("close");
                clearBarrageTv.setVisibility(View.INVISIBLE);

                VideoLiveState.barrageState = "open";
            }
        });
        audienceListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audience list toggles only after the IM group is joined and at least one
                // audience entry exists.
                if (IMMessageMgr.mJoinGroupSuccess) {
                    if (VideoLiveManager.getInstance(getApplicationContext()).getAudienceAdapter().getItemCount() > 0) {
                        toggleAudienceList();
                    }
                }
            }
        });
        linkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A room id of zero or less means createRoom or enterRoom has not filled it,
                    // so there is nothing to share.
                    if (VideoLiveState.roomId <= 0) {
                        ToastUtil.getInstance().show("直播间信息获取失败，请重新进入直播间", ToastUtil.TOAST_TYPE.ERROR, false);
                    } else {
                        String name = VideoLiveState.anchorName;
                        // The anchor name is URL-encoded with the platform default charset;
                        // UnsupportedEncodingException from that call is reported as a copy
                        // failure below.
                        String shareContent = BaseInfo.URL + "/m/live?roomId=" + VideoLiveState.roomId +
                                "&anchorId=" + VideoLiveState.anchorId + "&anchorName="
                                + URLEncoder.encode(VideoLiveState.anchorName, Charset.defaultCharset().name());
                        // The displayed name becomes "me" for the anchor, but the link still
                        // carries the real encoded name.
                        if (20 == VideoLiveState.role) {
                            name = "我";
                        }
                        shareContent = name + "正在直播，邀请您立即查看。请通过最新版" + getResources().getString(R.string.app_name) + "app打开： " + shareContent;
                        ClipboardUtil.copyText(VideoLiveActivity.this, shareContent);
                        ToastUtil.getInstance().show("链接复制成功，去邀请", ToastUtil.TOAST_TYPE.SUCCESS, false);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().show("链接复制失败，请重试", ToastUtil.TOAST_TYPE.ERROR, false);
                }
            }
        });
        switchCameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoLiveManager.getInstance(getApplicationContext()).getCameraManager().switchCamera();
            }
        });
    }

    /**
     * Flips the barrage panel via its view tag. The saved barrageState is the tag value that one
     * more toggle turns back into the current look: after "open" turns into "close", "open" is
     * saved, so the next launch sets "open", toggles, and reaches "close" again.
     */
    private void toggleBarrage() {
        if ("open".equals(barrageLayout.getTag())) {
            barrageLayout.setTag("close");
            clearBarrageTv.setVisibility(View.INVISIBLE);

            VideoLiveState.barrageState = "open";
        } else {
            barrageLayout.setTag("open");
            clearBarrageTv.setVisibility(View.VISIBLE);

            VideoLiveState.barrageState = "close";
        }
    }

    /**
     * Same scheme as toggleBarrage: the saved audienceListState is the pre-toggle tag that
     * initViews needs to restore the current look. The count label stays hidden for live types 0
     * and 1 even when the list is open.
     */
    private void toggleAudienceList() {
        if ("open".equals(audienceListLayout.getTag())) {
            audienceListLayout.setTag("close");
            audienceCountTv.setVisibility(View.GONE);
            audienceRcv.setVisibility(View.INVISIBLE);
            VideoLiveState.audienceListState = "open";
        } else {
            audienceListLayout.setTag("open");
            if (LIVE_TYPE_PLAYBACK == VideoLiveState.liveType || VideoLiveState.liveType == LIVE_TYPE_NORMAL) {
                audienceCountTv.setVisibility(View.GONE);
            } else {
                audienceCountTv.setVisibility(View.VISIBLE);
            }
            audienceRcv.setVisibility(View.VISIBLE);

            VideoLiveState.audienceListState = "close";
        }
    }

    /**
     * Pins a dialog to the bottom of the screen and stretches it to the display width; it is
     * called after show so the changed attributes apply to a live window.
     */
    public void adjustDialogWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽度用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = d.getWidth();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setAttributes(p);
        }
    }

    /**
     * Makes the status bar transparent and registers titleBar with ImmersionBar so the library can
     * offset it from the status bar.
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(titleBar)
                .init();
    }

    /**
     * Shows the welcome tip and hides it when the timed stream ends.
     */
    private void showWelcomeTips() {
        welcomeTipsTv.setVisibility(View.VISIBLE);
        Observable.b(10, TimeUnit.SECONDS) // 10秒后隐藏
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                    }

                    // The tip is hidden on error as well as on completion, so it cannot stay on
                    // screen whichever way the stream ends.
                    @Override
                    public void onError(Throwable e) {
                        welcomeTipsTv.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onComplete() {
                        welcomeTipsTv.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * Removing any pending timeout before posting restarts the 60-second countdown, so repeated
     * calls never stack several timeouts.
     */
    private void showLoading() {
        showProgress(false);
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 60 * 1000);
    }

    /**
     * Also cancels the timeout, so a spinner hidden early is not hidden a second time later.
     */
    private void hideLoading() {
        hideProgress();
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Fallback that clears the spinner if no callback hides it within 60 seconds of showLoading.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            hideLoading();
        }
    };

    /**
     * Appends a barrage to the shared adapter and scrolls to it; the 200 ms post lets the list
     * take in the new item before scrolling to the last index (count minus 1).
     */
    private void addBarrage(String sender, String barrage) {
        Barrage chat = new Barrage(sender, barrage);
        VideoLiveManager.getInstance(getApplicationContext()).getBarrageAdapter().addItem(chat);
        barrageRcv.postDelayed(new Runnable() {
            @Override
            public void run() {
                barrageRcv.scrollToPosition(VideoLiveManager.getInstance(getApplicationContext()).getBarrageAdapter().getItemCount() - 1);
            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // roomEndedState is set by onRoomDestroy, so a viewer who comes back to a room that ended
        // meanwhile gets the ended dialog again.
        if (21 == VideoLiveState.role && VideoLiveState.roomEndedState != 0) {
            showTipDialog("直播已结束");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The listener and layout managers are detached because the manager, adapters and layout
     * managers are shared and outlive this activity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        barrageRcv.setLayoutManager(null);
        audienceRcv.setLayoutManager(null);
        VideoLiveManager.getInstance(getApplicationContext()).setListener(null);
        // False only when openFloatWindow hands the session to the floating window; in every other
        // exit the session is ended here.
        if (finishedByUser) {
            // Once in a room, teardown goes through the service's "close" action, since the
            // service was started in onEnterRoom; before joining, the manager is destroyed
            // directly.
            if (VideoLiveState.inRoom) {
                Intent intent = new Intent(this, VideoLiveFloatWindowService.class);
                intent.setAction("com.galveza.service.videolive.close");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } else {
                VideoLiveManager.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Used by the anchor after joining: it looks up the room's current episode and stores its id
     * when the reply contains "episodeId".
     */
    private void fetchEpisodeId() {
        VideoLiveApi.getRoomEpisode(VideoLiveState.endId, VideoLiveState.roomId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject result = JSONObject.parseObject(s).getJSONObject("result");
                if (result.containsKey("episodeId")) {
                    VideoLiveState.episodeId = result.getIntValue("episodeId");
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Sends the viewer's episode update with the given type and the current episode id; the reply
     * is not used.
     */
    private void fetchEpisodeInfo(int type) {
        VideoLiveApi.updateEpisode(VideoLiveState.endId, type, VideoLiveState.episodeId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);

            }
        });
    }

    /**
     * These two hooks let the manager drive the same spinner and timeout as this activity's own
     * calls.
     */
    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    /**
     * A result of zero or more means the join succeeded; a negative value is treated as failure.
     */
    @Override
    public void onEnterRoom(long result) {
        hideLoading();
        if (result >= 0) {
            VideoLiveState.inRoom = true;
            // Started with no action once the join succeeds, so the service is already running
            // when the session later moves to the floating window or is closed.
            startFloatService();

            // The anchor of a type-0 room gets the share dialog; for type 1 an invitation goes to
            // the chat group. In both cases the episode id is then fetched.
            if (VideoLiveState.role == 20) {
                if (VideoLiveState.liveType == LIVE_TYPE_NORMAL) {
                    showShareDialog();
                } else if (LIVE_TYPE_PLAYBACK == VideoLiveState.liveType) {
                    sendInvitationMessage();
                }
                fetchEpisodeId();
            } else {
                // Viewers report to the episode with type 1 instead.
                fetchEpisodeInfo(1);
            }
        } else {
            // Clearing inRoom makes onDestroy destroy the manager directly instead of going
            // through the service.
            VideoLiveState.inRoom = false;
            showEnterError();

            // The manager is reset so that a later attempt starts from a clean state.
            VideoLiveManager.getInstance(getApplicationContext()).reset();
        }
    }

    /**
     * Starts the floating-window service with no action; from Android O startForegroundService is
     * required for this.
     */
    private void startFloatService() {
        Intent intent = new Intent(this, VideoLiveFloatWindowService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    @Override
    public void onExitRoom(int reason) {
        hideLoading();
    }

    /**
     * Any SDK error is handled as an entry failure, and the manager is reset; the error code and
     * extras are not inspected.
     */
    @Override
    public void onError(int errorCode, String errorMsg, final Bundle extraInfo) {
        showEnterError();
        VideoLiveManager.getInstance(getApplicationContext()).reset();
    }

    /**
     * Besides showing the dialog, the flag makes onResume repeat it for viewers.
     */
    @Override
    public void onRoomDestroy() {
        showTipDialog("直播已结束");
        VideoLiveState.roomEndedState = 1;
    }

    /**
     * Error code 0 only shows a toast that the audience list failed to load; 10010 stops loading
     * and closes with a create or ended message depending on role; any other code counts as an
     * entry failure.
     */
    @Override
    public void onIMError(int errCode, String errMsg) {
        switch (errCode) {
            case 0:
                ToastUtil.getInstance().show("获取观众列表失败", ToastUtil.TOAST_TYPE.ERROR, false);
                break;
            case 10010:
                hideLoading();
                if (20 == VideoLiveState.role) {
                    showTipDialog("创建直播间失败");
                } else {
                    showTipDialog("直播已结束");
                }
                break;
            default:
                showEnterError();
                break;

        }
    }

    @Override
    public void onIMInit() {
    }

    /**
     * The initial count comes from the loaded list's size.
     */
    @Override
    public void onLoadAudienceList(ArrayList<AudienceInfo> data) {
        updateAudienceCount(data.size());
    }

    /**
     * Enter and exit events read the count from the shared adapter rather than from the event
     * payload.
     */
    @Override
    public void onAudienceEnter(AudienceInfo data) {
        updateAudienceCount(VideoLiveManager.getInstance(getApplicationContext()).getAudienceAdapter().getItemCount());
    }

    @Override
    public void onAudienceExit(AudienceInfo data) {
        updateAudienceCount(VideoLiveManager.getInstance(getApplicationContext()).getAudienceAdapter().getItemCount());
    }

    /**
     * The header text is always updated; the "count/limit" label appears only for live types other
     * than 0 and 1 and only when count is above zero, for example count 1 with audienceLimit 1
     * gives "1/1".
     */
    private void updateAudienceCount(int count) {
        hostOnlineCountTv.setText(formatOnlineCount(count));
        if (count > 0) {
            if (LIVE_TYPE_PLAYBACK == VideoLiveState.liveType || VideoLiveState.liveType == LIVE_TYPE_NORMAL) {
                audienceCountTv.setVisibility(View.GONE);
            } else {
                audienceCountTv.setVisibility(View.VISIBLE);
                audienceCountTv.setText(count + "/" + audienceLimit);
            }
        } else {
            audienceCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * Only scrolls to the newest row, with the same 200 ms delay as addBarrage; the sender and
     * text are not used here.
     */
    @Override
    public void onRecvIMRoomTextMsg(String sender, String msg) {
        barrageRcv.postDelayed(new Runnable() {
            @Override
            public void run() {
                barrageRcv.scrollToPosition(VideoLiveManager.getInstance(getApplicationContext()).getBarrageAdapter().getItemCount() - 1);
            }
        }, 200);
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * Confirming sets finishedByUser so that onDestroy ends the session; the anchor is asked about
     * ending the broadcast and a viewer about leaving.
     */
    private void showCloseDialog() {
        final CommonDialog dialog = new CommonDialog(VideoLiveActivity.this);
        dialog.initView();
        dialog.setGravity(Gravity.CENTER);
        dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
        dialog.getTitleView().setTextSize(17);
        dialog.setTitle("关闭直播");

        dialog.getContentView().setGravity(Gravity.CENTER);
        dialog.getContentView().setTextColor(Color.parseColor("#ff666666"));
        dialog.getContentView().setTextSize(13);
        dialog.setContent(VideoLiveState.role == 20 ? "确定结束直播吗？" : "确定离开直播吗？");

        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishedByUser = true;
                finish();
            }
        });
    }

    private void showTipDialog(String msg) {
        // No dialog is built for a screen that is already finishing, for example when several
        // failure callbacks arrive in a row.
        if (isFinishing()) return;
        final CommonDialog dialog = new CommonDialog(VideoLiveActivity.this);
        dialog.initView();
        dialog.setGravity(Gravity.CENTER);
        dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
        dialog.getTitleView().setTextSize(17);
        dialog.setTitle(msg);

        // The single button closes the screen with finishedByUser set, so every tip dialog also
        // ends the session.
        dialog.setPositiveButton("知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishedByUser = true;
                finish();
            }
        });
    }

    /**
     * Back-arrow flow: the spinner shows while permission is checked, and the request callback
     * swaps it for an explanation dialog. Cancelling there closes and ends the session, while
     * confirming shows loading again and asks for the grant.
     */
    private void requestFloatWindowPermission() {
        showLoading();
        PermissionManager.with(VideoLiveActivity.this).request()
                .callback(new PermissionRequestListener<Void>() {
                    @Override
                    public void onRequest(Void data, final Result permission) {
                        hideLoading();
                        final CommonDialog dialog = new CommonDialog(VideoLiveActivity.this);
                        dialog.initView();
                        dialog.setGravity(Gravity.CENTER);
                        dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
                        dialog.getTitleView().setTextSize(17);
                        dialog.setTitle("权限申请");

                        dialog.getContentView().setGravity(Gravity.CENTER);
                        dialog.getContentView().setTextColor(Color.parseColor("#ff666666"));
                        dialog.getContentView().setTextSize(13);
                        dialog.setContent("开启悬浮窗直播,需要授予悬浮窗权限");

                        dialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishedByUser = true;
                                dialog.dismiss();
                                finish();
                            }
                        });
                        dialog.setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finishedByUser = true;
                                dialog.dismiss();
                                showLoading();
                                // grant continues the permission request, whose outcome arrives in
                                // onGranted or onDenied below.
                                permission.grant();
                            }
                        });
                    }
                })
                .callback(new PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        // The hand-off to the floating window happens only on this path.
                        openFloatWindow();
                    }

                    @Override
                    public void onDenied() {
                        // On denial the screen stays open and the session keeps running here.
                        hideLoading();
                        ToastUtil.getInstance().show("请在设置中开启悬浮窗权限。", ToastUtil.TOAST_TYPE.WARNING, false);
                    }
                });
    }

    /**
     * Posts the share text as a group text message through RongIM, only for the anchor and only
     * when a chat group id was passed in; no send callback is registered.
     */
    private void sendInvitationMessage() {
        if (20 == VideoLiveState.role && !TextUtils.isEmpty(VideoLiveState.chatGroupId)) {
            try {
                String shareText = BaseInfo.URL + "/m/live?roomId=" + VideoLiveState.roomId +
                        "&anchorId=" + VideoLiveState.anchorId + "&anchorName="
                        + URLEncoder.encode(VideoLiveState.anchorName, Charset.defaultCharset().name());
                shareText = "我正在直播，邀请您立即查看。请通过最新版" + getResources().getString(R.string.app_name) + "app打开：\n" + shareText;

                TextMessage textMessage = TextMessage.obtain(shareText);
                Message message = Message.obtain(VideoLiveState.chatGroupId, Conversation.ConversationType.GROUP, textMessage);
                RongIM.getInstance().sendMessage(message, textMessage.getContent(), null, (IRongCallback.ISendMediaMessageCallback) null);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the anchor's share text, shows it with the URL part styled as a link, and offers to
     * share it in chat or copy it.
     */
    private void showShareDialog() {
        try {
            String shareText = BaseInfo.URL + "/m/live?roomId=" + VideoLiveState.roomId +
                    "&anchorId=" + VideoLiveState.anchorId + "&anchorName="
                    + URLEncoder.encode(VideoLiveState.anchorName, Charset.defaultCharset().name());
            final String shareContent = "我正在直播，邀请您立即查看。请通过最新版" + getResources().getString(R.string.app_name) + "app打开：\n" + shareText;
            SpannableString content = new SpannableString(shareContent);
            // The span starts right after the first newline, which the text places just before the
            // URL, so only the URL is styled.
            content.setSpan(new LinkSpan(content.toString(), "", 0), shareContent.indexOf("\n") + 1, shareContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            final CommonDialog dialog = new CommonDialog(VideoLiveActivity.this);
            dialog.initView();
            dialog.setGravity(Gravity.CENTER);
            dialog.getTitleView().setTextColor(Color.parseColor("#ff333333"));
            dialog.getTitleView().setTextSize(17);
            dialog.setTitle("您已开启直播");

            dialog.getContentView().setGravity(Gravity.CENTER);
            dialog.getContentView().setTextColor(Color.parseColor("#ff666666"));
            dialog.getContentView().setTextSize(13);
            dialog.setContentSpan(content);

            dialog.setNegativeButton("不分享了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton("去分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // When the cached "hasChat" flag is set, the text goes to the chat address
                    // list as a type-1 share entity; otherwise it is copied to the clipboard.
                    Boolean hasChat = (Boolean) CacheManager.get("hasChat");
                    if (hasChat) {
                        ShareMsgEntity shareMsgEntity = new ShareMsgEntity();
                        shareMsgEntity.setmType(1);
                        shareMsgEntity.setmText(shareContent);
                        ARouter.getInstance().build("/chat/ChatAddressListActivity")
                                .withParcelable("entity", shareMsgEntity)
                                .navigation();
                    } else {
                        ClipboardUtil.copyText(VideoLiveActivity.this, shareContent);
                        ToastUtil.getInstance().show("链接复制成功，去邀请", ToastUtil.TOAST_TYPE.SUCCESS, false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts above 10000 are shown in units of 10000 with two decimals, for example 25000 gives
     * 2.5 and then "2.50w"; exactly 10000 stays "10000".
     */
    private String formatOnlineCount(int onlineCount) {
        String count = String.valueOf(onlineCount);
        if (onlineCount > 10000) {
            count = new DecimalFormat("#.00").format(onlineCount / (float) 10000) + "w";
        }
        return "在线数：" + count;
    }

    /**
     * True when the current BaseInfo.URL appears in the trtc_app_urls resource array; this chooses
     * which app id initViews uses.
     */
    private boolean isTrtcTestEnv() {
        String[] array = getResources().getStringArray(R.array.trtc_app_urls);
        List<String> testList = new ArrayList<>(Arrays.asList(array));
        return !testList.isEmpty() && testList.contains(BaseInfo.URL);
    }

    /**
     * Stops loading and closes with a message for the role: viewers (21) get the entry-failure
     * text, and any other role gets the create-failure text.
     */
    private void showEnterError() {
        hideLoading();
        if (VideoLiveState.role == 21) {
            showTipDialog("进入直播间失败");
        } else {
            showTipDialog("创建直播间失败");
        }
    }

    /**
     * Left empty so the system back key does nothing; leaving goes through the back arrow
     * (floating window), the close button or a dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
