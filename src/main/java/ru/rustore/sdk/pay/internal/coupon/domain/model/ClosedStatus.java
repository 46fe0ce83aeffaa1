/*
 * CouponStatus for a closed coupon, carrying an int resolution code. Equality and hashing use only
 * that code. toString maps 1 to USED, 2 to EXPIRED, 3 to CANCELLED, and any other code to the text
 * null. For example, resolution 2 prints Closed(resolution=EXPIRED).
 */
package ru.rustore.sdk.pay.internal.coupon.domain.model;

public final class ClosedStatus implements CouponStatus {
    public final int resolution;

    public ClosedStatus(int resolution2) {
        // Passes resolution to CouponEnumCodes.checkNotNull before assigning it.
        CouponEnumCodes.checkNotNull(resolution2, "resolution");
        this.resolution = resolution2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClosedStatus)) {
            return false;
        }
        return this.resolution == ((ClosedStatus) obj).resolution;
    }

    @Override
    public final int hashCode() {
        return androidx.constraintlayout.solver.j.c(this.resolution);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Closed(resolution=");
        int resolution = this.resolution;
        // The nested conditionals test 1, then 2, then 3, and fall through to "null".
        return builder.append(resolution != 1 ? resolution != 2 ? resolution != 3 ? "null" : "CANCELLED" : "EXPIRED" : "USED").append(')')
                .toString();
    }
}
