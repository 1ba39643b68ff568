/*
 * Global-layout callback that detects when the soft keyboard has closed. It compares the window's
 * visible bottom with the last value stored on the activity.
 */
package app.sdk.bridge;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mygame.cachewebview.MainActivity;

/**
 * description: 监测键盘布局是否改变
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final View rootView;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int visibleBottom = r.bottom;
        // Acts only when the visible bottom changes, and the new value is stored on the activity
        // either way.
        if (visibleBottom != activity.lastVisibleBottom) {
            int screenHeight = rootView.getRootView().getHeight();
            int keypadHeight = screenHeight - visibleBottom;

            // The keyboard counts as hidden when it covers at most a quarter of the root height:
            // with a screen of 2000 and a bottom of 1900, 100 <= 500.
            if (keypadHeight <= screenHeight / 4) {
                activity.onKeyboardHidden();
            }

            activity.lastVisibleBottom = visibleBottom;
        }
    }

    public KeyboardLayoutListener(MainActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }
}
