/*
 * Toggles sound on click. Any playing sound stops, the SON preference is flipped, and the icon is
 * set from the newly stored value.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.ImageView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.util.Preferences;

class VolumeToggleListener implements View.OnClickListener
{
	final BaseGameController controller;
	
	final ImageView imageView;
	
	VolumeToggleListener(BaseGameController controller, ImageView imageView)
	{
		this.controller = controller;
		this.imageView = imageView;
	}
	
	@Override
	public void onClick(View v)
	{
		SoundManager.stopSound();
		Preferences.put(controller.self(), "SON",
				!Preferences.isSoundOn(controller.self()));
		// The icon is chosen by reading the preference again, so it always matches what was
		// actually stored.
		imageView.setImageResource(Preferences.isSoundOn(
				controller.self()) ? R.drawable.ic_action_volume_on
				: R.drawable.ic_action_volume_muted);
	}
}
