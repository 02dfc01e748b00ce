/*
 * Stand-in for com.wkjack.rxresultx.RxResult (RxResultX, not served by any registry): starts a
 * screen for a result from a FragmentActivity and hands the result to a callback, through a
 * headless fragment that receives onActivityResult. Written from the callers.
 */
package com.wkjack.rxresultx;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;

public class RxResult {

    private static final String TAG = "com.wkjack.rxresultx.RxResultFragment";
    private static int nextRequestCode = 0x3A00;

    private final FragmentActivity activity;

    private RxResult(FragmentActivity activity) {
        this.activity = activity;
    }

    public static RxResult in(FragmentActivity activity) {
        return new RxResult(activity);
    }

    public void start(Intent intent, RxResultCallback callback) {
        ResultFragment fragment = fragment();
        int requestCode = nextRequestCode++ & 0xFFFF;
        fragment.callbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Resolves the route's target and starts it with the postcard's extras. */
    public void start(Postcard postcard, RxResultCallback callback) {
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(activity, postcard.getDestination());
        Bundle extras = postcard.getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (postcard.getAction() != null) {
            intent.setAction(postcard.getAction());
        }
        start(intent, callback);
    }

    private ResultFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment found = manager.findFragmentByTag(TAG);
        if (found instanceof ResultFragment) {
            return (ResultFragment) found;
        }
        ResultFragment fragment = new ResultFragment();
        manager.beginTransaction().add(fragment, TAG).commitNow();
        return fragment;
    }

    public static class ResultFragment extends Fragment {

        final SparseArray<RxResultCallback> callbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            RxResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onResult(new RxResultInfo(requestCode, resultCode, data));
            }
        }
    }
}
