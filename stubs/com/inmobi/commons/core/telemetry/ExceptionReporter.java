// Stand-in for the InMobi SDK's ExceptionReporter (no registry here serves it).
package com.inmobi.commons.core.telemetry;

import android.util.Log;

/**
 * Reports exceptions; here to the Android log.
 */
public final class ExceptionReporter {
    private static final ExceptionReporter instance = new ExceptionReporter();

    private ExceptionReporter() {
    }

    public static ExceptionReporter getInstance() {
        return instance;
    }

    public void report(ExceptionEvent event) {
        Log.w("ExceptionReporter", "report", event.throwable);
    }
}
