package com.altano.base.httplib.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.exception.ApiException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * The Observer that requests are subscribed with. It drives the caller's progress dialog, hands the
 * value to onSuccess and turns any error into an ApiException for onFail. It parses nothing: the
 * request's own mapping function does that. The defaults do nothing more, so overrides may call
 * super safely.
 */
public class AyResponseCallback<T> implements Observer<T> {
    private final ProgressDialogCallBack progressDialog;
    private Disposable disposable;

    public AyResponseCallback() {
        this(null);
    }

    public AyResponseCallback(ProgressDialogCallBack progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so cancel can stop the request; the dialog shows as the request is subscribed.
        this.disposable = d;
        if (progressDialog != null) {
            progressDialog.showProgressDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog stays up during onSuccess; onComplete hides it after.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // Hidden before onFail, so an override that shows its own message sees the dialog gone.
        hideProgress();
        onFail(toApiException(e));
    }

    @Override
    public void onComplete() {
        hideProgress();
    }

    public void onSuccess(T t) {
    }

    public void onFail(ApiException e) {
        hideProgress();
    }

    /** Stops the request if it is still running. */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // After dispose no onError or onComplete arrives, so the dialog is hidden here.
        hideProgress();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.hideProgressDialog();
        }
    }

    /** Maps a request failure to an ApiException with a code and a message a screen can show. */
    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            // Passed through unchanged, keeping the code and message it already has.
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status becomes the code, e.g. 404 or 500.
            return new ApiException(((HttpException) e).code(), RetrofitManager.hint(false), e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(ApiException.TIMEOUT, RetrofitManager.hint(true), e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(ApiException.NETWORK_ERROR, RetrofitManager.hint(false), e);
        }
        // A fastjson parse failure or a wrong field type in the mapping counts as PARSE_ERROR.
        if (e instanceof JSONException || e instanceof ClassCastException || e instanceof NumberFormatException) {
            return new ApiException(ApiException.PARSE_ERROR, RetrofitManager.hint(false), e);
        }
        String message = e == null ? null : e.getMessage();
        // A null error, or one with an empty message, gets the generic hint under UNKNOWN.
        return new ApiException(ApiException.UNKNOWN, TextUtils.isEmpty(message) ? RetrofitManager.hint(false) : message, e);
    }
}
