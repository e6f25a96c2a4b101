/*
 * Shows the settings screen built from the preferences XML resource, which the support preference
 * library stores in the app's default shared preferences.
 */
package com.miberio.ludomaster2bingstar;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
    }
}
