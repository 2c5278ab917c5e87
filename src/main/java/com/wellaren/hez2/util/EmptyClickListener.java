/*
 * A dialog click handler that does nothing, so the button only dismisses its dialog.
 */
package com.wellaren.hez2.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
