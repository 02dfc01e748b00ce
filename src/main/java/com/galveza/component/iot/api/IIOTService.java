package com.galveza.component.iot.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The IoT module's provider (/api/iotService). Nothing in the app calls a member of it, so it has
 * none: it is the module's key in the provider table.
 */
public interface IIOTService extends IProvider {
}
