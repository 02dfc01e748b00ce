/*
 * Throttles events for all callers through one shared static timestamp. A call more than 100 ms
 * after the last accepted one is accepted and runs its callback on the main thread 100 ms later;
 * calls inside that window are dropped.
 */
package com.galveza.component_login.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class ScheduleProcess {
    private static long last;
    private final static long duration= 100l;

    public interface ScheduleEvent {
        void onSchedule();
    }

    public static void observer(ScheduleEvent scheduleEvent) {
        long current = System.currentTimeMillis();
        // With calls at 0, 50 and 150 ms, the 50 ms call is dropped and the 150 ms call runs,
        // since 150 exceeds 0 plus 100.
        if (current > last + duration) {
            last = current;
            Handler handler = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (scheduleEvent != null)
                        scheduleEvent.onSchedule();
                }
            };
            handler.sendEmptyMessageDelayed(1, duration);
        }
    }
}
