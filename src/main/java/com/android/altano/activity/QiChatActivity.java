/*
 * Shows the chat screen by loading the title configuration for its name and replacing the left
 * header with a single back option. It then places QiChatFragment, built from that configuration,
 * in the content container.
 */
package com.android.altano.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.altano.ConversationListFragmentEx;
import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.util.TitleUtil;

import java.util.ArrayList;
import java.util.List;

public class QiChatActivity extends BaseActivity implements ConversationListFragmentEx.IUnreadMessageListener {


    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);


        TitleConfig titleConfig = TitleUtil.getTitleConfig("启聊");
        titleConfig.setTitle("启聊");

        // Works on a new list, so the list held by the configuration is changed only by the
        // setLeft_head call below.
        List<TitleConfig.LayoutConfig> left_head = new ArrayList<>(titleConfig.getLeft_head());
        left_head.clear();

        TitleConfig.LayoutConfig layoutConfig1 = new TitleConfig.LayoutConfig();
        List<String> options = new ArrayList<>();
        options.add("back");
        layoutConfig1.setOptions(options);
        // A "single" layout with one "back" option is now the only entry in the left header.
        layoutConfig1.setType("single");
        left_head.add(layoutConfig1);
        titleConfig.setLeft_head(left_head);

        Fragment fragment = QiChatFragment.newInstance(titleConfig);

        // replace leaves just this one fragment in fm_content.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_content, fragment).commit();

    }

    @Override
    public void onCountChanged(int count) {

    }
}
