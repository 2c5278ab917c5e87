/*
 * Receives the result of an asynchronous image load, shows it on a set of image views and writes
 * it as a PNG to a cache file. ImageUtils.loadProfileImage can then read the picture from disk
 * next time. When no drawable arrives, the views get the bundled R.drawable.me, and that same
 * fallback is decoded and cached.
 */
package com.wellaren.hez2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager;
import com.wellaren.hez2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class CacheImageListener implements ImageManager.OnImageLoadedListener {
    final ImageView[] views;
    final Context context;
    final File cacheFile;

    CacheImageListener(ImageView[] views, Context context, File cacheFile) {
        this.views = views;
        this.context = context;
        this.cacheFile = cacheFile;
    }

    @Override
    public void onImageLoaded(final Uri uri, final Drawable drawable, final boolean b) {
        for (int i = 0; i < views.length; i++) {
            if (drawable != null)
                views[i].setImageDrawable(drawable);
            else
                views[i].setImageResource(R.drawable.me);


        }
        Bitmap bitmap;
        try {
            // A null drawable makes toBitmap throw at getIntrinsicWidth, which sends control to
            // the fallback decode below.
            bitmap = ImageUtils.toBitmap(drawable);
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.me);
        }
        // cache to file
        FileOutputStream fos = null;
        try {
            // Overwrites the cache file. loadProfileImage treats any non-empty file at this path
            // as a cache hit.
            fos = new FileOutputStream(cacheFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so the file handle is released even when compress throws.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }
}
