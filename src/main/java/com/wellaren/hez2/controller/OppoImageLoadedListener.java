/*
 * Puts the opponent's loaded profile picture on the game screen, in the result dialog and in the
 * progress dialog. When no drawable arrives, the default oppo drawable is set in the same three
 * places instead.
 */
package com.wellaren.hez2.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.wellaren.hez2.R;

class OppoImageLoadedListener implements ImageManager.OnImageLoadedListener{
    final GameGplusController controller;

    OppoImageLoadedListener(GameGplusController controller){
        this.controller=controller;
    }

    @Override 
    public void onImageLoaded(Uri uri, Drawable drawable, boolean b) {

        if (drawable != null) {
            controller.opponentImage.setImageDrawable(drawable);
            controller.resultDialog.getOppoIcon().setImageDrawable(drawable);
            ((ImageView) controller.progressDialog.findViewById(R.id.oppo_icon))
                    .setImageDrawable(drawable);
        }
        else {
            controller.opponentImage.setImageResource(R.drawable.oppo);
            controller.resultDialog.getOppoIcon().setImageResource(R.drawable.oppo);
            ((ImageView) controller.progressDialog.findViewById(R.id.oppo_icon))
                    .setImageResource(R.drawable.oppo);
        }

    }

 
}
