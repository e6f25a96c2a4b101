/*
 * Plays turns automatically and rolls the dice after a delay, reading all game state through
 * GameController's static instance. A turn tries three pickers in a fixed order: a capture, then
 * bringing a token out on a six, then the most advanced token. If none of them returns a token,
 * the turn passes to the next player. The delayed callbacks run on the calling thread's looper and
 * stop early if the game went back to Idle while they waited.
 */
package com.miberio.ludomaster2bingstar;

import android.os.Handler;

public class AutoPlayer {

    private void rollDiceNow() {
        GameController.getInstance().rollDice();
    }

    /**
     * Because of this order, a capture beats leaving base, and leaving base beats simply
     * advancing.
     */
    private void playAutoTurn() {
        Pawn p = findCaptureMove();

        if (p == null)
            p = findSixEntry();  // Get a six out when needed
        if (p == null)
            p = findFurthestMove();

        if (p != null) {
            GameController.getInstance().movePiece(p);
            return;
        }

        // Reached only when no picker returned a token; this hands the dice to the next seat.
        GameController.getInstance().rollForNextPlayer();    // Move to next player
    }


    public void scheduleAutoTurn() {
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked when the callback runs, not when it is posted, so a turn
                // queued before resetGame or showMainMenu is dropped.
                if (GameController.getInstance().state == GameController.GameState.Idle)
                    return;
                playAutoTurn();
            }
        }, 500);
    }

    public void scheduleDiceRoll(final long delay) {
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GameController.getInstance().state == GameController.GameState.Idle)
                    return;
                rollDiceNow();
            }
        }, delay);
    }

    /**
     * Returns the first token, in index order, whose landing square for the current dice holds a
     * token of another active, unranked player. Base tokens are not skipped here, so canMovePiece
     * decides whether they may move.
     */
    Pawn findCaptureMove() {
        Player player = GameController.getInstance().getCurrentPlayer();

        for (int i = 0; i < 4; i++) {
            if (player.tokens[i].isOnHomeStretch() || player.tokens[i].isFinished())
                continue;

            if (GameController.getInstance().canMovePiece(player.tokens[i])) {
                int newTokenPos = GameController.getInstance().getStepPosition(player.tokens[i], GameController.getInstance().getDiceValue());

                if (GameController.getInstance().isOpponentOnSquare(player.index, newTokenPos))
                    return player.tokens[i];
            }
        }
        return null;
    }

    Pawn findSixEntry() {
        if (GameController.getInstance().getDiceValue() != 6)
            return null;

        Player player = GameController.getInstance().getCurrentPlayer();

        // A token of this player already on the start square blocks bringing a new one out.
        if (player.hasTokenAt(Board.START_POSITIONS[player.index]))
            return null;

        // Put one into play
        for (int i = 0; i < 4; i++)
            if (player.tokens[i].isInBase())
                return player.tokens[i];

        return null;
    }

    /**
     * The first pass keeps the movable token with the most steps; because max starts at 0, only
     * tokens with at least one step can win. If nothing qualifies, the second pass also allows
     * home-stretch tokens and keeps the last movable one in index order. A base token is never
     * returned.
     */
    Pawn findFurthestMove() {
        Player player = GameController.getInstance().getCurrentPlayer();

        Pawn furthest = null;
        int max = 0;

        for (int i = 0; i < 4; i++) {
            if (player.tokens[i].isInBase() || player.tokens[i].isOnHomeStretch() || player.tokens[i].isFinished())
                continue;

            if (GameController.getInstance().canMovePiece(player.tokens[i])) {
                if (player.tokens[i].steps > max) {
                    max = player.tokens[i].steps;
                    furthest = player.tokens[i];
                }
            }
        }

        if (furthest == null) {
            // We move whatever we can
            for (int i = 0; i < 4; i++) {
                if (player.tokens[i].isInBase() || player.tokens[i].isFinished())
                    continue;
                if (GameController.getInstance().canMovePiece(player.tokens[i])) {
                    furthest = player.tokens[i];
                }
            }
        }

        return furthest;
    }
}
