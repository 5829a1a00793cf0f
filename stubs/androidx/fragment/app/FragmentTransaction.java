// Stand-in for AndroidX FragmentTransaction (not served here), under the shrunk names the app
// calls: a(id, fragment) adds, d() commits, both on the platform's transaction.
package androidx.fragment.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerViewId, Fragment fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    public int d() {
        return transaction.commit();
    }
}
