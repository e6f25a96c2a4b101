/*
 * Edits the players for a new game: a radio group sets how many of the four seats are active,
 * per-seat buttons toggle human or AI, and text fields hold the names. Every change is written
 * straight into the GameController singleton's Player objects, so the controller already holds the
 * setup when this screen closes. Saved choices are read from the activity's private preferences
 * once the view is built and all listeners are attached, and they are written back on each pause.
 * rootView and random are created in onCreateView, which has to run before the other methods.
 */
package com.miberio.ludomaster2bingstar;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Random;

public class GameSetupFragment extends Fragment {
/**
 * Pool of names handed to AI players; each pick is independent, so two AI players can get the same
 * name.
 */
private static final String [] PLAYER_NAMES = {
        "Bob", "Janice", "Ralph", "Alice", "Tony", "Jane", "Paulie", "Sarah", "John", "Lisa",
        "Tommy", "Claudie", "James", "Jennifer", "Frank", "Anna", "Jeff", "Julie", "Paul", "Tracy",
        "Thomas", "Natalie", "Nick", "Wendy", "Jay", "Amy"
};

/**
 * Set in onCreateView. setPlayerCount and savePreferences use it without a check, while
 * restorePreferences returns early when it is null.
 */
private View rootView;
private Random random;

/**
 * Called by the radio listener. It tells the controller the count, then shows or hides the type
 * button and name field of seats 2 and 3; seats 0 and 1 are never hidden. For example, 3 shows
 * seat 2 and hides seat 3, while 2 hides both.
 */
public void setPlayerCount(int count)
{
    GameController.getInstance().setActivePlayers(count);
    if (count < 4) {
        rootView.findViewById(R.id.player_type_3).setVisibility(View.GONE);
        rootView.findViewById(R.id.player_name_3).setVisibility(View.GONE);
        if (count < 3) {
            rootView.findViewById(R.id.player_type_2).setVisibility(View.GONE);
            rootView.findViewById(R.id.player_name_2).setVisibility(View.GONE);
        }
        else {
            rootView.findViewById(R.id.player_type_2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.player_name_2).setVisibility(View.VISIBLE);
        }
    }
    else {
        rootView.findViewById(R.id.player_type_2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.player_name_2).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.player_type_3).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.player_name_3).setVisibility(View.VISIBLE);
    }
}

/**
 * Picks uniformly from PLAYER_NAMES and needs random, which is created in onCreateView.
 */
void setRandomName(View view, int playerIndex)
{
    setPlayerName(view, playerIndex, PLAYER_NAMES[random.nextInt(PLAYER_NAMES.length)]);
}

/**
 * The view has to be an EditText. setText also fires that field's TextWatcher, which writes the
 * same name into the Player, so the assignment below repeats it.
 */
void setPlayerName(View view, int playerIndex, String name)
{
    ((EditText)(view)).setText(name);
    GameController.getInstance().getPlayer(playerIndex).name = name;
}

/**
 * Saves the player count, the AI flag of each active seat and the text of all four name fields. AI
 * flags of inactive seats keep whatever was stored before. apply writes in the background.
 */
private void savePreferences()
{
    SharedPreferences.Editor editor = getActivity().getPreferences(Context.MODE_PRIVATE).edit();
    int numPlayers = GameController.getInstance().countActivePlayers();
    editor.putInt("pref_number_of_players", numPlayers);
    for (int i = 0; i < numPlayers; i++) {
        Player player = GameController.getInstance().getPlayer(i);
        editor.putBoolean("pref_player_" + String.valueOf(i) + "_ai", player.isAi);
    }
    // Names are taken from the fields rather than from the Player objects, so an AI seat stores
    // its generated name, which restorePreferences then ignores.
    editor.putString("pref_player_" + String.valueOf(0) + "_name", ((EditText)(rootView.findViewById(R.id.player_name_0))).getText().toString());
    editor.putString("pref_player_" + String.valueOf(1) + "_name", ((EditText)(rootView.findViewById(R.id.player_name_1))).getText().toString());
    editor.putString("pref_player_" + String.valueOf(2) + "_name", ((EditText)(rootView.findViewById(R.id.player_name_2))).getText().toString());
    editor.putString("pref_player_" + String.valueOf(3) + "_name", ((EditText)(rootView.findViewById(R.id.player_name_3))).getText().toString());
    editor.apply();
}

private void restorePreferences()
{
    // Guards against calls made before onCreateView has inflated the layout.
    if (rootView == null) return;

    SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
    // Falls back to four players when nothing has been saved.
    int numPlayers = sharedPref.getInt("pref_number_of_players", 4);
    GameController.getInstance().setActivePlayers(numPlayers);
    RadioGroup radioGroup = rootView.findViewById(R.id.number_of_players);
    // Any count other than 2 or 3 selects the four-player button.
    int viewId = (numPlayers == 2) ? R.id.rb_2 : ((numPlayers == 3) ? R.id.rb_3 : R.id.rb_4);
    // The checked-change listener is already attached, so when this changes the selection it also
    // runs setPlayerCount and updates the seat rows.
    radioGroup.check(viewId);

    boolean isAi = sharedPref.getBoolean("pref_player_0_ai", false);
    String name = sharedPref.getString("pref_player_0_name", "");
    // An AI seat always gets a fresh random name. A human seat takes the saved name only when it
    // is not empty; otherwise the field keeps its inflated text. Restoring only ever sets isAi to
    // true and never clears it.
    if (isAi) {
        GameController.getInstance().getPlayer(0).isAi = true;
        Button button = rootView.findViewById(R.id.player_type_0);
        button.setText(R.string.ai);
        setRandomName(rootView.findViewById(R.id.player_name_0), 0);
    }
    else if (!name.isEmpty()) {
        setPlayerName(rootView.findViewById(R.id.player_name_0), 0, name);
    }

    isAi = sharedPref.getBoolean("pref_player_1_ai", false);
    name = sharedPref.getString("pref_player_1_name", "");
    if (isAi) {
        GameController.getInstance().getPlayer(1).isAi = true;
        Button button = rootView.findViewById(R.id.player_type_1);
        button.setText(R.string.ai);
        setRandomName(rootView.findViewById(R.id.player_name_1), 1);
    }
    else if (!name.isEmpty()) {
        setPlayerName(rootView.findViewById(R.id.player_name_1), 1, name);
    }

    // Seats 2 and 3 are restored only when the saved count includes them.
    if (numPlayers > 2) {
        isAi = sharedPref.getBoolean("pref_player_2_ai", false);
        name = sharedPref.getString("pref_player_2_name", "");
        if (isAi) {
            GameController.getInstance().getPlayer(2).isAi = true;
            Button button = rootView.findViewById(R.id.player_type_2);
            button.setText(R.string.ai);
            setRandomName(rootView.findViewById(R.id.player_name_2), 2);
        }
        else if (!name.isEmpty()) {
            setPlayerName(rootView.findViewById(R.id.player_name_2), 2, name);
        }
        if (numPlayers > 3) {
            isAi = sharedPref.getBoolean("pref_player_3_ai", false);
            name = sharedPref.getString("pref_player_3_name", "");
            if (isAi) {
                GameController.getInstance().getPlayer(3).isAi = true;
                Button button = rootView.findViewById(R.id.player_type_3);
                button.setText(R.string.ai);
                setRandomName(rootView.findViewById(R.id.player_name_3), 3);
            }
            else if (!name.isEmpty()) {
                setPlayerName(rootView.findViewById(R.id.player_name_3), 3, name);
            }
        }
    }

}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    random = new Random();

    // Inflate the layout for this fragment
    rootView = inflater.inflate(R.layout.fragment_game_setup, container, false);

    RadioGroup radioGroup = rootView.findViewById(R.id.number_of_players);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only a button that is now checked changes the count, and ids other than the three
            // buttons are ignored.
            RadioButton rb = group.findViewById(checkedId);
            if (rb.isChecked()) {
                switch (checkedId) {
                    case R.id.rb_2:
                        setPlayerCount(2);
                        break;
                    case R.id.rb_3:
                        setPlayerCount(3);
                        break;
                    case R.id.rb_4:
                        setPlayerCount(4);
                        break;
                }
            }
        }
    });

    // set up on click listeners on the Human/AI buttons
    Button.OnClickListener clickListener = new Button.OnClickListener() {
        @Override
        public void onClick(View v) {
            int playerIndex;
            int nameViewId;
            // One listener serves all four type buttons: the button's id decides the seat and its
            // name field, and any other id returns without change.
            switch (v.getId()) {
                case R.id.player_type_0:
                    playerIndex = 0;
                    nameViewId = R.id.player_name_0;
                    break;
                case R.id.player_type_1:
                    playerIndex = 1;
                    nameViewId = R.id.player_name_1;
                    break;
                case R.id.player_type_2:
                    playerIndex = 2;
                    nameViewId = R.id.player_name_2;
                    break;
                case R.id.player_type_3:
                    playerIndex = 3;
                    nameViewId = R.id.player_name_3;
                    break;
                default:
                    return;
            }
            Player player = GameController.getInstance().getPlayer(playerIndex);
            // Toggles between human and AI. Becoming AI fills in a random name, while going back
            // to human clears the name to empty in both the field and the Player.
            player.isAi = !player.isAi;
            if (player.isAi) {
                ((Button)v).setText(R.string.ai);
                setRandomName(rootView.findViewById(nameViewId), playerIndex);
            }
            else {
                ((Button)v).setText(R.string.human);
                setPlayerName(rootView.findViewById(nameViewId), playerIndex, "");
            }
        }
    };
    rootView.findViewById(R.id.player_type_0).setOnClickListener(clickListener);
    rootView.findViewById(R.id.player_type_1).setOnClickListener(clickListener);
    rootView.findViewById(R.id.player_type_2).setOnClickListener(clickListener);
    rootView.findViewById(R.id.player_type_3).setOnClickListener(clickListener);

    ((EditText)(rootView.findViewById(R.id.player_name_0))).addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the Player's name in step with typing, so the controller sees edits without a
            // separate save step; only afterTextChanged does any work.
            GameController.getInstance().getPlayer(0).name = s.toString();
        }
    });
    ((EditText)(rootView.findViewById(R.id.player_name_1))).addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            GameController.getInstance().getPlayer(1).name = s.toString();
        }
    });
    ((EditText)(rootView.findViewById(R.id.player_name_2))).addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            GameController.getInstance().getPlayer(2).name = s.toString();
        }
    });
    ((EditText)(rootView.findViewById(R.id.player_name_3))).addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            GameController.getInstance().getPlayer(3).name = s.toString();
        }
    });

    // Runs last so that the radio, button and text listeners react to the restored values.
    restorePreferences();

    return rootView;
}

@Override
public void onPause()
{
    // Saves on every pause, so the next onCreateView restores the setup as it was left.
    savePreferences();

    super.onPause();
}
}
