/*
 * Lets a caller inspect permission request data and then continue or abort it through the
 * Executor.
 */
package com.altano.permission;

import androidx.annotation.NonNull;

/**
 * 权限拦截
 */

public interface RequestInterceptor<T> {
    void intercept(@NonNull T data,@NonNull Executor executor);

    interface Executor{
        void execute();

        void cancel();
    }
}
