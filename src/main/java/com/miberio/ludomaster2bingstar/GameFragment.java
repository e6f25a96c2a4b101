package com.miberio.ludomaster2bingstar;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        // The board and dice are registered with the controller before the pawns are set up,
        // because tile size and home positions are read from this board below.
        GameController.getInstance().board = view.findViewById(R.id.board);
        GameController.getInstance().dice = view.findViewById(R.id.dice);

        ConstraintLayout gameLayout = view.findViewById(R.id.gameLayout);

        for (Player player : GameController.getInstance().players)
        {
            if (player.isActive) {
                // initialise the pawns for each player
                player.createTokens();
                player.snapTokens();
                int tileSize = GameController.getInstance().board.getSquareSize();
                for (int i = 0; i < 4; i++) {
                    // add the pawn to the game layout
                    Pawn pawn = player.tokens[i];
                    // Ids stay unique while the player index is below 9, so player 2, pawn 3 gets
                    // 34. Squares from SquarePool use ids above 2000, so the two ranges do not
                    // meet.
                    pawn.setId((player.index + 1) * 10 + i + 1); // i.e. 11,12,13,14 for player 0, or 21, 22, 23, 24 for player 1
                    gameLayout.addView(player.tokens[i]);

                    // apply constraints and layout params
                    ConstraintSet constraints = new ConstraintSet();
                    // Each pawn is two tiles wide and two tiles high.
                    constraints.constrainHeight(pawn.getId(), tileSize * 2);
                    constraints.constrainWidth(pawn.getId(), tileSize * 2);
                    constraints.applyTo(gameLayout);

                    pawn.animateFrom(GameController.getInstance().board.getBasePoint(player.index, i));
                }
            }
        }

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Elevation exists only from API 21. Older devices use bringToFront instead, so the dice
        // stays drawn over views added after it, such as the pawns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GameController.getInstance().dice.setElevation(2);
        }
        else {
            GameController.getInstance().dice.bringToFront();
        }
        // The game starts only once, after the dice has been raised; a return to the app keeps it.
        if (GameController.getInstance().state != GameController.GameState.Running)
            GameController.getInstance().startGame();
    }

}
