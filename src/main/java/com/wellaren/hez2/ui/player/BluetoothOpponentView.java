package com.wellaren.hez2.ui.player;

import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.controller.BaseGameController;

/**
 * The player on the other device: its moves arrive as messages, so it does nothing by itself.
 */
public class BluetoothOpponentView extends GameEngine {

    public BluetoothOpponentView(BaseGameController controller) {
        super(controller);
    }

    @Override
    public void play() {
    }

    /**
     * Overridden so the base class adds no pending draws and plays no turn on this side.
     */
    @Override
    public void applyEffect(Effect effect) {
    }

    /**
     * No suit is asked for on this device.
     */
    @Override
    protected void chooseSuit() {
    }
}
