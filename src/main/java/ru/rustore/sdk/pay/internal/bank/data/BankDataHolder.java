/*
 * Holds one y instance that is supplied at construction and exposed as a final field.
 */
package ru.rustore.sdk.pay.internal.bank.data;

import com.google.android.play.core.assetpacks.y;

public final class BankDataHolder {
    public final y assetPackManager;
    public BankDataHolder(y assetPackManager) {
        this.assetPackManager = assetPackManager;
    }
}
