/*
 * Walks one whole purchase as the Flutter engine would. PayPlugin is attached to a DartMessenger
 * and an activity, then each store call and each product, purchase, listing and confirm message
 * goes out over a basic message channel. Each reply is printed. PayBackend serves the HTTP side,
 * and PayScreensUser taps the screens the purchase opens. post and await are split so a purchase
 * can be sent, the screens used, and the reply awaited afterwards.
 */
package ru.rustore.flutter_rustore_pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.assetsapp.assets_mobile.R;
import ru.rustore.pay.backend.PayBackend;
import ru.rustore.pay.backend.PaymentEndpoints;
import ru.rustore.pay.backend.SheetEndpoints;

/**
 * Does the Flutter engine's part: attaches the plugin, sends each channel message and prints its reply; the purchase
 * is paid on the screens it opens, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginExampleTest {

    private static Object call(DartMessenger messenger, String method, Object args) throws InterruptedException {
        return await(method, post(messenger, method, args));
    }

    private static List<Object> post(DartMessenger messenger, String method, Object args) {
        // Store calls use the codec held by CodecHolder; the other calls use the one from
        // PluginHolder. The channel name is the prefix plus the method.
        Object codec = Arrays.asList(PayPlugin.STORE_CALLS).contains(method)
                ? unnamed.CodecHolder.lazyValue.getValue() : unnamed.PluginHolder.getPlugin();
        List<Object> replies = new ArrayList<>();
        new BasicMessageChannel<>(messenger, PayPlugin.CHANNEL_PREFIX + method, (io.flutter.plugin.common.o) codec)
                .send(args, replies::add);
        return replies;
    }

    private static Object await(String method, List<Object> replies) throws InterruptedException {
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s, then exactly
        // one reply is required.
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, replies.size());
        System.out.println(method + " -> " + replies.get(0));
        return replies.get(0);
    }

    @Test
    public void pluginAnswersOnItsChannels() throws Exception {
        PayBackend backend = new PayBackend();
        backend.keyId = "example-" + System.nanoTime(); // the pay module and its key cache outlive a test
        backend.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            DartMessenger messenger = new DartMessenger();
            PayPlugin plugin = new PayPlugin();
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            plugin.onAttachedToActivity(() -> activity);

            for (String method : PayPlugin.STORE_CALLS) {
                call(messenger, method, null);
            }
            SheetEndpoints.register(backend).method("NEW_CARD");
            PaymentEndpoints.register(backend);
            backend.product("product-1", "CONSUMABLE", 9900, "Gold");
            call(messenger, "getPurchaseAvailability", null);
            call(messenger, "getProducts", Arrays.asList(Arrays.asList("product-1")));
            // The user pays on the sheet the call opens: its pay button, then "Pay" on the card page.
            List<Object> replies = post(messenger, "purchaseTwoStep", Arrays.asList("product-1", 1, null, null, null, null));
            PayScreensUser user = new PayScreensUser(activity);
            System.out.println("Sheet shows " + user.text(R.id.creation_title));
            user.payByCard();
            List<?> started = (List<?>) await("purchaseTwoStep", replies);
            // The reply is a list whose first element is the purchase result, and its id feeds the
            // calls below.
            String purchaseId = ((unnamed.ProductPurchaseResult) started.get(0)).getPurchaseId();
            call(messenger, "getPurchases", Arrays.asList(null, null));
            call(messenger, "getPurchase", Arrays.asList(purchaseId));
            call(messenger, "confirmTwoStepPurchase", Arrays.asList(purchaseId, null));
        } finally {
            backend.stop();
        }
    }
}
