// Replaces the CacheWebView library (not served here): the page's requests go through an OkHttp client with a disk cache.
package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/** The app's one interceptor. */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptor interceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        return instance;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        interceptor = new WebViewCacheInterceptor(builder);
    }

    public void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public WebResourceResponse interceptRequest(String url) {
        return interceptor.interceptRequest(url);
    }
}
