// Stand-in for AndroidX Fragment (not served here): hands on to the platform's fragment.
package androidx.fragment.app;

/**
 * Extends the platform Fragment, which AndroidX's Fragment does not.
 */
public class Fragment extends android.app.Fragment {
}
