/*
 * Builds one container that keeps the context, console application id and options it is given, and
 * stores, in one final kotlin.h field per dependency, whatever t.r returns for a provider object.
 * Most providers are built from this container and an int. Others are static constants of
 * SharedProviders or ConfigProviders, or objects built straight from the context. The named
 * getters at the end expose selected fields in one of two ways. Some return kotlin.Lazy handles
 * through an unchecked cast and never read the value, while the rest return the value read through
 * getValue. Several getters return the same field under two names.
 */
package ru.rustore.sdk.pay.internal.di;

import android.content.Context;

import com.google.android.play.core.splitinstall.t;

import java.util.Map;

import ru.rustore.sdk.pay.model.ConsoleApplicationId;

/**
 * Holds the lazily created dependencies of the pay SDK.
 */
public final class DependencyContainer {

    /**
     * Every kotlin.h field from here on is public and final and is set exactly once, in the
     * constructor, from a t.r call. Code outside the class can therefore read any of them
     * directly, and not only the ones the named getters at the end expose.
     */
    public final kotlin.h dependencyD;
    public final kotlin.h dependencyE;
    public final kotlin.h dependencyF;
    public final kotlin.h dependencyG2;
    public final kotlin.h dependencyH;
    public final kotlin.h dependencyI;
    public final kotlin.h dependencyJ;
    public final kotlin.h dependencyK;
    public final kotlin.h dependencyL;
    /**
     * Read by getPurchaseInteractor as a kotlin.Lazy of PurchaseInteractor, built from
     * RepositoryProviders with the int 11.
     */
    public final kotlin.h dependencyM;
    /**
     * Read twice, by getProductPurchaseStore as a holder and by getProductInfo as a value, so both
     * getters start from this one field.
     */
    public final kotlin.h dependencyN;
    public final kotlin.h dependencyO;
    public final kotlin.h dependencyP;
    public final kotlin.h dependencyQ;
    public final kotlin.h dependencyR;
    public final kotlin.h dependencyS;
    public final kotlin.h dependencyT2;
    public final kotlin.h dependencyU;
    /**
     * Exposed by getReceiptInteractor; the provider is RepositoryProviders with the int 14.
     */
    public final kotlin.h dependencyV;
    public final kotlin.h dependencyW;
    public final kotlin.h dependencyX;
    public final kotlin.h dependencyY;
    /**
     * Exposed by getSheetRouter as a kotlin.Lazy of SheetRouter, built from NetworkProviders with
     * the int 6.
     */
    public final kotlin.h dependencyZ;
    public final kotlin.h dependencyUpperA;
    public final kotlin.h dependencyUpperB;
    public final kotlin.h dependencyUpperC;
    public final kotlin.h dependencyUpperD;
    /**
     * Exposed by getPriceUiMapper. Unlike most fields it comes from a static ConfigProviders
     * constant, not from a provider given this.
     */
    public final kotlin.h dependencyUpperE;
    public final kotlin.h dependencyUpperF;
    /**
     * Exposed by getDiscountMapper, built from RepositoryProviders with the int 16.
     */
    public final kotlin.h dependencyUpperG;
    public final kotlin.h dependencyUpperH;
    public final kotlin.h dependencyUpperI;
    public final kotlin.h dependencyUpperJ;
    public final kotlin.h dependencyUpperK;
    public final kotlin.h dependencyUpperL;
    public final kotlin.h dependencyUpperM;
    /**
     * Exposed by getSbpPaymentInteractor, built from CoreProviders with the int 21.
     */
    public final kotlin.h dependencyUpperN;
    /**
     * Exposed by getCouponInteractor, built from RepositoryProviders with the int 9.
     */
    public final kotlin.h dependencyUpperO;
    public final kotlin.h dependencyUpperP;
    /**
     * Read by getAnalytics as a value rather than a holder, so that getter calls getValue on it
     * each time.
     */
    public final kotlin.h dependencyUpperQ;
    /**
     * Read by getSupportRouter as a value, in the same way as dependencyUpperQ.
     */
    public final kotlin.h dependencyUpperR;
    public final kotlin.h dependencyUpperS;
    public final kotlin.h dependencyUpperT;
    public final kotlin.h dependencyUpperU;
    /**
     * Exposed by getNominalUiMapper and, like dependencyUpperE, filled from a static
     * ConfigProviders constant.
     */
    public final kotlin.h dependencyUpperV;
    public final kotlin.h dependencyUpperW;
    public final kotlin.h dependencyUpperX;
    public final kotlin.h dependencyUpperY;
    public final kotlin.h dependencyUpperZ;
    public final kotlin.h dependencyA0;
    public final kotlin.h dependencyB0;
    public final kotlin.h dependencyC0;
    public final kotlin.h dependencyD0;
    public final kotlin.h dependencyE0;
    public final kotlin.h dependencyF0;
    public final kotlin.h dependencyG0;
    public final kotlin.h dependencyH0;
    public final kotlin.h dependencyI0;
    public final kotlin.h dependencyJ0;
    public final kotlin.h dependencyK0;
    public final kotlin.h dependencyL0;
    public final kotlin.h dependencyM0;
    public final kotlin.h dependencyN0;
    public final kotlin.h dependencyO0;
    public final kotlin.h dependencyP0;
    public final kotlin.h dependencyQ0;
    public final kotlin.h dependencyR0;
    public final kotlin.h dependencyS0;
    public final kotlin.h dependencyT0;
    public final kotlin.h dependencyU0;
    public final kotlin.h dependencyV0;
    public final kotlin.h dependencyW0;
    public final kotlin.h dependencyX0;
    public final kotlin.h dependencyY0;
    public final kotlin.h dependencyZ0;
    public final kotlin.h dependencyUpperA0;
    public final kotlin.h dependencyUpperB0;
    /**
     * Returned by both getApplicationPurchaseStore and getApplicationPurchaseRepository, so the
     * two names yield the same holder reference.
     */
    public final kotlin.h dependencyUpperC0;
    public final kotlin.h dependencyUpperD0;
    public final kotlin.h dependencyUpperE0;
    public final kotlin.h dependencyUpperF0;
    public final kotlin.h dependencyUpperG0;
    public final kotlin.h dependencyUpperH0;
    public final kotlin.h dependencyUpperI0;
    public final kotlin.h dependencyUpperJ0;
    public final kotlin.h dependencyUpperK0;
    public final kotlin.h dependencyUpperL0;
    public final kotlin.h dependencyUpperM0;
    public final kotlin.h dependencyUpperN0;
    public final kotlin.h dependencyUpperO0;
    public final kotlin.h dependencyUpperP0;
    public final kotlin.h dependencyUpperQ0;
    public final kotlin.h dependencyUpperR0;
    public final kotlin.h dependencyUpperS0;
    public final kotlin.h dependencyUpperT0;
    public final kotlin.h dependencyUpperU0;
    public final kotlin.h dependencyUpperV0;
    public final kotlin.h dependencyUpperW0;
    public final kotlin.h dependencyUpperX0;
    public final kotlin.h dependencyUpperY0;
    public final kotlin.h dependencyUpperZ0;
    public final kotlin.h dependencyA1;
    public final kotlin.h dependencyB1;
    public final kotlin.h dependencyC1;
    public final kotlin.h dependencyD1;
    public final kotlin.h dependencyE1;
    public final kotlin.h dependencyF1;
    public final kotlin.h dependencyG1;
    public final kotlin.h dependencyH1;
    public final kotlin.h dependencyI1;
    public final kotlin.h dependencyJ1;
    public final kotlin.h dependencyK1;
    public final kotlin.h dependencyL1;
    public final kotlin.h dependencyM1;
    public final kotlin.h dependencyN1;
    public final kotlin.h dependencyO1;
    public final kotlin.h dependencyP1;
    public final kotlin.h dependencyQ1;
    public final kotlin.h dependencyR1;
    public final kotlin.h dependencyS1;
    public final kotlin.h dependencyT1;
    public final kotlin.h dependencyU1;
    public final kotlin.h dependencyV1;
    public final kotlin.h dependencyW1;
    public final kotlin.h dependencyX1;
    public final kotlin.h dependencyY1;
    public final kotlin.h dependencyZ1;
    public final kotlin.h dependencyUpperA1;
    public final kotlin.h dependencyUpperB1;
    public final kotlin.h dependencyUpperC1;
    public final kotlin.h dependencyUpperD1;
    public final kotlin.h dependencyUpperE1;
    public final kotlin.h dependencyUpperF1;
    public final kotlin.h dependencyUpperG1;
    public final kotlin.h dependencyUpperH1;
    public final kotlin.h dependencyUpperI1;
    public final kotlin.h dependencyUpperJ1;
    public final kotlin.h dependencyUpperK1;
    public final kotlin.h dependencyUpperL1;
    public final kotlin.h dependencyUpperM1;
    public final kotlin.h dependencyUpperN1;
    public final kotlin.h dependencyUpperO1;
    public final kotlin.h dependencyUpperP1;
    public final kotlin.h dependencyUpperQ1;
    public final kotlin.h dependencyUpperR1;
    public final kotlin.h dependencyUpperS1;
    /**
     * Read by getNavigator as a value; its provider is NetworkProviders with the int 0.
     */
    public final kotlin.h dependencyUpperT1;
    public final kotlin.h dependencyUpperU1;
    public final kotlin.h dependencyUpperV1;
    public final kotlin.h dependencyUpperW1;
    public final kotlin.h dependencyUpperX1;
    public final kotlin.h dependencyUpperY1;
    public final kotlin.h dependencyUpperZ1;
    public final kotlin.h dependencyA2;
    public final kotlin.h dependencyB2;
    public final kotlin.h dependencyC2;
    public final kotlin.h dependencyD2;
    public final kotlin.h dependencyE2;
    public final kotlin.h dependencyF2;
    public final kotlin.h dependencyG2b;
    public final kotlin.h dependencyH2;
    public final kotlin.h dependencyI2;
    public final kotlin.h dependencyJ2;
    public final kotlin.h dependencyK2;
    public final kotlin.h dependencyL2;
    public final kotlin.h dependencyM2;
    public final kotlin.h dependencyN2;
    /**
     * Returned by both getPurchaseAnalytics and getAnalyticsHolder. It is built from
     * StorageProviders with the int 11, while dependencyUpperP2 uses NetworkProviders with the
     * same int 11. The int alone therefore does not pick out a dependency; the provider class
     * matters too.
     */
    public final kotlin.h dependencyO2;
    public final kotlin.h dependencyP2;
    public final kotlin.h dependencyQ2;
    public final kotlin.h dependencyR2;
    public final kotlin.h dependencyS2;
    public final kotlin.h dependencyT2b;
    public final kotlin.h dependencyU2;
    public final kotlin.h dependencyV2;
    public final kotlin.h dependencyW2;
    public final kotlin.h dependencyX2;
    public final kotlin.h dependencyY2;
    public final kotlin.h dependencyZ2;
    public final kotlin.h dependencyUpperA2;
    public final kotlin.h dependencyUpperB2;
    public final kotlin.h dependencyUpperC2;
    public final kotlin.h dependencyUpperD2;
    public final kotlin.h dependencyUpperE2;
    public final kotlin.h dependencyUpperF2;
    public final kotlin.h dependencyUpperG2;
    public final kotlin.h dependencyUpperH2;
    public final kotlin.h dependencyUpperI2;
    public final kotlin.h dependencyUpperJ2;
    /**
     * Returned by both getPaymentTypeInteractor and getPaymentTypeSelector, built from
     * CoreProviders with the int 28.
     */
    public final kotlin.h dependencyUpperK2;
    public final kotlin.h dependencyUpperL2;
    public final kotlin.h dependencyUpperM2;
    public final kotlin.h dependencyUpperN2;
    public final kotlin.h dependencyUpperO2;
    public final kotlin.h dependencyUpperP2;
    public final kotlin.h dependencyUpperQ2;
    public final kotlin.h dependencyUpperR2;
    public final kotlin.h dependencyUpperS2;
    public final kotlin.h dependencyUpperT2;
    public final kotlin.h dependencyUpperU2;
    public final kotlin.h dependencyUpperV2;
    public final kotlin.h dependencyUpperW2;
    public final kotlin.h dependencyUpperX2;
    public final kotlin.h dependencyUpperY2;
    public final kotlin.h dependencyUpperZ2;
    public final kotlin.h dependencyA3;
    public final kotlin.h dependencyB3;
    public final kotlin.h dependencyC3;
    public final kotlin.h dependencyD3;
    public final kotlin.h dependencyE3;
    public final kotlin.h dependencyF3;
    public final kotlin.h dependencyG3;
    public final kotlin.h dependencyH3;
    public final kotlin.h dependencyI3;
    public final kotlin.h dependencyJ3;
    public final kotlin.h dependencyK3;
    public final kotlin.h dependencyL3;
    public final kotlin.h dependencyM3;
    public final kotlin.h dependencyN3;
    public final kotlin.h dependencyO3;
    public final kotlin.h dependencyP3;
    public final kotlin.h dependencyQ3;
    /**
     * Exposed by getSessionHolder. It is one of the last fields assigned, so it stays null for
     * almost the whole constructor run.
     */
    public final kotlin.h dependencyR3;
    public final kotlin.h dependencyS3;
    /**
     * Holds the constructor's kotlin.collections.builders.f argument. Because the field is
     * declared as Map, that argument type must be assignable to Map for this assignment to
     * compile.
     */
    public final Map options;
    public final ConsoleApplicationId consoleApplicationId;
    public final Context context;
    /**
     * Static and volatile, so a write made by one thread is visible to later reads of this field
     * on any other thread without further locking.
     */
    public static volatile DependencyContainer instance;

    /**
     * Assigns the three plain fields first and then makes one t.r call per dependency, in a fixed
     * order. Many of the provider objects receive this while the constructor is still running.
     */
    public DependencyContainer(Context context, ConsoleApplicationId consoleApplicationId, kotlin.collections.builders.f options) {
        // These three fields are assigned before the first provider is created with this. At the
        // moment any provider receives the container, context, consoleApplicationId and options
        // are already set. Every dependency field assigned further down is still null at that
        // moment, and stays null until its own line runs.
        this.context = context;
        this.consoleApplicationId = consoleApplicationId;
        this.options = options;
        // Some lazies are created without keeping a reference to them.
        t.r(new ViewModelProviders(this, 7));
        // ViewModelProviders appears here and on the line above with different ints, 16 and 7. One
        // provider class thus backs many fields, and the int passed with this is the only
        // constructor argument that differs between them.
        this.dependencyD = t.r(new ViewModelProviders(this, 16));
        this.dependencyE = t.r(new RepositoryProviders(this, 7));
        this.dependencyF = t.r(new CoreProviders(this, 25));
        this.dependencyG2 = t.r(new NetworkProviders(this, 4));
        this.dependencyH = t.r(new ViewModelProviders(this, 2));
        this.dependencyI = t.r(new NetworkProviders(this, 26));
        this.dependencyJ = t.r(new ViewModelProviders(this, 10));
        this.dependencyK = t.r(new CoreProviders(this, 29));
        this.dependencyL = t.r(new CoreProviders(this, 20));
        this.dependencyM = t.r(new RepositoryProviders(this, 11));
        this.dependencyN = t.r(new RepositoryProviders(this, 1));
        this.dependencyO = t.r(new StorageProviders(this, 16));
        this.dependencyP = t.r(new NetworkProviders(this, 28));
        // SharedProviders and ConfigProviders constants are static and receive neither this nor
        // the context. The same provider object is therefore handed to t.r for this field in every
        // DependencyContainer ever built, and it cannot reach this container's context or options
        // through a constructor argument.
        this.dependencyQ = t.r(SharedProviders.DEPENDENCY_Q);
        this.dependencyR = t.r(SharedProviders.DEPENDENCY_R);
        this.dependencyS = t.r(SharedProviders.DEPENDENCY_S);
        this.dependencyT2 = t.r(new ViewModelProviders(this, 23));
        this.dependencyU = t.r(new ViewModelProviders(this, 17));
        this.dependencyV = t.r(new RepositoryProviders(this, 14));
        this.dependencyW = t.r(SharedProviders.DEPENDENCY_W);
        this.dependencyX = t.r(new NetworkProviders(this, 9));
        this.dependencyY = t.r(new NetworkProviders(this, 20));
        this.dependencyZ = t.r(new NetworkProviders(this, 6));
        this.dependencyUpperA = t.r(new StorageProviders(this, 25));
        this.dependencyUpperB = t.r(new NetworkProviders(this, 3));
        this.dependencyUpperC = t.r(new CoreProviders(this, 13));
        this.dependencyUpperD = t.r(new StorageProviders(this, 0));
        // dependencyUpperE, which getPriceUiMapper exposes, is filled from a static
        // ConfigProviders constant. The same holds for dependencyUpperV just below, which
        // getNominalUiMapper exposes.
        this.dependencyUpperE = t.r(ConfigProviders.DEPENDENCY_UPPER_E);
        this.dependencyUpperF = t.r(SharedProviders.DEPENDENCY_UPPER_F);
        this.dependencyUpperG = t.r(new RepositoryProviders(this, 16));
        this.dependencyUpperH = t.r(new RepositoryProviders(this, 6));
        this.dependencyUpperI = t.r(new UseCaseProviders(this, 16));
        this.dependencyUpperJ = t.r(new NetworkProviders(this, 16));
        this.dependencyUpperK = t.r(new ViewModelProviders(this, 4));
        this.dependencyUpperL = t.r(new ViewModelProviders(this, 19));
        this.dependencyUpperM = t.r(new UseCaseProviders(this, 2));
        this.dependencyUpperN = t.r(new CoreProviders(this, 21));
        this.dependencyUpperO = t.r(new RepositoryProviders(this, 9));
        this.dependencyUpperP = t.r(new ViewModelProviders(this, 29));
        this.dependencyUpperQ = t.r(new NetworkProviders(this, 1));
        this.dependencyUpperR = t.r(new NetworkProviders(this, 7));
        this.dependencyUpperS = t.r(new RepositoryProviders(this, 23));
        this.dependencyUpperT = t.r(new UseCaseProviders(this, 20));
        this.dependencyUpperU = t.r(new StorageProviders(this, 5));
        this.dependencyUpperV = t.r(ConfigProviders.DEPENDENCY_UPPER_V);
        this.dependencyUpperW = t.r(ConfigProviders.DEPENDENCY_UPPER_W);
        this.dependencyUpperX = t.r(ConfigProviders.DEPENDENCY_UPPER_X);
        this.dependencyUpperY = t.r(SharedProviders.DEPENDENCY_UPPER_Y);
        this.dependencyUpperZ = t.r(ConfigProviders.DEPENDENCY_UPPER_Z);
        this.dependencyA0 = t.r(ConfigProviders.DEPENDENCY_A0);
        this.dependencyB0 = t.r(ConfigProviders.DEPENDENCY_B0);
        this.dependencyC0 = t.r(new UseCaseProviders(this, 9));
        this.dependencyD0 = t.r(ConfigProviders.DEPENDENCY_D0);
        this.dependencyE0 = t.r(ConfigProviders.DEPENDENCY_E0);
        this.dependencyF0 = t.r(ConfigProviders.DEPENDENCY_F0);
        this.dependencyG0 = t.r(SharedProviders.DEPENDENCY_G0);
        this.dependencyH0 = t.r(SharedProviders.DEPENDENCY_H0);
        this.dependencyI0 = t.r(new StorageProviders(this, 6));
        this.dependencyJ0 = t.r(SharedProviders.DEPENDENCY_J0);
        this.dependencyK0 = t.r(ConfigProviders.DEPENDENCY_K0);
        this.dependencyL0 = t.r(ConfigProviders.DEPENDENCY_L0);
        this.dependencyM0 = t.r(SharedProviders.DEPENDENCY_M0);
        this.dependencyN0 = t.r(new RepositoryProviders(this, 22));
        this.dependencyO0 = t.r(new StorageProviders(this, 3));
        this.dependencyP0 = t.r(SharedProviders.DEPENDENCY_P0);
        this.dependencyQ0 = t.r(new StorageProviders(this, 22));
        this.dependencyR0 = t.r(new ViewModelProviders(this, 15));
        this.dependencyS0 = t.r(new StorageProviders(this, 28));
        this.dependencyT0 = t.r(new RepositoryProviders(this, 19));
        this.dependencyU0 = t.r(new RepositoryProviders(this, 2));
        this.dependencyV0 = t.r(SharedProviders.DEPENDENCY_V0);
        this.dependencyW0 = t.r(new NetworkProviders(this, 5));
        this.dependencyX0 = t.r(ConfigProviders.DEPENDENCY_X0);
        this.dependencyY0 = t.r(new StorageProviders(this, 21));
        this.dependencyZ0 = t.r(new UseCaseProviders(this, 1));
        this.dependencyUpperA0 = t.r(new ViewModelProviders(this, 25));
        this.dependencyUpperB0 = t.r(SharedProviders.DEPENDENCY_UPPER_B0);
        this.dependencyUpperC0 = t.r(new RepositoryProviders(this, 0));
        this.dependencyUpperD0 = t.r(new CoreProviders(this, 16));
        this.dependencyUpperE0 = t.r(ConfigProviders.DEPENDENCY_UPPER_E0);
        this.dependencyUpperF0 = t.r(SharedProviders.DEPENDENCY_UPPER_F0);
        this.dependencyUpperG0 = t.r(new StorageProviders(this, 13));
        this.dependencyUpperH0 = t.r(SharedProviders.DEPENDENCY_UPPER_H0);
        this.dependencyUpperI0 = t.r(SharedProviders.DEPENDENCY_UPPER_I0);
        this.dependencyUpperJ0 = t.r(new RepositoryProviders(this, 12));
        this.dependencyUpperK0 = t.r(new UseCaseProviders(this, 10));
        this.dependencyUpperL0 = t.r(new RepositoryProviders(this, 25));
        this.dependencyUpperM0 = t.r(new CoreProviders(this, 8));
        this.dependencyUpperN0 = t.r(ConfigProviders.DEPENDENCY_UPPER_N0);
        this.dependencyUpperO0 = t.r(new RepositoryProviders(this, 8));
        this.dependencyUpperP0 = t.r(new CoreProviders(this, 26));
        this.dependencyUpperQ0 = t.r(SharedProviders.DEPENDENCY_UPPER_Q0);
        this.dependencyUpperR0 = t.r(SharedProviders.DEPENDENCY_UPPER_R0);
        this.dependencyUpperS0 = t.r(new UseCaseProviders(this, 14));
        this.dependencyUpperT0 = t.r(ConfigProviders.DEPENDENCY_UPPER_T0);
        this.dependencyUpperU0 = t.r(new CoreProviders(this, 7));
        this.dependencyUpperV0 = t.r(new ViewModelProviders(this, 26));
        this.dependencyUpperW0 = t.r(ConfigProviders.DEPENDENCY_UPPER_W0);
        this.dependencyUpperX0 = t.r(ConfigProviders.DEPENDENCY_UPPER_X0);
        this.dependencyUpperY0 = t.r(SharedProviders.DEPENDENCY_UPPER_Y0);
        this.dependencyUpperZ0 = t.r(SharedProviders.DEPENDENCY_UPPER_Z0);
        this.dependencyA1 = t.r(new StorageProviders(this, 29));
        this.dependencyB1 = t.r(new StorageProviders(this, 24));
        this.dependencyC1 = t.r(new CoreProviders(this, 5));
        this.dependencyD1 = t.r(new CoreProviders(this, 18));
        this.dependencyE1 = t.r(new NetworkProviders(this, 10));
        this.dependencyF1 = t.r(new CoreProviders(this, 24));
        this.dependencyG1 = t.r(SharedProviders.DEPENDENCY_G1);
        this.dependencyH1 = t.r(new RepositoryProviders(this, 3));
        this.dependencyI1 = t.r(new RepositoryProviders(this, 13));
        this.dependencyJ1 = t.r(new UseCaseProviders(this, 18));
        this.dependencyK1 = t.r(new UseCaseProviders(this, 3));
        this.dependencyL1 = t.r(new ViewModelProviders(this, 18));
        this.dependencyM1 = t.r(new StorageProviders(this, 15));
        this.dependencyN1 = t.r(new RepositoryProviders(this, 28));
        this.dependencyO1 = t.r(new CoreProviders(this, 9));
        this.dependencyP1 = t.r(new CoreProviders(this, 15));
        this.dependencyQ1 = t.r(new StorageProviders(this, 10));
        this.dependencyR1 = t.r(new UseCaseProviders(this, 17));
        this.dependencyS1 = t.r(new RepositoryProviders(this, 15));
        this.dependencyT1 = t.r(new NetworkProviders(this, 18));
        this.dependencyU1 = t.r(new RepositoryProviders(this, 4));
        this.dependencyV1 = t.r(new CoreProviders(this, 14));
        this.dependencyW1 = t.r(SharedProviders.DEPENDENCY_W1);
        this.dependencyX1 = t.r(SharedProviders.DEPENDENCY_X1);
        t.r(new CoreProviders(this, 12));
        this.dependencyY1 = t.r(new StorageProviders(this, 27));
        this.dependencyZ1 = t.r(new RepositoryProviders(this, 24));
        this.dependencyUpperA1 = t.r(new ViewModelProviders(this, 28));
        this.dependencyUpperB1 = t.r(new NetworkProviders(this, 23));
        this.dependencyUpperC1 = t.r(new UseCaseProviders(this, 0));
        this.dependencyUpperD1 = t.r(new UseCaseProviders(this, 8));
        this.dependencyUpperE1 = t.r(new ViewModelProviders(this, 22));
        this.dependencyUpperF1 = t.r(new CoreProviders(this, 23));
        this.dependencyUpperG1 = t.r(new ViewModelProviders(this, 5));
        this.dependencyUpperH1 = t.r(new CoreProviders(this, 27));
        this.dependencyUpperI1 = t.r(new UseCaseProviders(this, 12));
        this.dependencyUpperJ1 = t.r(new CoreProviders(this, 10));
        this.dependencyUpperK1 = t.r(new UseCaseProviders(this, 5));
        this.dependencyUpperL1 = t.r(new UseCaseProviders(this, 19));
        this.dependencyUpperM1 = t.r(new UseCaseProviders(this, 11));
        this.dependencyUpperN1 = t.r(new ViewModelProviders(this, 20));
        this.dependencyUpperO1 = t.r(new RepositoryProviders(this, 10));
        this.dependencyUpperP1 = t.r(new CoreProviders(this, 22));
        this.dependencyUpperQ1 = t.r(new NetworkProviders(this, 2));
        this.dependencyUpperR1 = t.r(new RepositoryProviders(this, 5));
        this.dependencyUpperS1 = t.r(new RepositoryProviders(this, 18));
        this.dependencyUpperT1 = t.r(new NetworkProviders(this, 0));
        this.dependencyUpperU1 = t.r(new StorageProviders(this, 14));
        this.dependencyUpperV1 = t.r(new NetworkProviders(this, 22));
        this.dependencyUpperW1 = t.r(new ViewModelProviders(this, 11));
        this.dependencyUpperX1 = t.r(new ViewModelProviders(this, 13));
        this.dependencyUpperY1 = t.r(new ViewModelProviders(this, 27));
        this.dependencyUpperZ1 = t.r(new RepositoryProviders(this, 17));
        this.dependencyA2 = t.r(new StorageProviders(this, 19));
        this.dependencyB2 = t.r(new StorageProviders(this, 9));
        this.dependencyC2 = t.r(SharedProviders.DEPENDENCY_C2);
        this.dependencyD2 = t.r(new RepositoryProviders(this, 29));
        this.dependencyE2 = t.r(new StorageProviders(this, 26));
        this.dependencyF2 = t.r(new UseCaseProviders(this, 7));
        this.dependencyG2b = t.r(new ViewModelProviders(this, 14));
        this.dependencyH2 = t.r(new CoreProviders(this, 17));
        this.dependencyI2 = t.r(new RepositoryProviders(this, 27));
        this.dependencyJ2 = t.r(new StorageProviders(this, 18));
        this.dependencyK2 = t.r(new NetworkProviders(this, 12));
        this.dependencyL2 = t.r(new UseCaseProviders(this, 4));
        this.dependencyM2 = t.r(new NetworkProviders(this, 13));
        this.dependencyN2 = t.r(new StorageProviders(this, 23));
        this.dependencyO2 = t.r(new StorageProviders(this, 11));
        this.dependencyP2 = t.r(new ViewModelProviders(this, 12));
        this.dependencyQ2 = t.r(new RepositoryProviders(this, 20));
        this.dependencyR2 = t.r(new CoreProviders(this, 6));
        this.dependencyS2 = t.r(new StorageProviders(this, 4));
        this.dependencyT2b = t.r(ConfigProviders.DEPENDENCY_T2B);
        this.dependencyU2 = t.r(SharedProviders.DEPENDENCY_U2);
        this.dependencyV2 = t.r(new StorageProviders(this, 1));
        this.dependencyW2 = t.r(new RepositoryProviders(this, 21));
        this.dependencyX2 = t.r(new UseCaseProviders(this, 15));
        this.dependencyY2 = t.r(new UseCaseProviders(this, 13));
        this.dependencyZ2 = t.r(new CoreProviders(this, 4));
        this.dependencyUpperA2 = t.r(new ViewModelProviders(this, 8));
        this.dependencyUpperB2 = t.r(new CoreProviders(this, 11));
        this.dependencyUpperC2 = t.r(new NetworkProviders(this, 21));
        this.dependencyUpperD2 = t.r(new ViewModelProviders(this, 3));
        this.dependencyUpperE2 = t.r(new NetworkProviders(this, 19));
        this.dependencyUpperF2 = t.r(SharedProviders.DEPENDENCY_UPPER_F2);
        this.dependencyUpperG2 = t.r(new StorageProviders(this, 2));
        this.dependencyUpperH2 = t.r(ConfigProviders.DEPENDENCY_UPPER_H2);
        this.dependencyUpperI2 = t.r(SharedProviders.DEPENDENCY_UPPER_I2);
        t.r(ConfigProviders.UNRETAINED_DEPENDENCY);
        this.dependencyUpperJ2 = t.r(new CoreProviders(this, 28));
        this.dependencyUpperK2 = t.r(new StorageProviders(this, 8));
        this.dependencyUpperL2 = t.r(new NetworkProviders(this, 17));
        this.dependencyUpperM2 = t.r(ConfigProviders.DEPENDENCY_UPPER_M2);
        this.dependencyUpperN2 = t.r(new UseCaseProviders(this, 6));
        this.dependencyUpperO2 = t.r(new NetworkProviders(this, 25));
        this.dependencyUpperP2 = t.r(new NetworkProviders(this, 11));
        this.dependencyUpperQ2 = t.r(new RepositoryProviders(this, 26));
        this.dependencyUpperR2 = t.r(new NetworkProviders(this, 24));
        this.dependencyUpperS2 = t.r(new ViewModelProviders(this, 0));
        this.dependencyUpperT2 = t.r(ConfigProviders.DEPENDENCY_UPPER_T2);
        this.dependencyUpperU2 = t.r(new StorageProviders(this, 17));
        this.dependencyUpperV2 = t.r(new NetworkProviders(this, 27));
        this.dependencyUpperW2 = t.r(new ViewModelProviders(this, 6));
        this.dependencyUpperX2 = t.r(new ViewModelProviders(this, 1));
        this.dependencyUpperY2 = t.r(new StorageProviders(this, 12));
        this.dependencyUpperZ2 = t.r(ConfigProviders.DEPENDENCY_UPPER_Z2);
        this.dependencyA3 = t.r(new NetworkProviders(this, 8));
        this.dependencyB3 = t.r(new NetworkProviders(this, 14));
        this.dependencyC3 = t.r(new ViewModelProviders(this, 24));
        this.dependencyD3 = t.r(new ViewModelProviders(this, 9));
        this.dependencyE3 = t.r(new NetworkProviders(this, 29));
        this.dependencyF3 = t.r(new NetworkProviders(this, 15));
        this.dependencyG3 = t.r(new CoreProviders(this, 19));
        this.dependencyH3 = t.r(new StorageProviders(this, 7));
        this.dependencyI3 = t.r(new ViewModelProviders(this, 21));
        this.dependencyJ3 = t.r(new StorageProviders(this, 20));
        this.dependencyK3 = t.r(new CoreProviders(this, 0));
        this.dependencyL3 = t.r(new CoreProviders(this, 3));
        this.dependencyM3 = t.r(SharedProviders.DEPENDENCY_M3);
        this.dependencyN3 = t.r(SharedProviders.DEPENDENCY_N3);
        // Built from the context parameter itself instead of from this, so this provider receives
        // the Android Context directly and not the container. The int 7 here differs from the 6
        // used for dependencyS3 at the end.
        this.dependencyO3 = t.r(new ru.ok.tracer.lite.upload.a(context, 7));
        this.dependencyP3 = t.r(new CoreProviders(this, 1));
        this.dependencyQ3 = t.r(SharedProviders.DEPENDENCY_Q3);
        this.dependencyR3 = t.r(new CoreProviders(this, 2));
        // Last assignment of the constructor. Only after this line has every public kotlin.h field
        // received its value.
        this.dependencyS3 = t.r(new ru.ok.tracer.lite.upload.a(context, 6));
    }

    /** The value of a container lazy, typed for the reader. */
    @SuppressWarnings("unchecked")
    static <T> T v(kotlin.h lazy) {
        // Calls getValue on the holder and returns the result as whatever T the caller's return
        // type infers. Because of erasure this cast checks nothing inside v. A mismatch surfaces
        // as ClassCastException in the calling getter instead. For example, getNavigator would
        // throw if dependencyUpperT1's value were not a Navigator.
        return (T) lazy.getValue();
    }

    /**
     * Casts the raw kotlin.h to kotlin.Lazy. At run time the JVM checks only that the object
     * implements kotlin.Lazy, throwing ClassCastException otherwise; the element type T is never
     * checked. No getValue call happens here, so the caller decides when, or whether, the value is
     * read.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> kotlin.Lazy<T> typed(kotlin.h lazy) {
        return (kotlin.Lazy) lazy;
    }

    // Readable names of the fields, as the view models and the client read them.

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getPurchaseAnalytics() {
        // getPurchaseAnalytics and getAnalyticsHolder below both return dependencyO2 through
        // typed. The two names therefore hand out the very same holder object, and a change to
        // what either name should return affects the other.
        return typed(dependencyO2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getAnalyticsHolder() {
        return typed(dependencyO2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getCouponAnalytics() {
        // Coupon analytics come from dependencyP2, a different field than purchase analytics,
        // although both are typed as kotlin.Lazy of PayAnalytics.
        return typed(dependencyP2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getBankAnalytics() {
        // Bank analytics read dependencyUpperP2, which is built from NetworkProviders with the int
        // 11. That is the same int that dependencyO2 uses with StorageProviders.
        return typed(dependencyUpperP2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.analytics.PayAnalytics> getPurchaseResultAnalytics() {
        // Purchase result analytics read dependencyK2, which is built from NetworkProviders with
        // the int 12. dependencyP2 uses the same int 12 with ViewModelProviders.
        return typed(dependencyK2);
    }

    public ru.rustore.sdk.pay.internal.analytics.AnalyticsDependencies getAnalytics() {
        // Returns the value rather than the holder. Each call runs getValue on dependencyUpperQ,
        // and the result is cast to AnalyticsDependencies in this method.
        return v(dependencyUpperQ);
    }

    public ru.rustore.sdk.pay.internal.presentation.navigation.Navigator getNavigator() {
        // Like getAnalytics, this reads the value through v on every call instead of handing out
        // dependencyUpperT1 as a kotlin.Lazy.
        return v(dependencyUpperT1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.navigation.router.PurchaseRouter> getPurchaseRouter() {
        // The three router getters here and below return holders without reading them. Purchase,
        // sheet and bank routers come from dependencyUpperO2, dependencyZ and dependencyA3
        // respectively.
        return typed(dependencyUpperO2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.navigation.router.SheetRouter> getSheetRouter() {
        return typed(dependencyZ);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.navigation.router.BankRouter> getBankRouter() {
        return typed(dependencyA3);
    }

    public ru.rustore.sdk.pay.internal.presentation.navigation.router.SupportRouter getSupportRouter() {
        // Unlike the three router getters above, this one returns the SupportRouter value itself,
        // read through v from dependencyUpperR.
        return v(dependencyUpperR);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.product.domain.PurchaseProductInteractor> getPurchaseProductInteractor() {
        return typed(dependencyUpperJ1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeInteractor> getPaymentTypeInteractor() {
        // getPaymentTypeInteractor and getPaymentTypeSelector both return dependencyUpperJ2, typed
        // as kotlin.Lazy of PaymentTypeInteractor, so they are interchangeable.
        return typed(dependencyUpperJ2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.type.domain.PaymentTypeInteractor> getPaymentTypeSelector() {
        return typed(dependencyUpperJ2);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor> getApplicationPurchaseStore() {
        // This getter and getApplicationPurchaseRepository below both read dependencyUpperC0,
        // which is built from RepositoryProviders with the int 0.
        return typed(dependencyUpperC0);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.application.domain.ApplicationPurchaseInteractor> getApplicationPurchaseRepository() {
        return typed(dependencyUpperC0);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.product.domain.GetProductPurchaseUseCase> getProductPurchaseStore() {
        // Returns dependencyN as a kotlin.Lazy without reading it. getProductInfo below reads the
        // same field through v. A caller of this getter thus defers the getValue call, while a
        // caller of getProductInfo makes one on every call.
        return typed(dependencyN);
    }

    public ru.rustore.sdk.pay.internal.purchase.product.domain.GetProductPurchaseUseCase getProductInfo() {
        // Same field as getProductPurchaseStore, but forced through getValue. The cast to
        // GetProductPurchaseUseCase is checked here, in this getter.
        return v(dependencyN);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.mapper.PriceUiMapper> getPriceUiMapper() {
        return typed(dependencyUpperE);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.mapper.NominalUiMapper> getNominalUiMapper() {
        return typed(dependencyUpperV);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.active.domain.GetActivePurchaseUseCase> getGetActivePurchaseUseCase() {
        // The holder of GetActivePurchaseUseCase comes from dependencyH1, built from
        // RepositoryProviders with the int 3.
        return typed(dependencyH1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.coupon.data.CouponInteractor> getCouponInteractor() {
        return typed(dependencyUpperO);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.bank.domain.BankAppsInteractor> getBankAppsInteractor() {
        // Bank apps come from dependencyUpperO1, built from RepositoryProviders with the int 10.
        // That is the same provider class as the coupon interactor above, whose int is 9.
        return typed(dependencyUpperO1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.method.sbp.domain.PayWithSbpInteractor> getSbpPaymentInteractor() {
        return typed(dependencyUpperN);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.method.card.domain.PayWithSavedCardUseCase> getPayWithSavedCardUseCase() {
        // Saved card payment reads dependencyUpperP1, built from CoreProviders with the int 22,
        // next to the SBP interactor built with the int 21.
        return typed(dependencyUpperP1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.extras.domain.PaymentExtrasInteractor> getPaymentExtrasInteractor() {
        return typed(dependencyUpperP0);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.domain.NewCardPaymentInteractor> getNewCardPaymentInteractor() {
        // New card payment reads dependencyUpperJ0, built from RepositoryProviders with the int
        // 12. SberPay below reads dependencyI1, which uses the int 13.
        return typed(dependencyUpperJ0);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.payment.domain.SberPayPaymentInteractor> getSberPayPaymentInteractor() {
        return typed(dependencyI1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.receipt.domain.ReceiptInteractor> getReceiptInteractor() {
        return typed(dependencyV);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.model.Url> getWebAuthUrl() {
        // Returns the dependencyS1 holder typed as kotlin.Lazy of Url. As with every typed getter,
        // only the kotlin.Lazy interface is checked at this point, not the Url element type.
        return typed(dependencyS1);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.presentation.mapper.DiscountMapper> getDiscountMapper() {
        return typed(dependencyUpperG);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.purchase.data.PurchaseInteractor> getPurchaseInteractor() {
        return typed(dependencyM);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.network.session.SessionHolder> getSessionHolder() {
        // The session holder comes from dependencyR3, built from CoreProviders with the int 2.
        return typed(dependencyR3);
    }

    public kotlin.Lazy<ru.rustore.sdk.pay.internal.network.session.web.WebSessionDependencies> getWebSessionDependencies() {
        // Web session dependencies come from dependencyO1, built from CoreProviders with the int
        // 9.
        return typed(dependencyO1);
    }
}
