/*
 * WebView subclass set up for a JavaScript game page, with scripts, DOM storage and the default
 * cache mode enabled. Every http or https navigation and resource request goes through the
 * WebViewCacheInterceptorInst cache library. Other link schemes are handed to other apps through
 * an ACTION_VIEW intent. As a NativeCallback, it turns callWeb into a call of the page's
 * game.nativeCallWeb function.
 */
package app.sdk.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class NativeWebView extends WebView implements NativeCallback {

    public Context context;

    public NativeWebView(Context context) {
        super(context);
        this.context = context;

        WebSettings settings = this.getSettings();

        settings.setJavaScriptEnabled(true);
        //将图片调整到合适webView大小
        settings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        //支持缩放，默认为true
        settings.setSupportZoom(false);
        //设置内置控件
        settings.setDisplayZoomControls(false);

        //缓存
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        //-1表示使用默认的cache模式，它会处理我们的大部分请求缓存的要求
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 100 = 104857600 bytes, i.e. 100 MiB.
        settings.setAppCacheMaxSize(1024 * 1024 * 100);
        settings.setAllowFileAccess(true);

        //加载本地文件编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        // client and chromeClient are field initializers, which Java runs after super(context)
        // returns and before this body, so both are already set here.
        this.setWebViewClient(client);

        this.setWebChromeClient(chromeClient);
    }


    public WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every branch returns true, so WebView never navigates by itself; web URLs are loaded
            // through the cache library instead.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                WebViewCacheInterceptorInst
                        .getInstance()
                        .loadUrl(webView, url);
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector and requiring BROWSABLE limits the intent to
            // activities that accept browsable links.
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app handles this scheme: stay on the page
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // The request-based overload reuses the string handling and ignores its result, since
            // both return true.
            shouldOverrideUrlLoading(webView, url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            // A null response lets WebView fetch the resource itself.
            return WebViewCacheInterceptorInst
                    .getInstance()
                    .interceptRequest(request.getUrl().toString());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return WebViewCacheInterceptorInst
                    .getInstance()
                    .interceptRequest(url);
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
    };

    /**
     * For function login and data ok, the script run is javascript:game.nativeCallWeb("login",
     * "ok").
     */
    @Override
    public void callWeb(String function, String data) {
        // Arguments are quoted as JS string literals so they cannot break out of the call
        final String url = "javascript:game.nativeCallWeb(" + JSONObject.quote(function) + ", " + JSONObject.quote(data) + ")";
        // evaluateJavascript exists from KitKat on; older releases run the script by loading it as
        // a javascript: URL.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            this.loadUrl(url);
        } else {
            this.evaluateJavascript(url, null);
        }
    }
}
