/*
 * Saves the resumed match's stored record on its own thread, then clears selectedMatchGroup so the
 * next resume needs a new choice.
 */
package com.wellaren.hez2.controller;

class SaveOldMatchThread extends Thread {

    private final NewMatchClick owner;

    SaveOldMatchThread(final NewMatchClick owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.controller.matchRepository
                .updateMatchGroup(this.owner.controller.selectedMatchGroup);
        this.owner.controller.selectedMatchGroup = null;
    }
}
