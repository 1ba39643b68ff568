// Stand-in for Material Components' animator helper (shrunk name c.b.a.a.a_2).
package c.b.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

public class a_2 {
    /** Plays the animators together. */
    public static void q(AnimatorSet animatorSet, List<Animator> animators) {
        animatorSet.playTogether(animators);
    }
}
