/*
 * Observes a raw JSON response string as an RxJava Observer and turns it into typed callbacks for
 * subclasses. A body whose status is 1000000 has its "data" converted to the subclass's type
 * argument and passed to onNextHandler. Any other body, a parse failure or a transport error goes
 * through onErrorMap, which extracts a message and status for onErrorHandler. Timeouts and 401
 * responses get their own hooks, and onCompletedHandler runs after both completion and error.
 */
package com.altano.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.RetrofitManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.HttpException;

public class HttpResponse<T> implements Observer<String> {

    private Context mContext;

    public HttpResponse(Context context) {
        this.mContext = context;
    }

    /**
     * Uses the hint resource id from the Retrofit builder, or -1 when none is configured, and
     * falls back to the built-in text when the lookup gives an empty string.
     */
    private String generateRequestErrorMessage() {
        String fallback = "网络请求失败";
        int requestErrorHint = RetrofitManager.getRetrofitBuilder() != null ? RetrofitManager.getRetrofitBuilder().getRequestErrorHint() : -1;
        String resourceString = AppResourceUtils.getResourceString(this.mContext, requestErrorHint);
        return !TextUtils.isEmpty(resourceString) ? resourceString : fallback;
    }

    private String generateTimeoutErrorMessage() {
        String fallback = "请求超时";
        int timeoutErrorHint = RetrofitManager.getRetrofitBuilder() != null ? RetrofitManager.getRetrofitBuilder().getTimeoutErrorHint() : -1;
        String resourceString = AppResourceUtils.getResourceString(this.mContext, timeoutErrorHint);
        return !TextUtils.isEmpty(resourceString) ? resourceString : fallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(String body) {
        try {
            JSONObject parseObject = JSON.parseObject(body);
            // A body without a status field is treated as a failure with no usable message, so the
            // generic request-error text is reported.
            if (!parseObject.containsKey("status")) {
                onErrorMap("");
            } else if (parseObject.getIntValue("status") == 1000000) {
                // The subclass's type argument decides how "data" is converted
                ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                Class cls = (Class) actualTypeArguments[0];
                if (parseObject.containsKey("data")) {
                    Object obj = null;
                    // Boxed primitive types and String are read directly from the data field,
                    // while any other class is parsed from the field's string form.
                    if (cls.getName().equals("java.lang.String")) {
                        obj = parseObject.getString("data");
                    } else if (cls.getName().equals("java.lang.Integer")) {
                        obj = parseObject.getInteger("data");
                    } else if (cls.getName().equals("java.lang.Boolean")) {
                        obj = parseObject.getBoolean("data");
                    } else if (cls.getName().equals("java.lang.Float")) {
                        obj = parseObject.getFloat("data");
                    } else if (cls.getName().equals("java.lang.Long")) {
                        obj = parseObject.getLong("data");
                    } else if (cls.getName().equals("java.lang.Double")) {
                        obj = parseObject.getDouble("data");
                    } else if (cls.getName().equals("java.lang.Short")) {
                        obj = parseObject.getShort("data");
                    } else {
                        obj = JSON.parseObject(parseObject.getString("data"), cls);
                    }
                    onNextHandler((T) obj);
                } else {
                    // A success body without data still calls onNextHandler, passing null.
                    onNextHandler(null);
                }
            } else {
                // Any other status passes the whole body on, so its message and status fields
                // reach onErrorHandler.
                onErrorMap(body);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("onNext: ");
            sb.append(e.getMessage());
            // Any exception in parsing, in conversion or inside onNextHandler itself ends here and
            // becomes the generic request error.
            onErrorMap("");
        }
    }

    public void onNextHandler(T t) {
    }

    /**
     * Sorts failures by HTTP code: 0, 408 and 504 count as timeouts, 401 goes to
     * onUnauthorizedError, and other codes have their error body parsed for a message; errors that
     * are not HttpException get the generic text.
     */
    @Override
    public final void onError(Throwable th) {
        StringBuilder sb = new StringBuilder();
        sb.append("onError: ");
        sb.append(th.getMessage());
        if (th instanceof HttpException) {
            HttpException httpException = (HttpException) th;
            if (httpException.code() == 0 || httpException.code() == 408 || httpException.code() == 504) {
                onTimeoutError();
            } else if (httpException.code() == 401) {
                onUnauthorizedError();
            } else {
                try {
                    // An IOException while reading the error body falls back to the generic
                    // message.
                    String errorBody = httpException.response().errorBody().string();
                    onErrorMap(errorBody);
                } catch (IOException e) {
                    e.printStackTrace();
                    onErrorMap("");
                }
            }
        } else {
            onErrorMap("");
        }
        // onCompletedHandler runs after every error as well, so subclasses can put shared cleanup
        // there.
        onCompletedHandler();
    }

    /**
     * Drops the code and forwards only the message, so a subclass may override either form.
     */
    public void onErrorHandler(int code, String message) {
        onErrorHandler(message);
    }

    public void onErrorHandler(String message) {
    }

    /**
     * Timeouts report status 0 together with the timeout text.
     */
    public void onTimeoutError() {
        onErrorHandler(0, generateTimeoutErrorMessage());
    }

    public void onUnauthorizedError() {
    }

    /**
     * Example: {"status":5,"message":"x"} yields onErrorHandler(5, "x"); a body with no message,
     * or one that fails to parse, yields status 0 and the generic request-error text.
     */
    public void onErrorMap(String str) {
        HttpExceptionResponse httpExceptionResponse;
        try {
            httpExceptionResponse = JSON.parseObject(str, HttpExceptionResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            httpExceptionResponse = null;
        }
        int status = 0;
        if (httpExceptionResponse == null || TextUtils.isEmpty(httpExceptionResponse.message)) {
            status = 0;
            str = generateRequestErrorMessage();
        } else {
            str = httpExceptionResponse.message;
            status = httpExceptionResponse.status;
        }
        onErrorHandler(status, str);
    }

    @Override
    public void onComplete() {
        onCompletedHandler();
    }

    public void onCompletedHandler() {
    }
}
