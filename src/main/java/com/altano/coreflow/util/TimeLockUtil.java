package com.altano.coreflow.util;

public class TimeLockUtil {
}
