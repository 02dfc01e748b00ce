/*
 * Shows the global menu through a service that ARouter resolves at
 * /anyuan_android/GlobalMenuService. show looks the service up on every call, initialises it with
 * the context, then passes the params.
 */
package com.altano.appresource.util;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.altano.appresource.entity.GlobalMenuParams;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 通过路由 /anyuan_android/GlobalMenuService 获取全局菜单服务
 */
public class GlobalMenuUtils {


    /**
     * IProvider supplies init(Context), which show calls before show(params).
     */
    public interface IGlobalMenuService extends IProvider {
        //globalMenu
        void show(GlobalMenuParams params);

    }

    public static void show(Context context, GlobalMenuParams params){
        IGlobalMenuService globalMenuService = (IGlobalMenuService) ARouter.getInstance().build("/anyuan_android/GlobalMenuService").navigation();
        globalMenuService.init(context);
        globalMenuService.show(params);
    }
}
