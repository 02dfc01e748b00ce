/*
 * Declares five private string keys for comparison value kinds, such as location, time, current
 * user, username and customer.
 */
package com.altano.coreflow.workflow.core.models.metadata.condition;

public class ConditionCompareValueType {
    private static final String LOCATION = "location";
    private static final String TIME = "time";
    private static final String CURRENT_USER = "current_user";
    private static final String USERNAME = "username";
    private static final String CUSTOMER = "customer";
}
