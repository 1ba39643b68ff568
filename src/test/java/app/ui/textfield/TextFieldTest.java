/*
 * Robolectric tests for the text field delegates and InputStyle, run against the stubbed
 * TextInputLayout. Before each test, a fresh activity holds a layout with one EditText whose
 * padding is 7 at the start and 9 at the end. The password tests check the masking, the icon state
 * and the cursor through clicks, typing and end icon mode changes. The caption tests check where
 * caption views are placed and how hideError moves from error to helper or to nothing, both at
 * once and animated.
 */
package app.ui.textfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.style.InputStyle;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {
    private Activity activity;
    private TextInputLayout layout;
    private EditText editText;

    @Before
    public void layOut() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new TextInputLayout(activity);
        editText = new EditText(activity);
        // Odd paddings so the caption test can see that the caption row copies 7 and 9 from the
        // EditText.
        editText.setPaddingRelative(7, 0, 9, 0);
        layout.addView(editText);
        activity.setContentView(layout);
        // Runs posted work so the layout is laid out before each test starts; the animation test
        // depends on that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean masked() {
        return editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Test
    public void passwordToggleMasksAndUnmasks() {
        // Starts masked with the cursor at 3, so the clicks below can show that toggling keeps the
        // selection.
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setText("secret");
        editText.setSelection(3);
        new PasswordToggleDelegate(layout).initialize();
        View endIcon = layout.endIconView;
        assertEquals(View.VISIBLE, endIcon.getVisibility());
        assertTrue(layout.endIconView.getButtonDrawable() instanceof StateListDrawable);
        assertEquals("Show password", endIcon.getContentDescription().toString());

        // Each click flips both the masking and the icon's checked state, without moving the
        // cursor from 3.
        endIcon.performClick();
        assertFalse(masked());
        assertTrue(layout.endIconView.isChecked());
        assertEquals(3, editText.getSelectionEnd());
        endIcon.performClick();
        assertTrue(masked());
        assertFalse(layout.endIconView.isChecked());
        assertEquals(3, editText.getSelectionEnd());

        // Checking the icon by hand and then typing unchecks it again, with no click in between.
        layout.endIconView.setChecked(true);
        editText.append("!");
        assertFalse(layout.endIconView.isChecked());

        // This click unmasks. Then the mode goes to 1 and back to 0, so the listener sees
        // previousIcon 1, and the text ends masked again.
        endIcon.performClick();
        layout.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        layout.setEndIconMode(0);
        assertTrue(masked());
    }

    @Test
    public void passwordToggleWithoutEditTextChangesNothing() {
        TextInputLayout empty = new TextInputLayout(activity);
        // With no EditText attached, a click leaves the icon GONE, as the stub constructor set it,
        // and nothing is attached.
        new PasswordToggleDelegate(empty).initialize();
        empty.endIconView.performClick();
        assertEquals(View.GONE, empty.endIconView.getVisibility());
        assertNull(empty.getEditText());
    }

    @Test
    public void captionViewsGoToTheErrorFrameOrTheRow() {
        CaptionDelegate captions = new CaptionDelegate(layout);
        TextView error = new TextView(activity);
        TextView counter = new TextView(activity);
        // Index 0 goes into the error frame, while index 2 is placed straight into the caption row
        // at that index.
        captions.addCaptionView(error, 0);
        captions.addCaptionView(counter, 2);
        assertEquals(captions.errorFrame, error.getParent());
        assertEquals(2, captions.captionLayout.indexOfChild(counter));
        assertEquals(7, captions.captionLayout.getPaddingStart());
        assertEquals(9, captions.captionLayout.getPaddingEnd());

        // The row stays visible while the counter remains, and it hides only when its last caption
        // view is removed.
        captions.removeCaptionView(error, 0);
        assertEquals(View.GONE, captions.errorFrame.getVisibility());
        assertEquals(View.VISIBLE, captions.captionLayout.getVisibility());
        captions.removeCaptionView(counter, 2);
        assertEquals(View.GONE, captions.captionLayout.getVisibility());
    }

    /**
     * Builds a delegate already showing the red error "bad", with helper text "help". errorState
     * and targetState are both 1, so no change is pending; helper decides whether hideError may
     * fall back to the helper.
     */
    private CaptionDelegate showingError(boolean helper) {
        CaptionDelegate captions = new CaptionDelegate(layout);
        captions.errorEnabled = true;
        captions.errorView = new TextView(activity);
        captions.errorView.setTextColor(Color.RED);
        captions.errorView.setText("bad");
        captions.errorText = "bad";
        captions.helperTextEnabled = helper;
        captions.helperText = "help";
        captions.helperView = new TextView(activity);
        captions.addCaptionView(captions.errorView, 0);
        captions.addCaptionView(captions.helperView, 1);
        captions.errorState = captions.targetState = 1;
        return captions;
    }

    @Test
    public void hideErrorGoesToHelperOrNoneAtOnce() {
        // A disabled layout makes hideError skip the animation and reach its end state at once.
        layout.setEnabled(false);
        CaptionDelegate captions = showingError(true);
        assertTrue(captions.isErrorShowing());
        assertEquals(Color.RED, captions.getErrorViewTextColor());
        captions.hideError();
        assertFalse(captions.isErrorShowing());
        // State 2 is the helper shown, as the helper view's visibility confirms; state 0, below,
        // shows no caption.
        assertEquals(2, captions.errorState);
        assertEquals(View.VISIBLE, captions.helperView.getVisibility());
        assertEquals(View.INVISIBLE, captions.errorView.getVisibility());
        assertEquals("", captions.errorView.getText().toString());

        captions = showingError(true);
        // Helper text is enabled but empty, so hideError falls to state 0 instead of 2.
        captions.helperText = "";
        captions.hideError();
        assertEquals(0, captions.errorState);
        // A delegate without an error view reports -1 as its color.
        assertEquals(-1, new CaptionDelegate(layout).getErrorViewTextColor());
    }

    @Test
    public void hideErrorAnimatesWhenLaidOutAndEnabled() {
        CaptionDelegate captions = showingError(true);
        captions.hideError();
        // Enabled and laid out, hideError starts an AnimatorSet of three animators instead of
        // switching at once.
        assertEquals(3, ((AnimatorSet) captions.captionAnimator).getChildAnimations().size());
        // One second of idle time lets the animation end; it then clears captionAnimator and
        // leaves the same end state as the immediate path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(captions.captionAnimator);
        assertEquals(2, captions.errorState);
        assertEquals(View.VISIBLE, captions.helperView.getVisibility());
        assertEquals(View.INVISIBLE, captions.errorView.getVisibility());
        assertEquals("", captions.errorView.getText().toString());
    }

    @Test
    public void inputStyleConstructs() {
        assertNotNull(new InputStyle());
    }
}
