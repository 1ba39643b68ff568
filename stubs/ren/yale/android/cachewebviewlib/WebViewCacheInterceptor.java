// Replaces the CacheWebView library (not served here): the page's requests go through an OkHttp client with a disk cache.
package ren.yale.android.cachewebviewlib;

import android.content.Context;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebViewCacheInterceptor {
    private static final long CACHE_SIZE = 100 * 1024 * 1024;

    private final OkHttpClient client;

    public WebViewCacheInterceptor(Builder builder) {
        Cache cache = new Cache(new File(builder.context.getCacheDir(), "webview"), CACHE_SIZE);
        client = new OkHttpClient.Builder().cache(cache).build();
    }

    /** The response from the network or the cache, or null: the WebView loads the URL itself. */
    public WebResourceResponse interceptRequest(String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            return null;
        }
        try {
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            MediaType type = response.body().contentType();
            Charset charset = type == null ? null : type.charset();
            return new WebResourceResponse(
                    type == null ? null : type.type() + "/" + type.subtype(),
                    charset == null ? null : charset.name(),
                    response.body().byteStream());
        } catch (IOException e) {
            return null;
        }
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
