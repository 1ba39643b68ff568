/*
 * Manages the caption row under a TextInputLayout. It builds that row lazily, with a frame for the
 * first two caption indexes as its first child, and it adds and removes caption views while
 * counting them. It also switches which caption is shown. errorState holds the caption on screen
 * and targetState the one requested. updateCaptionViewsVisibility moves from one to the other,
 * either at once or through a fade-and-slide AnimatorSet, and commits errorState when the change
 * completes. captionAnimator holds a running set so it can be cancelled before another change
 * starts, and every transition ends by calling back into the layout.
 */
package app.ui.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tencent.tmgp.afxiyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to manage the Helper and Error views of a {@link TextInputLayout}, including
 * animations.
 */
public final class CaptionDelegate {
    public final Context context;
    public final TextInputLayout textInputLayout;

    public LinearLayout captionLayout;
    public Animator captionAnimator;
    /**
     * Number of caption views currently added, in the frame and the row together; at zero the row
     * is hidden.
     */
    public int captionChildCount;

    // Helper/error views
    public boolean errorEnabled;
    public TextView errorView;
    public CharSequence errorText;
    public int errorTextAppearance;
    public ColorStateList errorTextColor;

    public boolean helperTextEnabled;
    public CharSequence helperText;
    public int helperTextAppearance;
    public TextView helperView;
    public ColorStateList helperTextColor;

    public FrameLayout errorFrame;
    /**
     * Number of views added at index 0 or 1; at zero the frame is GONE.
     */
    public int errorFrameChildCount;

    public Typeface captionTypeface;

    /**
     * Caption states: getCaptionView maps ERROR to errorView, HELPER to helperView, and NONE to no
     * view.
     */
    private static final int ERROR_STATE_NONE = 0;
    private static final int ERROR_STATE_ERROR = 1;
    private static final int ERROR_STATE_HELPER = 2;

    // Caption currently displayed
    public int errorState;
    // Caption to display once the current change is applied
    public int targetState;
    /**
     * Pixel offset that an incoming caption slides down from, read once from the
     * design_textinput_caption_translate_y dimension.
     */
    public final float captionTranslationY;

    /**
     * Durations in milliseconds: the fade lasts 167 and the slide of an incoming caption lasts
     * 217.
     */
    private static final long CAPTION_FADE_DURATION = 167;
    private static final long CAPTION_TRANSLATE_Y_DURATION = 217;

    public CaptionDelegate(TextInputLayout textInputLayout) {
        context = textInputLayout.getContext();
        this.textInputLayout = textInputLayout;

        captionTranslationY = context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    }

    /**
     * Clears the error text and moves toward the helper caption or toward no caption.
     */
    public void hideError() {
        errorText = null;
        // Cancelling first lets a running transition run its end callback, so errorState already
        // holds the state it was heading to before the test below.
        cancelCaptionAnimator();
        // If no error is on screen, targetState keeps its current value.
        if (errorState == ERROR_STATE_ERROR) {
            // Example: with an error shown and helper enabled with the text Optional, the target
            // becomes HELPER; if helper is disabled or empty, it becomes NONE.
            if (helperTextEnabled && !TextUtils.isEmpty(helperText)) {
                targetState = ERROR_STATE_HELPER;
            } else {
                targetState = ERROR_STATE_NONE;
            }
        }
        updateCaptionViewsVisibility(errorState, targetState, shouldAnimateCaption(errorView, /* newCaptionText */ null));
    }

    /**
     * Adds to animators the fade for one caption view, plus the slide if that caption is incoming;
     * disabled or missing views get nothing.
     */
    public final void createCaptionAnimators(
            List<Animator> animators,
            boolean captionEnabled,
            TextView captionView,
            int captionState,
            int fromState,
            int toState) {
        if (captionView == null || !captionEnabled) {
            return;
        }
        // Skips captions that take no part in the change. Going from ERROR to HELPER animates both
        // views, but a caption in neither state is left alone.
        if (captionState != toState && captionState != fromState) {
            return;
        }
        // True for the incoming caption, which fades to alpha 1; the outgoing one fades to 0.
        boolean captionVisible = captionState == toState;
        ObjectAnimator captionOpacityAnimator =
                ObjectAnimator.ofFloat(captionView, View.ALPHA, captionVisible ? 1f : 0f);
        captionOpacityAnimator.setDuration(CAPTION_FADE_DURATION);
        captionOpacityAnimator.setInterpolator(c.b.a.a.c.a_2.a);
        animators.add(captionOpacityAnimator);
        if (captionState == toState) {
            ObjectAnimator captionTranslateYAnimator =
                    ObjectAnimator.ofFloat(captionView, View.TRANSLATION_Y, -captionTranslationY, 0);
            captionTranslateYAnimator.setDuration(CAPTION_TRANSLATE_Y_DURATION);
            captionTranslateYAnimator.setInterpolator(c.b.a.a.c.a_2.d);
            animators.add(captionTranslateYAnimator);
        }
    }

    /**
     * True only when a change is pending, b.h.i.m.o(textInputLayout) returns true and the layout
     * is enabled. A change means a different target state, no caption view, or text that differs
     * from newCaptionText.
     */
    public final boolean shouldAnimateCaption(TextView captionView, CharSequence newCaptionText) {
        boolean captionChanged = targetState != errorState
                || captionView == null
                || !TextUtils.equals(captionView.getText(), newCaptionText);
        return b.h.i.m.o(textInputLayout)
                && textInputLayout.isEnabled()
                && captionChanged;
    }

    /**
     * Switches the shown caption from prevCaptionToShow to captionToShow. Animated changes commit
     * errorState in the end callback, and immediate ones commit it before returning.
     */
    public final void updateCaptionViewsVisibility(
            final int prevCaptionToShow,
            final int captionToShow,
            boolean shouldAnimate) {
        if (shouldAnimate) {
            final AnimatorSet captionsAnimatorSet = new AnimatorSet();
            // Stored so cancelCaptionAnimator can stop it; the end callback clears it again.
            captionAnimator = captionsAnimatorSet;

            final List<Animator> animators = new ArrayList<>();
            createCaptionAnimators(
                    animators, helperTextEnabled, helperView, ERROR_STATE_HELPER, prevCaptionToShow, captionToShow);
            createCaptionAnimators(
                    animators, errorEnabled, errorView, ERROR_STATE_ERROR, prevCaptionToShow, captionToShow);
            c.b.a.a.a_2.q(captionsAnimatorSet, animators);

            // Looked up once, before the set starts, and reused by both callbacks.
            final TextView captionViewFromVisibility = getCaptionView(prevCaptionToShow);
            final TextView captionViewToVisibility = getCaptionView(captionToShow);

            captionsAnimatorSet.addListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            errorState = captionToShow;
                            captionAnimator = null;

                            // Caption views are re-used when showing captions of the same type (error /
                            // helper). Hide the caption view we're switching from only once the
                            // transition is complete.
                            if (captionViewFromVisibility != null) {
                                // INVISIBLE rather than GONE keeps the view's space in the layout.
                                captionViewFromVisibility.setVisibility(View.INVISIBLE);

                                // When hiding an error view, reset its text.
                                if (prevCaptionToShow == ERROR_STATE_ERROR) {
                                    TextView errorView = CaptionDelegate.this.errorView;
                                    if (errorView != null) {
                                        errorView.setText(null);
                                    }
                                }
                            }
                            if (captionViewToVisibility != null) {
                                // Resets the incoming view, which a set cancelled midway may leave
                                // partly faded or shifted.
                                captionViewToVisibility.setTranslationY(0);
                                captionViewToVisibility.setAlpha(1);
                            }
                        }

                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (captionViewToVisibility != null) {
                                // Made visible at start so its fade-in can be seen; the fade
                                // begins from the view's current alpha.
                                captionViewToVisibility.setVisibility(View.VISIBLE);
                            }
                        }
                    });
            captionsAnimatorSet.start();
        } else if (prevCaptionToShow != captionToShow) {
            if (captionToShow != ERROR_STATE_NONE) {
                TextView captionView = getCaptionView(captionToShow);
                if (captionView != null) {
                    captionView.setVisibility(View.VISIBLE);
                    captionView.setAlpha(1);
                }
            }
            if (prevCaptionToShow != ERROR_STATE_NONE) {
                TextView captionView = getCaptionView(prevCaptionToShow);
                if (captionView != null) {
                    captionView.setVisibility(View.INVISIBLE);
                    if (prevCaptionToShow == ERROR_STATE_ERROR) {
                        // Leaving the error state also clears its text, as in the animated path.
                        captionView.setText(null);
                    }
                }
            }
            errorState = captionToShow;
        }

        // Runs in every case, including when no state changed.
        textInputLayout.s();
        textInputLayout.v(/* shouldAnimate= */ shouldAnimate, /* force= */ false);
        textInputLayout.w();
    }

    public void cancelCaptionAnimator() {
        // Read into a local because the end callback that cancel triggers sets the field to null.
        Animator captionAnimator = this.captionAnimator;
        if (captionAnimator != null) {
            captionAnimator.cancel();
        }
    }

    public boolean isErrorShowing() {
        // Tests targetState, so a requested error counts as showing while its fade-in is still
        // running; empty text counts as not showing.
        return targetState == ERROR_STATE_ERROR
                && errorView != null
                && !TextUtils.isEmpty(errorText);
    }

    public int getErrorViewTextColor() {
        TextView errorView = this.errorView;
        // Returns -1 when no error view has been created.
        return errorView != null ? errorView.getCurrentTextColor() : -1;
    }

    public void adjustCaptionPadding() {
        // Needs both the row and an EditText; otherwise no padding is set.
        if (captionLayout != null && textInputLayout.getEditText() != null) {
            b.h.i.m.A(
                    captionLayout,
                    b.h.i.m.l(textInputLayout.getEditText()),
                    /* paddingTop= */ 0,
                    b.h.i.m.k(textInputLayout.getEditText()),
                    /* paddingBottom= */ 0);
        }
    }

    public void addCaptionView(TextView captionTextView, int index) {
        // The first call builds the row, with errorFrame as child 0 and a weighted Space as child
        // 1, so later views sit at the far end.
        if (captionLayout == null && errorFrame == null) {
            captionLayout = new LinearLayout(context);
            captionLayout.setOrientation(LinearLayout.HORIZONTAL);
            textInputLayout.addView(
                    captionLayout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            errorFrame = new FrameLayout(context);
            FrameLayout.LayoutParams errorFrameLayoutParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            captionLayout.addView(errorFrame, -1, errorFrameLayoutParams);

            // Add a space to keep the error/helper views and terminal icon on the opposite sides of the
            // EditText
            Space horizontalSpace = new Space(context);
            LinearLayout.LayoutParams spaceLayoutParams =
                    new LinearLayout.LayoutParams(/* width= */ 0, /* height= */ 0, /* weight= */ 1f);
            captionLayout.addView(horizontalSpace, spaceLayoutParams);

            if (textInputLayout.getEditText() != null) {
                adjustCaptionPadding();
            }
        }

        // Indexes 0 and 1 go into the error frame
        if (index == 0 || index == 1) {
            // Views at these two indexes share the same FrameLayout and overlap each other.
            errorFrame.setVisibility(View.VISIBLE);
            errorFrame.addView(captionTextView);
            errorFrameChildCount++;
        } else {
            // Other indexes are positions in the row itself: index 2 places the view right after
            // the Space.
            captionLayout.addView(captionTextView, index);
        }
        captionLayout.setVisibility(View.VISIBLE);
        // Counts every caption view, including those in the frame.
        captionChildCount++;
    }

    /**
     * Must be called once per view, with the same index used when adding it, or the two counters
     * drift from the real child counts.
     */
    public void removeCaptionView(TextView captionTextView, int index) {
        if (captionLayout == null) {
            return;
        }

        if ((index == 0 || index == 1) && errorFrame != null) {
            // The decrement comes before the check, so going from 1 to 0 hides the frame.
            if (--errorFrameChildCount == 0) {
                errorFrame.setVisibility(View.GONE);
            }
            errorFrame.removeView(captionTextView);
        } else {
            captionLayout.removeView(captionTextView);
        }

        captionChildCount--;
        if (captionChildCount == 0) {
            // Hides the whole row once its last caption view is removed.
            captionLayout.setVisibility(View.GONE);
        }
    }

    public final TextView getCaptionView(int viewType) {
        // Unknown states fall through to default and yield null, as NONE does.
        switch (viewType) {
            case ERROR_STATE_ERROR:
                return errorView;
            case ERROR_STATE_HELPER:
                return helperView;
            case ERROR_STATE_NONE:
            default:
                return null;
        }
    }
}
