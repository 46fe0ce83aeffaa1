/*
 * Each data source instance creates its own Q, built with argument 3.
 */
package ru.rustore.sdk.pay.internal.coupon.data.datasource;

import androidx.core.app.Q;

public final class CouponDataSource {
    public final Q store = new Q(3);
}
