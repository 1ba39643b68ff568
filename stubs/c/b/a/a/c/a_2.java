// Stand-in for Material Components' animation interpolators (shrunk name c.b.a.a.c.a_2).
package c.b.a.a.c;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class a_2 {
    public static final TimeInterpolator a = new LinearInterpolator();
    public static final TimeInterpolator d = new DecelerateInterpolator();
}
