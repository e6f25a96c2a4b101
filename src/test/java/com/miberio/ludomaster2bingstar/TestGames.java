package com.miberio.ludomaster2bingstar;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

/**
 * Drives GameController as a player would: its menu buttons, the setup screen, taps and time.
 */
final class TestGames {

    private static final int[] PLAYER_TYPE_IDS = {
            R.id.player_type_0, R.id.player_type_1, R.id.player_type_2, R.id.player_type_3};

    /**
     * The started app, for tests that take it through lifecycle or configuration changes.
     */
    static ActivityController<GameController> launchController() {
        ActivityController<GameController> controller = Robolectric.buildActivity(GameController.class).setup();
        idle(0);
        return controller;
    }

    static GameController launch() {
        return launchController().get();
    }

    /**
     * Animations run to their end whenever the looper idles, as frames move the clock on.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The root view of the fragment shown in fragmentLayout.
     */
    static ViewGroup shown(GameController activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fragmentLayout)).getChildAt(0);
    }

    /**
     * Clicks a button of the dialog shown last.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    static Fragment shownFragment(GameController activity) {
        return activity.getFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    /**
     * Clicks a main menu button: 0 Singleplayer, 1 Multiplayer, 2 Settings, 3 Rate, 4 Share.
     */
    static void clickMenu(GameController activity, int index) {
        shown(activity).getChildAt(index).performClick();
        idle(0);
    }

    /**
     * Sets the seats up on the setup screen and starts; the game fragment comes in at once, before
     * any time passes, so the first roll is still to come.
     */
    static void startGame(GameController activity, int players, int... aiSeats) {
        clickMenu(activity, 0);
        activity.findViewById(players == 2 ? R.id.rb_2 : players == 3 ? R.id.rb_3 : R.id.rb_4).performClick();
        for (int seat : aiSeats)
            activity.findViewById(PLAYER_TYPE_IDS[seat]).performClick();
        ViewGroup setup = shown(activity);
        setup.getChildAt(setup.getChildCount() - 1).performClick();
        activity.getFragmentManager().executePendingTransactions();
    }

    static GameController startGame(int players, int... aiSeats) {
        GameController activity = launch();
        startGame(activity, players, aiSeats);
        return activity;
    }

    /**
     * The dice rolls these values in turn, then ones.
     */
    static void rolls(GameController activity, int... values) throws Exception {
        final Deque<Integer> queue = new ArrayDeque<>();
        for (int value : values)
            queue.add(value);
        Field random = Dice.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(activity.dice, new Random() {
            @Override
            public int nextInt(int bound) {
                return queue.isEmpty() ? 0 : queue.poll() - 1;
            }
        });
    }

    static void tap(GameController activity, float x, float y) {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Puts a pawn on a step count and the position the board gives for it.
     */
    static Pawn place(GameController activity, int seat, int pawn, int steps) {
        Pawn piece = activity.players[seat].tokens[pawn];
        piece.steps = 1;
        piece.position = steps == 0 ? -1 : activity.board.getStepPosition(piece, steps - 1);
        piece.steps = steps;
        return piece;
    }
}
