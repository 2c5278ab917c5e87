/*
 * Puts the user's loaded profile picture on the game screen, in the result dialog and in the
 * progress dialog.
 */
package com.wellaren.hez2.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.wellaren.hez2.R;

class UserImageLoadedListener implements ImageManager.OnImageLoadedListener{

    final GameGplusController controller;
    
    UserImageLoadedListener(GameGplusController controller){
        this.controller=controller;
    }
    
    @Override
    public void onImageLoaded(Uri uri, Drawable drawable, boolean b) {
        // There is no fallback here, so a null drawable is passed straight through and clears all
        // three images.
        controller.userImage.setImageDrawable(drawable);
        controller.resultDialog.getUserIcon().setImageDrawable(drawable);
        ((ImageView) controller.progressDialog.findViewById(R.id.user_icon))
                .setImageDrawable(drawable);

    }

}
