package app.ui.textfield;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.textfield.n;

import com.google.android.material.textfield.TextInputLayout;

public class PasswordToggleDelegate extends n {
    public final TextWatcher textWatcher =
            new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    c_4.setChecked(!isPasswordShown(PasswordToggleDelegate.this));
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
                    c_4.setChecked(!isPasswordShown(PasswordToggleDelegate.this));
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
                    if (editText != null && previousIcon == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            };

    public PasswordToggleDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    @Override
    public void a() {
        a.setEndIconDrawable(b.b.d.a.a_2.b(b_4, com.tencent.tmgp.afxiyou.R.drawable.password_toggle));
        a.setEndIconContentDescription(
                a.getResources().getText(com.tencent.tmgp.afxiyou.R.string.password_toggle_content_description));
        a.setEndIconOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditText editText = a.getEditText();
                        if (editText == null) {
                            return;
                        }
                        int end = editText.getSelectionEnd();
                        editText.setTransformationMethod(
                                isPasswordShown(PasswordToggleDelegate.this)
                                        ? null
                                        : PasswordTransformationMethod.getInstance());
                        if (end >= 0) {
                            editText.setSelection(end);
                        }
                    }
                });
        a.a(onEditTextAttachedListener);
        a.R.add(onEndIconChangedListener);
    }

    public static boolean isPasswordShown(PasswordToggleDelegate delegate) {
        EditText editText = delegate.a.getEditText();
        return editText != null
                && (editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
