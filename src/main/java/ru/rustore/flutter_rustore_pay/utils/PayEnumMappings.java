/*
 * Builds lookup tables at class initialisation that turn an enum constant's position into a fixed
 * case number for switch statements over pay-related enums. Each table is sized by its enum's
 * values() count, filled with 1-based case numbers and published through a public static field.
 * Slots that are never assigned stay 0, which matches no case. ProductType and PurchaseType are
 * indexed by each constant's ordinal(), while the PayOption, PayState, PayStatus and PayMode
 * tables write fixed slot indices.
 */
package ru.rustore.flutter_rustore_pay.utils;

import com.zalvevio.geolocator.location.f;
import com.google.firebase.heartbeatinfo.e;

import ru.rustore.sdk.pay.model.ProductType;
import ru.rustore.sdk.pay.model.PurchaseType;

import unnamed.PayMode;
import unnamed.PayOption;
import unnamed.PayState;
import unnamed.PayStatus;

public abstract class PayEnumMappings {
  /**
   * Lookups read table[constant.ordinal()]; for example, this field yields 3 for
   * CONSUMABLE_PRODUCT whatever ordinal that constant has.
   */
  public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$ProductType;
  public static final int[] $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType;
  public static final int[] $SwitchMap$unnamed$PayOption;
  public static final int[] $SwitchMap$unnamed$PayState;
  public static final int[] $SwitchMap$unnamed$PayStatus;
  public static final int[] $SwitchMap$unnamed$PayMode;

  static {
    // Sizing by values() gives every constant a slot, even one not mapped below.
    int[] productTypes = new int[ProductType.values().length];
    // Each assignment sits in its own try, so a constant missing from the enum class loaded at run
    // time raises NoSuchFieldError, skips only that slot and leaves it 0.
    try {
      productTypes[ProductType.SUBSCRIPTION.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      productTypes[ProductType.NON_CONSUMABLE_PRODUCT.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      productTypes[ProductType.CONSUMABLE_PRODUCT.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$ru$rustore$sdk$pay$model$ProductType = productTypes;
    int[] purchaseTypes = new int[PurchaseType.values().length];
    try {
      purchaseTypes[PurchaseType.ONE_STEP.ordinal()] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      purchaseTypes[PurchaseType.TWO_STEP.ordinal()] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      purchaseTypes[PurchaseType.UNDEFINED.ordinal()] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$ru$rustore$sdk$pay$model$PurchaseType = purchaseTypes;
    // Slots are written by fixed index rather than ordinal(): slot 1 gets 1, slot 0 gets 2 and
    // slot 2 gets 3, so the first two positions swap their case numbers.
    int[] options = new int[PayOption.values().length];
    try {
      e companion = PayOption.Companion;
      options[1] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      e companion = PayOption.Companion;
      options[0] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      e companion = PayOption.Companion;
      options[2] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$unnamed$PayOption = options;
    // Two slots: position 0 becomes case 1 and position 1 becomes case 2.
    int[] states = new int[PayState.values().length];
    try {
      f companion = PayState.Companion;
      states[0] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayState.Companion;
      states[1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$unnamed$PayState = states;
    // Fifteen slots map index n to case n+1, from slot 0 as 1 through slot 14 as 15.
    int[] statuses = new int[PayStatus.values().length];
    try {
      f companion = PayStatus.Companion;
      statuses[0] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[2] = 3;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[3] = 4;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[4] = 5;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[5] = 6;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[6] = 7;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[7] = 8;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[8] = 9;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[9] = 10;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[10] = 11;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[11] = 12;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[12] = 13;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[13] = 14;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      f companion = PayStatus.Companion;
      statuses[14] = 15;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$unnamed$PayStatus = statuses;
    // Follows the PayState pattern: slot 0 is case 1 and slot 1 is case 2.
    int[] modes = new int[PayMode.values().length];
    try {
      e companion = PayMode.Companion;
      modes[0] = 1;
    } catch (NoSuchFieldError ignored) {
    }
    try {
      e companion = PayMode.Companion;
      modes[1] = 2;
    } catch (NoSuchFieldError ignored) {
    }
    $SwitchMap$unnamed$PayMode = modes;
  }
}
