package com.galveza.export.org;

import android.content.Context;

import com.galveza.export.RouterHelper;

public class OrgServiceUtil {

    /**
     * Shared stub whose methods ignore their input, so one instance serves every caller.
     */
    private static final IOrgStructureService NONE = new IOrgStructureService() {
        @Override
        public void cleanCacheOrg() {
        }

        @Override
        public void init(Context context) {
        }
    };

    /** The org provider; a do-nothing one when none is registered, so clean-ups can always call it. */
    public static IOrgStructureService getOrgStructureService() {
        IOrgStructureService service = RouterHelper.service(IOrgStructureService.class);
        return service != null ? service : NONE;
    }
}
