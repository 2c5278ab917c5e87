/*
 * Puts an inviter's loaded avatar into the oppo image view of the owning InvitationView.
 */
package com.wellaren.hez2.ui.view;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager.OnImageLoadedListener;
import com.wellaren.hez2.R;

class InvitationImageListener implements OnImageLoadedListener {
    final InvitationView owner;

    InvitationImageListener(InvitationView owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Uri uri, Drawable drawable, boolean succeded) {
        ImageView oppo = (ImageView) owner.findViewById(R.id.oppo);
        oppo.setImageDrawable(drawable);
    }
}
