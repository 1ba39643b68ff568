/*
 * Hosts the game page in a full-screen web view and connects it to the QuickSDK channel SDK.
 * onCreate exposes a JsBridge to the page, registers login, pay, logout and exit notifiers,
 * initializes the SDK, and only then loads the game URL through the cache interceptor. Each
 * notifier result goes through callWeb, which builds a JSON object with a code (0 for success, 1
 * for cancel or failure) and hands it to a CallWebTask on the UI thread; that task returns it to
 * the page. The page cannot ask for login or pay before the notifiers exist, because it is loaded
 * last. Back asks for confirmation before the game exits.
 */
package com.mygame.cachewebview;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.tencent.tmgp.afxiyou.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.bridge.CallWebTask;
import app.sdk.bridge.ExitDialogListener;
import app.sdk.bridge.JsBridge;
import app.sdk.bridge.KeyboardLayoutListener;
import app.sdk.bridge.NativeWebView;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * description: 游戏页面的宿主,页面通过 JsBridge 调渠道SDK,结果经 CallWebTask 回到页面
 */
public class MainActivity extends Activity implements JsBridge.ResultCallback {
    /** The name under which the page finds JsBridge: JsBridge.callHandler(function, data). */
    public static final String BRIDGE_NAME = "JsBridge";

    /**
     * The web view that shows the game and is the whole content view; the tests reach its client
     * and its evaluated JavaScript through this field.
     */
    public NativeWebView callback;
    /**
     * Kept for the keyboard layout listener; a test sets it to -1 and dispatches a layout pass,
     * after which the bars are hidden again.
     */
    public int lastVisibleBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bars are hidden before any content is set, so the first layout already runs full screen.
        hideSystemBars();
        callback = new NativeWebView(this);
        setContentView(callback);
        // Added before the page loads, because a WebView only exposes an interface to pages loaded
        // after it was added.
        callback.addJavascriptInterface(new JsBridge(this), BRIDGE_NAME);
        View rootView = getWindow().getDecorView();
        // Runs on every layout pass of the whole window, where the soft keyboard opening and
        // closing show up.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView));

        QuickSDK quickSDK = QuickSDK.getInstance();
        quickSDK.setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Example result: {"code":0,"uid":"u1","userName":"player","token":"t1"}.
                callWeb("login", 0, "uid", userInfo.getUID(), "userName", userInfo.getUserName(), "token", userInfo.getToken());
            }

            @Override
            public void onCancel() {
                // Cancel and failure share code 1; the page tells them apart only by msg, which is
                // "cancel" here and the SDK's message on failure.
                callWeb("login", 1, "msg", "cancel");
            }

            @Override
            public void onFailed(String message, String trace) {
                callWeb("login", 1, "msg", message);
            }
        });
        quickSDK.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // Carries both order IDs so the page can match the SDK's order to its own
                // cpOrderID.
                callWeb("pay", 0, "sdkOrderID", sdkOrderID, "cpOrderID", cpOrderID, "extrasParams", extrasParams);
            }

            @Override
            public void onCancel(String cpOrderID) {
                // Like failure, a cancel returns cpOrderID so the page knows which order ended.
                callWeb("pay", 1, "msg", "cancel", "cpOrderID", cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                callWeb("pay", 1, "msg", message, "cpOrderID", cpOrderID);
            }
        });
        quickSDK.setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                // No extra keys, so the page receives just {"code":0}.
                callWeb("logout", 0);
            }

            @Override
            public void onFailed(String message, String trace) {
                callWeb("logout", 1, "msg", message);
            }
        });
        quickSDK.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The only place in this class that closes the activity; back alone never does.
                finish();
            }

            @Override
            public void onFailed(String message, String trace) {
                // Only logged: the page is not told, and the activity stays open.
                Log.e("MainActivity", "quickSdk---退出失败 " + message);
            }
        });
        Sdk.getInstance().init(this, getString(R.string.product_code), getString(R.string.product_key));

        WebViewCacheInterceptorInst.getInstance().init(new WebViewCacheInterceptor.Builder(this));
        // Loading through the interceptor lets repeated requests for a resource be answered from
        // its cache.
        WebViewCacheInterceptorInst.getInstance().loadUrl(callback, getString(R.string.game_url));
    }

    /** Sends an SDK result to the page: {"code": code, key: value, ...}. */
    public void callWeb(String function, int code, String... keysAndValues) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            // Reads the arguments in pairs. Example: callWeb("pay", 1, "msg", "cancel",
            // "cpOrderID", "o1") puts msg at i=0 and cpOrderID at i=2, giving
            // {"code":1,"msg":"cancel","cpOrderID":"o1"}. An odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // In org.json a null value removes the key rather than storing null, so a missing
                // uid simply leaves the key out.
                data.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // Whatever was put before the failure is still sent below.
            Log.e("JSONException", "json转换失败");
        }
        // WebView calls belong on the UI thread, so the task is posted there whatever thread the
        // notifier runs on; on the UI thread already, runOnUiThread runs it at once.
        runOnUiThread(new CallWebTask(this, function, data.toString()));
    }

    /** The soft keyboard brings the system bars back: hide them again. */
    public void onKeyboardHidden() {
        hideSystemBars();
    }

    public void hideSystemBars() {
        // IMMERSIVE_STICKY lets bars that the user swipes in hide again by themselves. The
        // LAYOUT_* flags lay the content out as if the bars were hidden, so it does not jump when
        // they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the activity directly. Cancel, with a null
        // listener, only dismisses the dialog; the tests show that confirming leads to the
        // activity finishing.
        new AlertDialog.Builder(this)
                .setMessage(R.string.quit_message)
                .setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
