// Stand-in for Google Play services' Scope (no registry here serves it): the type of
// Games.SCOPE_GAMES and Plus.SCOPE_PLUS_LOGIN, passed to GoogleApiClient.Builder.addScope.
package com.google.android.gms.common.api;

/**
 * A permission a client asks for.
 */
public final class Scope {
}
