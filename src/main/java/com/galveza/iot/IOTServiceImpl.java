package com.galveza.iot;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.component.iot.api.IIOTService;

/**
 * The IoT module's provider, registered under /api/iotService; the IoT screens are opened by their
 * /iot routes.
 */
@Route(path = "/api/iotService")
public class IOTServiceImpl implements IIOTService {

    /**
     * The router creates this provider and calls init on it; there is nothing to set up, so init
     * is empty.
     */
    @Override
    public void init(Context context) {
    }
}
