// Stand-in for the support library's DialogFragment under a second obfuscated name, whose c(Bundle)
// is onCreateDialog.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class h extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
