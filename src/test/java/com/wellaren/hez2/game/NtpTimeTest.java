/*
 * Starts a one-shot SNTP responder on a loopback UDP socket and points NtpSyncThread at it through
 * the ntp.host and ntp.port system properties. The sync then runs on the test thread. The
 * responder echoes the client's transmit timestamp as originate and stamps receive and transmit
 * with SERVER_TIME. The sync should therefore set LeaderboardManager.calendar to within 2 ms of
 * that instant, on week 10. The properties are put back afterwards, and clear() drops the calendar
 * so later tests do not inherit this time.
 */
package com.wellaren.hez2.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The network time, asked of a small SNTP responder on this machine: it sets the calendar that
 * picks the weekly leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class NtpTimeTest {

    /** 2024-03-06 11:00:00 UTC, a Wednesday of week 10. */
    static final long SERVER_TIME = 1709722800000L;

    @After
    public void clear() {
        LeaderboardManager.calendar = null;
    }

    static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    static void stamp(byte[] buffer, int offset, long millis) {
        // NTP counts seconds from 1900 and Unix millis count from 1970, 2208988800 seconds apart;
        // SERVER_TIME gives 1709722800 + 2208988800 = 3918711600 seconds.
        long seconds = millis / 1000 + 2208988800L;
        // The fraction is in units of 2^-32 s: 500 ms would give 500 * 2^32 / 1000 = 0x80000000,
        // while SERVER_TIME has 0 ms and so a zero fraction.
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            // Shifts of 24, 16, 8 and 0 write the low 32 bits of each value big-endian, and the
            // byte cast keeps only the low 8 bits of each shift.
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Test
    public void networkTimeComesFromTheResponder() throws Exception {
        // Saved first so the finally block can put back the earlier values, or clear a property
        // that was absent.
        String host = System.getProperty("ntp.host");
        String port = System.getProperty("ntp.port");
        // Port 0 lets the system pick a free port, which is read back when ntp.port is set.
        try (final DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            Thread responder = new Thread(() -> {
                try {
                    DatagramPacket request = new DatagramPacket(new byte[48], 48);
                    // The reply reuses the request buffer, so every field not overwritten below is
                    // echoed to the client as it was sent.
                    server.receive(request);
                    byte[] reply = request.getData();
                    // Originate = the client's transmit time; receive and transmit = server time.
                    System.arraycopy(reply, 40, reply, 24, 8);
                    stamp(reply, 32, SERVER_TIME);
                    stamp(reply, 40, SERVER_TIME);
                    reply[0] = 0x1C;
                    server.send(new DatagramPacket(reply, 48, request.getSocketAddress()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            responder.start();
            System.setProperty("ntp.host", "127.0.0.1");
            System.setProperty("ntp.port", "" + server.getLocalPort());
            // run() is called directly rather than start(), so it executes in the calling thread
            // before the assertions; join then waits at most 5 s for the responder to finish.
            new NtpSyncThread().run();
            responder.join(5000);
        } finally {
            restore("ntp.host", host);
            restore("ntp.port", port);
        }
        long offBy = LeaderboardManager.calendar.getTimeInMillis() - SERVER_TIME;
        // The 2 ms tolerance allows for rounding and for the loopback round trip in the client's
        // offset estimate.
        assertTrue("off by " + offBy, Math.abs(offBy) <= 2);
        assertEquals("10", LeaderboardManager.getCurrentWeek());
    }
}
