/*
 * Parses one text message from the other device and queues the matching action on the controller's
 * action list. Keywords are checked in a fixed order, first by exact match and then by substring,
 * and fields are split on "-". A message matching no keyword is read as a card move,
 * TYPE-value-suit, and the card is looked up in the deck. Any parse error, such as a missing field
 * or an unknown state or suit name, is caught and printed, so a bad message is dropped and no
 * action is queued.
 */
package com.wellaren.hez2.controller;

import android.util.Log;

import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.GameState;

class MessageHandler implements Runnable{
    final GameGplusController controller;
    final String message;
    MessageHandler(GameGplusController controller, String message){
        this.controller=controller;
        this.message=message;
    }

    @Override
    public void run() {
        Log.i(GameGplusController.TAG, "---READ Bluetooth Message---");
        Log.i(GameGplusController.TAG, "msg : " + message);
        try {
            if (message.equals("SwitchPlayer")) {
                controller.actions.add(new SwitchPlayerAction2(controller));
            } else if (message.equals("EndTurn")) {
                controller.actions.add(new EndTurnAction2(controller));
            } else if (message.contains("ChangeGameState")) {
                String[] data = message.split("-");
                ChangeStateAction2 a = new ChangeStateAction2(controller);
                a.state = GameState.valueOf(data[1]);
                controller.actions.add(a);
            } else if(message.contains("TAKE2_DONE")) {
                // TAKE2_DONE must be tested before TAKE2, because contains("TAKE2") also matches
                // it; it clears the pending draws directly and queues no action.
                controller.turnManager.pendingDraws = 0;
            }else if (message.contains("JUDGE")) {
                // For example, "JUDGE-X" gives Suit.valueOf("X"); a name that is not a Suit
                // constant throws IllegalArgumentException, which the catch below absorbs.
                String[] data = message.split("-");
                EffectJudgeAction2 a = new EffectJudgeAction2(controller);
                a.suit = Suit.valueOf(data[1]);
                controller.actions.add(a);
            }else if (message.contains("TAKE2")) {
                EffectTake2Action2 a = new EffectTake2Action2(controller);
                controller.actions.add(a);
            }else if (message.contains("REST")) {
                EffectRestAction2 a = new EffectRestAction2(controller);
                controller.actions.add(a);
            } else if (message.contains("QUIT")) {
                QuitAction2 a = new QuitAction2(controller);
                controller.actions.add(a);
            }else if(message.contains("REVANCHE")) {
                RevancheAction a = new RevancheAction(controller);
                controller.actions.add(a);
            } else if(message.contains("CHAT")) {
                // params[1] holds only the text between the first and second "-", so any later "-"
                // parts are not part of the message.
                String[] params = message.split("-");
                ChatAction2 a = new ChatAction2(controller);
                a.message = params[1];
                controller.actions.add(a);
            }else if(message.contains("PlayerName")) {
                String[] params = message.split("-");
                PlayerNameAction a = new PlayerNameAction(controller);
                a.name = params[1];
                controller.actions.add(a);
            }else {
                // For example, "PLAY-7-X" gives type "PLAY", value 7 and Suit.valueOf("X"). A
                // value that is not a number throws NumberFormatException, and any type other than
                // FIELD, DRAW or PLAY is ignored.
                String[] data = message.split("-");
                String type = data[0];
                int value = Integer.parseInt(data[1]);
                Suit suit = Suit.valueOf(data[2]);
                if (type.equals("FIELD")){
                    FieldAction2 a = new FieldAction2(controller);
                    a.card = controller.deck.findCard(value, suit);
                    controller.actions.add(a);
                }else if (type.equals("DRAW")){
                    DrawCardAction2 a = new DrawCardAction2(controller);
                    a.card = controller.deck.findCard(value, suit);
                    controller.actions.add(a);
                }else if (type.equals("PLAY")) {
                    PlayAction2 a = new PlayAction2(controller);
                    a.card = controller.deck.findCard(value, suit);
                    controller.actions.add(a);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
