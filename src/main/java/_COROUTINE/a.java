package _COROUTINE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/** Merged static helpers: packages and links, service unbinding, resources, channel replies, list building. */
public final class a {
    private a() {
    }

    /** Is the package installed on the device. */
    public static boolean B(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the app with this package; when it has no launcher entry or cannot be started, onFailure runs. */
    public static void I(Activity activity, String packageName, Function0<?> onFailure) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            onFailure.invoke();
            return;
        }
        try {
            activity.startActivity(launch);
        } catch (ActivityNotFoundException e) {
            onFailure.invoke();
        }
    }

    /** Opens a link (deep link or web page); when no app can handle it, onFailure runs. */
    public static void J(Context context, String uri, Function0<?> onFailure) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            onFailure.invoke();
        }
    }

    /** Unbinds the service; a null connection or one that is no longer bound is ignored. */
    public static void N(Context context, ServiceConnection connection) {
        if (connection == null) {
            return;
        }
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException e) {
            Log.w("RuStore", "Service was not bound", e);
        }
    }

    /** Colour resource from the theme attribute, or the fallback colour when the theme does not set it. */
    public static int a(int attrRes, int fallbackColorRes, Fragment fragment) {
        TypedValue value = new TypedValue();
        if (fragment.requireContext().getTheme().resolveAttribute(attrRes, value, true) && value.resourceId != 0) {
            return value.resourceId;
        }
        return fallbackColorRes;
    }

    /** String resource looked up by name in the app's package, or null when there is none. */
    public static String z(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /** Channel reply for a success: a one-element list holding the value. */
    public static List<Object> D(Object value) {
        List<Object> reply = new ArrayList<>(1);
        reply.add(value);
        return reply;
    }

    /** Channel reply for an error: class name, message and details (cause and stack trace). */
    public static List<Object> b(Throwable error) {
        return new ArrayList<>(Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)));
    }

    /** observeOn: the single's result is delivered on the scheduler. */
    public static <T> ru.rustore.sdk.reactive.single.Single<T> F(ru.rustore.sdk.reactive.single.Single<T> single,
            ru.rustore.sdk.reactive.core.Scheduler scheduler) {
        return single.observeOn(scheduler);
    }

    /** Starts building a list (buildList). */
    public static List<String> h() {
        return CollectionsKt.createListBuilder();
    }

    /** Finishes a list started with h(). */
    public static <T> List<T> c(List<T> builder) {
        return CollectionsKt.build(builder);
    }
}
