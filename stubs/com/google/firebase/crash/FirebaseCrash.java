// Stand-in for Firebase Crash Reporting's FirebaseCrash (no registry here serves it).
package com.google.firebase.crash;

import android.util.Log;

/**
 * Crash reports go to the log.
 */
public final class FirebaseCrash {

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        // Only logs, unlike Firebase, which uploads the report.
        Log.e("FirebaseCrash", "report", throwable);
    }
}
