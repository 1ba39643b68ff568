/*
 * Dialog click handler that calls the QuickSDK Sdk exit method for the activity on every click it
 * receives, whichever button was pressed.
 */
package app.sdk.bridge;

import android.content.DialogInterface;

import com.mygame.cachewebview.MainActivity;
import com.quicksdk.Sdk;

public class ExitDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Sdk.getInstance().exit(activity);
    }
}
