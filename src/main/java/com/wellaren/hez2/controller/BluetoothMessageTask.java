/*
 * Parses one text message received over Bluetooth into an action object and appends it to the
 * controller's messageQueue. One message, TAKE2_DONE, is not queued but clears the pending draw
 * count directly. Messages start with a keyword and separate fields with '-'. Card messages carry
 * a type, rank and suit, and the action gets the matching card object from the controller's deck.
 * A missing field, a non-numeric rank or an unknown enum name throws inside the try and is passed
 * to the controller's error handler, so run itself never throws.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.GameState;

/**
 * Holds one received message until run parses it, so the parsing can be posted to a thread or
 * handler of the caller's choice.
 */
class BluetoothMessageTask implements Runnable {

    final GameBluetoothController controller;

    final String message;

    BluetoothMessageTask(
            GameBluetoothController c,
            String msg) {

        controller = c;
        message = msg;
    }

    @Override
    public void run() {

        Log.i(GameBluetoothController.logTag, "---READ Bluetooth Message---");
        Log.i(GameBluetoothController.logTag, "msg : " + message);

        // Turn the received message into an action for the controller's queue
        try {

            // Exact matches are tested first; the later branches test the message's start, so
            // their order decides which branch wins. "TAKE2_DONE" must come before "TAKE2", or it
            // would queue a take-two effect. A chat line or a name never starts with a keyword.
            if (message.equals("SwitchPlayer")) {
                SwitchPlayerAction action = new SwitchPlayerAction(controller);
                controller.messageQueue.add(action);
            } else if (message.equals("EndTurn")) {
                EndTurnAction action = new EndTurnAction(controller);
                controller.messageQueue.add(action);
            } else if (message.startsWith("ChangeGameState")) {
                String[] s = message.split("-");
                ChangeStateAction action = new ChangeStateAction(controller);
                // For "ChangeGameState-UserTurn" the split gives ["ChangeGameState", "UserTurn"].
                // valueOf needs the exact constant name, and any other text throws
                // IllegalArgumentException, which the catch below handles.
                action.state = GameState.valueOf(s[1]);
                controller.messageQueue.add(action);
            } else if (message.startsWith("TAKE2_DONE")) {
                // This takes effect at once, ahead of any actions still waiting in the queue,
                // because it changes the turn manager directly.
                controller.turnManager.pendingDraws = 0;
            } else if (message.startsWith("JUDGE")) {
                String[] s = message.split("-");

                EffectJudgeAction action = new EffectJudgeAction(controller);
                // The suit is the second field, as in "JUDGE-<suit name>". The action only records
                // it, and the queue applies it later.
                action.suit = Suit.valueOf(s[1]);
                controller.messageQueue.add(action);
            } else if (message.startsWith("TAKE2")) {

                EffectTake2Action action = new EffectTake2Action(controller);
                controller.messageQueue.add(action);
            } else if (message.startsWith("REST")) {

                EffectRestAction action = new EffectRestAction(controller);
                controller.messageQueue.add(action);
            } else if (message.startsWith("QUIT")) {

                QuitAction action = new QuitAction(controller);
                controller.messageQueue.add(action);
            } else if (message.startsWith("REVANCHE")) {

                ReplayAction action = new ReplayAction(controller);
                controller.messageQueue.add(action);
            } else if (message.startsWith("CHAT")) {

                // The text is all after the first '-', hyphens included.
                String[] s = message.split("-", 2);
                ChatAction action = new ChatAction(controller);
                // For "CHAT-see you - bye" the split limited to 2 gives "see you - bye" as the
                // text.
                action.text = s[1];
                controller.messageQueue.add(action);
            } else if (message.startsWith("PlayerName")) {

                String[] s = message.split("-", 2);
                UserNameAction action = new UserNameAction(controller);
                action.userName = s[1];
                controller.messageQueue.add(action);
            }
            else {
                // Every other message must read TYPE-rank-SUIT, such as "PLAY-7-<suit name>".
                // Fewer than three fields throws an index exception, which is caught below. Three
                // valid fields with an unrecognised type are ignored without error.
                String[] s = message.split("-");
                String type = s[0];
                int rank = Integer.parseInt(s[1]);
                Suit suit = Suit.valueOf(s[2]);

                if (type.equals("FIELD")) {

                    FieldAction fieldAction = new FieldAction(controller);
                    // The deck's own card instance for this rank and suit is looked up, so the
                    // action works on the same object the local game uses.
                    fieldAction.card = controller.deck.findCard(rank, suit);
                    controller.messageQueue.add(fieldAction);
                } else if (type.equals("DRAW")) {

                    DrawCardAction drawAction = new DrawCardAction(controller);
                    drawAction.card = controller.deck.findCard(rank, suit);
                    controller.messageQueue.add(drawAction);
                } else if (type.equals("PLAY")) {

                    PlayAction playAction = new PlayAction(controller);
                    playAction.card = controller.deck.findCard(rank, suit);
                    controller.messageQueue.add(playAction);
                }
            }
        } catch (Exception e) {
            // Any failure while parsing or queueing ends up here, and the message is dropped.
            controller.handleError(e);
        }
    }
}
