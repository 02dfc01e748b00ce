/*
 * Plays the local video whose path is passed in the "video_path" extra, full screen, by wrapping
 * it in a SightMessage and hosting a PlaybackVideoFragment in the layout's content container.
 */
package com.galveza.component_chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import io.rong.imlib.model.Conversation;
import io.rong.message.SightMessage;
import io.rong.sight.player.PlaybackVideoFragment;

public class VideoPrePlayerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so both full-screen calls come
        // ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏

        final String fileLocalPath = getIntent().getStringExtra("video_path");
        setContentView(R.layout.layout_video_pre_show);

        SightMessage sightMessage = new SightMessage();
        sightMessage.setLocalPath(Uri.parse(fileLocalPath));

        PlaybackVideoFragment playbackVideoFragment =
                PlaybackVideoFragment.newInstance(sightMessage, fileLocalPath, "", Conversation.ConversationType.NONE, false, false);

        // commitAllowingStateLoss lets the transaction commit even if the activity's state has
        // already been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, playbackVideoFragment)
                .commitAllowingStateLoss();
    }
}
