// Stand-in for AndroidX's ViewCompat (shrunk name b.h.i.m): hands on to the framework's View.
package b.h.i;

import android.view.View;

public class m {
    /** Whether the view has been laid out. */
    public static boolean o(View view) {
        return view.isLaidOut();
    }

    public static void A(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }

    public static int l(View view) {
        return view.getPaddingStart();
    }

    public static int k(View view) {
        return view.getPaddingEnd();
    }
}
