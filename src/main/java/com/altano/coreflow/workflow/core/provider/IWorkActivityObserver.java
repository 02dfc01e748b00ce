/*
 * Marker type for observers of activity events in the workflow.
 */
package com.altano.coreflow.workflow.core.provider;

import com.altano.appresource.entity.core.IActivityObserver;

public interface IWorkActivityObserver extends IActivityObserver {
}
