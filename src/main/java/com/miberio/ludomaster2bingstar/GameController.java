/*
 * Runs a four-seat dice race game inside one activity: menu screens swapped as fragments, turn
 * order, dice rolls, move rules, captures, ranking and sounds. A turn flows from rollDice to a
 * move chosen by AutoPlayer or by a touch, then to movePiece, and the token's animation reports
 * back through onPieceMoved. onPieceMoved either grants another roll on a six or calls
 * advanceTurn. AutoPlayer and AdManager reach the activity through the static instance set in
 * onCreate. The state field gates delayed rolls and touches, which do nothing while it is Idle.
 */
package com.miberio.ludomaster2bingstar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Single activity that runs the menus, the turn order, the dice and the piece moves. Other classes
 * reach it through the static instance. The players array always has four seats, and isActive marks
 * the seats in play.
 */
public class GameController extends AppCompatActivity {

    /**
     * Set in onCreate, so getInstance returns null until the activity has been created.
     */
    private static GameController instance;
    private SoundPool soundPool;
    /**
     * Eight sample ids, indexed by playSound: 0 to 2 are the dice-roll endings, 3 and 4 are piece
     * moves, 5 is return, 6 is finish and 7 is win.
     */
    private int[] soundIds;
    private Screen screen;
    private Random random;
    private AdManager adManager;
    private AutoPlayer autoPlayer;
    private FirebaseAnalytics analytics;

    /**
     * Idle while menus show; Running from startGame until resetGame or showMainMenu sets it back.
     */
    public GameState state;
    public Board board;
    public Dice dice;
    public Player[] players;
    public SquarePool squarePool;

    /**
     * Seat index into players; it is -1 only inside startGame, before its advanceTurn call.
     */
    private int currentPlayer;
    /**
     * Counts rolls in the current turn and is reset by advanceTurn; it limits the retries allowed
     * while every token sits in base.
     */
    private int rollsThisTurn;
    /**
     * Counts sixes within one turn; reaching three passes the turn.
     */
    private int consecutiveSixes;
    /**
     * True while a human may tap to roll; rollDice clears it at every roll.
     */
    private boolean rollEnabled;
    /**
     * True while a human must tap a token; movePiece clears it, and onConfigurationChanged redraws
     * the move options while it is set.
     */
    private boolean awaitingPieceChoice;
    private boolean soundEnabled;
    private boolean autoDiceRoll;
    private boolean autoPieceMove;

    public enum GameState {
        Running, Idle
    }

    private enum Screen {
        MainMenu, GameSetup, MultiplayerGameSetup, Game, Settings
    }


    /**
     * Setting Idle here also makes pending AutoPlayer callbacks exit. The menu replaces the
     * current fragment without a back stack entry, and the container is then pinned to all four
     * parent edges with no padding.
     */
    private void showMainMenu() {
        state = GameState.Idle;
        screen = Screen.MainMenu;

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, new MainMenuFragment());
        fragmentTransaction.commit();

        ConstraintLayout main = findViewById(R.id.layout);
        ConstraintSet set = new ConstraintSet();

        FrameLayout assignedFragmentLayout = findViewById(R.id.fragmentLayout);
        assignedFragmentLayout.setPadding(0, 0, 0, 0);

        set.connect(assignedFragmentLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(assignedFragmentLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(assignedFragmentLayout.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(assignedFragmentLayout.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        set.applyTo(main);
    }

    /**
     * A player counts once finishPlayer has set isRanked on them; seats not in play are ignored.
     */
    private int countFinishedPlayers() {
        int finished = 0;
        for (int i = 0; i < 4; i++)
            if (players[i].isActive)
                if (players[i].isRanked)
                    finished++;
        return finished;
    }

    private boolean isCurrentPlayerAi() {
        if (players[currentPlayer].isAi)
            return true;
        else return false;
    }

    private void showQuitToMainMenuDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        QuitMenuDialogFragment dialog = new QuitMenuDialogFragment();
        dialog.show(fragmentManager, "quitToMainMenuDialog");
    }

    private void showQuitGameDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        QuitGameDialogFragment dialog = new QuitGameDialogFragment();
        dialog.show(fragmentManager, "quitGameDialog");
    }

    /**
     * Straight-line pixel distance, used to match a touch point to the nearest token.
     */
    private double distanceBetween(int p1x, int p1y, int p2x, int p2y) {
        int xDist = p1x - p2x, yDist = p1y - p2y;
        return hypotenuse(xDist, yDist);
    }

    private double hypotenuse(int a, int b) {
        return Math.sqrt((a * a) + (b * b));
    }

    public static GameController getInstance() {
        return instance;
    }

    /**
     * With squarePool null, getMoveAnimation returns null and recycleSquare does nothing until
     * startGame builds a new pool.
     */
    public void resetGame() {
        state = GameState.Idle;
        squarePool = null;
        adManager.showInterstitial();
        showMainMenu();
    }

    public void exitGame() {
        finish();
    }

    public int getAdHeight() {
        return adManager.getBannerHeight();
    }

    /**
     * AdManager calls this when a banner loads, because the board's size depends on the banner
     * height.
     */
    public void refreshBoardIfRunning() {
        if (state == GameState.Running)
            board.updateLayout();
    }

    public void OnGameStartClick(View view) {
        screen = Screen.Game;

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, new GameFragment());

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void OnMultiplayerClick(View view) {
        screen = Screen.MultiplayerGameSetup;
    }

    public void OnSettingsClick(View view) {
        screen = Screen.Settings;

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, new SettingsFragment());

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void OnSingleplayerClick(View view) {
        screen = Screen.GameSetup;

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, new GameSetupFragment());

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void RateApp(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.miberio.ludomaster2bingstar")));
    }

    public void ShareApp(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ludo Master King");
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                "I like this game, try it out!\n\nhttps://play.google.com/store/apps/details?id=com.miberio.ludomaster2bingstar");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share via.."));
    }

    /**
     * For example, a density of 2 turns 80 dp into 160 px.
     */
    public float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float px = dp * displayMetrics.density;
        return px;
    }

    public int getStepPosition(Pawn piece, int steps) {
        return board.getStepPosition(piece, steps);
    }

    public Point getBasePoint(Pawn piece) {
        return board.getBasePoint(piece.playerIndex, piece.index);
    }

    public void recycleSquare(ScaleSquareView moveAnim) {
        if (squarePool != null && moveAnim != null)
            squarePool.recycle(moveAnim);
    }

    /**
     * Skips the asking player, inactive seats and ranked players; it returns true if any remaining
     * player has a token on the position.
     */
    public boolean isOpponentOnSquare(int playerIndex, int position) {
        for (int i = 0; i < 4; i++)
            if (players[i].isActive)
                if (!players[i].isRanked)
                    if (players[i].index != playerIndex)
                        if (players[i].getTokenAt(position) != null)
                            return true;
        return false;
    }


    /**
     * True if at least one of the player's tokens passes canMovePiece for the current dice value.
     */
    boolean hasMovablePiece(Player player) {
        for (Pawn piece : player.tokens)
            if (canMovePiece(piece))
                return true;
        return false;
    }

    public Player getPlayer(int playerIndex) {
        return players[playerIndex];
    }

    /**
     * A token on the board gets one position per step: a value of 4 yields the squares for steps
     * 1, 2, 3 and 4, which serve as the animation path and the highlight squares. A token in base
     * gets only the square for the full value.
     */
    public List<Integer> getReachableSteps(Pawn piece, int value) {
        List<Integer> foundSteps = new ArrayList<Integer>();
        if (piece.isInBase()) {
            foundSteps.add(board.getStepPosition(piece, value));
        } else {
            for (int i = 1; i <= value; i++) {
                foundSteps.add(board.getStepPosition(piece, i));
            }
        }
        return foundSteps;
    }

    /**
     * Applies three checks against the current dice value: a token in base needs a six, a move may
     * not pass Board.MAX_STEPS, and the end square may not hold one of the player's own tokens. An
     * opponent on the end square does not block the move; onPieceMoved captures that token.
     */
    boolean canMovePiece(Pawn piece) {
        if (piece.isInBase()) {
            if (dice.getValue() < 6)
                return false;
        }

        if (piece.steps + dice.getValue() > Board.MAX_STEPS)
            return false;

        int endPos = getStepPosition(piece, dice.getValue());
        Player player = getPlayer(piece.playerIndex);
        if (player.hasTokenAt(endPos))
            return false;

        return true;
    }

    /**
     * Returns true when no real choice exists: every token is in base, exactly one token can move,
     * or several can move and all of them are in base. It returns false when none can move or when
     * two or more can move and one of them is on the board. rollDice treats false as a choice the
     * human must make.
     */
    boolean canPlayerMove(Player player) {
        if (player.allInBase()) return true;

        int movable = 0;
        boolean allInBase = true;
        for (Pawn piece : player.tokens)
            if (canMovePiece(piece)) {
                movable++;
                if (!piece.isInBase())
                    allInBase = false;
            }

        if (movable == 1)
            return true;

        if (movable > 1 && allInBase)
            return true;

        return false;
    }

    public List<Point> getStepPoints(Pawn piece, int steps) {
        List<Integer> points = getReachableSteps(piece, steps);
        List<Point> endPoints = new ArrayList<Point>();
        for (int i = 0; i < points.size(); i++) {
            endPoints.add(board.getPositionPoint(piece, points.get(i)));
        }
        return endPoints;
    }

    /**
     * For example, 2 makes seats 0 and 1 active and seats 2 and 3 inactive; 0 or less leaves every
     * seat inactive.
     */
    public void setActivePlayers(int playerCount) {
        for (int i = 0; i < 4; i++) {
            if (i <= playerCount - 1)
                players[i].isActive = true;
            else
                players[i].isActive = false;
        }
    }

    /**
     * Clears the choice flag and the highlight squares before the animation starts. The end square
     * and the path are both computed from the token as it stands, before advance runs.
     */
    void movePiece(Pawn piece) {
        awaitingPieceChoice = false;

        squarePool.releaseAll();

        int endPos = getStepPosition(piece, dice.getValue());

        piece.advance(dice.getValue(), endPos, getStepPoints(piece,
                dice.getValue()));
    }

    /**
     * Colour by seat: 0 green, 1 yellow, 2 blue, 3 red; any other index gets black.
     */
    public int getPlayerColor(int playerIndex) {
        switch (playerIndex) {
            case 0:
                return Color.rgb(0, 255, 0);
            case 1:
                return Color.rgb(255, 255, 0);
            case 2:
                return Color.rgb(41, 119, 225);
            case 3:
                return Color.rgb(255, 0, 0);
        }
        return Color.BLACK;
    }

    /**
     * Called when a token's move ends. A finished token may rank its owner, and if that ends the
     * game the turn stops there. A token landing on the ordinary track sends one opponent token on
     * that square back to base. After that, a six gives the same player another roll and any other
     * value passes the dice on.
     */
    public void onPieceMoved(Pawn piece) {
        if (piece.isOnHomeStretch() || piece.isFinished()) {
            if (piece.isFinished()) {
                if (getPlayer(piece.playerIndex).allFinished()) {
                    finishPlayer(piece.playerIndex);
                    if (isGameOver())
                        return;
                }
            }
        } else {
            Pawn found = findPieceAt(piece);

            if (found != null) {
                found.returnToBase(getBasePoint(found));
            }
        }

        if (dice.getValue() == 6) {
            dice.playScaleUp();
            if (isCurrentPlayerAi() || autoDiceRoll)
                autoPlayer.scheduleDiceRoll(500);
            else
                rollEnabled = true;
        } else {
            // nextPlayerIndex is read before advanceTurn, so the dice moves to the same seat that
            // advanceTurn then selects.
            dice.animateTo(board.getDicePoint(nextPlayerIndex()), true,
                    true, false, getPlayer(nextPlayerIndex()).colour);
            advanceTurn();
            return;
        }
    }

    /**
     * Returns the first opponent token found, in seat order, on the moved token's square. It
     * returns null for a token on the home stretch or finished, where no capture can happen.
     */
    Pawn findPieceAt(Pawn piece) {
        if (piece.isOnHomeStretch() || piece.isFinished())
            return null;

        Pawn match = null;
        for (int i = 0; i < 4; i++) {
            if (players[i].isActive) {
                if (!players[i].isRanked) {
                    if (players[i].index != piece.playerIndex) {
                        match = players[i].getTokenAt(piece.position);
                        if (match != null)
                            return match;
                    }
                }
            }
        }
        return match;
    }

    /**
     * Ids 0 and 1 pick a random variant: nextInt(3) selects sample 0, 1 or 2, and nextInt(2)+3
     * selects sample 3 or 4. Ids 3 and 4 play at half volume, and an unknown id plays nothing.
     */
    void playSound(int id) {
        if (!soundEnabled)
            return;

        switch (id) {
            case 0:
                soundPool.play(soundIds[random.nextInt(3)], 1f, 1f, 1, 0, 1f);
                break;
            case 1:
                soundPool.play(soundIds[random.nextInt(2) + 3], 1f, 1f, 1, 0, 1f);
                break;
            case 2:
                soundPool.play(soundIds[5], 1f, 1f, 1, 0, 1f);
                break;
            case 3:
                soundPool.play(soundIds[6], 0.5f, 0.5f, 1, 0, 1f);
                break;
            case 4:
                soundPool.play(soundIds[7], 0.5f, 0.5f, 1, 0, 1f);
                break;
            default:
                break;
        }
    }

    /**
     * Rank is 1 plus the players already ranked, e.g. one earlier finisher gives rank 2.
     */
    void finishPlayer(int playerIndex) {
        Player player;

        int rank = 1;
        int medalId;
        for (int i = 0; i < 4; i++) {
            if (players[i].isActive) {
                if (players[i].isRanked) {
                    rank++;
                }
            }
        }

        player = getPlayer(playerIndex);
        player.isRanked = true;
        player.rank = rank;

        playSound(4);


        ConstraintLayout layoutWrapper = findViewById(R.id.layout);
        ConstraintLayout layout = layoutWrapper.findViewById(R.id.gameLayout);

        AppCompatImageView medal = new AppCompatImageView(getApplicationContext());
        if (rank == 1)
            medal.setImageResource(R.drawable.medal_first);
        else if (rank == 2)
            medal.setImageResource(R.drawable.medal_second);
        else
            medal.setImageResource(R.drawable.medal_third);
        // Each rank gets its own view id so the ConstraintSet can address the medal; rank 2, for
        // example, gives id 1002.
        medal.setId(1000 + rank);
        medalId = medal.getId();
        layout.addView(medal);

        ConstraintSet set = new ConstraintSet();

        int medalSize = (int) dpToPx(80);
        set.constrainHeight(medalId, medalSize);
        set.constrainWidth(medalId, medalSize);

        Point point = board.getCornerPoint(player.index);
        // The medal's top-left corner sits a third of its size up and left of the seat's corner
        // point; at density 2 the medal is 160 px, so the offset is 53 px.
        set.connect(medalId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, point.x - medalSize / 3);
        set.connect(medalId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, point.y - medalSize / 3);

        set.applyTo(layout);


        // With three active players, for example, the second finisher ends the game, and the loop
        // gives the one unranked player rank 3.
        if (isGameOver()) {
            // The last remaining player is ranked automatically
            for (int i = 0; i < 4; i++) {
                if (players[i].isActive)
                    if (!players[i].isRanked) {
                        players[i].isRanked = true;
                        players[i].rank = rank + 1;
                        break;
                    }
            }

            onGameFinished();

        }
    }

    public Point getScreenCenter() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels / 2, metrics.heightPixels / 2);
    }

    public Player getCurrentPlayer() {
        return players[currentPlayer];
    }

    public int countActivePlayers() {
        int count = 0;
        for (int i = 0; i < 4; i++)
            if (players[i].isActive)
                count++;
        return count;
    }

    /**
     * Reads the sound, auto-roll and auto-move preferences (defaulting to on, off and on) and
     * resets all four seats. currentPlayer is set to -1 so that nextPlayerIndex starts scanning at
     * seat 0 and advanceTurn skips unhighlighting.
     */
    void startGame() {
        state = GameState.Running;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        soundEnabled = sharedPreferences.getBoolean(getResources().getString(R.string.pref_sound_key), true);
        autoDiceRoll = sharedPreferences.getBoolean(getResources().getString(R.string.pref_auto_dice_roll_key), false);
        autoPieceMove = sharedPreferences.getBoolean(getResources().getString(R.string.pref_auto_piece_move_key), true);

        for (int i = 0; i < 4; i++)
            players[i].reset();

        currentPlayer = -1;

        // This is decided before advanceTurn runs, but nextPlayerIndex returns the same seat both
        // times, so the setting applies to the player about to start.
        if (players[nextPlayerIndex()].isAi || autoDiceRoll)
            rollEnabled = false;
        else
            rollEnabled = true;

        awaitingPieceChoice = false;

        dice.moveWithColor(board.getDicePoint(nextPlayerIndex()),
                getPlayerColor(nextPlayerIndex()));

        advanceTurn();

        // Only posts the roll; it runs after this method returns, by which time the pool below
        // exists.
        scheduleAutoRoll();

        ConstraintLayout layoutWrapper = findViewById(R.id.layout);
        ConstraintLayout layout = layoutWrapper.findViewById(R.id.gameLayout);

        // The highlight pool is built on the game layout for each new game, because resetGame
        // drops the old one.
        squarePool = new SquarePool(getApplicationContext(), layout);

        adManager.loadInterstitial();
    }

    @Override
    public void onBackPressed() {
        // During a game, back asks before leaving; the setup and settings screens return to the
        // main menu; and on the main menu, back asks before quitting.
        if (screen == Screen.Game)
            showQuitToMainMenuDialog();
        else if (screen == Screen.GameSetup)
            showMainMenu();
        else if (screen == Screen.MultiplayerGameSetup)
            showMainMenu();
        else if (screen == Screen.Settings)
            showMainMenu();
        else if (screen == Screen.MainMenu)
            showQuitGameDialog();
        else
            super.onBackPressed();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adManager.loadBanner();

        // Token views are sized to two squares, and the square size changes with the
        // configuration. Each active token is therefore re-constrained and snapped to its new
        // point, and the highlight squares are resized to match.
        if (state == GameState.Running) {
            board.updateLayout();
            dice.resetPosition();
            ConstraintLayout layoutWrapper = findViewById(R.id.layout);
            ConstraintLayout layout = layoutWrapper.findViewById(R.id.gameLayout);

            int s = board.getSquareSize();
            for (int i = 0; i < 4; i++) {
                if (players[i].isActive) {
                    for (int ii = 0; ii < 4; ii++) {
                        ConstraintSet set = new ConstraintSet();

                        set.constrainHeight(players[i].tokens[ii].getId(), s * 2);
                        set.constrainWidth(players[i].tokens[ii].getId(), s * 2);

                        set.applyTo(layout);
                    }
                    players[i].snapTokens();
                }
            }
            squarePool.setViewSize(s * 2);

            // Highlights drawn before the change sit at the old points, so they are drawn again.
            if (awaitingPieceChoice)
                showMoveOptions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From KitKat on, this uses sticky immersive mode; below Jelly Bean only the navigation
        // bar is hidden; versions in between get the fullscreen layout flags without sticky mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        else
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        setContentView(R.layout.activity_main);

        // Set before AdManager is built, because its banner listener calls getInstance.
        instance = this;

        adManager = new AdManager(this, findViewById(R.id.adView));
        adManager.loadBanner();

        analytics = FirebaseAnalytics.getInstance(this);

        // All four seats always exist; setActivePlayers decides which of them take part.
        players = new Player[4];
        for (int i = 0; i < 4; i++) {
            players[i] = new Player(i, getPlayerColor(i));
        }

        autoPlayer = new AutoPlayer();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioAttributes audioAttr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            // At most four sounds can overlap.
            soundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(audioAttr).build();
        } else
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        soundIds = new int[8];
        soundIds[0] = soundPool.load(getApplicationContext(), R.raw.dice_roll_end_1, 1);
        soundIds[1] = soundPool.load(getApplicationContext(), R.raw.dice_roll_end_2, 1);
        soundIds[2] = soundPool.load(getApplicationContext(), R.raw.dice_roll_end_3, 1);
        soundIds[3] = soundPool.load(getApplicationContext(), R.raw.piece_move_1, 1);
        soundIds[4] = soundPool.load(getApplicationContext(), R.raw.piece_move_2, 1);
        soundIds[5] = soundPool.load(getApplicationContext(), R.raw.piece_return, 1);
        soundIds[6] = soundPool.load(getApplicationContext(), R.raw.piece_finish, 1);
        soundIds[7] = soundPool.load(getApplicationContext(), R.raw.player_win, 1);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        random = new Random();

        showMainMenu();
    }

    @Override
    protected void onDestroy() {
        soundPool.release();
        soundPool = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
                if (state == GameState.Idle)
                    return super.onTouchEvent(event);

                // When rolling is enabled, a tap anywhere on the screen rolls.
                if (rollEnabled) {
                    rollDice();
                } else {
                    if (awaitingPieceChoice) {
                        Pawn selected = null;
                        // A value of -1 means no candidate has been found yet.
                        int dist_min = -1;
                        int dist_touch;
                        Pawn piece;

                        for (int i = 0; i < 4; i++) {
                            piece = getCurrentPlayer().tokens[i];
                            dist_touch = (int) distanceBetween((int) event.getX(), (int) event.getY(), (int) piece.getX(), (int) piece.getY());

                            // Tokens three or more squares away from the touch are ignored; with
                            // 40 px squares, for example, a touch 130 px away misses.
                            if (dist_touch >= board.getSquareSize() * 3)
                                continue;

                            // Among the movable tokens within reach, the closest one wins.
                            if ((dist_touch < dist_min) || dist_min == -1) {
                                if (canMovePiece(piece)) {
                                    dist_min = dist_touch;
                                    selected = piece;
                                }
                            }
                        }
                        if (selected != null)
                            movePiece(selected);
                    }
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }


    /**
     * Scans from the seat after the current one up to seat 3, then wraps to seat 0, skipping
     * inactive and ranked seats. For example, if the current seat is 2 and only seats 0 to 2 are
     * active, seat 3 is skipped and seat 0 is returned. If no seat qualifies, it returns 0.
     */
    int nextPlayerIndex() {
        for (int i = currentPlayer + 1; i < 4; i++)
            if (players[i].isActive)
                if (!players[i].isRanked)
                    return i;
        for (int i = 0; i < 4; i++)
            if (players[i].isActive)
                if (!players[i].isRanked)
                    return i;
        return 0;
    }

    void advanceTurn() {
        rollsThisTurn = 0;
        consecutiveSixes = 0;
        // Unhighlighting is skipped when no player was current yet, as at the start of a game.
        if (currentPlayer != -1)
            getCurrentPlayer().setTokensHighlighted(false);

        currentPlayer = nextPlayerIndex();

        getCurrentPlayer().setTokensHighlighted(true);
    }

    public void rollDice() {
        rollEnabled = false;
        rollsThisTurn++;
        dice.roll();
        if (dice.getValue() == 6)
            consecutiveSixes++;

        // A third six in one turn forfeits the move and passes the dice on.
        if (consecutiveSixes == 3) {
            rollForNextPlayer();
            return;
        }

        if (hasMovablePiece(getCurrentPlayer())) {
            if (isCurrentPlayerAi())
                autoPlayer.scheduleAutoTurn();
            else {
                // With auto-move on, a move that leaves no choice (see canPlayerMove) plays
                // itself; otherwise the player must tap a token.
                if (autoPieceMove)
                    if (canPlayerMove(getCurrentPlayer()))
                        autoPlayer.scheduleAutoTurn();
                    else {
                        awaitingPieceChoice = true;
                        showMoveOptions();
                    }
                else {
                    awaitingPieceChoice = true;
                    showMoveOptions();
                }
            }
            dice.playScaleDown();
            return;
        }

        // All pieces in base
        if (rollsThisTurn < 3 && getCurrentPlayer().allInBase()) {
            if (isCurrentPlayerAi() || autoDiceRoll)
                autoPlayer.scheduleDiceRoll(500);
            else
                rollEnabled = true;
            return;
        }

        // Move to next player
        rollForNextPlayer();
    }

    public int getDiceValue() {
        return dice.getValue();
    }

    /**
     * Uses a 200 ms delay; the rerolls in rollDice and onPieceMoved use 500 ms.
     */
    public void scheduleAutoRoll() {
        if (isCurrentPlayerAi() || autoDiceRoll)
            autoPlayer.scheduleDiceRoll(200);
        else
            rollEnabled = true;
    }

    public void rollForNextPlayer() {
        dice.animateTo(board.getDicePoint(nextPlayerIndex()), true, true, true, getPlayer(nextPlayerIndex()).colour);
        advanceTurn();
    }

    /**
     * Only tokens on the main track get highlights, one square per reachable step. Each square
     * appears 75 ms after the one before, so a 3 shows squares at 0, 75 and 150 ms. No squares
     * appear while squarePool is null.
     */
    void showMoveOptions() {
        List<Integer> foundSteps;

        for (Pawn piece : getCurrentPlayer().tokens) {
            if (!piece.isInBase()) {
                if (!piece.isOnHomeStretch())
                    if (canMovePiece(piece)) {
                        foundSteps = getReachableSteps(piece, dice.getValue());
                        for (int i = 0; i < foundSteps.size(); i++) {
                            ScaleSquareView moveAnim = getMoveAnimation();
                            if (moveAnim != null)
                                moveAnim.animateAppear(board.getPositionPoint(piece,
                                        foundSteps.get(i)), getCurrentPlayer().colour, (i * 75));
                        }
                    }
            }
        }
    }

    /**
     * The game ends when at most one active player is still unranked; with four players, for
     * example, this happens once three are ranked.
     */
    boolean isGameOver() {
        return countFinishedPlayers() >= countActivePlayers() - 1;
    }

    void onGameFinished() {
        showGameFinishedDialog();
    }

    void showGameFinishedDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        GameFinishedDialogFragment dialog = new GameFinishedDialogFragment();
        dialog.show(fragmentManager, "gameFinishedDialog");
    }

    public ScaleSquareView getMoveAnimation() {
        if (squarePool != null)
            return squarePool.obtain();
        return null;
    }

}
