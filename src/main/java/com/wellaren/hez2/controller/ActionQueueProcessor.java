/*
 * Drains the controller's shared actions list front to back, running each head action and then
 * removing it. The action's type decides which controller flags it waits on: draw and play actions
 * wait while drawing or finished is set, while judge, rest, take-two and end-turn actions wait
 * only while finished is set. Any other action runs at once. A blocked head ends the pass and
 * reposts the processor through the dispatcher, so actions queued behind it cannot run before it.
 */
package com.wellaren.hez2.controller;

class ActionQueueProcessor implements Runnable {
        final ActionDispatcher dispatcher;

        ActionQueueProcessor(ActionDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void run() {
            try {
                // Actions that must wait for a running animation are retried on a later pass
                while (dispatcher.controller.actions.size() > 0) {
                    GameAction2 action = dispatcher.controller.actions.get(0);
                    // Rest, take-two and end-turn actions skip this branch and go to the finished
                    // check at the bottom of the loop.
                    if (!(action instanceof EffectRestAction2) && !(action instanceof EffectTake2Action2) && !(action instanceof EndTurnAction2)) {
                        if (action instanceof DrawCardAction2) {
                            // Draw and play actions also wait while drawing is set.
                            if (!dispatcher.controller.drawing && !dispatcher.controller.finished) {
                                // Removal comes after execute, so if execute throws, the action
                                // stays at the head and the catch below ends the pass.
                                action.execute();
                                dispatcher.controller.actions.remove(action);
                                continue;
                            }

                            // Returning right after rescheduling keeps this action at index 0, so
                            // the next pass retries it before anything queued behind it.
                            dispatcher.scheduleProcessing();
                            return;
                        }

                        if (action instanceof PlayAction2) {
                            if (!dispatcher.controller.finished && !dispatcher.controller.drawing) {
                                action.execute();
                                dispatcher.controller.actions.remove(action);
                                continue;
                            }

                            dispatcher.scheduleProcessing();
                            return;
                        }

                        // A suit choice waits only on finished, not on drawing.
                        if (action instanceof EffectJudgeAction2) {
                            if (dispatcher.controller.finished) {
                                dispatcher.scheduleProcessing();
                                return;
                            }

                            action.execute();
                            dispatcher.controller.actions.remove(action);
                            continue;
                        }

                        // Any other action type runs with no wait.
                        action.execute();
                        dispatcher.controller.actions.remove(action);
                        continue;
                    }

                    // Rest, take-two and end-turn actions reach this point and are held only while
                    // finished is set.
                    if (dispatcher.controller.finished) {
                        dispatcher.scheduleProcessing();
                        return;
                    }

                    action.execute();
                    dispatcher.controller.actions.remove(action);
                }

            } catch (Exception exc) {
                // An exception ends this pass without rescheduling, and the controller's
                // handleError decides what follows.
                dispatcher.controller.handleError(exc);
            }
        }
    }
