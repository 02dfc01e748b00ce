/*
 * Clears the shared Cache, then the OrgCache singleton, then the department and user cache files;
 * init does nothing.
 */
package com.galveza.organizationstructure.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.CoreApplication;
import com.altano.appresource.proce.Cache;
import com.altano.base.utils.FileUtil;
import com.galveza.export.org.IOrgStructureService;
import com.galveza.organizationstructure.utils.OrgCache;

/**
 * 组织架构对外提供的服务：切换账号或企业时清掉组织架构的缓存（内存中的部门与人员、选人记录，以及缓存文件），
 * 下次打开通讯录或选人时重新向服务器取。
 */
@Route(path = "/organizationstructure/api/orgstructure")
public class OrgStructureServiceImpl implements IOrgStructureService {

    @Override
    public void cleanCacheOrg() {
        Cache.clearCache();
        OrgCache.getInstance().clearAllCache();
        // Deleting the files needs a context, so they stay in place when there is no application
        // instance; the in-memory caches are cleared regardless.
        if (CoreApplication.baseApplication != null) {
            FileUtil.deleteFile(CoreApplication.baseApplication, Cache.cacheDepartmentKey);
            FileUtil.deleteFile(CoreApplication.baseApplication, Cache.cacheUserKey);
        }
    }

    @Override
    public void init(Context context) {
    }
}
