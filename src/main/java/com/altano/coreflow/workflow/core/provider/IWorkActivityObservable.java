/*
 * Marker type for objects that activity observers can register with.
 */
package com.altano.coreflow.workflow.core.provider;

import com.altano.appresource.entity.core.IActivityObservable;

public interface IWorkActivityObservable extends IActivityObservable {
}
