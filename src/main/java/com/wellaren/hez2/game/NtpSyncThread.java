package com.wellaren.hez2.game;

import android.os.SystemClock;

import com.wellaren.hez2.util.NtpClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fetches network time once and publishes it through LeaderboardManager.calendar.
 */
final class NtpSyncThread extends Thread {

    @Override
    public void run() {
        NtpClient client = new NtpClient();

        // Waits up to 15000 ms; on failure the calendar stays as it was and the device clock
        // remains in use.
        if (client.requestTime(System.getProperty("ntp.host", "pool.ntp.org"), 15000)) {

            // NTP time plus the time elapsed since the NTP reference was taken
            long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getReferenceTime();

            // Published whole, after it is set, for the threads that read it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            LeaderboardManager.calendarElapsed = SystemClock.elapsedRealtime();
            LeaderboardManager.calendar = calendar;
            LeaderboardManager.log(LeaderboardManager.calendar.toString());
            LeaderboardManager.log(LeaderboardManager.calendar.getTime().toString());
            LeaderboardManager.log(
                    "" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss w").format(LeaderboardManager.calendar.getTime()));
        }
    }
}
