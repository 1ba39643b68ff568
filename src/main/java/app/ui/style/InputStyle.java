/*
 * Subclass that adds nothing beyond a no-argument constructor calling its superclass.
 */
package app.ui.style;

public class InputStyle extends c.b.a.a.k.e.a_2 {

    public InputStyle() {
        super();
    }
}
