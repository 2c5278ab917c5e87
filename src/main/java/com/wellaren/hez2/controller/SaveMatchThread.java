/*
 * Writes the controller's current match group to the repository on its own thread, using an update
 * rather than a create.
 */
package com.wellaren.hez2.controller;

class SaveMatchThread extends Thread {

    private final GameController controller;

    SaveMatchThread(final GameController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.matchRepository.updateMatchGroup(controller.matchGroup);
    }
}
