// Stand-in for Google Play services' PendingResult (no registry here serves it).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * A result that is ready at once; its callback is posted to the main thread, never called inside
 * setResultCallback. A cancelled result is never delivered.
 */
public class PendingResult<R extends Result> {
    private final R result;
    private boolean canceled;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * The result is always ready, so the time limit never runs out.
     */
    public void setResultCallback(ResultCallback<? super R> callback, long maxTime, TimeUnit unit) {
        setResultCallback(callback);
    }

    public void cancel() {
        canceled = true;
    }
}
