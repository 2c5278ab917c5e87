/*
 * Sets the icon of one leaderboard row when its image has loaded, and falls back to the oppo
 * drawable when no image arrives.
 */
package com.wellaren.hez2.controller;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.images.ImageManager.OnImageLoadedListener;
import com.wellaren.hez2.R;

class PlayerIconLoadedListener implements OnImageLoadedListener
{
	final LeaderboardResultCallback callback;
	final View view;

	PlayerIconLoadedListener(LeaderboardResultCallback callback, View view)
	{
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void onImageLoaded(Uri arg0, Drawable arg1, boolean arg2)
	{
		// A null drawable means the load delivered no image, so the row gets the fallback instead
		// of keeping an empty icon.
		if (arg1 != null)
			((ImageView) view.findViewById(R.id.icon)).setImageDrawable(arg1);
		else
			((ImageView) view.findViewById(R.id.icon))
					.setImageResource(R.drawable.oppo);
	}
}
