package com.obletra.cpdd.app.utils;

import com.obletra.cpdd.base.MyBaseArmActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {
    /**
     * Runs the call off the main thread and answers on it.
     */
    public static <T> Observable<T> loading(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same, with the screen's loading dialog shown while the call runs.
     */
    public static <T> Observable<T> loading(Observable<T> observable, MyBaseArmActivity view) {
        return loading(observable)
                .doOnSubscribe(disposable -> view.dialog.show())
                .doFinally(() -> view.dialog.dismiss());
    }
}
