/*
 * Robolectric tests that drive the game activity like a user: the main menu and banner, the setup
 * screen, back handling in each screen, settings, the rate and share intents, and a turn of the
 * screen during a game. Each test starts from a fresh launch through the TestGames helpers, which
 * pick menu entries by index, answer the latest dialog and let posted work run. It then checks the
 * activity's fields, visible views and started intents.
 */
package com.miberio.ludomaster2bingstar;

import static com.miberio.ludomaster2bingstar.TestGames.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The activity's screens: menu, setup, settings, back, the outside intents and a turned screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {

    @Test
    public void startShowsTheMainMenuAndTheBanner() {
        GameController game = launch();

        assertTrue(shownFragment(game) instanceof MainMenuFragment);
        // The banner must be laid out with a positive height, because Board.updateLayout subtracts
        // getAdHeight from the screen height before sizing the squares.
        assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
        assertTrue(game.getAdHeight() > 0);
    }

    @Test
    public void setupSetsSeatsAndKeepsTypesAndNames() {
        GameController game = launch();
        clickMenu(game, 0);
        assertTrue(shownFragment(game) instanceof GameSetupFragment);

        // Three seats show the name row of seat index 2 and keep index 3 hidden; going back to two
        // hides index 2 again and marks that player inactive.
        game.findViewById(R.id.rb_3).performClick();
        assertEquals(View.VISIBLE, game.findViewById(R.id.player_name_2).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.player_type_3).getVisibility());
        assertEquals(3, game.countActivePlayers());
        game.findViewById(R.id.rb_2).performClick();
        assertEquals(View.GONE, game.findViewById(R.id.player_name_2).getVisibility());
        assertFalse(game.players[2].isActive);

        Button type = game.findViewById(R.id.player_type_1);
        EditText name = game.findViewById(R.id.player_name_1);
        // Switching a seat to AI fills in a name that is copied to the player, and switching back
        // clears the field; the third click leaves seat 1 as AI for the checks after reopening.
        type.performClick();
        assertTrue(game.players[1].isAi);
        assertEquals("AI", type.getText().toString());
        assertFalse(name.getText().toString().isEmpty());
        assertEquals(name.getText().toString(), game.players[1].name);
        type.performClick();
        assertFalse(game.players[1].isAi);
        assertEquals("", name.getText().toString());
        type.performClick();
        ((EditText) game.findViewById(R.id.player_name_0)).setText("Ann");

        // Leaving setup with back and reopening it must keep the seat count, the typed name and
        // the AI seat.
        game.onBackPressed();
        idle(0);
        clickMenu(game, 0);

        assertTrue(((RadioButton) game.findViewById(R.id.rb_2)).isChecked());
        assertEquals("Ann", ((EditText) game.findViewById(R.id.player_name_0)).getText().toString());
        assertEquals("AI", ((Button) game.findViewById(R.id.player_type_1)).getText().toString());
        assertFalse(((EditText) game.findViewById(R.id.player_name_1)).getText().toString().isEmpty());
    }

    @Test
    public void backAsksBeforeLeavingAGameOrTheApp() {
        GameController game = startGame(2);
        idle(0);

        // Back during a game asks first: the negative answer keeps the game running on its screen,
        // and the positive one returns to Idle and the menu.
        game.onBackPressed();
        idle(0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GameController.GameState.Running, game.state);
        assertTrue(shownFragment(game) instanceof GameFragment);

        game.onBackPressed();
        idle(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(GameController.GameState.Idle, game.state);
        assertTrue(shownFragment(game) instanceof MainMenuFragment);

        // Back from settings (entry 2) goes straight to the menu with no question, while back from
        // the menu asks, and the positive answer finishes the activity.
        clickMenu(game, 2);
        game.onBackPressed();
        idle(0);
        assertTrue(shownFragment(game) instanceof MainMenuFragment);

        game.onBackPressed();
        idle(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
    }

    @Test
    public void changedSettingsTakeEffectAtTheNextGame() throws Exception {
        GameController game = launch();
        clickMenu(game, 2);
        ListView list = game.findViewById(android.R.id.list);
        assertEquals(3, list.getAdapter().getCount());

        // Auto dice roll on, auto piece move off.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(game)
                .getBoolean(game.getString(R.string.pref_auto_dice_roll_key), false));
        game.onBackPressed();
        idle(0);
        startGame(game, 2);
        rolls(game, 6);
        // With auto roll on, waiting is enough for seat 0's six to be rolled; with auto move off,
        // the tap on the first pawn is what brings it out to step 1.
        idle(3000);

        // The six was rolled with no tap, and with every pawn in base it still asks which one.
        assertEquals(6, game.getDiceValue());
        for (Pawn pawn : game.players[0].tokens)
            assertTrue(pawn.isInBase());
        Pawn pawn = game.players[0].tokens[0];
        tap(game, pawn.getX(), pawn.getY());
        idle(1000);
        assertEquals(1, pawn.steps);
    }

    @Test
    public void rateAndShareStartTheirIntents() {
        GameController game = launch();

        // Entry 3 must open a view intent whose data ends with the store details query for this
        // package, and entry 4 must open a chooser wrapping a plain-text send intent.
        clickMenu(game, 3);
        Intent rate = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().endsWith("details?id=com.miberio.ludomaster2bingstar"));

        clickMenu(game, 4);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void turningTheScreenLaysTheBoardOutAgain() throws Exception {
        ActivityController<GameController> controller = launchController();
        GameController game = controller.get();
        startGame(game, 2);
        idle(500);
        // Board.updateLayout sizes a square as min(width, height minus banner) / 30, so turning
        // the screen changes it: 480 by 800 with a 50 px banner gives min(480, 750) / 30 = 16, and
        // landscape 800 by 480 gives min(800, 430) / 30 = 14.
        int before = game.board.getSquareSize();

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(game.getResources().getConfiguration());
        idle(500);

        int size = game.board.getSquareSize();
        assertNotEquals(before, size);
        ViewGroup layout = game.findViewById(R.id.gameLayout);
        int pawns = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Every pawn and hint square must be resized to two squares, one cell, and each pawn
            // moved back onto its base spot at the new size; two seats give eight pawns.
            if (child instanceof Pawn || child instanceof ScaleSquareView) {
                assertEquals(2 * size, child.getLayoutParams().width);
                assertEquals(2 * size, child.getLayoutParams().height);
            }
            if (child instanceof Pawn) {
                Pawn pawn = (Pawn) child;
                assertEquals(game.board.getBasePoint(pawn.playerIndex, pawn.index).x, pawn.getX(), 0.5f);
                pawns++;
            }
        }
        assertEquals(8, pawns);
    }
}
