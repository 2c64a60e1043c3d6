package com.prisanex.mobilewallpaper.hdbackgrounds.d4.utils.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxUtil {

    /**
     * Calls the consumer once on the main thread after delayMillis, with the timer's value 0L. An
     * exception thrown by the consumer goes to RxJava's global error handler.
     */
    public static void delayedConsumer(long delayMillis, Consumer<? super Long> consumer) {
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
