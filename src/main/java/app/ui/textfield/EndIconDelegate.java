package app.ui.textfield;

import android.content.Context;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Sets up the end icon of a {@link TextInputLayout} for one end icon mode.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;
    public final Context context;
    public final CheckBox endIconView;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        context = textInputLayout.getContext();
        endIconView = textInputLayout.endIconView;
    }

    /** Sets up the end icon: its drawable, description and click listener. */
    public abstract void initialize();
}
