/*
 * Holds one player's seat data and four Pawn views, and answers board questions by scanning those
 * pawns. createTokens must run before any method that loops over tokens. It makes four pawns in
 * base, each tagged with this player and its own index. reset clears ranking and gives a default
 * name when none is set.
 */
package com.miberio.ludomaster2bingstar;

import android.os.Build;

public class Player {

    public int index;
    public String name;
    public int colour;
    public boolean isRanked;
    public int rank;
    public Pawn[] tokens;
    public boolean isAi;
    public boolean isActive;

    public Player(int index, int colour) {
        this.index = index;
        this.colour = colour;
    }

    public void reset() {
        isRanked = false;
        rank = 0;
        if (name == null || name.isEmpty()) {
            // An index of 0 gives "Player 1".
            this.name = "Player " + String.valueOf(index + 1);
        }
    }

    public void setTokensHighlighted(boolean highlighted) {
        for (Pawn t : tokens) {
            // Finished pawns are skipped, so they keep the star overlay.
            if (!t.isFinished()) {
                t.highlighted = highlighted;
                t.invalidate();
            }
        }
    }

    public boolean hasTokenAt(int cell) {
        // A cell equal to finishSteps always reports empty, even though positions, not steps, are
        // compared below.
        if (cell == Board.finishSteps) {
            return false;
        }
        for (Pawn t : tokens) {
            if (t.position == cell) {
                return true;
            }
        }
        return false;
    }

    public Pawn getTokenAt(int cell) {
        // Returns the first match in array order, or null. Unlike hasTokenAt, it has no
        // finish-cell exception, so -1 finds a pawn in base.
        for (Pawn t : tokens) {
            if (t.position == cell) {
                return t;
            }
        }
        return null;
    }

    public boolean allInBase() {
        for (Pawn t : tokens) {
            if (!t.isInBase()) {
                return false;
            }
        }
        return true;
    }

    public boolean allFinished() {
        for (Pawn t : tokens) {
            if (!t.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public void createTokens() {
        tokens = new Pawn[4];
        for (int i = 0; i < 4; ++i) {
            Pawn pawn = new Pawn(GameController.getInstance().getApplicationContext(), null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pawn.setElevation(1);
            }
            pawn.playerIndex = this.index;
            pawn.index = i;
            pawn.position = -1;
            tokens[i] = pawn;
        }
    }

    public void snapTokens() {
        for (Pawn t : tokens) {
            t.snapToCell();
        }
    }
}
