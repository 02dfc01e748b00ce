package com.galveza.hybrid.offline;

import android.content.Context;

import com.galveza.export.lego.ILegoOfflineResourceService;

/**
 * The offline H5 package provider (/lego/LegoOfflineResource): readies OfflineWebManager.
 */
public class LegoOfflineResourceServiceImpl implements ILegoOfflineResourceService {

    @Override
    public void init(Context context) {
        // Only keeps the context; nothing is downloaded here.
        OfflineWebManager.getInstance().init(context);
    }
}
