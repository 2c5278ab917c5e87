/*
 * Swallows clicks so a view reacts to none; it keeps a reference to the controller it was built
 * with.
 */
package com.wellaren.hez2.controller;

import android.view.View;

/**
 * OnClickListener that ignores clicks.
 */
class EmptyClickListener implements View.OnClickListener
{
	final BaseGameController controller;

	EmptyClickListener(BaseGameController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
	}
}
