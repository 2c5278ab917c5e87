// Stand-in for Google Play services' Status (no registry here serves it).
package com.google.android.gms.common.api;

/**
 * Outcome of a call: code 0 is success (the stand-ins give 0, 6501 for an unknown match, or
 * 6502 for a match the local player is only invited to).
 */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * No message is attached to these results.
     */
    public String getStatusMessage() {
        return null;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
