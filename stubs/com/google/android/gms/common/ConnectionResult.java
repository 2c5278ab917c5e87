// Stand-in for Google Play services' ConnectionResult (no registry here serves it); the app only
// hands it on to BaseGameUtils.
package com.google.android.gms.common;

/**
 * Why a connection attempt failed.
 */
public class ConnectionResult {
}
