// Stand-in for the support library's Fragment, under the obfuscated name the project uses. It hands
// on to the framework's android.app.Fragment.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class i extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        d();
    }

    @Override
    public void onPause() {
        super.onPause();
        e();
    }

    /** The fragment's view; none unless overridden. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Runs when the fragment starts. */
    public void d() {
    }

    /** Runs when the fragment pauses. */
    public void e() {
    }

    public final Activity m() {
        return getActivity();
    }
}
