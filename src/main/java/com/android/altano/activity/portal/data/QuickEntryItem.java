/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.android.altano.activity.portal.data;

public class QuickEntryItem {
}
