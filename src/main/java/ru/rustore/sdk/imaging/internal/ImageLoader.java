/*
 * Turns a URL into an ImageView's drawable through one shared loader registered by its
 * constructor. loadInto runs on the main thread: it shows the placeholder, records the URL in
 * requests, then either answers from the LRU cache at once or hands the work to a two-thread
 * executor. load fetches, transforms and caches off the main thread, and post carries the outcome
 * back through the handler, where requests decides whether the view still wants it.
 */
package ru.rustore.sdk.imaging.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.rustore.sdk.imaging.model.ImageLoadConfig;
import ru.rustore.sdk.imaging.model.ImageLoaderException;
import ru.rustore.sdk.imaging.model.RoundedCornerTransformation;

/**
 * The image loader, one per process: creating a second throws, and getInstance() before the first throws.
 * Loads fetch and decode on a background thread and hand the result to the main thread (handler).
 */
public final class ImageLoader {
    private static volatile ImageLoader instance;

    public final Context context;
    public final Handler handler;
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Measured in bytes: one eighth of the maximum heap, e.g. 32 MiB when maxMemory is 256 MiB,
     * with each bitmap counted by getByteCount().
     */
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    /** The URL each view waits for; touched on the main thread only. */
    private final Map<ImageView, String> requests = new WeakHashMap<>();

    public ImageLoader(Context context, Handler handler) throws ImageLoaderException {
        // Check and assignment share the class lock, so two racing constructors cannot both
        // succeed; the application context is preferred so the long-lived loader does not pin a
        // shorter-lived one.
        synchronized (ImageLoader.class) {
            if (instance != null) {
                throw new ImageLoaderException(0);
            }
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
            this.handler = handler;
            instance = this;
        }
    }

    public static ImageLoader getInstance() throws ImageLoaderException {
        ImageLoader loader = instance;
        if (loader == null) {
            throw new ImageLoaderException(1);
        }
        return loader;
    }

    /** Call on the main thread: shows the placeholder now and the image (or the fallback) later. */
    public void loadInto(ImageView view, String url, ImageLoadConfig config) {
        // Clears the mark a cache hit sets under the same tag key before the new request is
        // decided.
        view.setTag(-10001, null);
        view.setImageDrawable(config.placeholderDrawable);
        // post delivers a result only while this entry still matches; a null URL matches because
        // Objects.equals treats two nulls as equal.
        requests.put(view, url);
        WeakReference<ImageView> ref = new WeakReference<>(view);
        if (url == null || isBlocked(url)) {
            post(ref, url, new com.android.billingclient.api.k(ref, null, config.fallbackDrawable), 1);
            return;
        }
        String key = cacheKey(url, config);
        Bitmap cached = config.enableBitmapCaching ? cache.get(key) : null;
        if (cached != null) {
            view.setImageDrawable(new BitmapDrawable(context.getResources(), cached));
            view.setTag(-10001, Boolean.TRUE);
            return;
        }
        executor.execute(() -> {
            Drawable image = load(url, key, config);
            // A failed load arrives as a null image with mode 1, the mode also used for a missing
            // or blocked URL.
            post(ref, url, new com.android.billingclient.api.k(ref, image, config.fallbackDrawable), image != null ? 0 : 1);
        });
    }

    /** Fetches, decodes, transforms and caches the image; null when any step fails. */
    private Drawable load(String url, String key, ImageLoadConfig config) {
        try {
            Bitmap bitmap = fetch(url);
            // Transformations run in list order, and the transformed bitmap, not the raw one, is
            // cached under a key naming the radii.
            for (RoundedCornerTransformation transformation : config.transformations) {
                bitmap = transformation.transform(bitmap);
            }
            if (config.enableBitmapCaching) {
                cache.put(key, bitmap);
            }
            return new BitmapDrawable(context.getResources(), bitmap);
        } catch (Exception e) {
            Log.w("ImageLoader", "Cannot load " + url, e);
            return null;
        }
    }

    private void post(WeakReference<ImageView> ref, String url, com.android.billingclient.api.k target, int mode) {
        handler.post(() -> {
            ImageView current = ref.get();
            // A view rebound to another URL meanwhile keeps its newer request.
            if (current != null && Objects.equals(url, requests.get(current))) {
                // Removing the entry delivers each request at most once; a view already collected
                // gets nothing.
                requests.remove(current);
                new ImageLoadTask(target, mode).run();
            }
        });
    }

    private static boolean isBlocked(String url) {
        String lower = url.trim().toLowerCase(Locale.ROOT);
        if (lower.isEmpty()) {
            return true;
        }
        for (Object prefix : UrlSafety.BLOCKED_PREFIXES) {
            if (lower.startsWith((String) prefix)) {
                return true;
            }
        }
        return false;
    }

    private static String cacheKey(String url, ImageLoadConfig config) {
        StringBuilder key = new StringBuilder(url);
        for (RoundedCornerTransformation transformation : config.transformations) {
            key.append("|r").append(transformation.radius);
        }
        return key.toString();
    }

    private static Bitmap fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(15_000);
            // Connect and read waits are each capped at 15 seconds; any status but 200 becomes an
            // IOException that load logs.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            // The whole body is buffered in memory in 8 KiB reads first; bytes BitmapFactory
            // cannot decode give null, turned into an IOException.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap == null) {
                throw new IOException("Not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
