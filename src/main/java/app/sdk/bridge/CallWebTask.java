/*
 * A Runnable that, when run, passes its stored function name and argument to the activity's
 * callback.callWeb. This lets a call from native code into JavaScript be queued and run later.
 */
package app.sdk.bridge;

import com.mygame.cachewebview.MainActivity;

/**
 * description: 用于从native语言回调js
 */
public class CallWebTask implements Runnable {
    public final MainActivity activity;
    public final String function;
    public final String argument;

    @Override
    public void run() {
        activity.callback.callWeb(function, argument);
    }

    public CallWebTask(MainActivity activity, String function, String argument) {
        this.activity = activity;
        this.function = function;
        this.argument = argument;
    }
}
