package com.wellaren.hez2.ui.player;

import com.wellaren.hez2.controller.BaseGameController;

/**
 * One of two users taking turns on the same device; each plays as the local user does.
 */
public class HotseatPlayerView extends LocalUserView {

    /**
     * No overrides: tapping and the suit dialog behave exactly as in LocalUserView.
     */
    public HotseatPlayerView(BaseGameController controller) {
        super(controller);
    }
}
