/*
 * Static conversions between the pay SDK's model and the Flutter channel's records, in both
 * directions. Going out, purchaseDetails and purchaseResult unwrap each SDK value object with
 * getValue(), reuse the two enum mappers and format dates with date(). Coming in, productType and
 * purchaseStatus turn the channel's filter enums into SDK enums. Every enum switch reads a
 * PayEnumMappings table indexed by the constant's ordinal, so the case numbers are that table's
 * entries, not ordinals.
 */
package ru.rustore.flutter_rustore_pay.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ru.rustore.sdk.pay.model.ProductPurchaseStatus;
import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.Purchase;
import ru.rustore.sdk.pay.model.PurchaseStatus;
import ru.rustore.sdk.pay.model.PurchaseType;
import ru.rustore.sdk.pay.model.SubscriptionPurchaseStatus;

import unnamed.FlutterProductType;
import unnamed.FlutterPurchaseType;
import unnamed.PayOption;
import unnamed.PayStatus;
import unnamed.PurchaseDetails;

/** Maps between the pay SDK's types and the Flutter channel's types. */
public final class FlutterTypeMapper {
    private FlutterTypeMapper() {
    }

    public static FlutterProductType flutterProductType(ProductType type) {
        // The table turns the ordinal into a case number; an entry matching none of 1 to 3 throws
        // instead of being passed on.
        switch (PayEnumMappings.$SwitchMap$ru$rustore$sdk$pay$model$ProductType[type.ordinal()]) {
            case 1:
                return FlutterProductType.SUBSCRIPTION;
            case 2:
                return FlutterProductType.NON_CONSUMABLE_PRODUCT;
            case 3:
                return FlutterProductType.CONSUMABLE_PRODUCT;
            default:
                throw new IllegalArgumentException("Unknown product type " + type);
        }
    }

    public static FlutterPurchaseType flutterPurchaseType(PurchaseType type) {
        switch (PayEnumMappings.$SwitchMap$ru$rustore$sdk$pay$model$PurchaseType[type.ordinal()]) {
            case 1:
                return FlutterPurchaseType.ONE_STEP;
            case 2:
                return FlutterPurchaseType.TWO_STEP;
            default:
                // Unlike product types, a purchase type with no matching case is sent as UNDEFINED
                // rather than rejected.
                return FlutterPurchaseType.UNDEFINED;
        }
    }

    /** A purchase of either kind; dates are sent as ISO-8601 UTC text. */
    public static PurchaseDetails purchaseDetails(Purchase purchase) {
        // Only the order id and the developer payload may be absent and become null; every other
        // wrapped field is unwrapped without a null check.
        String orderId = purchase.getOrderId() == null ? null : purchase.getOrderId().getValue();
        String payload = purchase.getDeveloperPayload() == null ? null : purchase.getDeveloperPayload().getValue();
        // A product purchase fills the first slot of PurchaseDetails and leaves the second null;
        // its status crosses by constant name, so valueOf throws if the channel enum lacks that
        // name.
        if (purchase instanceof ru.rustore.sdk.pay.model.ProductPurchase) {
            ru.rustore.sdk.pay.model.ProductPurchase p = (ru.rustore.sdk.pay.model.ProductPurchase) purchase;
            return new PurchaseDetails(new unnamed.ProductPurchase(p.getPurchaseId().getValue(), p.getInvoiceId().getValue(),
                    orderId, flutterPurchaseType(p.getPurchaseType()), unnamed.PurchaseStatus.valueOf(p.getStatus().name()),
                    p.getDescription().getValue(), date(p.getPurchaseTime()), p.getPrice().getValue(),
                    p.getAmountLabel().getValue(), p.getCurrency().getValue(), payload, p.getSandbox(),
                    p.getProductId().getValue(), p.getQuantity().getValue(), flutterProductType(p.getProductType())), null);
        }
        // Anything that is not a ProductPurchase is cast here, so another subtype throws
        // ClassCastException; a subscription fills the second slot and adds its expiration date
        // and grace-period flag.
        ru.rustore.sdk.pay.model.SubscriptionPurchase s = (ru.rustore.sdk.pay.model.SubscriptionPurchase) purchase;
        return new PurchaseDetails(null, new unnamed.FlutterSubscriptionPurchase(s.getPurchaseId().getValue(),
                s.getInvoiceId().getValue(), orderId, flutterPurchaseType(s.getPurchaseType()),
                unnamed.SubscriptionPurchaseStatus.valueOf(s.getStatus().name()), s.getDescription().getValue(),
                date(s.getPurchaseTime()), s.getPrice().getValue(), s.getAmountLabel().getValue(),
                s.getCurrency().getValue(), payload, s.getSandbox(), s.getProductId().getValue(),
                date(s.getExpirationDate()), s.getGracePeriodEnabled()));
    }

    public static unnamed.ProductPurchaseResult purchaseResult(ru.rustore.sdk.pay.model.ProductPurchaseResult result) {
        // Same unwrapping rule as purchaseDetails: only the order id may be null.
        return new unnamed.ProductPurchaseResult(result.getOrderId() == null ? null : result.getOrderId().getValue(),
                result.getPurchaseId().getValue(), result.getProductId().getValue(), result.getInvoiceId().getValue(),
                flutterPurchaseType(result.getPurchaseType()), flutterProductType(result.getProductType()), result.getQuantity().getValue(), result.getSandbox());
    }

    /** Product type filter from Flutter. */
    public static ProductType productType(PayOption option) {
        switch (PayEnumMappings.$SwitchMap$unnamed$PayOption[option.ordinal()]) {
            case 1:
                return ProductType.SUBSCRIPTION;
            case 2:
                return ProductType.NON_CONSUMABLE_PRODUCT;
            case 3:
                return ProductType.CONSUMABLE_PRODUCT;
            default:
                throw new IllegalArgumentException("Unknown product type " + option);
        }
    }

    /** Status filter from Flutter: cases 1 to 9 are product statuses, 10 to 15 subscription statuses from REJECTED on. */
    public static PurchaseStatus purchaseStatus(PayStatus status) {
        int index = PayEnumMappings.$SwitchMap$unnamed$PayStatus[status.ordinal()];
        if (index >= 1 && index <= 9) {
            return ProductPurchaseStatus.values()[index - 1];
        }
        if (index >= 10 && index <= 15) {
            // Example: an entry of 12 selects SubscriptionPurchaseStatus.values()[2 +
            // REJECTED.ordinal()], the third constant from REJECTED on; an entry of 4 above
            // selects ProductPurchaseStatus.values()[3].
            return SubscriptionPurchaseStatus.values()[index - 10 + SubscriptionPurchaseStatus.REJECTED.ordinal()];
        }
        throw new IllegalArgumentException("Unknown purchase status " + status);
    }

    private static String date(Date date) {
        if (date == null) {
            return null;
        }
        // A new formatter per call, so no SimpleDateFormat is shared across threads; the 'Z' is
        // literal text, correct only because the zone is forced to UTC. Example: the epoch gives
        // 1970-01-01T00:00:00Z, milliseconds dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
