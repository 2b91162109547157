/*
 * Stand-in for Google Play services' PendingResult (the Wearable data layer, which needs the Play
 * services app and a paired device that no machine here has). Only what the project calls.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The result of a data layer call. The stand-in's calls complete at once, so the result is held
 * from the start.
 */
public class PendingResult<R> {
    private final R m_result;

    public PendingResult(R result) {
        m_result = result;
    }

    public R await(long time, TimeUnit unit) {
        return m_result;
    }

    /**
     * Delivers the result on the main thread.
     */
    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(m_result);
            }
        });
    }
}
