/*
 * Gives staff search results their own type while adding nothing to ORGUser.
 */
package com.android.altano.activity.workbench.models;

import com.altano.appresource.entity.ORGUser;

public class WorkBenchSearchStaffEntity extends ORGUser {
}
