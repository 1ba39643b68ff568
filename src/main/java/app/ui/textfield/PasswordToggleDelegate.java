/*
 * Turns the layout's end icon into a show/hide password toggle whose checked state means the text
 * is not masked. initialize sets the icon, its description and a click handler that swaps the
 * EditText between masked and plain text. It then registers two layout listeners. The first shows
 * the icon when an EditText is attached, syncs its checked state and attaches a text watcher. The
 * second masks the text again when the toggle icon is replaced.
 */
package app.ui.textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends EndIconDelegate {
    public final TextWatcher textWatcher =
            new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Recomputed before every edit from the EditText's current transformation, so
                    // the icon follows changes made outside the click handler.
                    endIconView.setChecked(!hasPasswordTransformation(PasswordToggleDelegate.this));
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {}
            };
    public final TextInputLayout.f onEditTextAttachedListener =
            new TextInputLayout.f() {
                @Override
                public void a(TextInputLayout textInputLayout) {
                    EditText editText = textInputLayout.getEditText();
                    textInputLayout.setEndIconVisible(true);
                    endIconView.setChecked(!hasPasswordTransformation(PasswordToggleDelegate.this));
                    // Removing before adding keeps a single registration when the same EditText is
                    // attached again.
                    editText.removeTextChangedListener(textWatcher);
                    editText.addTextChangedListener(textWatcher);
                }
            };
    public final TextInputLayout.g onEndIconChangedListener =
            new TextInputLayout.g() {
                @Override
                public void a(
                        TextInputLayout textInputLayout, int previousIcon) {
                    EditText editText = textInputLayout.getEditText();
                    // Runs only when switching away from the toggle; the text is masked again so
                    // it does not stay readable under another icon.
                    if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            };

    public PasswordToggleDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconDrawable(b.b.d.a.a_2.b(context, com.tencent.tmgp.afxiyou.R.drawable.password_toggle));
        textInputLayout.setEndIconContentDescription(
                textInputLayout.getResources().getText(com.tencent.tmgp.afxiyou.R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = textInputLayout.getEditText();
                        if (editText == null) {
                            return;
                        }
                        // The cursor end is saved and restored after the method changes;
                        // getSelectionEnd returns -1 when there is no selection, and then the
                        // restore is skipped.
                        int end = editText.getSelectionEnd();
                        // Masked text becomes plain through a null method, and plain text becomes
                        // masked.
                        editText.setTransformationMethod(
                                hasPasswordTransformation(PasswordToggleDelegate.this)
                                        ? null
                                        : PasswordTransformationMethod.getInstance());
                        if (end >= 0) {
                            editText.setSelection(end);
                        }
                    }
                });
        textInputLayout.a(onEditTextAttachedListener);
        textInputLayout.R.add(onEndIconChangedListener);
    }

    /**
     * False when no EditText is attached; subclasses of PasswordTransformationMethod also count as
     * masked.
     */
    public static boolean hasPasswordTransformation(PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null
                && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
