/*
 * Checks PayPlugin as the Flutter engine drives it, against a local PayBackend. The store calls
 * (installed check, opening the store, the auth and download links) and the pay calls (products,
 * availability, purchases, listing, confirming, errors) are each sent as one message that must get
 * exactly one list reply. Success lists hold one element. Error lists hold three, the first naming
 * the exception and the second ending in its message. A purchase is posted first; then
 * PayScreensUser works the screens it opened, and only then is the reply awaited.
 */
package ru.rustore.flutter_rustore_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BasicMessageChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.assetsapp.assets_mobile.R;
import ru.rustore.pay.backend.PayBackend;
import ru.rustore.pay.backend.PaymentEndpoints;
import ru.rustore.pay.backend.SheetEndpoints;
import ru.rustore.sdk.pay.RuStorePayClient;
import ru.rustore.sdk.pay.internal.di.DependencyContainer;
import ru.vk.store.StoreApp;
import ru.vk.store.StoreProviderService;
import unnamed.FlutterProduct;
import unnamed.PurchaseAvailabilityInfo;
import unnamed.PurchaseDetails;

/** The plugin as the Flutter engine drives it: a message on each channel, exactly one reply each. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DartMessenger messenger = new DartMessenger();
    private final PayPlugin plugin = new PayPlugin();
    private PayBackend backend;

    @Before
    public void attach() throws Exception {
        backend = new PayBackend();
        backend.keyId = "plugin-" + System.nanoTime(); // the pay module and its key cache outlive a test
        backend.start();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
        // The module keeps its first client for the process: the screens use that client's container, as in the app.
        Field container = RuStorePayClient.class.getDeclaredField("container");
        container.setAccessible(true);
        DependencyContainer.instance = (DependencyContainer) container.get(RuStorePayClient.getInstance());
    }

    @After
    public void stop() {
        // Clears the store services a test installed, so they do not carry into the next test.
        StoreApp.INSTANCE.reset();
        backend.stop();
    }

    private Activity attachActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onAttachedToActivity(() -> activity);
        return activity;
    }

    /** Sends one message and waits (bounded) for its reply; fails unless exactly one reply came. */
    private List<?> send(String call, Object args) throws InterruptedException {
        return await(call, post(call, args));
    }

    /** Sends one message; its replies arrive in the list returned. */
    private List<Object> post(String call, Object args) {
        // Store calls use the codec held by CodecHolder; the other calls use the one from
        // PluginHolder.
        boolean store = Arrays.asList(PayPlugin.STORE_CALLS).contains(call);
        Object codec = store ? unnamed.CodecHolder.lazyValue.getValue() : unnamed.PluginHolder.getPlugin();
        List<Object> replies = new ArrayList<>();
        new BasicMessageChannel<>(messenger, PayPlugin.CHANNEL_PREFIX + call, (io.flutter.plugin.common.o) codec)
                .send(args, replies::add);
        return replies;
    }

    private List<?> await(String call, List<Object> replies) throws InterruptedException {
        // Up to 200 rounds, about 10 s, idling the main looper and sleeping only while no reply
        // has come.
        for (int i = 0; i < 200 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (replies.isEmpty()) Thread.sleep(50);
        }
        // One more idle after the reply, so work it posted to the main looper has run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(call, 1, replies.size());
        return (List<?>) replies.get(0);
    }

    /**
     * Registers the package and a launcher activity for it, so the package's launcher intent
     * resolves.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName), launcher);
    }

    private Intent opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeInstalledIsTrueOnlyWithAStorePackageAndAnActivity() throws Exception {
        install("ru.vk.store.qa");
        // The package alone is not enough: the answer is false until an activity is attached, then
        // true, then false again once the package is deleted.
        assertEquals(Arrays.asList(false), send("isRuStoreInstalled", null));
        attachActivity();
        assertEquals(Arrays.asList(true), send("isRuStoreInstalled", null));
        shadowOf(app.getPackageManager()).deletePackage("ru.vk.store.qa");
        assertEquals(Arrays.asList(false), send("isRuStoreInstalled", null));
    }

    @Test
    public void openStoreStartsTheQaPackageFirstElseShowsTheStorePage() throws Exception {
        Activity activity = attachActivity();
        // With no store installed the tracker link opens. With both packages installed, the qa
        // package is started.
        assertEquals(Arrays.asList((Object) null), send("openRuStore", null));
        assertEquals("https://tracker.example/c/link", opened(activity).getDataString());

        install("ru.vk.store");
        install("ru.vk.store.qa");
        assertEquals(Arrays.asList((Object) null), send("openRuStore", null));
        assertEquals("ru.vk.store.qa", opened(activity).getPackage());
    }

    @Test
    public void authorizationOpensTheAuthLinkWithOwnPackage() throws Exception {
        Activity activity = attachActivity();
        assertEquals(Arrays.asList((Object) null), send("openRuStoreAuthorization", null));
        // The auth link carries the app's own package name.
        assertEquals("rustore://auth/sdk_flow?packageName=com.assetsapp.assets_mobile", opened(activity).getDataString());
    }

    @Test
    public void downloadInstructionOpensTheTrackerLink() throws Exception {
        Activity activity = attachActivity();
        assertEquals(Arrays.asList((Object) null), send("openRuStoreDownloadInstruction", null));
        Intent intent = opened(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://tracker.example/c/link", intent.getDataString());
    }

    @Test
    public void withNoActivityEachStoreMessageRepliesOnceAndOpensNothing() throws Exception {
        install("ru.vk.store");
        for (String call : PayPlugin.STORE_CALLS) {
            // Without an activity every store call still replies once, false for
            // isRuStoreInstalled and null for the others, and starts no activity even though the
            // store is installed.
            assertEquals(Arrays.asList(call.equals("isRuStoreInstalled") ? false : null), send(call, null));
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aLinkNothingCanOpenRepliesAnError() throws Exception {
        attachActivity();
        // Starting an intent that nothing resolves now fails, and the reply is an error whose
        // first element is IllegalStateException.
        shadowOf(app).checkActivities(true);
        List<?> error = send("openRuStoreDownloadInstruction", null);
        assertEquals("IllegalStateException", error.get(0));
    }

    @Test
    public void purchasesOpenTheScreensAndAnswerOncePaidWithANewCard() throws Exception {
        Activity activity = attachActivity();
        SheetEndpoints.register(backend).method("NEW_CARD");
        PaymentEndpoints.register(backend);
        backend.product("product-1", "NON_CONSUMABLE", 9900, "Gold");
        backend.product("product-2", "CONSUMABLE", 4950, "Coins");

        // Arguments are product id, quantity, order id, then three nulls.
        List<Object> twoStep = post("purchaseTwoStep", Arrays.asList("product-1", 2, "order-1", null, null, null));
        PayScreensUser user = new PayScreensUser(activity);
        // The shown price divides the amount by 100: 9900 shows as 99 ₽, and 4950 below shows as
        // 49.50 ₽.
        assertEquals("99 ₽", user.text(R.id.creation_title));
        user.payByCard();
        unnamed.ProductPurchaseResult result = (unnamed.ProductPurchaseResult) await("purchaseTwoStep", twoStep).get(0);
        assertEquals("product-1", result.getProductId());
        assertEquals(2L, result.getQuantity());
        assertEquals(unnamed.FlutterProductType.NON_CONSUMABLE_PRODUCT, result.getProductType());

        List<Object> oneStep = post("purchase", Arrays.asList("product-2", null, null, null, null, null));
        user = new PayScreensUser(activity);
        assertEquals("49.50 ₽", user.text(R.id.creation_title));
        // payByCard answers null when the payment went through, and an error text otherwise.
        assertNull(user.payByCard());
        unnamed.ProductPurchaseResult paidAtOnce = (unnamed.ProductPurchaseResult) await("purchase", oneStep).get(0);
        assertEquals(unnamed.FlutterPurchaseType.ONE_STEP, paidAtOnce.getPurchaseType());
        // A one-step purchase is CONFIRMED as soon as it is paid. The two-step one is PAID until
        // confirmTwoStepPurchase makes it CONFIRMED.
        assertEquals("CONFIRMED", backend.purchase(paidAtOnce.getPurchaseId()).getString("status"));

        // Both filters are null, and the two-step purchase comes first in the list.
        List<?> all = (List<?>) send("getPurchases", Arrays.asList(null, null)).get(0);
        assertEquals(result.getPurchaseId(), ((PurchaseDetails) all.get(0)).getProductPurchase().getPurchaseId());
        PurchaseDetails one = (PurchaseDetails) send("getPurchase", Arrays.asList(result.getPurchaseId())).get(0);
        assertEquals("order-1", one.getProductPurchase().getOrderId());
        assertEquals(unnamed.PurchaseStatus.PAID, one.getProductPurchase().getStatus());

        assertEquals(Arrays.asList((Object) null), send("confirmTwoStepPurchase", Arrays.asList(result.getPurchaseId(), null)));
        assertEquals("CONFIRMED", backend.purchase(result.getPurchaseId()).getString("status"));

        List<Object> cancelled = post("purchaseTwoStep", Arrays.asList("product-2", null, null, null, null, null));
        user = new PayScreensUser(activity);
        // Cancelling on the card page gives "Card payment failed" on the screen and an error reply
        // for the purchase.
        assertEquals("Card payment failed", user.payByCard(user.openCardPage(), "cancel"));
        assertTrue(((String) await("purchaseTwoStep", cancelled).get(1)).endsWith("The pay screens were closed unpaid"));
    }

    @Test
    public void withTheStoreAppAPurchaseRunsOnItsUsersSessionAndInstallIdAndLogsThroughIt() throws Exception {
        // The four store services are installed, with a payment token and a user name to hand out.
        for (String action : Arrays.asList(StoreProviderService.PAYMENT_INFO, StoreProviderService.USER_PROFILE,
                StoreProviderService.INSTALL_IDENTIFIER, StoreProviderService.ANALYTICS)) {
            StoreApp.INSTANCE.install(action);
        }
        StoreProviderService.paymentInfo = "[\"store-token\"]";
        StoreProviderService.userProfile = "{\"name\":\"Anna\"}";
        Activity activity = attachActivity();
        SheetEndpoints.register(backend).methods.put(new JSONObject().put("type", "SAVED_CARD").put("cardBindingKey", "bind-1"));
        PaymentEndpoints.register(backend);
        backend.product("product-1", "CONSUMABLE", 9900, "Gold");

        assertEquals("Anna", purchaseWithSavedCard(activity));
        PayBackend.Request created = backend.requests("POST", ".*/twoStepPayment").get(0);
        // The purchase request carries the store's token as a bearer header and the store's
        // install id.
        assertEquals("Bearer store-token", created.header("Authorization"));
        assertEquals(StoreProviderService.installationId, created.header("rustore-install-id"));
        List<Object> events = new ArrayList<>();
        for (Object[] event : StoreProviderService.loggedEvents) events.add(event[1]);
        assertTrue(events.toString(), events.contains("paySheet.purchaseProduct") && events.contains("paySheet.cardPayment.success"));

        StoreProviderService.paymentInfo = "[]"; // the user signs out in the store
        assertNull(purchaseWithSavedCard(activity));
        // Without a token, the request falls back to an anonymous bearer token and the screens
        // show no user block.
        assertTrue(lastAuthorization().startsWith("Bearer anon-"));
        StoreProviderService.paymentInfo = "[\"token-b\"]";
        StoreProviderService.userProfile = "{\"name\":\"Boris\"}";
        assertEquals("Boris", purchaseWithSavedCard(activity));
        assertEquals("Bearer token-b", lastAuthorization());
        shadowOf(app.getPackageManager()).deletePackage("ru.vk.store");
        // Once the store package is deleted, the store's token is no longer used, even though the
        // services are still set.
        assertNull(purchaseWithSavedCard(activity));
        assertTrue(lastAuthorization().startsWith("Bearer anon-"));
    }

    /** Pays one purchase with the saved card; answers the user its screen showed, null without a user block. */
    private String purchaseWithSavedCard(Activity activity) throws Exception {
        List<Object> replies = post("purchaseTwoStep", Arrays.asList("product-1", null, null, null, null, null));
        PayScreensUser user = new PayScreensUser(activity);
        WebView page = user.openCardPage();
        // The name is read only when the user block is visible.
        boolean shown = user.top().requireView().findViewById(R.id.user_info).getVisibility() == android.view.View.VISIBLE;
        String name = shown ? user.text(R.id.user_name) : null;
        user.payByCard(page);
        // A one-element reply means the purchase succeeded.
        assertEquals(1, await("purchaseTwoStep", replies).size());
        return name;
    }

    private String lastAuthorization() {
        List<PayBackend.Request> created = backend.requests("POST", ".*/twoStepPayment");
        // The Authorization header of the most recent two-step payment request.
        return created.get(created.size() - 1).header("Authorization");
    }

    @Test
    public void leavingTheScreensUnpaidAnswersAnError() throws Exception {
        Activity activity = attachActivity();
        SheetEndpoints.register(backend).method("NEW_CARD");
        backend.product("product-1", "CONSUMABLE", 9900, "Gold");
        List<Object> replies = post("purchaseTwoStep", Arrays.asList("product-1", null, null, null, null, null));
        // Leaving the screens without paying gives an error reply, and the purchase stays
        // INVOICE_CREATED.
        new PayScreensUser(activity).leave();
        List<?> error = await("purchaseTwoStep", replies);
        assertTrue(((String) error.get(1)).endsWith("The pay screens were closed unpaid"));
        assertEquals("INVOICE_CREATED", backend.purchases.get(0).getString("status"));
    }

    @Test
    public void productsAreAnsweredWithPricesAndPeriodsUnknownIdsLeftOut() throws Exception {
        backend.product("gold", "CONSUMABLE", 9900, "Gold");
        backend.product("monthly", "SUBSCRIPTION", 19900, "Monthly").put("subscriptionInfo", new JSONObject().put("periods", new JSONArray()
                .put(new JSONObject().put("type", "TRIAL").put("duration", "P7D").put("price", 0).put("currency", "RUB"))
                .put(new JSONObject().put("type", "MAIN").put("duration", "P1M").put("price", 19900).put("currency", "RUB"))));
        // Three ids go in and two products come back in the order asked; the unknown id is left
        // out.
        List<?> products = (List<?>) send("getProducts", Arrays.asList(Arrays.asList("gold", "unknown", "monthly"))).get(0);
        assertEquals(2, products.size());
        assertEquals(Long.valueOf(9900), ((FlutterProduct) products.get(0)).getPrice());
        FlutterProduct monthly = (FlutterProduct) products.get(1);
        assertEquals(unnamed.FlutterProductType.SUBSCRIPTION, monthly.getType());
        // The first period is the 7-day trial at price 0; the second is the monthly main period at
        // 19900.
        assertEquals("P7D", monthly.getSubscriptionInfo().getPeriods().get(0).getTrialPeriod().getDuration());
        assertEquals(19900L, monthly.getSubscriptionInfo().getPeriods().get(1).getMainPeriod().getPrice());

        // With a bad signature, getProducts replies with a three-element error list.
        backend.badSignature = true;
        assertEquals(3, send("getProducts", Arrays.asList(Arrays.asList("gold"))).size());
    }

    @Test
    public void purchaseAvailabilityFollowsTheBackEndsSessionGrant() throws Exception {
        assertEquals(new PurchaseAvailabilityInfo(true, null), send("getPurchaseAvailability", null).get(0));
        // A 403 on the anonymous token request turns availability false, with the backend's
        // message as the reason.
        backend.route("POST", "v1/monetization/api/token/anonymous", r -> PayBackend.json(403, "{\"code\":\"FORBIDDEN\",\"message\":\"App is blocked\"}"));
        assertEquals(new PurchaseAvailabilityInfo(false, "App is blocked"), send("getPurchaseAvailability", null).get(0));
    }

    @Test
    public void payCallsReplyTheError() throws Exception {
        // Each call replies with an error: a missing product, a missing purchase, and confirming a
        // purchase still at INVOICE_CREATED, whose status stays unchanged.
        assertTrue(((String) send("purchaseTwoStep", Arrays.asList("missing", null, null, null, null, null)).get(1)).endsWith("Product not found"));
        backend.purchases.add(new JSONObject().put("purchaseId", "p-1").put("invoiceId", "i-1").put("status", "INVOICE_CREATED"));
        assertEquals(3, send("getPurchase", Arrays.asList("missing")).size());
        assertEquals(3, send("confirmTwoStepPurchase", Arrays.asList("p-1", null)).size());
        assertEquals("INVOICE_CREATED", backend.purchase("p-1").getString("status"));
    }
}
