/*
 * Builds a nine-grid of the post's pictures, or returns null when the post has none, so callers
 * must handle a null view. The provider is cast to PostItem, and its picture list must not be
 * null. Tapping a cell passes the post and the cell position to picPosterClick on the provider's
 * callback. That callback is looked up at tap time and skipped when absent.
 */
package com.galveza.work_world.provider;

import android.app.Activity;
import android.view.View;

import com.galveza.db.entity.PostItem;
import com.galveza.db.provider.IProvider;
import com.galveza.work_world.adapter.WorkworldGridImageAdapter;
import com.galveza.work_world.view.WorkworldBasicInfoView;
import com.galveza.work_world.view.ninegrid.NineGridlayout;

/**
 * 图片 Poster 渲染
 */
public class ImagePosterUI implements IPosterUI {
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T buildUI(Activity activity, View userDetailTextInfo, final IProvider provider) {
        PostItem postItem = (PostItem) provider;
        NineGridlayout finalView = new NineGridlayout(activity);
        int size = postItem.getPics().size();
        if (size != 0) {
            // The adapter receives the whole post and supplies the grid's cells from it.
            WorkworldGridImageAdapter adapter = new WorkworldGridImageAdapter(activity, postItem);
            finalView.setAdapter(adapter);
            finalView.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    WorkworldBasicInfoView.WorkworldBasicInfoInterface anInterface = provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class);
                    if (anInterface != null) {
                        anInterface.picPosterClick((PostItem) provider, position);
                    }
                }
            });
        }else{
            finalView = null;
        }
        return (T) (finalView == null ? null : finalView);
    }
}
