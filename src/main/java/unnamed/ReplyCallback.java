/*
 * Function1 that turns one finished operation's outcome into exactly one reply on the stored
 * replier, then returns Unit. invoke takes field d from its argument, which must be a kotlin.f.
 * When kotlin.f.a returns a Throwable for that value, the reply is built with _COROUTINE.a.b;
 * otherwise it is built with _COROUTINE.a.D. The variant fixed at construction decides only what
 * the success value is cast to, or whether it is replaced by null.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ReplyCallback implements Function1 {
    /**
     * Variants 0 and 5 expect a List, 1 a PurchaseAvailabilityInfo, 3 and 4 a
     * ProductPurchaseResult, and 6 a PurchaseDetails. Variants 2 and 7 ignore the value. Any other
     * number, such as 8 or -1, expects a Boolean.
     */
    public final int variant;
    public final com.google.android.gms.common.internal.i replier;

    public ReplyCallback(com.google.android.gms.common.internal.i replier, int variant) {
        this.variant = variant;
        this.replier = replier;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a kotlin.f throws ClassCastException here, before any reply is
        // sent.
        Object value = ((kotlin.f) obj).d;
        switch (this.variant) {
            case 0: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                // The error check comes first, so a failed outcome never reaches the cast below.
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    // A kotlin.e value is replaced by null, and null passes any reference cast.
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    // A success value of another type throws ClassCastException here, and then no
                    // reply goes out.
                    replier.reply(_COROUTINE.a.D((List) value));
                    break;
                }
            }
            case 1: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    // Only a PurchaseAvailabilityInfo or null passes this cast.
                    replier.reply(_COROUTINE.a.D((PurchaseAvailabilityInfo) value));
                    break;
                }
            }
            case 2: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    // A success here always replies with D(null), so neither a cast nor the
                    // kotlin.e check is needed.
                    replier.reply(_COROUTINE.a.D(null));
                    break;
                }
            }
            case 3: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    // Variants 3 and 4 run identical code, so both reply the same way.
                    replier.reply(_COROUTINE.a.D((ProductPurchaseResult) value));
                    break;
                }
            }
            case 4: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    replier.reply(_COROUTINE.a.D((ProductPurchaseResult) value));
                    break;
                }
            }
            case 5: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    // Handled exactly like variant 0.
                    replier.reply(_COROUTINE.a.D((List) value));
                    break;
                }
            }
            case 6: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    replier.reply(_COROUTINE.a.D((PurchaseDetails) value));
                    break;
                }
            }
            case 7: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    // Like variant 2, this reports only success or failure and never the value
                    // itself.
                    replier.reply(_COROUTINE.a.D(null));
                    break;
                }
            }
            default: {
                Throwable error = kotlin.f.a(value);
                com.google.android.gms.common.internal.i replier = this.replier;
                if (error != null) {
                    replier.reply(_COROUTINE.a.b(error));
                    break;
                } else {
                    if (value instanceof kotlin.e) {
                        value = null;
                    }
                    // Reached by every variant outside 0 to 7, so the success value must be a
                    // Boolean, null, or a kotlin.e turned into null.
                    replier.reply(_COROUTINE.a.D((Boolean) value));
                    break;
                }
            }
        }
        // Returns Unit for every variant, whatever was replied.
        return kotlin.Unit.INSTANCE;
    }
}
