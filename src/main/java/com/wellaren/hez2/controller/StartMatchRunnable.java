/*
 * Creates the new series' match group in the repository, run on the background thread that
 * NewMatchClick starts.
 */
package com.wellaren.hez2.controller;

class StartMatchRunnable implements Runnable {

    private final NewMatchClick owner;

    StartMatchRunnable(final NewMatchClick owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.controller.matchRepository
                .createMatchGroup(owner.controller.matchGroup);
    }
}
