package com.altano.coreflow.workflow.core.utils;

public class CalendarDateUtils {
    public static Object compareDate(String p0, String p1) {
        return null;
    }

    public static String buildBoundary(String p0, String p1) {
        return null;
    }

    public static String getTimePart(String p0, String p1) {
        return null;
    }

    public static String getStatus(String p0, String p1, String p2) {
        return null;
    }

    public static String extractTime(String p0, String p1) {
        return null;
    }

    public static String formatTime(String p0, String p1) {
        return null;
    }

}
