package android.support.v4.media.session;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.rustore.sdk.imaging.internal.ImageLoader;
import ru.rustore.sdk.imaging.model.ImageLoadConfig;
import ru.rustore.sdk.imaging.model.ImageLoaderException;
import ru.rustore.sdk.imaging.model.RoundedCornerTransformation;
import ru.rustore.sdk.reactive.observable.SubscriptionHandle;
import ru.rustore.sdk.reactive.single.Single;

/**
 * Own merged helper: image loading into views (e, f) and more static helpers; also the base of
 * the tracer drop-store states.
 */
public class a {

    /** Loads url into the view with the loader; the placeholder resource also serves as fallback. */
    public static void e(ImageView view, String url, Integer placeholder, float cornerRadius) throws ImageLoaderException {
        Drawable drawable = placeholder != null ? view.getContext().getDrawable(placeholder) : null;
        ImageLoadConfig config = new ImageLoadConfig();
        config.enableBitmapCaching = true;
        config.placeholderDrawable = drawable;
        config.fallbackDrawable = drawable;
        if (cornerRadius > 0f) {
            config.transformations.add(new RoundedCornerTransformation(cornerRadius));
        }
        ImageLoader.getInstance().loadInto(view, url, config);
    }

    /** e with defaults: mask bit 2 leaves out the placeholder, bit 4 the corner radius (0, square). */
    public static void f(ImageView view, String url, Integer placeholder, int mask) throws ImageLoaderException {
        e(view, url, (mask & 2) != 0 ? null : placeholder, 0f);
    }

    /** Serializes a metrics event as the JSON stored in metrics_event_table and sent in batches. */
    public static String d(ru.rustore.sdk.metrics.MetricsEvent event) {
        try {
            return new org.json.JSONObject()
                    .put("eventName", event.getEventName())
                    .put("eventData", new org.json.JSONObject(event.getEventData()))
                    .put("eventTime", event.getEventTime())
                    .toString();
        } catch (org.json.JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Subscribes with onSuccess only (errors are logged); the handle cancels it. */
    public static <T> SubscriptionHandle t(Single<T> single, Function1<? super T, ?> onSuccess) {
        return new SubscriptionHandle(single.subscribe(error -> {
            Log.w("Reactive", "Unhandled error", error);
            return Unit.INSTANCE;
        }, onSuccess));
    }
}
