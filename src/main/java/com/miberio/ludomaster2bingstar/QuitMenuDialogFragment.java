/*
 * Builds a yes/no dialog asking whether to leave for the main menu. Yes calls
 * GameController.resetGame, and no closes the dialog.
 */
package com.miberio.ludomaster2bingstar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class QuitMenuDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.quit_to_main_menu)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GameController.getInstance().resetGame();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // AlertDialog buttons already dismiss after their listener, so this
                        // behaves the same as the empty listener in QuitGameDialogFragment.
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}
