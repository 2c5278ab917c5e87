// Stand-in for Google Play services' Api (no registry here serves it): the type of Games.API and
// Plus.API, which the app passes to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

/**
 * A service a client asks for.
 */
public final class Api {
}
