// Stand-in for Google Play services' Plus entry point (no registry here serves it).
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

/**
 * The Plus API and login scope the client asks for.
 */
public final class Plus {
    public static final Api API = new Api();
    /**
     * This scope names no scope string, unlike the Play services login scope.
     */
    public static final Scope SCOPE_PLUS_LOGIN = new Scope();

    private Plus() {
    }
}
