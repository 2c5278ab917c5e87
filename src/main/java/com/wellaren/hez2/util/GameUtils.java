/*
 * Static helpers for the game screens: a connectivity check, sound playback through the shared
 * SoundManager, and modal alert dialogs. handleMatchStatus turns a turn-based match status code
 * into a pass or fail result. For each code it treats as a failure, it shows a warning through
 * showWarning, which builds the dialog with showAlert.
 */
package com.wellaren.hez2.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.wellaren.hez2.R;
import com.wellaren.hez2.game.SoundManager;

public class GameUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    public static void playRandomLoseSound(Context context) {
        SoundManager.getInstance(context).playRandomLose(context);
    }

    public static void playRandomWinSound(Context context) {
        SoundManager.getInstance(context).playRandomWin(context);
    }

    public static void playSound(final Context context, int soundId) {

        // Passes false as the last argument of playSoundTracked.
        SoundManager.getInstance(context).playSoundTracked(context, soundId, false);

    }

    public static void showWarning(Context context, TurnBasedMatch match, int statusCode,
                                   int stringId) {

        // Shows the text of the given string resource in a modal alert titled "Warning".
        showAlert(context, "Warning", context.getResources().getString(stringId));

    }

    /**
     * Returns true only for codes 0 and 5, meaning the caller may go on. Every other code,
     * including unknown ones, shows a warning and returns false. For example, 6001 shows the
     * not-trusted-tester text and returns false.
     */
    public static boolean handleMatchStatus(Context context, TurnBasedMatch match, int statusCode) {
        switch (statusCode) {
            case 0:
                return true;
            case 1:
                showWarning(context, match, statusCode, R.string.internal_error);
                break;
            case 6501:
                showWarning(context, match, statusCode, R.string.match_error_inactive_match);
                break;
            case 6:
                showWarning(context, match, statusCode, R.string.network_error_operation_failed);
                break;
            case 6001:
                showWarning(context, match, statusCode,
                        R.string.status_multiplayer_error_not_trusted_tester);
                break;
            case 2:
                showWarning(context, match, statusCode, R.string.client_reconnect_required);
                break;
            case 6505:
                showWarning(context, match, statusCode, R.string.match_error_already_rematched);
                break;
            case 6507:
                showWarning(context, match, statusCode, R.string.match_error_locally_modified);
                break;
            case 5:
                // deferred operation
                Toast.makeText(
                        context,
                        "Stored action for later.  (Please remove this toast before release.)",
                        Toast.LENGTH_SHORT).show();
                // this is ok; it means that the action IS saved,
                // just not sent eagerly.
                return true;
            // Any code not listed gets the generic unexpected-status message.
            default:
                showWarning(context, match, statusCode, R.string.unexpected_status);
                break;
        }
        return false;
    }

    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);

        // set title and message
        alertDialogBuilder.setTitle(title).setMessage(message);

        // not cancelable, single OK button
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("OK", new EmptyClickListener());

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

}
