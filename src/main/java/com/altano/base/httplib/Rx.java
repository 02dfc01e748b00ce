package com.altano.base.httplib;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests on the IO scheduler and, for screens, delivers the result on the main thread.
 */
public class Rx {

    /** Any reply type: two callers pass an already-parsed Observable (chat's request, see its notes). */
    public static <T> Observable<T> req(Observable<T> observable) {
        // The request runs on an IO thread; onNext, onError and onComplete arrive on the main
        // thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Parses the reply with {@code parser} off the main thread, then delivers it on the main thread. */
    public static <T> Observable<T> req(Observable<String> observable, Function<String, T> parser) {
        // map sits before observeOn, so parsing runs on the IO thread. Moving it after would parse
        // on the main thread.
        return observable.subscribeOn(Schedulers.io()).map(parser).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the request and delivers the result off the main thread. */
    public static Observable<String> reqInBack(Observable<String> observable) {
        // Results arrive on an IO thread, so callers must not touch views from them.
        return observable.subscribeOn(Schedulers.io());
    }

    public static Scheduler createIOScheduler() {
        return Schedulers.io();
    }
}
