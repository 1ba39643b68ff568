// Stand-in for AndroidX's AppCompatResources (shrunk name b.b.d.a.a_2): hands on to the framework's Context.
package b.b.d.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    /** The drawable with that id. */
    public static Drawable b(Context context, int id) {
        return context.getDrawable(id);
    }
}
