/*
 * Bridges Flutter pigeon message channels to the RuStore pay client. Attached to the engine, it
 * initialises the client and registers one BasicMessageChannel per call name under CHANNEL_PREFIX.
 * The four store-app calls go to PaymentMessageHandler variants. Each of the seven pay calls
 * unpacks its positional argument list, calls RuStorePayClient and hands the returned Single to
 * answer. answer subscribes on the io scheduler and replies with the mapped value or the error on
 * the main thread. The activity callbacks keep activity current for purchase flows, with the
 * application context as the fallback. Detaching from the engine removes every handler.
 */
package ru.rustore.flutter_rustore_pay;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.o;

import kotlin.jvm.functions.Function1;

import ru.rustore.flutter_rustore_pay.utils.FlutterTypeMapper;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.model.AppUserEmail;
import ru.rustore.sdk.pay.model.AppUserId;
import ru.rustore.sdk.pay.model.DeveloperPayload;
import ru.rustore.sdk.pay.model.OrderId;
import ru.rustore.sdk.pay.model.ProductId;
import ru.rustore.sdk.pay.model.ProductPurchaseParams;
import ru.rustore.sdk.pay.model.PurchaseId;
import ru.rustore.sdk.pay.model.Quantity;
import ru.rustore.sdk.reactive.core.SchedulerProvider;
import ru.rustore.sdk.reactive.single.Single;

import unnamed.PayOption;
import unnamed.PayStatus;
import unnamed.PaymentMessageHandler;
import unnamed.ReplyCallback;

/**
 * The Flutter plugin of the pay SDK. Attached to the engine it registers its channels: the four
 * store-app calls and the pay calls; attached to an activity it keeps it in activity, where the pay screens start.
 */
public final class PayPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Each channel's name is this prefix followed by the call name, for example the prefix plus
     * "getProducts".
     */
    public static final String CHANNEL_PREFIX = "dev.flutter.pigeon.flutter_rustore_pay.RuStorePay.";
    /** Store-app calls, by PaymentMessageHandler variant. */
    static final String[] STORE_CALLS = {"openRuStore", "isRuStoreInstalled", "openRuStoreAuthorization", "openRuStoreDownloadInstruction"};
    /** Pay calls the client offers. */
    static final String GET_PURCHASES = "getPurchases", GET_PURCHASE = "getPurchase", CONFIRM = "confirmTwoStepPurchase", PURCHASE_TWO_STEP = "purchaseTwoStep",
            PURCHASE = "purchase", GET_PRODUCTS = "getProducts", GET_AVAILABILITY = "getPurchaseAvailability";

    /**
     * Null between a detach and the next attach or reattach; host() then falls back to context.
     */
    public Activity activity;
    /** The application's context: the pay screens start from it while no activity is attached. */
    private Context context;
    /**
     * Records every channel this instance creates, so onDetachedFromEngine can unregister them
     * all.
     */
    private final List<BasicMessageChannel<Object>> channels = new ArrayList<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // Stored before any handler is registered, so host() has a fallback as soon as messages
        // can arrive.
        context = binding.getApplicationContext();
        // The Dart side has no init call: the pay module starts with the engine, as PayActivity starts it.
        RuStorePayClient.init(binding.getApplicationContext(), binding.getApplicationContext().getPackageName());
        // The store-app channels use this codec and the pay channels use payCodec, so each group
        // is created with its own.
        o storeCodec = (o) unnamed.CodecHolder.lazyValue.getValue();
        // The handler variant is the index in STORE_CALLS: 0 openRuStore, 1 isRuStoreInstalled, 2
        // openRuStoreAuthorization, 3 openRuStoreDownloadInstruction. Reordering the array changes
        // which variant serves which call.
        for (int variant = 0; variant < STORE_CALLS.length; variant++) {
            channel(messenger, STORE_CALLS[variant], storeCodec).setMessageHandler(new PaymentMessageHandler(this, variant));
        }
        o payCodec = unnamed.PluginHolder.getPlugin();
        channel(messenger, GET_PURCHASES, payCodec).setMessageHandler(guarded((message, reply) -> {
            List<?> args = (List<?>) message;
            // args[0] is the product-type filter and args[1] the status filter. Each is passed to
            // the client as null when absent and mapped through FlutterTypeMapper otherwise.
            PayOption type = (PayOption) args.get(0);
            PayStatus status = (PayStatus) args.get(1);
            Single<?> purchases = client().getPurchases(type == null ? null : FlutterTypeMapper.productType(type), status == null ? null : FlutterTypeMapper.purchaseStatus(status));
            answer(purchases, new androidx.datastore.core.W(6), new ReplyCallback((com.google.android.gms.common.internal.i) reply, 5));
        }));
        channel(messenger, GET_PURCHASE, payCodec).setMessageHandler(guarded((message, reply) -> {
            String purchaseId = (String) ((List<?>) message).get(0);
            answer(client().getPurchase(new PurchaseId(purchaseId)), new androidx.datastore.core.W(7),
                    new ReplyCallback((com.google.android.gms.common.internal.i) reply, 6));
        }));
        channel(messenger, CONFIRM, payCodec).setMessageHandler(guarded((message, reply) -> {
            List<?> args = (List<?>) message;
            // args[0] is the purchase id; args[1] is an optional developer payload, passed as null
            // when absent.
            String payload = (String) args.get(1);
            // No mapper: the client's value is sent in the reply unchanged.
            answer(client().confirmTwoStepPurchase(new PurchaseId((String) args.get(0)), payload == null ? null : new DeveloperPayload(payload)),
                    null, new ReplyCallback((com.google.android.gms.common.internal.i) reply, 2));
        }));
        channel(messenger, PURCHASE_TWO_STEP, payCodec).setMessageHandler(guarded((message, reply) -> {
            // host() is read when the message arrives, so the purchase starts from whatever
            // activity is attached at that moment.
            Single<ru.rustore.sdk.pay.model.ProductPurchaseResult> result = client().purchaseTwoStep(params((List<?>) message), host());
            answer(result, value -> FlutterTypeMapper.purchaseResult((ru.rustore.sdk.pay.model.ProductPurchaseResult) value),
                    new ReplyCallback((com.google.android.gms.common.internal.i) reply, 4));
        }));
        channel(messenger, PURCHASE, payCodec).setMessageHandler(guarded((message, reply) -> {
            Single<ru.rustore.sdk.pay.model.ProductPurchaseResult> result = client().purchase(params((List<?>) message), host());
            answer(result, value -> FlutterTypeMapper.purchaseResult((ru.rustore.sdk.pay.model.ProductPurchaseResult) value),
                    new ReplyCallback((com.google.android.gms.common.internal.i) reply, 3));
        }));
        channel(messenger, GET_PRODUCTS, payCodec).setMessageHandler(guarded((message, reply) -> {
            List<ProductId> ids = new ArrayList<>();
            // args[0] is itself a list of id strings. A non-string element throws
            // ClassCastException, which guarded turns into an error reply.
            for (Object id : (List<?>) ((List<?>) message).get(0)) {
                ids.add(new ProductId((String) id));
            }
            answer(client().getProducts(ids), new androidx.datastore.core.W(5), new ReplyCallback((com.google.android.gms.common.internal.i) reply, 0));
        }));
        channel(messenger, GET_AVAILABILITY, payCodec).setMessageHandler(guarded((message, reply) ->
                answer(client().getPurchaseAvailability(), new androidx.datastore.core.W(8), new ReplyCallback((com.google.android.gms.common.internal.i) reply, 1))));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        for (BasicMessageChannel<Object> channel : channels) {
            // With the handlers removed, messages on these channel names no longer reach this
            // instance after detach.
            channel.setMessageHandler(null);
        }
        channels.clear();
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared during a configuration change, so the old activity is not used;
        // onReattachedToActivityForConfigChanges supplies the new one.
        activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    private BasicMessageChannel<Object> channel(BinaryMessenger messenger, String call, o codec) {
        BasicMessageChannel<Object> channel = new BasicMessageChannel<>(messenger, CHANNEL_PREFIX + call, codec);
        channels.add(channel);
        return channel;
    }

    /** A call that fails before it is under way (bad arguments, no client) gets an error reply. */
    private static io.flutter.plugin.common.b guarded(io.flutter.plugin.common.b handler) {
        // Only exceptions thrown while the handler runs are caught here. Failures of the Single
        // arrive later through answer's error callback.
        return (message, reply) -> {
            try {
                handler.onMessage(message, reply);
            } catch (RuntimeException e) {
                reply.reply(_COROUTINE.a.b(e));
            }
        };
    }

    private Context host() {
        return activity != null ? activity : context;
    }

    private static RuStorePayClient client() {
        return RuStorePayClient.getInstance();
    }

    /** [productId, quantity, orderId, developerPayload, appUserId, appUserEmail]; only productId is required. */
    private static ProductPurchaseParams params(List<?> args) {
        // Number accepts whichever integer type the codec decodes. intValue narrows, so a long
        // beyond the Int range wraps: 4294967297 becomes 1.
        Number quantity = (Number) args.get(1);
        String orderId = (String) args.get(2);
        String payload = (String) args.get(3);
        String userId = (String) args.get(4);
        String email = (String) args.get(5);
        // Every field but the product id becomes null when its list entry is null.
        return new ProductPurchaseParams(new ProductId((String) args.get(0)),
                quantity == null ? null : new Quantity(quantity.intValue()),
                orderId == null ? null : new OrderId(orderId),
                payload == null ? null : new DeveloperPayload(payload),
                userId == null ? null : new AppUserId(userId),
                email == null ? null : new AppUserEmail(email));
    }

    /** Runs the call off the main thread; the mapped value or the error goes to the reply callback on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void answer(Single single, Function1 mapper, ReplyCallback callback) {
        // subscribeOn moves the client call onto the io scheduler, and observeOn brings both
        // callbacks back to the main scheduler, where callback answers the Flutter reply. Errors
        // are wrapped with kotlin.f.c.
        single.subscribeOn(SchedulerProvider.io()).observeOn(SchedulerProvider.main()).subscribe(error -> callback.invoke(kotlin.f.c((Throwable) error)), value -> {
            Object mapped;
            try {
                // Without a mapper the value is sent as is; otherwise the mapper converts it
                // first.
                mapped = mapper == null ? value : mapper.invoke(value);
            } catch (RuntimeException e) {
                // A mapper failure is sent as an error reply instead of escaping the subscriber,
                // so the reply still gets an answer.
                return callback.invoke(kotlin.f.c(e));
            }
            // A successful mapping is wrapped with kotlin.f.b before it reaches the callback.
            return callback.invoke(kotlin.f.b(mapped));
        });
    }
}
