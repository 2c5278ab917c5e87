/*
 * Fills the icon of one leaderboard row once a player's picture has loaded. If the picture is
 * missing it shows the built-in R.drawable.oppo image instead.
 */
package com.wellaren.hez2.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.wellaren.hez2.R;

final class ImageLoadedListener implements ImageManager.OnImageLoadedListener {
    private final LeaderboardCallback owner;
    private final View view;

    ImageLoadedListener(final LeaderboardCallback callback,
            final View view) {
        // owner is the callback that asked for the image, and view is the inflated row holding
        // R.id.icon.
        this.owner = callback;
        this.view = view;
    }

    @Override
    public void onImageLoaded(final Uri uri, final Drawable drawable,
                              final boolean b) {
        // ImageManager passes a null drawable when the image could not be loaded, which is when
        // the fallback is used.
        if (drawable != null) {
            ((ImageView) this.view.findViewById(R.id.icon))
                    .setImageDrawable(drawable);
        } else {
            ((ImageView) this.view.findViewById(R.id.icon))
                    .setImageResource(R.drawable.oppo);
        }
    }
}
