package com.altano.coreflow.util;

/**
 * This class has no fields or methods and carries no data.
 */
public class ValueBean {
}
