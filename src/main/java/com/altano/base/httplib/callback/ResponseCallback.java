package com.altano.base.httplib.callback;

/**
 * Plain success/failure callback for requests whose caller parses the reply itself.
 */
public interface ResponseCallback<T> {
    void onSuccess(T t);

    /**
     * Any Throwable can arrive here, not only ApiException, so check the type before reading its
     * code.
     */
    void onFail(Throwable e);
}
