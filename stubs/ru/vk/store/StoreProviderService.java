// Stand-in for the RuStore store app (packages ru.vk.store / ru.vk.store.qa): its provider services, answering the provider interfaces' binder calls.
package ru.vk.store;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.rustore.sdk.analytics.ProviderCallback;
import ru.vk.store.provider.PaymentInfoStub;
import ru.vk.store.provider.analytics.AnalyticsStub;
import ru.vk.store.provider.user.UserProfileStub;
import ru.vk.store.sdk.install.identifier.InstallIdentifierStub;

/**
 * One service for the store's providers, chosen by the bind intent's action. It answers unpaid
 * and with no user (no payment info, no profile); a test may change the answers through the static fields.
 */
public final class StoreProviderService extends Service {
    public static final String PAYMENT_INFO = "ru.vk.store.provider.RuStorePaymentInfoProvider";
    public static final String ANALYTICS = "ru.vk.store.provider.analytics.AnalyticsProvider";
    public static final String USER_PROFILE = "ru.vk.store.provider.user.RemoteUserProfileProvider";
    public static final String INSTALL_IDENTIFIER = "ru.vk.store.sdk.install.identifier.InstallIdentifierProvider";

    /** The signed-in user's payment info (its token first); none unless a test sets one. */
    public static volatile String paymentInfo = "[]";
    /** The signed-in user's profile JSON {name, avatarUrl}; null: no user, the provider answers an error. */
    public static volatile String userProfile;
    public static volatile String installationId = "00000000-0000-4000-8000-000000000001";
    public static volatile long installationDate = 1700000000000L;
    public static final int NO_USER = 401;
    /** Non-zero: every provider answers with this error code. */
    public static volatile int errorCode;
    /** Each analytics call: key, name and the event's bundle. */
    public static final List<Object[]> loggedEvents = new CopyOnWriteArrayList<>();

    @Override
    public IBinder onBind(Intent intent) {
        return binderFor(this, intent.getAction());
    }

    /** The provider binder for action, for tests that register it with Robolectric's bind shadows. */
    public static IBinder binderFor(Context context, String action) {
        switch (action == null ? "" : action) {
            case PAYMENT_INFO:
                return new PaymentInfoStub() {
                    @Override
                    public void setPaymentInfo(String key, boolean flag, ProviderCallback callback) throws RemoteException {
                        answer(callback, paymentInfo);
                    }
                };
            case ANALYTICS:
                return new AnalyticsStub() {
                    @Override
                    public void logEvent(String key, String name, Bundle bundle, ProviderCallback callback) throws RemoteException {
                        loggedEvents.add(new Object[] {key, name, bundle});
                        answer(callback, "");
                    }
                };
            case USER_PROFILE:
                return new UserProfileStub() {
                    @Override
                    public void requestUserProfile(String key, ProviderCallback callback) throws RemoteException {
                        answer(callback, userProfile);
                    }
                };
            case INSTALL_IDENTIFIER:
                return new InstallIdentifierStub() {
                    @Override
                    public void requestInstallId(String key, ProviderCallback callback) throws RemoteException {
                        answer(callback, "{\"installationId\":\"" + installationId + "\",\"versionCode\":"
                                + versionCode(context, key) + ",\"installationDate\":" + installationDate + "}");
                    }
                };
            default:
                return null;
        }
    }

    private static void answer(ProviderCallback callback, String result) throws RemoteException {
        if (errorCode != 0) {
            callback.onError(errorCode, "Store error " + errorCode);
        } else if (result == null) {
            callback.onError(NO_USER, "No user is signed in");
        } else {
            callback.onSuccess(result);
        }
    }

    /** The version code of the app the store installed (1 when unknown). */
    @SuppressWarnings("deprecation")
    private static long versionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 1L;
        }
    }
}
