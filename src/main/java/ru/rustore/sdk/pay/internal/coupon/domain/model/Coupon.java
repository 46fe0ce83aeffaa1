/*
 * Immutable coupon record holding an id, a long nominal amount, start and end dates, a
 * CouponStatus, a scope string and an int segment code. The segment code goes through
 * CouponEnumCodes.checkNotNull before any field is set. equals and hashCode call methods on the
 * object fields, so both require those fields to be non-null.
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

import java.util.Date;

import unnamed.StringUtil;

public final class Coupon {
    public final String couponId;
    public final long nominal;
    public final Date couponStartDate;
    public final Date couponEndDate;
    public final CouponStatus status;
    public final String scope;
    public final int segment;

    public Coupon(String couponId2, long nominal2, Date couponStartDate2, Date couponEndDate2, CouponStatus status2, String scope2, int segment2) {
        // Passes segment to CouponEnumCodes.checkNotNull before any field is assigned.
        CouponEnumCodes.checkNotNull(segment2, "segment");
        this.couponId = couponId2;
        this.nominal = nominal2;
        this.couponStartDate = couponStartDate2;
        this.couponEndDate = couponEndDate2;
        this.status = status2;
        this.scope = scope2;
        this.segment = segment2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Coupon)) {
            return false;
        }
        Coupon coupon = (Coupon) obj;
        // All seven fields must match: nominal and segment compare by value, and the others
        // compare with equals.
        return this.couponId.equals(coupon.couponId) && this.nominal == coupon.nominal && this.couponStartDate.equals(coupon.couponStartDate) && this.couponEndDate.equals(coupon.couponEndDate) && this.status.equals(coupon.status) && this.scope.equals(coupon.scope) && this.segment == coupon.segment;
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash to the running value and multiplies by 31. For
        // example, an id hashing to 1 gives 31, and nominal 2 then gives (2+31)*31=1023.
        int hash = this.couponId.hashCode() * 31;
        hash = (Long.hashCode(this.nominal) + hash) * 31;
        hash = (this.couponStartDate.hashCode() + hash) * 31;
        hash = (this.couponEndDate.hashCode() + hash) * 31;
        hash = (this.status.hashCode() + hash) * 31;
        // combineHash receives scope, the running hash and 31, and its result becomes the base for
        // the last term.
        hash = StringUtil.combineHash(this.scope, hash, 31);
        // The segment term is added last, with no final multiply by 31.
        return androidx.constraintlayout.solver.j.c(this.segment) + hash;
    }

    @Override
    public final String toString() {
        // Prints id, nominal and scope wrapped as CouponId(...), Nominal(...) and
        // CouponScope(...). Segment is rendered through CouponEnumCodes.segmentName.
        return "Coupon(id=" + String.valueOf("CouponId(value=" + this.couponId + ")") + ", nominal=" + String.valueOf("Nominal(value=" + this.nominal + ")") + ", couponStartDate=" + this.couponStartDate + ", couponEndDate=" + this.couponEndDate + ", status=" + this.status + ", scope=" + String.valueOf("CouponScope(value=" + this.scope + ")") + ", segment=" + CouponEnumCodes.segmentName(this.segment) + ")";
    }
}
