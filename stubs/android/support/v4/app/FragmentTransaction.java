// Stand-in for the support library's FragmentTransaction. It hands on to the framework's
// android.app.FragmentTransaction.
package android.support.v4.app;

import android.app.Fragment;

/**
 * Passes each call straight on to the wrapped framework transaction, taking framework fragments.
 */
public class FragmentTransaction {

    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
