/*
 * View visibility helpers, plus loading of the player's profile picture with a one-file disk
 * cache. loadProfileImage first tries the cached PNG in the app cache directory. Failing that, it
 * asks the Games API for the current player's icon and lets CacheImageListener show and store it;
 * with no connected client it shows the bundled placeholder. clearCache deletes the file so the
 * next load fetches again.
 */
package com.wellaren.hez2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wellaren.hez2.R;

import java.io.File;

public class ImageUtils {


    public static void hide(View... views) {
        for (View view : views) {
            // GONE removes the views from layout, while makeInvisible keeps their space.
            view.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void loadCachedProfileImage(Context context, ImageView... views) {
        // With no client, only the cache or the placeholder can be used, never a network load.
        loadProfileImage(context, null, views);
    }

    public static void clearCache(Context context) {
        // Must use the same path as loadProfileImage for the next load to miss the cache.
        File cacheFile = new File(context.getCacheDir() + "/pic.png");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    public static void loadProfileImage(final Context context, GoogleApiClient mGoogleApiClient, final ImageView... views) {
        final File cacheFile = new File(context.getCacheDir() + "/pic.png");
        // A zero-length file counts as missing, so the load falls through to the client or the
        // placeholder.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            Bitmap picture = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            for (int i = 0; i < views.length; i++) {
                // If decoding fails, the placeholder is shown but the file is kept, so it is tried
                // again next time.
                if (picture != null) {
                    views[i].setImageBitmap(picture);
                } else {
                    views[i].setImageResource(R.drawable.me);
                }
            }
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // The load finishes asynchronously, and the views keep their old content until the
            // listener runs.
            ImageManager.create(context).loadImage(new CacheImageListener(views, context, cacheFile),
                    Games.Players.getCurrentPlayer(mGoogleApiClient)
                            .getIconImageUri());
        } else {
            for (int i = 0; i < views.length; i++) {
                views[i].setImageResource(R.drawable.me);
            }
        }
    }

    public static void setBorderColor(ImageView imgView, int color) {
        // Throws ClassCastException unless the view really is a RoundedImageView.
        RoundedImageView img = (RoundedImageView) imgView;
        img.setBorderColor(color);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is returned as is. Other drawables are drawn onto a new
        // ARGB_8888 bitmap of their intrinsic size. A drawable without an intrinsic size reports
        // -1, and createBitmap rejects that.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

}
