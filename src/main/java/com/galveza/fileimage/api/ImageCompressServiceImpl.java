package com.galveza.fileimage.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.export.fileimage.ImageCompressService;

/**
 * The compressor's provider: its interface declares no member and nothing in the tree calls it, so
 * it only stands behind the route key.
 */
@Route(path = "/fileImagePath/api/imageCompress")
public class ImageCompressServiceImpl implements ImageCompressService {

    /**
     * Nothing to set up; this provider holds no state.
     */
    @Override
    public void init(Context context) {
    }
}
