package com.android.ayplatform.config.router;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

/**
 * ARouter's fallback (/unsupport/support): a path that no route table of this build knows tells
 * the user the function is not supported in this version instead of doing nothing.
 */
public class GlobalDegradeService implements DegradeService {
    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        // The caller's context is preferred; the one from init covers a navigation started without
        // one.
        Context ctx = context != null ? context : this.context;
        // With neither context, the lost route is dropped silently.
        if (ctx != null) {
            Toast.makeText(ctx, "暂不支持此功能，请升级到最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
