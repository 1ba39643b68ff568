/*
 * Robolectric tests that drive MainActivity through its JsBridge, as the page would. The QuickSDK
 * stubs answer the calls: login cancels unless an account is set, and payments fail as "unpaid"
 * unless marked paid. The tests read results back from the last JavaScript the web view evaluated.
 * Other tests cover the full-screen start, keyboard handling, the exit dialog, link routing and
 * resource caching.
 */
package com.mygame.cachewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceResponse;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.tencent.tmgp.afxiyou.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.sdk.bridge.CallWebTask;
import app.sdk.bridge.JsBridge;
import app.sdk.bridge.NativeWebView;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Role data as the page sends it, with every value a string; the pay and roleInfo calls parse
     * it.
     */
    private static final String ROLE = "{\"serverID\":\"1\",\"serverName\":\"s1\",\"gameRoleName\":\"hero\",\"gameRoleID\":\"r1\","
            + "\"gameRoleLevel\":\"3\",\"vipLevel\":\"0\",\"gameRoleBalance\":\"10\",\"partyName\":\"p\"}";
    private static final String ORDER = "{\"cpOrderID\":\"o1\",\"goodsName\":\"gem\",\"count\":\"1\",\"amount\":\"6\","
            + "\"goodsID\":\"g1\",\"goodsdesc\":\"a gem\",\"extrasParams\":\"x\"}";

    private MainActivity activity;
    private NativeWebView webView;
    private ShadowWebView shadowWebView;
    private JsBridge bridge;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        webView = activity.callback;
        shadowWebView = shadowOf(webView);
        // The object the page reaches under BRIDGE_NAME; its calls are what the page's
        // JsBridge.callHandler would make.
        bridge = (JsBridge) shadowWebView.getJavascriptInterface(MainActivity.BRIDGE_NAME);
    }

    @After
    public void signOut() {
        // The stub SDK objects are static singletons that outlive each test's activity, so an
        // account or paid flag left here would change the next test.
        User.getInstance().setAccount(null);
        Payment.getInstance().setPaid(false);
    }

    /** The page's game.nativeCallWeb(function, data) call, checked for its function; returns its data. */
    private JSONObject pageResult(String function) throws Exception {
        String js = shadowWebView.getLastEvaluatedJavascript();
        // Cuts out the text between "game.nativeCallWeb(" (19 characters) and the last ")", then
        // parses it as a JSON array, so the arguments must be JSON literals. lastIndexOf is used
        // because a ")" inside the data, as in the quoting test, would otherwise cut the arguments
        // short. Example: "f","{\"msg\":\"a\"}" gives function f and the object {msg:a}.
        JSONArray arguments = new JSONArray("[" + js.substring(js.indexOf("game.nativeCallWeb(") + 19, js.lastIndexOf(")")) + "]");
        assertEquals(function, arguments.getString(0));
        return new JSONObject(arguments.getString(1));
    }

    @Test
    public void startsTheGameFullScreenThroughTheBridge() {
        assertEquals(webView, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(bridge != null && bridge.listener == activity);
        // The immersive flags from onCreate are still set on the decor view after setup.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // The game URL reaches the web view even though it is loaded through the cache
        // interceptor.
        assertEquals(activity.getString(R.string.game_url), shadowWebView.getLastLoadedUrl());
    }

    @Test
    public void loginAndLogoutReachThePage() throws Exception {
        // No account is set, so the stub cancels and the page gets code 1.
        bridge.callHandler("login", "");
        assertEquals(1, pageResult("login").getInt("code"));

        User.getInstance().setAccount(new UserInfo("u1", "player", "t1"));
        bridge.callHandler("login", "");
        JSONObject login = pageResult("login");
        assertEquals(0, login.getInt("code"));
        assertEquals("u1", login.getString("uid"));
        assertEquals("player", login.getString("userName"));
        assertEquals("t1", login.getString("token"));

        // The stub's logout clears the account, so the next login cancels again.
        bridge.callHandler("logout", "");
        assertEquals(0, pageResult("logout").getInt("code"));
        bridge.callHandler("login", "");
        assertEquals(1, pageResult("login").getInt("code"));
    }

    @Test
    public void payReachesThePageUnpaidAndBadOrdersPayNothing() throws Exception {
        // Pay data is the role JSON, "#TLP#", then the order JSON. Without goodsID, no JavaScript
        // runs at all, so the order is dropped before payment.
        bridge.callHandler("pay", ROLE + "#TLP#" + ORDER.replace("\"goodsID\":\"g1\",", ""));
        assertNull(shadowWebView.getLastEvaluatedJavascript());

        // The stub is unpaid, so the failure path returns code 1, the SDK message "unpaid" and the
        // order's cpOrderID.
        bridge.callHandler("pay", ROLE + "#TLP#" + ORDER);
        JSONObject pay = pageResult("pay");
        assertEquals(1, pay.getInt("code"));
        assertEquals("unpaid", pay.getString("msg"));
        assertEquals("o1", pay.getString("cpOrderID"));
    }

    @Test
    public void roleInfoIsKeptBySdk() {
        // serverID becomes the number 7 and the extra role fields are added, so the bridge must
        // accept a non-string value and the optional keys.
        bridge.callHandler("roleInfo", ROLE.replace("\"1\"", "7").replace("}", ",\"roleCreateTime\":\"0\","
                + "\"newCreateRole\":true,\"partyId\":\"1\",\"gameRoleGender\":\"f\",\"gameRolePower\":\"9\",\"partyRoleId\":\"1\","
                + "\"partyRoleName\":\"m\",\"professionId\":\"2\",\"profession\":\"mage\"}"));
        assertEquals("hero", User.getInstance().getGameRoleInfo().getGameRoleName());
        assertTrue(User.getInstance().isNewCreateRole());
    }

    @Test
    public void nativeCallsQuoteTheirArguments() throws Exception {
        // The data holds a quote and a statement; the message comes back whole, so the task quotes
        // its arguments rather than pasting them into the script.
        new CallWebTask(activity, "f", "{\"msg\":\"a\\\"); alert(1); //\"}").run();
        assertEquals("a\"); alert(1); //", pageResult("f").getString("msg"));
    }

    @Test
    public void keyboardHiddenHidesTheBarsAgain() {
        View decorView = activity.getWindow().getDecorView();
        // Clears the flags and forces a changed bottom, so the next layout pass counts as the
        // keyboard closing.
        decorView.setSystemUiVisibility(0);
        activity.lastVisibleBottom = -1;
        decorView.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void backThenConfirmFinishes() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksStayInTheWebViewOrGoToAnotherApp() {
        // An http(s) link is loaded in the same web view, and true tells the WebView not to load
        // it itself.
        assertTrue(webView.client.shouldOverrideUrlLoading(webView, "https://localhost/next.html"));
        assertEquals("https://localhost/next.html", shadowWebView.getLastLoadedUrl());

        // Any other scheme goes to another app as a browsable ACTION_VIEW intent, and the web
        // view's URL is left as it was.
        assertTrue(webView.client.shouldOverrideUrlLoading(webView, "tel:123"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("tel:123", intent.getDataString());
        assertEquals("https://localhost/next.html", shadowWebView.getLastLoadedUrl());

        // From here, Robolectric throws when no activity matches an intent; the call still returns
        // true, so a scheme that no app handles does not crash the page.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(webView.client.shouldOverrideUrlLoading(webView, "nosuchapp:open"));
    }

    @Test
    public void resourcesAreAnsweredThroughTheCache() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // max-age=600 makes the response cacheable, so the second request in the loop can be
            // answered without the server.
            server.enqueue(new MockResponse().setBody("body{}").addHeader("Content-Type", "text/css; charset=utf-8")
                    .addHeader("Cache-Control", "max-age=600"));
            String url = server.url("/game.css").toString();
            for (int i = 0; i < 2; i++) {
                WebResourceResponse response = webView.client.shouldInterceptRequest(webView, url);
                // The Content-Type header is split into the MIME type and the charset that
                // WebResourceResponse needs.
                assertEquals("text/css", response.getMimeType());
                assertEquals("UTF-8", response.getEncoding());
                try (InputStream body = response.getData()) {
                    assertEquals("body{}", new String(body.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
            // The server saw one request for two intercepts, so the second came from the cache.
            assertEquals(1, server.getRequestCount());
            // A data: URL is not intercepted; null leaves it to the WebView.
            assertNull(webView.client.shouldInterceptRequest(webView, "data:text/plain,x"));
        }
    }
}
