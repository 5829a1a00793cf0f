// Stand-in for AndroidX FragmentManager (not served here), under the shrunk name the app calls:
// a() begins a transaction on the platform's fragment manager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
