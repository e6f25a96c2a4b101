/*
 * Builds the end-of-game results dialog from the four player seats held by the GameController
 * singleton. For each active player, the player's rank picks which row shows their name and
 * points. The points come from a table keyed by how many players are active. Rows of inactive
 * seats are collapsed by seat index instead. Closing the dialog in any way resets the game through
 * the controller, after the results have already been copied into the view.
 */
package com.miberio.ludomaster2bingstar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class GameFinishedDialogFragment extends DialogFragment
{
    /**
     * Collapses a result row together with its medal, name and points. The argument is treated as
     * a zero-based seat number: 2 hides the third-place row and 3 hides the fourth. Any other
     * value, including 0 and 1, hides nothing, so the first two rows always stay.
     */
    void hideRank(View v, int rank)
    {
        switch (rank) {
            case 2:
                v.findViewById(R.id.medalThird).setVisibility(View.GONE);
                v.findViewById(R.id.nameThird).setVisibility(View.GONE);
                v.findViewById(R.id.pointsThird).setVisibility(View.GONE);
                break;
            case 3:
                v.findViewById(R.id.medalFourth).setVisibility(View.GONE);
                v.findViewById(R.id.nameFourth).setVisibility(View.GONE);
                v.findViewById(R.id.pointsFourth).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the name and points of the row for a 1-based rank; for example, rank 2 with 7 points
     * shows "7pt" in the second row. Ranks outside 1 to 4 change nothing, and medals are left as
     * inflated.
     */
    void showRank(View v, int rank, String name, int points)
    {
        switch (rank) {
            case 1:
                ((TextView)v.findViewById(R.id.nameFirst)).setText(name);
                ((TextView)v.findViewById(R.id.pointsFirst)).setText(String.valueOf(points) + "pt");
                break;
            case 2:
                ((TextView)v.findViewById(R.id.nameSecond)).setText(name);
                ((TextView)v.findViewById(R.id.pointsSecond)).setText(String.valueOf(points) + "pt");
                break;
            case 3:
                ((TextView)v.findViewById(R.id.nameThird)).setText(name);
                ((TextView)v.findViewById(R.id.pointsThird)).setText(String.valueOf(points) + "pt");
                break;
            case 4:
                ((TextView)v.findViewById(R.id.nameFourth)).setText(name);
                ((TextView)v.findViewById(R.id.pointsFourth)).setText(String.valueOf(points) + "pt");
                break;
        }
    }

    /**
     * Scores depend on the active player count at call time: 2 players give 3/1, 3 players give
     * 5/3/1, and 4 players give 10/5/3/1. For example, with three active players rank 2 earns 3
     * points. Ranks past the table, and any other player count, fall back to 1 point.
     */
    int pointsForRank(int rank)
    {
        switch (GameController.getInstance().countActivePlayers()) {
            case 2:
                if (rank == 1) return 3;
                else return 1;
            case 3:
                if (rank == 1) return 5;
                else if (rank == 2) return 3;
                else return 1;
            case 4:
                if (rank == 1) return 10;
                else if (rank == 2) return 5;
                else if (rank == 3) return 3;
                else return 1;
        }
        return 1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated without a parent because the AlertDialog takes the view through setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_game_finished_dialog, null);

        // show each player's finished position and points, hide the rows that are not used
        for (int i = 0; i < 4; i++) {
            // Reads the controller's seats 0 to 3 directly, so the players array must hold at
            // least four entries.
            Player player = GameController.getInstance().players[i];
            if (player.isActive) {
                // The player's rank picks both the row and its points.
                showRank(view, player.rank, player.name, pointsForRank(player.rank));
            }
            else {
                // Inactive seats are matched to rows by seat index, not rank; see hideRank.
                hideRank(view, player.index);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
                .setView(view)
                .setPositiveButton(R.string.back_to_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Dismissing here leads into onDismiss, which resets the game.
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Runs on every dismissal, not only the button, so each closed results dialog leaves the
        // controller reset.
        GameController.getInstance().resetGame();
    }

}
