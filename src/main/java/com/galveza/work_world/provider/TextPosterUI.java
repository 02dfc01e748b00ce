/*
 * Inflates the text-post layout and fills its ExpandableTextView with the post content. It sends
 * the view's link taps and expand-state changes to the WorkworldBasicInfoInterface callback taken
 * from the provider, which must be a PostItem. TextImagePosterUI and URLPosterUI build their text
 * part through this class.
 */
package com.galveza.work_world.provider;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.view.ExpandableTextView;
import com.galveza.db.entity.PostItem;
import com.galveza.db.provider.IProvider;
import com.galveza.work_world.R;
import com.galveza.work_world.view.WorkworldBasicInfoView;

/**
 * 文字 Poster 渲染
 */
public class TextPosterUI implements IPosterUI {
    /**
     * Reassigned on every buildUI call, so it refers only to the most recently built text view.
     */
    private ExpandableTextView expandableTextView;

    @Override
    public <T extends View> T buildUI(Activity activity, View userDetailTextInfo, final IProvider provider) {
        View view = View.inflate(activity, R.layout.work_world_item_text_poster_ui, null);
        PostItem item = (PostItem) provider;
        expandableTextView = (ExpandableTextView) view.findViewById(R.id.tv);
        String text = item.getContent();
        // Null or empty content is shown as an empty string.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        expandableTextView.setText(text);

        expandableTextView.setOnAyTextViewInterface(new ExpandableTextView.AYTextViewInterface() {
            @Override
            public void ayUrlClick(String host, String albumId, int type) {

                // The callback is looked up at tap time, and nothing happens when the provider has
                // none registered.
                if (provider != null && provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class)!=null) {
                    provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class).urlPosterClick(host, albumId, type);
                }
            }
        });
        // Any expand-state change is passed on as a request to show the post's detail.
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

                if (provider != null && provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class)!=null) {
                    provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class).showPosterDetail((PostItem) provider);
                }


            }
        });

        // Posts whose action is 1 get a text view with expansion turned off.
        if (item.getAction() == 1) {
            expandableTextView.setExpanable(false);
        }
        return (T) view;
    }


}
