/*
 * Picks the renderer from the post's poster type string: "0" text, "1" image, "2" text plus image,
 * "3" link. Any other value yields null. The type must not be null, because equals is called on
 * it.
 */
package com.galveza.work_world.provider;

import com.galveza.db.provider.IPostProvider;

/**
 * Poster 渲染工厂类
 */
public class PosterFactory {
    public static IPosterUI createPosterUI(IPostProvider post) {
        if (post.getPosterType().equals("0")) {
            return new TextPosterUI();
        }
        if (post.getPosterType().equals("1")) {
            return new ImagePosterUI();
        }
        if (post.getPosterType().equals("2")) {
            return new TextImagePosterUI();
        }
        if (post.getPosterType().equals("3")) {
            return new URLPosterUI();
        }
        return null;
    }
}
