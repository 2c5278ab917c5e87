// Stand-in for the InMobi SDK's Logger (no registry here serves it).
package com.inmobi.commons.core.utilities;

import android.util.Log;

/**
 * Writes to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(InternalLogLevel level, String tag, String message) {
        Log.d(tag, message);
    }

    public enum InternalLogLevel {
        INTERNAL
    }
}
