package com.altano.coreflow.info;

/**
 * An info record, opened from lists, board, calendar, filter results and other modules
 * (/coreflow/info/detail): view (action 2), edit (0) or create (1) a record of the app appId.
 * The record screen is the one associated-field records use; it takes the same extras
 * (appId, instanceId, action, infoTitle, entId).
 */
public class InfoDetailActivity extends InfoAssociateDetailActivity {
}
