package app.ui.textfield;

import android.content.Context;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Sets up the end icon of a {@link TextInputLayout} for one end icon mode.
 */
public abstract class n {
    public final TextInputLayout a;
    public final Context b_4;
    public final CheckBox c_4;

    public n(TextInputLayout textInputLayout) {
        a = textInputLayout;
        b_4 = textInputLayout.getContext();
        c_4 = textInputLayout.endIconView;
    }

    /** Sets up the end icon: its drawable, description and click listener. */
    public abstract void a();
}
