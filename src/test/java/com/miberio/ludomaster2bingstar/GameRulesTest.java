/*
 * Robolectric tests that call the move, turn, capture, scoring and AI rules directly on a fresh
 * four-seat game of people, with seat 0 to play. The roll helper fixes the next value and rolls
 * the dice at once, so each check reads the rule for that one value.
 */
package com.miberio.ludomaster2bingstar;

import static com.miberio.ludomaster2bingstar.TestGames.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The rules the turns rest on, in a four-seat game of people, seat 0 to play.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    private GameController game;

    @Before
    public void setUp() {
        game = startGame(4);
        idle(500);
    }

    private void roll(int value) throws Exception {
        rolls(game, value);
        game.dice.roll();
    }

    @Test
    public void whichPawnsMayMove() throws Exception {
        Player player = game.players[0];
        Pawn[] tokens = player.tokens;
        roll(5);
        assertFalse(game.canMovePiece(tokens[0]));
        assertTrue(game.canPlayerMove(player));
        roll(6);
        assertTrue(game.canMovePiece(tokens[0]));

        // From step 55 a 2 reaches finishSteps, 57, while a 3 would pass it; with no other pawn
        // out, seat 0 then has no move.
        place(game, 0, 0, 55);
        roll(2);
        assertTrue(game.canMovePiece(tokens[0]));
        roll(3);
        assertFalse(game.canMovePiece(tokens[0]));
        assertFalse(game.canPlayerMove(player));

        // With the 3 still standing, pawn 2 would go from step 7 to step 10, where pawn 1 stands,
        // while pawn 1 itself can still move.
        place(game, 0, 1, 10);
        place(game, 0, 2, 7);
        assertFalse(game.canMovePiece(tokens[2]));
        assertTrue(game.canPlayerMove(player));
        roll(1);
        assertFalse(game.canPlayerMove(player));

        // A finished pawn and three in base: the movable ones are all in base.
        place(game, 0, 0, Board.finishSteps);
        place(game, 0, 1, 0);
        place(game, 0, 2, 0);
        roll(6);
        assertTrue(game.canPlayerMove(player));
    }

    @Test
    public void turnsSkipRankedSeatsAndTheGameEndsWithOneLeft() {
        game.players[1].isRanked = true;
        // Ranked seats are skipped in turn order, and the game is over once only one seat is left
        // unranked.
        assertEquals(2, game.nextPlayerIndex());
        assertFalse(game.isGameOver());
        game.players[2].isRanked = true;
        game.players[3].isRanked = true;
        assertEquals(0, game.nextPlayerIndex());
        assertTrue(game.isGameOver());
    }

    @Test
    public void pointsDependOnRankAndSeats() {
        GameFinishedDialogFragment dialog = new GameFinishedDialogFragment();
        // Points are 10, 5, 3 and 1 with four seats, 5, 3 and 1 with three, and 3 and 1 with two.
        assertEquals(Arrays.asList(10, 5, 3, 1), Arrays.asList(dialog.pointsForRank(1),
                dialog.pointsForRank(2), dialog.pointsForRank(3), dialog.pointsForRank(4)));
        game.setActivePlayers(3);
        assertEquals(Arrays.asList(5, 3, 1), Arrays.asList(dialog.pointsForRank(1),
                dialog.pointsForRank(2), dialog.pointsForRank(3)));
        game.setActivePlayers(2);
        assertEquals(Arrays.asList(3, 1), Arrays.asList(dialog.pointsForRank(1), dialog.pointsForRank(2)));
    }

    @Test
    public void stepsGoRoundTheTrackAndIntoTheHomeColumn() {
        Pawn yellow = game.players[1].tokens[0];
        // From base any value puts the pawn on its seat's start cell, which is 13 for seat 1.
        assertEquals(13, game.board.getStepPosition(yellow, 3));
        assertEquals(Arrays.asList(13), game.getReachableSteps(yellow, 6));

        place(game, 1, 0, 40);
        assertEquals(Arrays.asList(1, 2, 3), game.getReachableSteps(yellow, 3));

        Pawn green = place(game, 0, 0, 50);
        // Seat 0's pawn at 50: a 1 gives step 51, main-track cell (0 + 51 - 1) % 52 = 50; a 3
        // gives 53, a home column step kept as it is; a 7 gives 57, the finish.
        assertEquals(50, game.board.getStepPosition(green, 1));
        assertEquals(53, game.board.getStepPosition(green, 3));
        assertEquals(Board.finishSteps, game.board.getStepPosition(green, 7));
    }

    @Test
    public void capturesHappenOnTheMainTrackOnly() {
        // Seat 0 at step 14 and seat 1 at step 1 both stand on main-track cell 13; at step 53 both
        // hold position 53, but each seat has its own home column, so there is no capture.
        Pawn mover = place(game, 0, 0, 14);
        Pawn other = place(game, 1, 0, 1);
        assertSame(other, game.findPieceAt(mover));

        mover = place(game, 0, 0, 53);
        other = place(game, 1, 0, 53);
        assertEquals(mover.position, other.position);
        assertNull(game.findPieceAt(mover));
    }

    @Test
    public void aiCapturesFirstThenEntersOnASixThenMovesItsFurthestPawn() throws Exception {
        Pawn[] tokens = game.players[0].tokens;
        place(game, 0, 0, 20);
        place(game, 0, 1, 5);
        // The opponent is set to position 10, where pawn 1 lands with a 6 from step 5, (0 + 11 -
        // 1) % 52 = 10. The AI takes that capture first; on a second 6 it enters pawn 2, and with
        // a 2 it moves its furthest pawn, pawn 0 at 20.
        Pawn opponent = place(game, 1, 0, 1);
        opponent.position = 10;
        roll(6);
        new AutoPlayer().scheduleAutoTurn();
        idle(3000);
        assertEquals(11, tokens[1].steps);
        assertTrue(opponent.isInBase());

        roll(6);
        new AutoPlayer().scheduleAutoTurn();
        idle(3000);
        assertEquals(1, tokens[2].steps);
        assertEquals(20, tokens[0].steps);

        roll(2);
        new AutoPlayer().scheduleAutoTurn();
        idle(3000);
        assertEquals(22, tokens[0].steps);
    }
}
