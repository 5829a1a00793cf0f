// Stand-in for AndroidX core's ContextCompat (not served here): the one member the app calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
