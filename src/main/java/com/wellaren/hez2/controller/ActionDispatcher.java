/*
 * Posts a fresh ActionQueueProcessor to a Handler on the calling thread's looper with zero delay,
 * so the controller's action queue drains on a later message-loop pass.
 */
package com.wellaren.hez2.controller;

import android.os.Handler;

class ActionDispatcher {
        final GameGplusController controller;

        ActionDispatcher(GameGplusController controller) {
            this.controller = controller;
        }

        public void scheduleProcessing() {
            new Handler().postDelayed(new ActionQueueProcessor(this), 0L);
        }
    }
