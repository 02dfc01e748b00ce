/*
 * Plays a chat video message full screen, downloading it first when no local copy exists. onCreate
 * reads the QYSightMessage, the Message, any earlier progress and a list-visibility flag from the
 * Intent. It then either shows the download view and starts RongIM's downloadMediaMessage, or goes
 * straight to showPlayer. MediaDownloadCallback passes download progress, success and failure back
 * to the activity through a weak reference, keeping only events whose UId matches. For received
 * self-destructing messages, the destruct timer is stopped in onCreate and restarted in onDestroy,
 * and EventBus recall and delete events close the screen.
 */
package com.galveza.component_chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.entity.QYSightMessage;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.model.Event;
import io.rong.imkit.utilities.LangUtils;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.CircleProgressView;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.player.EasyVideoCallback;
import io.rong.sight.player.EasyVideoPlayer;
import io.rong.sight.player.PlaybackVideoFragment;

import java.io.File;
import java.lang.ref.WeakReference;

public class QYSightPlayerActivity extends FragmentActivity implements EasyVideoCallback {
    private static final String TAG = QYSightPlayerActivity.class.getSimpleName();

    private QYSightMessage sightMessage;
    private FrameLayout container;
    private PlaybackVideoFragment playbackFragment;
    private RelativeLayout downloadLayout;
    private CircleProgressView downloadProgressView;
    private RelativeLayout downloadFailedReminder;
    private int progress;
    private Message message;
    private TextView countDownView;
    private MediaDownloadCallback downloadCallback;
    private AsyncImageView thumbView;
    /**
     * Set in onDestroy when the activity is finishing, so that a late download success does not
     * try to show the player.
     */
    private boolean finished = false;
    /**
     * Passed through to PlaybackVideoFragment, and true when the extra is absent.
     */
    private boolean sightListImageVisible = true;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with LangUtils applies the configured language before any
        // resources are loaded.
        super.attachBaseContext(LangUtils.getConfigurationContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rc_activity_sight_player);
        sightMessage = getIntent().getParcelableExtra("SightMessage");
        message = getIntent().getParcelableExtra("Message");
        progress = getIntent().getIntExtra("Progress", 0);
        sightListImageVisible = getIntent().getBooleanExtra("fromSightListImageVisible", true);
        container = (FrameLayout) findViewById(R.id.container);
        downloadLayout = (RelativeLayout) findViewById(R.id.rl_sight_download);
        countDownView = (TextView) findViewById(R.id.rc_count_down);

        downloadCallback = new MediaDownloadCallback(this);

        // Without a local file the download starts here even when the Progress extra shows one
        // begun by an earlier screen, since only downloadMedia feeds this screen's downloadCallback.
        if (!isLocalFileExists(sightMessage)) {
            setupDownloadView();
            downloadMedia();
        } else {
            showPlayer();
        }
        // Only received destruct messages pause their countdown while being viewed, and the event
        // is posted so other listeners can update the read time.
        if (sightMessage != null && sightMessage.isDestruct() && message != null && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            DestructManager.getInstance().stopDestruct(message);
            EventBus.getDefault().post(new Event.changeDestructionReadTimeEvent(message));
        }

        // Registering lets the onEventMainThread methods receive recall and delete events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

    }


    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade-scale, and no animation is used for the
        // screen behind.
        overridePendingTransition(0, R.anim.out_alpha_scale);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing())
            finished = true;

        // Restarts the countdown paused in onCreate, under the same condition, so leaving the
        // player resumes destruction.
        if (sightMessage != null && sightMessage.isDestruct() && message != null && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            DestructManager.getInstance().startDestruct(message);
            EventBus.getDefault().post(new Event.changeDestructionReadTimeEvent(message));
        }

        EventBus.getDefault().unregister(this);
        downloadCallback = null;
        super.onDestroy();
    }

    /**
     * The progress circle starts from the Progress extra (for example, 30 if an earlier screen
     * reached 30 percent) until onProgress updates it.
     */
    private void setupDownloadView() {
        downloadLayout.setVisibility(View.VISIBLE);
        thumbView = (AsyncImageView) findViewById(R.id.rc_sight_thumb);
        // sightMessage must be non-null here, as it already is for isLocalFileExists.
        thumbView.setResource(sightMessage.getThumbUri());
        downloadProgressView = (CircleProgressView) findViewById(R.id.rc_sight_download_progress);
        downloadProgressView.setVisibility(View.VISIBLE);
        downloadProgressView.setProgress(progress, true);
        findViewById(R.id.rc_sight_download_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The class is static and holds only a WeakReference, so a pending download does not keep a
     * destroyed activity reachable, and each callback does nothing once the activity is gone.
     */
    public static class MediaDownloadCallback implements IRongCallback.IDownloadMediaMessageCallback {
        WeakReference<QYSightPlayerActivity> activityRef;

        public MediaDownloadCallback(QYSightPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Message message) {
            QYSightPlayerActivity activity = activityRef.get();
            if (activity != null) {
                // Events for other messages are ignored by comparing UIds, which requires
                // activity.message to be non-null.
                if (!message.getUId().equals(activity.message.getUId())) {
                    return;
                }
                if (activity.finished)
                    return;

                activity.downloadLayout.setVisibility(View.GONE);
                activity.thumbView.setVisibility(View.GONE);
                activity.downloadProgressView.setVisibility(View.GONE);
                // The downloaded message and content replace the activity's copies, because they
                // carry the local path that showPlayer reads.
                activity.sightMessage = (QYSightMessage) message.getContent();
                activity.message = message;
                activity.showPlayer();
            }
        }

        @Override
        public void onProgress(Message message, int progress) {
            QYSightPlayerActivity activity = activityRef.get();
            if (activity != null) {
                if (!message.getUId().equals(activity.message.getUId())) {
                    return;
                }
                activity.progress = progress;
                activity.downloadProgressView.setVisibility(View.VISIBLE);
                activity.downloadProgressView.setProgress(activity.progress, true);
            }
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode code) {
            QYSightPlayerActivity activity = activityRef.get();
            if (activity != null) {
                if (!message.getUId().equals(activity.message.getUId()))
                    return;
                // A failed download hides the progress circle and shows the tap-to-retry reminder.
                activity.downloadProgressView.setVisibility(View.GONE);
                activity.showDownloadFailed();
            }
        }

        @Override
        public void onCanceled(Message message) {

        }
    }

    /**
     * When the shown message is recalled, its download is cancelled and playback paused, then a
     * dialog that cannot be dismissed is shown and its OK button closes the screen.
     */
    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        if (event.getMessageId() == message.getMessageId()) {
            RongIM.getInstance().cancelDownloadMediaMessage(message, (RongIMClient.OperationCallback) null);
            if (playbackFragment != null) {
                playbackFragment.pause();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(QYSightPlayerActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setMessage(getString(R.string.rc_recall_success)).setPositiveButton(getString(R.string.rc_dialog_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).setCancelable(false).show();

        }
    }

    private void downloadMedia() {
        RongIM.getInstance().downloadMediaMessage(message, downloadCallback);
    }

    private void showPlayer() {
        // No fragment is added once the activity is finishing, for example when a download
        // completes after the close button was pressed.
        if (!isFinishing()) {
            container.setVisibility(View.VISIBLE);
            SightMessage playerMessage = new SightMessage();
            playerMessage.setDestruct(sightMessage.isDestruct());
            playbackFragment = PlaybackVideoFragment.newInstance(new SightMessage(), sightMessage.getLocalPath().toString(), message.getTargetId(), message.getConversationType(), getIntent().getBooleanExtra("fromList", false), sightListImageVisible);
            playbackFragment.setVideoCallback(this);
            // For destruct messages the play button is hidden and seeking is disabled, and
            // onCompletion then closes the screen.
            if (sightMessage != null && sightMessage.isDestruct()) {
                playbackFragment.setplayBtnVisible(View.GONE);
                playbackFragment.setSeekBarClickable(false);

            }
            // commitAllowingStateLoss lets this run from the download callback even after the
            // activity state has been saved.
            getFragmentManager().beginTransaction().replace(R.id.container, playbackFragment).commitAllowingStateLoss();
        }
    }

    private void showDownloadFailed() {
        downloadFailedReminder = (RelativeLayout) findViewById(R.id.rc_sight_download_failed_reminder);
        downloadFailedReminder.setVisibility(View.VISIBLE);
        downloadFailedReminder.findViewById(R.id.rc_sight_download_failed_iv_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFailedReminder.setVisibility(View.GONE);
                // Retry resets progress to 0 and restarts the download with the same callback.
                progress = 0;
                downloadMedia();
            }
        });
    }

    private boolean isLocalFileExists(QYSightMessage message) {
        if (message.getLocalPath() == null || TextUtils.isEmpty(message.getLocalPath().toString())) {
            return false;
        }
        String localPath = message.getLocalPath().toString();
        if (localPath.startsWith("file://")) {
            localPath = localPath.substring(7);
        }
        File file = new File(localPath);

        return file.exists();
    }

    /**
     * Closes the screen when any deleted id matches the id of the message being shown.
     */
    public void onEventMainThread(Event.MessageDeleteEvent event) {
        RLog.d(TAG, "MessageDeleteEvent");
        if (event.getMessageIds() != null && message != null) {

            for (int id : event.getMessageIds()) {
                if (id == message.getMessageId()) {
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onStarted(EasyVideoPlayer player) {

    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {

    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {

    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // Self-destructing videos close after a single playback.
        if (sightMessage != null && sightMessage.isDestruct()) {
            finish();
        }
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onSightListRequest() {

    }
}
