/*
 * Sets the icon of one inflated leaderboard row once the Play Games ImageManager finishes loading
 * the score holder's avatar.
 */
package com.wellaren.hez2.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.wellaren.hez2.R;

    class AvatarLoadedListener implements ImageManager.OnImageLoadedListener {
        final LeaderboardCallback2 callback;
        final View view;

        AvatarLoadedListener(LeaderboardCallback2 callback, View view) {
            this.callback = callback;
            this.view = view;
        }

        @Override
        public void onImageLoaded(Uri uri, Drawable icon, boolean isRequestedDrawable) {
            // When no drawable arrives, the row shows the bundled oppo drawable rather than
            // keeping whatever icon the layout had.
            if (icon != null) {
                ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(icon);
            } else {
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.oppo);
            }
        }
    }
