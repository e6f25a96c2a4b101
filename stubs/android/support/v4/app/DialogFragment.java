// Stand-in for the support library's DialogFragment. It hands on to the framework's
// android.app.DialogFragment.
package android.support.v4.app;

import android.app.Activity;

public class DialogFragment extends android.app.DialogFragment {

    public final Activity m() {
        return getActivity();
    }

    /** Shows the dialog under the given tag. */
    public void a(FragmentManager manager, String tag) {
        show(manager.manager, tag);
    }
}
