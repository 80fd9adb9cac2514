// Stand-in for AndroidVideoCache (com.danikula.videocache.HttpProxyCacheServer): no local caching
// proxy runs; getProxyUrl hands back the URL it was given, so the player streams it directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
