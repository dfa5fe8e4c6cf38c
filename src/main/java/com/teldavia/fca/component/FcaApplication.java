/*
 * Process-wide Application built on the telematics library's base application. onCreate publishes
 * the single instance, starts Realm and passes "production" to setEnvironment. The image loader is
 * built lazily once, and the push token is held in memory only.
 */
package com.teldavia.fca.component;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.teldavia.sxmtelematics.service.SXMTelematicsApplication;

import java.io.File;

import io.realm.Realm;

/**
 * The app's Application: runs the telematics library in the build type that RetrofitClient names, starts Realm,
 * and holds the image loader and the push token.
 */
public class FcaApplication extends SXMTelematicsApplication {

    private static FcaApplication instance;
    private ImageLoader imageLoader;
    private String fcmToken;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything reads getInstance; a call made before onCreate gets null.
        instance = this;
        // Must run before any Realm instance is opened in the process.
        Realm.init(this);
        setEnvironment("production");
    }

    public static FcaApplication getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // Built on the first call and reused after that; responses are cached on disk in a
            // "volley" folder under the app's cache directory.
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Starts the dispatcher threads; without this call, queued image requests never run.
            requestQueue.start();
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // With no sizeOf override each entry counts as one, so at most 20 bitmaps stay in
                // memory and the least recently used goes first.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    public String getFCM_Token() {
        return fcmToken;
    }

    public void setFCM_Token(String token) {
        fcmToken = token;
    }
}
