package com.altano.base.httplib.callback;

/**
 * A screen that shows a progress dialog while a request runs; AyResponseCallback drives it.
 */
public interface ProgressDialogCallBack {
    /**
     * Pair every call with a later hideProgressDialog so the dialog does not stay open.
     */
    void showProgressDialog();

    void hideProgressDialog();
}
