/*
 * Declares four mixed-case constants, so name() returns "Delete", "Select", "Calculate" and
 * "Success" exactly as written.
 */
package com.galveza.component_agricultural_trade.entity;

public enum PopType {
    Delete,
    Select,
    Calculate,
    Success
}
