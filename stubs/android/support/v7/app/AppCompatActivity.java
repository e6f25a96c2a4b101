// Stand-in for the support library's AppCompatActivity: a framework android.app.Activity whose
// support fragment manager hands on to its framework one.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }
}
