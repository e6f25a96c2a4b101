/*
 * Shows the main menu by inflating its layout against the given container without attaching it,
 * and returns that view; no other state or logic is involved.
 */
package com.miberio.ludomaster2bingstar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MainMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        return view;
    }

}
