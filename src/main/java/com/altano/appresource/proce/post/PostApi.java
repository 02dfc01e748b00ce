package com.altano.appresource.proce.post;

import com.altano.appresource.proce.interfImpl.WorkWorldServiceImpl;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.db.entity.PostItem;

/**
 * Publishes a work-circle post (the same request as WorkWorldServiceImpl.sendPost).
 */
public class PostApi {

    /**
     * Delegates unchanged, so the fields sent and the reply handling are exactly those of
     * sendPost.
     */
    public static void publishPost(PostItem post, AyResponseCallback<PostItem> callback) {
        WorkWorldServiceImpl.sendPost(post, callback);
    }
}
