// Stand-in for Google Play services' Result (no registry here serves it).
package com.google.android.gms.common.api;

/**
 * What a PendingResult delivers.
 */
public interface Result {
    Status getStatus();
}
