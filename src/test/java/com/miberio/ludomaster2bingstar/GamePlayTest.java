/*
 * Robolectric tests that start games through the TestGames helpers, fix the dice values in
 * advance, then tap, wait and check where pawns stand, whose turn it is and what the dice shows.
 * Pixel places are compared with Board's methods within half a pixel. Step counts follow Board's
 * rules: a six brings a pawn out to step 1 on its seat's start cell, and finishSteps, 57, is the
 * finish.
 */
package com.miberio.ludomaster2bingstar;

import static com.miberio.ludomaster2bingstar.TestGames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/**
 * Games played from the setup screen, with known rolls.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Whether a hint square has been put on the point.
     */
    private static boolean hintAt(GameController game, Point point) {
        // A hint counts only if a ScaleSquareView's top-left equals the point exactly; the float
        // coordinates are compared with the integer point, so a hint off by any fraction is not
        // found.
        ViewGroup layout = game.findViewById(R.id.gameLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ScaleSquareView && child.getX() == point.x && child.getY() == point.y)
                return true;
        }
        return false;
    }

    @Test
    public void startingAGameShowsBoardDiceAndPawnsInTheirBases() throws Exception {
        GameController game = startGame(2);
        idle(500);

        ViewGroup layout = game.findViewById(R.id.gameLayout);
        assertSame(game.board, layout.findViewById(R.id.board));
        assertSame(game.dice, layout.findViewById(R.id.dice));
        int pawns = 0;
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof Pawn)
                pawns++;
        assertEquals(8, pawns);
        for (int seat = 0; seat < 2; seat++)
            for (int i = 0; i < 4; i++) {
                Point base = game.board.getBasePoint(seat, i);
                assertEquals(base.x, game.players[seat].tokens[i].getX(), 0.5f);
                assertEquals(base.y, game.players[seat].tokens[i].getY(), 0.5f);
            }
        assertEquals(0, game.getCurrentPlayer().index);
        // Seat 0 starts, and the dice stands at getDicePoint(0), one square up and left of the
        // base centre, so the two-square dice is centred in the base.
        assertEquals(game.board.getDicePoint(0).x, game.dice.getX(), 0.5f);

        // Each overlay is scaled to its own size: glow 25dp, blur 15dp, star 30dp.
        String[] overlays = {"mGlowBitmap", "mBlurBitmap", "mStarBitmap"};
        float[] sizes = {25, 15, 30};
        for (int i = 0; i < 3; i++) {
            // The overlays are private bitmap fields read by reflection, so renaming them breaks
            // this test; each width must equal its own dp size converted with dpToPx.
            Field overlay = Pawn.class.getDeclaredField(overlays[i]);
            overlay.setAccessible(true);
            assertEquals(game.dpToPx(sizes[i]), ((Bitmap) overlay.get(game.players[0].tokens[0])).getWidth(), 0.5f);
        }
    }

    @Test
    public void allInBaseGetsThreeRollsThenTheDicePasses() throws Exception {
        GameController game = startGame(2);
        rolls(game, 3, 2, 4, 5);

        // With every pawn in base, seat 0 gets three rolls, 3, 2 and 4, none of them a six, and
        // the turn passes to seat 1 after the third; the first roll must have played one of the
        // three roll-end sounds.
        tap(game, 0, 0);
        Field field = GameController.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(game));
        assertTrue(sounds.wasResourcePlayed(R.raw.dice_roll_end_1) || sounds.wasResourcePlayed(R.raw.dice_roll_end_2)
                || sounds.wasResourcePlayed(R.raw.dice_roll_end_3));
        tap(game, 0, 0);
        assertEquals(0, game.getCurrentPlayer().index);
        tap(game, 0, 0);
        assertEquals(1, game.getCurrentPlayer().index);
        // While the dice moves to the next seat a tap does not roll.
        tap(game, 0, 0);
        assertEquals(4, game.getDiceValue());

        idle(1500);
        tap(game, 0, 0);
        assertEquals(5, game.getDiceValue());
        for (Pawn pawn : game.players[0].tokens)
            assertTrue(pawn.isInBase());
    }

    @Test
    public void sixBringsAPawnOutAndAChoiceWaitsForATap() throws Exception {
        GameController game = startGame(2);
        rolls(game, 6, 3, 1, 1, 1, 6);
        Pawn first = game.players[0].tokens[0];

        // The six takes pawn 0 out to step 1 on start position 0, and seat 0 keeps the turn.
        tap(game, 0, 0);
        idle(1500);
        assertEquals(1, first.steps);
        assertEquals(Board.START_POSITIONS[0], first.position);
        assertEquals(0, game.getCurrentPlayer().index);

        // A single choice moves by itself.
        tap(game, 0, 0);
        idle(2500);
        assertEquals(4, first.steps);
        assertEquals(1, game.getCurrentPlayer().index);

        // Seat 1 uses up its three rolls of 1 with all its pawns in base, which hands the turn
        // back to seat 0.
        tap(game, 0, 0);
        tap(game, 0, 0);
        tap(game, 0, 0);
        idle(1500);

        // A six with a pawn out and pawns in base asks which one.
        tap(game, 0, 0);
        // Seat 0 now rolls the 6 with pawn 0 at step 4 and three pawns in base, so nothing moves
        // until a tap: a hint must stand on each point from getStepPoints, and a tap inside pawn 0
        // moves it from 4 to 10.
        assertEquals(4, first.steps);
        for (Point point : game.getStepPoints(first, 6))
            assertTrue(hintAt(game, point));
        tap(game, first.getX() + 5, first.getY() + 5);
        idle(3000);
        assertEquals(10, first.steps);
        assertTrue(game.players[0].tokens[1].isInBase());
        assertEquals(game.board.getPositionPoint(first, first.position).x, first.getX(), 0.5f);
    }

    @Test
    public void landingOnAnOpponentSendsItToItsBase() throws Exception {
        GameController game = startGame(2);
        idle(500);
        // Seat 0's pawn at step 10 reaches step 14 with a 4, which is (0 + 14 - 1) % 52 = 13; seat
        // 1's pawn at step 1 stands on (13 + 1 - 1) % 52 = 13, so the mover lands on it and it
        // goes back to position -1 and its base spot.
        Pawn mover = place(game, 0, 0, 10);
        Pawn victim = place(game, 1, 0, 1);
        rolls(game, 4);

        tap(game, 0, 0);
        idle(3000);

        assertEquals(14, mover.steps);
        assertEquals(Board.START_POSITIONS[1], mover.position);
        assertTrue(victim.isInBase());
        assertEquals(-1, victim.position);
        assertEquals(game.board.getBasePoint(1, 0).x, victim.getX(), 0.5f);
    }

    @Test
    public void aiSeatRollsAndMovesByItselfAndAThirdSixPasses() throws Exception {
        // Seat 0's three 1s pass the turn to seat 1, which plays by itself: its first 6 brings
        // pawn 0 out, the second moves it from 1 to 7, and the third passes the turn back to seat
        // 0 with no move.
        GameController game = startGame(2, 1);
        rolls(game, 1, 1, 1, 6, 6, 6);
        for (int i = 0; i < 3; i++)
            tap(game, 0, 0);

        idle(8000);

        Pawn[] tokens = game.players[1].tokens;
        assertEquals(7, tokens[0].steps);
        for (int i = 1; i < 4; i++)
            assertTrue(tokens[i].isInBase());
        assertEquals(0, game.getCurrentPlayer().index);
    }

    @Test
    public void finishedSeatsAreRankedAndTheLastOneEndsTheGame() throws Exception {
        GameController game = startGame(3);
        idle(500);
        // Seats 0 and 1 have three pawns each at finishSteps, and their last pawns wait at 55 and
        // 56, so seat 1 needs a 1 to finish and seat 0 a 2.
        for (int i = 0; i < 3; i++) {
            place(game, 0, i, Board.finishSteps);
            place(game, 1, i, Board.finishSteps);
        }
        Pawn last = place(game, 0, 3, 55);
        place(game, 1, 3, 56);
        rolls(game, 3, 1, 1, 1, 1, 2);

        // Three is one too many to finish, so the dice passes.
        tap(game, 0, 0);
        // 55 + 3 = 58 is past finishSteps, so pawn 3 stays at 55.
        assertEquals(55, last.steps);
        idle(1500);
        tap(game, 0, 0);
        idle(2500);
        // Seat 1's 1 takes its last pawn from 56 to 57, so that seat is ranked first and a view
        // with id 1001 is added to the screen.
        assertTrue(game.players[1].isRanked);
        assertEquals(1, game.players[1].rank);
        assertNotNull(game.findViewById(1001));
        // Seat 2 spends its three 1s in base, then seat 0's 2 takes 55 to 57 and ranks it second,
        // which leaves seat 2 alone in third and ends the game.
        for (int i = 0; i < 3; i++)
            tap(game, 0, 0);
        idle(1500);
        tap(game, 0, 0);
        idle(2500);

        assertTrue(last.isFinished());
        assertEquals(2, game.players[0].rank);
        assertEquals(3, game.players[2].rank);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(game.players[1].name, ((TextView) dialog.findViewById(R.id.nameFirst)).getText().toString());
        // With three seats the points are 5, 3 and 1, as pointsForRank gives in GameRulesTest, and
        // the fourth row is hidden.
        assertEquals("5pt", ((TextView) dialog.findViewById(R.id.pointsFirst)).getText().toString());
        assertEquals("3pt", ((TextView) dialog.findViewById(R.id.pointsSecond)).getText().toString());
        assertEquals(game.players[2].name, ((TextView) dialog.findViewById(R.id.nameThird)).getText().toString());
        assertEquals("1pt", ((TextView) dialog.findViewById(R.id.pointsThird)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.nameFourth).getVisibility());

        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // Closing the result dialog must return to Idle and the menu and leave no dialog fragment
        // behind.
        assertEquals(GameController.GameState.Idle, game.state);
        assertTrue(shownFragment(game) instanceof MainMenuFragment);
        assertNull(game.getFragmentManager().findFragmentByTag("gameFinishedDialog"));
    }

    @Test
    public void aReturnKeepsTheTurnAndAGameLeftForTheMenuStops() throws Exception {
        ActivityController<GameController> app = launchController();
        GameController game = app.get();
        startGame(game, 2);
        rolls(game, 6, 4);
        // The 6 brings pawn 0 out, and the 4, a single choice, moves it and passes the turn; a
        // stop and restart must keep seat 1 to play.
        tap(game, 0, 0);
        idle(1500);
        tap(game, 0, 0);
        idle(2500);
        assertEquals(1, game.getCurrentPlayer().index);

        app.pause().stop().restart().start().resume();
        idle(0);
        assertEquals(1, game.getCurrentPlayer().index);

        game.onBackPressed();
        idle(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        rolls(game, 5);
        // Once the game is left, a tap does not roll, so the dice still shows the earlier 4.
        tap(game, 0, 0);
        assertEquals(4, game.getDiceValue());

        // Leaving before the pawn comes out drops the move that was waiting to run.
        startGame(game, 2);
        rolls(game, 6);
        tap(game, 0, 0);
        game.onBackPressed();
        idle(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        idle(1000);
        for (Pawn pawn : game.players[0].tokens)
            assertTrue(pawn.isInBase());

        // The left game's turn stays with it: the next game opens on an AI seat, which no tap rolls for.
        startGame(game, 2, 0);
        rolls(game, 5);
        tap(game, 0, 0);
        assertEquals(0, game.getDiceValue());
    }
}
