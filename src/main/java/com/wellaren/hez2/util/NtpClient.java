package com.wellaren.hez2.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client class for retrieving network time.
 * 
 * Sample usage:
 * <pre>
 * NtpClient client = new NtpClient();
 * if (client.requestTime("time.example", timeout)) {
 *     long now = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getReferenceTime();
 * }
 * </pre>
 * 
 */
public class NtpClient {

    private long ntpTime;
    private long referenceTime;
    private long roundTripDelay;

    /**
     * Sends an SNTP request to the given host and processes the response.
     * 
     * @param host host name of the server.
     * @param timeout network timeout in milliseconds.
     * @return true if the transaction was successful.
     */
    public boolean requestTime(String host, int timeout) {

        // Kept outside the try so the finally block can close it, even when creating the socket
        // fails.
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[48];
            // A standard SNTP packet is 48 bytes long and goes to the UDP port set as ntp.port
            // (123 when unset).
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, Integer.getInteger("ntp.port", 123));

            // SNTP Request Code
            buffer[0] = 0x1B;

            // Set timestamp
            long requestTime = System.currentTimeMillis();
            // The monotonic clock measures the round trip, so a wall-clock change during the
            // request does not skew it.
            long requestTicks = SystemClock.elapsedRealtime();
            // Offset 40 is the transmit field; the server copies it back into the originate field
            // at 24.
            writeTimestamp(buffer, 40, requestTime);

            socket.send(request);

            // Read the Response
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Blocks for up to `timeout` ms; on timeout the exception path returns false and the
            // fields keep their old values.
            socket.receive(response);

            // Extract Time stamps
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time on the wall clock is the send time plus the elapsed ticks.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            // Phone => NTP Server
            long delay1 = receiveTime - originTime;
            // NTP Server => Phone
            long delay2 = transmitTime - responseTime;
            // Standard offset ((T2-T1)+(T3-T4))/2. Example: T1=0, T2=110, T3=112, T4=20 gives
            // offset 101.
            long clockOffset = (delay1 + delay2) / 2;

            // Save Results
            ntpTime = responseTime + clockOffset;
            referenceTime = responseTicks;
            // The round trip minus the time the server spent; with the numbers above, 20-2 = 18
            // ms.
            roundTripDelay = (responseTicks - requestTicks) - (transmitTime - receiveTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        return true;
    }

    /**
     * Returns the time computed from the NTP transaction.
     *
     * @return time value computed from NTP server response.
     */
    public long getNtpTime() {

        return ntpTime;
    }

    /**
     * Returns the reference clock value (value of SystemClock.elapsedRealtime()) corresponding to
     * the NTP time.
     *
     * @return reference clock corresponding to the NTP time.
     */
    public long getReferenceTime() {

        return referenceTime;
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    private long readUInt32(byte[] buffer, int offset) {

        int b0 = buffer[offset];
        int b1 = buffer[offset+1];
        int b2 = buffer[offset+2];
        int b3 = buffer[offset+3];

        // convert signed bytes to unsigned values
        int i0 = ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0);
        int i1 = ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1);
        int i2 = ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2);
        int i3 = ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3);

        // Shifts in long so a top byte of 0x80 or more does not turn negative.
        return ((long)i0 << 24) + ((long)i1 << 16) + ((long)i2 << 8) + (long)i3;
    }

    /**
     * Reads the NTP time stamp at the given offset in the buffer and returns
     * it as a system time (milliseconds since January 1, 1970).
     */
    private long readTimestamp(byte[] buffer, int offset) {

        long seconds = readUInt32(buffer, offset);
        long fraction = readUInt32(buffer, (offset + 4));
        // 2208988800 is the number of seconds from 1900 to 1970. The fraction is in units of
        // 1/2^32 s, so 0x80000000 gives 500 ms.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * Writes system time (milliseconds since January 1, 1970)
     * as an NTP time stamp at the given offset in the buffer.
     */
    private void writeTimestamp(byte[] buffer, int offset, long time) {

        // Get seconds since Jan 01, 1900.
        // UNIX timestamp is seconds since Jan 01, 1970 * 1000L milliseconds.
        long seconds = time / 1000L;
        // The millisecond remainder; for negative times it would be negative.
        long milliseconds = time - seconds * 1000L;
        seconds += 2208988800L;

        // Write seconds in big endian format
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);

        // Example: 250 ms becomes 0x40000000, a quarter of 2^32.
        long fraction = milliseconds * 0x100000000L / 1000L;

        // Write fraction in big endian format
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        // Only the top three fraction bytes carry the time.
        buffer[offset++] = (byte)(fraction >> 8);

        // low order bits should be random data
        buffer[offset++] = (byte)(Math.random() * 255.0);
    }
}
