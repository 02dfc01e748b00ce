/*
 * Plays a stream whose URL comes from the "path" intent extra in a StandardGSYVideoPlayer, and
 * shows a camera name with an online or offline label. onCreate must bind views first, because
 * initVideoInfo writes to the text views and initPlayer uses both videoPlayer and the videoPath
 * that initVideoInfo reads. Player options go to the shared GSYVideoManager before setUp and
 * startPlayLogic. Pause, resume and destroy are forwarded to the player. Back leaves fullscreen
 * before it closes the activity.
 */
package com.galveza.iot.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.galveza.iot.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class JianKongVideoActivity extends BaseActivity implements View.OnClickListener {
    private String videoPath;
    private TextView nameTextView, codeTextView;
    private StandardGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wulian_rtsp_player, "实时监控");
        initViews();
        initVideoInfo();
        initPlayer();
    }

    private void initPlayer() {


        List<VideoOptionModel> options = new ArrayList<>();
        // The rtsp_transport value "tcp" makes the stream's RTSP session use TCP instead of UDP.
        VideoOptionModel rtspTransport = new VideoOptionModel(1,"rtsp_transport","tcp");
        options.add(rtspTransport);
        options.add(new VideoOptionModel(1,"rtsp_flags","prefer_tcp"));
        options.add(new VideoOptionModel(1,"allowed_media_types","video"));
        options.add(new VideoOptionModel(1,"timeout",20000));
        options.add(new VideoOptionModel(1,"buffer_size",1316));
        options.add(new VideoOptionModel(1,"infbuf",1));
        options.add(new VideoOptionModel(1,"analyzemaxduration",100));
        options.add(new VideoOptionModel(1,"probesize",10240));
        options.add(new VideoOptionModel(1,"flush_packets",1));
        options.add(new VideoOptionModel(4,"packet-buffering",0));
        // The option list is set on the manager singleton, so it applies to every player started
        // after this call, and it has to be set before the playback below begins.
        GSYVideoManager.instance().setOptionModelList(options);

        videoPlayer.setUp(videoPath,true,"");
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);


        // The listener reads orientationUtils only when clicked, and the field is assigned a few
        // lines below, so it is set before any click can happen.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                videoPlayer.startWindowFullscreen(JianKongVideoActivity.this,false,true);
            }
        });
        orientationUtils = new OrientationUtils(this,videoPlayer);
        // Rotation handling stays off until onPrepared turns it on, so the screen does not switch
        // orientation before the stream is ready.
        orientationUtils.setEnable(false);

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                orientationUtils.setEnable(true);

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // Turning the player back to portrait when it leaves fullscreen keeps the
                // activity's orientation in line with the player.
                if (orientationUtils != null) {

                    orientationUtils.backToProtVideo();
                }
            }
        });

        videoPlayer.startPlayLogic();

    }

    private void initVideoInfo() {

        videoPath = getIntent().getStringExtra("path");
        String videoName = getIntent().getStringExtra("videoName");
        // When the extra is missing, the default of false makes the label show "离线" in grey.
        boolean videoStatus = getIntent().getBooleanExtra("videoStatus", false);
        nameTextView.setText(videoName);
        if (videoStatus) {
            codeTextView.setText("在线");
            codeTextView.setTextColor(Color.parseColor("#268302"));
        } else {
            codeTextView.setText("离线");
            codeTextView.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void initViews() {
        nameTextView = (TextView) findViewById(R.id.wulian_camera_name);
        codeTextView = (TextView) findViewById(R.id.wulian_camera_code);
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This static call releases the manager's playback, which the player used, when the
        // activity is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming with the activity stops playback while the screen is in the
        // background.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onBackPressed() {
        // The orientation is restored first; if backFromWindowFull then reports that it closed a
        // fullscreen window, the activity stays open and only a second back press finishes it.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }

        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
    }
}
