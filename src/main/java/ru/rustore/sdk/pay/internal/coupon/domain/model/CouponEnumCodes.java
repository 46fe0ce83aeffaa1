package ru.rustore.sdk.pay.internal.coupon.domain.model;

/** Helpers for the int-coded coupon enums (0 stands for null; codes start at 1). */
public final class CouponEnumCodes {
    private CouponEnumCodes() {
    }

    /** Null check for an int-coded enum parameter. */
    public static void checkNotNull(int value, String paramName) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** Name of a coupon segment code: 1 to 4 are segments A to D. */
    public static String segmentName(int segment) {
        switch (segment) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "D";
            default:
                return "null";
        }
    }
}
