// Stand-in for AndroidX FragmentActivity (not served here): its fragment manager hands on to the
// platform's.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Returns a new wrapper on every call, whereas AndroidX keeps one manager per activity.
        return new FragmentManager(getFragmentManager());
    }
}
