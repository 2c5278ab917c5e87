// Stand-in for the Play Games samples' BaseGameUtils helper (no registry here serves it).
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in error helpers. No failure can be resolved here, so the given message is shown.
 */
public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /**
     * Shows errorMessage in a dialog and returns false: no resolution is under way.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
            ConnectionResult result, int requestCode, String errorMessage) {
        // The sample helper starts a resolution when one exists; this never does.
        showError(activity, errorMessage);
        return false;
    }

    public static void showActivityResultError(Activity activity, int requestCode,
            int actualResponseCode, int errorDescription) {
        showError(activity, activity.getString(errorDescription));
    }

    private static void showError(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }
}
