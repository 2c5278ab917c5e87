// Stand-in for Google Play services' SignInButton (no registry here serves it): a plain button.
package com.google.android.gms.common;

import android.content.Context;
import android.widget.Button;

/**
 * The button that starts sign-in; the app sets its id and click listener.
 */
public class SignInButton extends Button {

    public SignInButton(Context context) {
        super(context);
        setText("Sign in");
    }
}
