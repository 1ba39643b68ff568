// Stand-in for Material Components' TextInputLayout, under the shrunk member names its callers use:
// a vertical LinearLayout that keeps its EditText and an end icon; it draws nothing of its own.
package com.google.android.material.textfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public class TextInputLayout extends LinearLayout {
    public static final int END_ICON_PASSWORD_TOGGLE = 1;

    /** Told when an EditText is attached. */
    public interface f {
        void a(TextInputLayout textInputLayout);
    }

    /** Told when the end icon mode changes. */
    public interface g {
        void a(TextInputLayout textInputLayout, int previousIcon);
    }

    public final Set<g> R = new LinkedHashSet<>();
    public final CheckBox endIconView;
    private final Set<f> editTextAttachedListeners = new LinkedHashSet<>();
    private EditText editText;
    private int endIconMode;

    public TextInputLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        endIconView = new CheckBox(context);
        endIconView.setVisibility(GONE);
        addView(endIconView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            editText = (EditText) child;
            for (f listener : editTextAttachedListeners) {
                listener.a(this);
            }
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void a(f listener) {
        editTextAttachedListeners.add(listener);
        if (editText != null) {
            listener.a(this);
        }
    }

    public void setEndIconMode(int mode) {
        int previousIcon = endIconMode;
        endIconMode = mode;
        for (g listener : R) {
            listener.a(this, previousIcon);
        }
    }

    public void setEndIconVisible(boolean visible) {
        endIconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEndIconDrawable(Drawable drawable) {
        endIconView.setButtonDrawable(drawable);
    }

    public void setEndIconContentDescription(CharSequence description) {
        endIconView.setContentDescription(description);
    }

    public void setEndIconOnClickListener(OnClickListener listener) {
        endIconView.setOnClickListener(listener);
    }

    /** Refreshes the drawable state after a caption change. */
    public void s() {
        refreshDrawableState();
    }

    /** Redraws the label. */
    public void v(boolean animate, boolean force) {
        invalidate();
    }

    /** Lays the box out again. */
    public void w() {
        requestLayout();
    }
}
