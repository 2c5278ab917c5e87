/*
 * Base of every queued action: subclasses keep their data in fields and apply it in execute.
 */
package com.wellaren.hez2.controller;

    abstract class GameAction2 {
        final GameGplusController controller;

        GameAction2(GameGplusController controller) {
            this.controller = controller;
        }

        public abstract void execute();
    }
