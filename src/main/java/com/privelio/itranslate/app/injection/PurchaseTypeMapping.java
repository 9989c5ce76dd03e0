/*
 * Two int tables indexed by StoreType ordinal turn store types into small case numbers for switch
 * statements; both are filled once in the static initializer when the class loads.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.StoreType;

// Ordinal lookup tables for switches over BillingProvider
public final class PurchaseTypeMapping {
    /**
     * After the static block, GOOGLE maps to 1, HUAWEI to 2 and NONE to 3; any other StoreType
     * entry stays 0.
     */
    public static final int[] $SwitchMap$com$itranslate$subscriptionkit$BillingProvider = new int[StoreType.values().length];
    /**
     * Left unassigned here; the static block creates it after the first table is filled.
     */
    public static final int[] $SwitchMap$com$itranslate$subscriptionkit$BillingProvider$;

    static {
        $SwitchMap$com$itranslate$subscriptionkit$BillingProvider[StoreType.GOOGLE.ordinal()] = 1;
        $SwitchMap$com$itranslate$subscriptionkit$BillingProvider[StoreType.HUAWEI.ordinal()] = 2;
        StoreType none = StoreType.NONE;
        $SwitchMap$com$itranslate$subscriptionkit$BillingProvider[none.ordinal()] = 3;
        // The second table marks only NONE, with 1; every other ordinal reads 0.
        $SwitchMap$com$itranslate$subscriptionkit$BillingProvider$ = new int[StoreType.values().length];
        $SwitchMap$com$itranslate$subscriptionkit$BillingProvider$[none.ordinal()] = 1;
    }
}
