package com.galveza.export.org;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The org-structure part's provider: clears its cached departments and members. */
public interface IOrgStructureService extends IProvider {

    /**
     * OrgServiceUtil hands out a do-nothing version when no provider is registered.
     */
    void cleanCacheOrg();
}
