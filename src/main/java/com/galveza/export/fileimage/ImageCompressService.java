package com.galveza.export.fileimage;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The file-image part's compressor (route key only). */
public interface ImageCompressService extends IProvider {
}
