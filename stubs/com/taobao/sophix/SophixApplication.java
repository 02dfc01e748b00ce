// Stand-in for Aliyun Sophix's stub Application (hot-fix loader), which no registry serves and which
// patches dex at run time. No patch is ever loaded. As the loader does, it starts the real Application
// that the subclass's @SophixEntry class names, once the subclass has set up: the entry is attached to
// this app's context (its attachBaseContext), the activity callbacks it registers are this app's
// (activities report to the Application the system started, this one), and its onCreate runs in this
// one's.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SophixApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        for (Class<?> inner : getClass().getDeclaredClasses()) {
            SophixEntry entry = inner.getAnnotation(SophixEntry.class);
            if (entry != null) {
                start(entry.value());
            }
        }
    }

    private void start(Class<?> type) {
        Application real;
        try {
            real = (Application) type.getDeclaredConstructor().newInstance();
            Method attach = Application.class.getDeclaredMethod("attach", Context.class);
            attach.setAccessible(true);
            attach.invoke(real, getBaseContext());
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            callbacks.set(real, callbacks.get(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start " + type.getName(), e);
        }
        real.onCreate();
    }
}
