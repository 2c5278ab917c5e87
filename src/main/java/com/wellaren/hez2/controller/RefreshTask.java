package com.wellaren.hez2.controller;

import java.util.TimerTask;

/**
 * Timer task of the home screen; Main builds it but never schedules it.
 */
class RefreshTask extends TimerTask {
    final Main main;

    RefreshTask(Main main) {
        this.main = main;
    }

    /**
     * If it were scheduled, this would run on the Timer's own thread, not the UI thread.
     */
    @Override
    public void run() {
    }
}
