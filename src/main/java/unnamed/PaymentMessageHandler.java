/*
 * Answers Flutter plugin messages by acting on PayPlugin's current activity; the variant fixed at
 * construction picks one of four actions. Each branch does its work inside a try. A normal finish
 * becomes a result through _COROUTINE.a.D, and any Throwable becomes one through _COROUTINE.a.b.
 * Each branch sends exactly one reply and then returns. When there is no activity, a branch skips
 * its work but still replies with the D(null) result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class PaymentMessageHandler implements io.flutter.plugin.common.b {
    /**
     * The values 0, 1 and 2 select their matching case; every other value runs the default branch.
     */
    public final int variant;
    public final ru.rustore.flutter_rustore_pay.PayPlugin payPlugin;

    public PaymentMessageHandler(ru.rustore.flutter_rustore_pay.PayPlugin payPlugin, int variant) {
        this.variant = variant;
        this.payPlugin = payPlugin;
    }

    @Override
    public final void onMessage(Object message, io.flutter.plugin.common.c reply) {
        List result;
        // In every branch the cast of reply comes after the try. A reply of another type therefore
        // throws ClassCastException to the caller instead of becoming an error result.
        switch (this.variant) {
            case 0: {
                ru.rustore.flutter_rustore_pay.PayPlugin plugin = this.payPlugin;
                try {
                    Activity activity = plugin.activity;
                    if (activity != null) {
                        // B's result for the first package name decides which of the two names is
                        // passed to I.
                        if (_COROUTINE.a.B(activity, "ru.vk.store.qa")) {
                            _COROUTINE.a.I(activity, "ru.vk.store.qa", new ru.ok.tracer.lite.upload.a(activity, 1));
                        } else {
                            _COROUTINE.a.I(activity, "ru.vk.store", new ru.ok.tracer.lite.upload.a(activity, 2));
                        }
                    }
                    result = _COROUTINE.a.D(null);
                } catch (Throwable error) {
                    result = _COROUTINE.a.b(error);
                }
                ((com.google.android.gms.common.internal.i) reply).reply(result);
                return;
            }
            case 1: {
                ru.rustore.flutter_rustore_pay.PayPlugin plugin = this.payPlugin;
                try {
                    Activity activity = plugin.activity;
                    // The result is true only when there is an activity and B is true for either
                    // package name. The || skips the second check once the first is true.
                    result = _COROUTINE.a.D(Boolean.valueOf(activity != null && (_COROUTINE.a.B(activity, "ru.vk.store.qa") || _COROUTINE.a.B(activity, "ru.vk.store"))));
                } catch (Throwable error) {
                    result = _COROUTINE.a.b(error);
                }
                ((com.google.android.gms.common.internal.i) reply).reply(result);
                return;
            }
            case 2: {
                ru.rustore.flutter_rustore_pay.PayPlugin plugin = this.payPlugin;
                try {
                    Context context = plugin.activity;
                    if (context != null) {
                        // The string ends with the host app's own package name, taken from
                        // getPackageName.
                        _COROUTINE.a.J(context, "rustore://auth/sdk_flow?packageName=" + context.getPackageName(), new ru.ok.tracer.lite.upload.a(context, 3));
                    }
                    result = _COROUTINE.a.D(null);
                } catch (Throwable error) {
                    result = _COROUTINE.a.b(error);
                }
                ((com.google.android.gms.common.internal.i) reply).reply(result);
                return;
            }
            default: {
                ru.rustore.flutter_rustore_pay.PayPlugin plugin = this.payPlugin;
                try {
                    Activity activity = plugin.activity;
                    if (activity != null) {
                        _COROUTINE.a.J(activity, "https://tracker.example/c/link", new ru.ok.tracer.lite.upload.a(activity, 4));
                    }
                    result = _COROUTINE.a.D(null);
                } catch (Throwable error) {
                    result = _COROUTINE.a.b(error);
                }
                ((com.google.android.gms.common.internal.i) reply).reply(result);
                return;
            }
        }
    }
}
