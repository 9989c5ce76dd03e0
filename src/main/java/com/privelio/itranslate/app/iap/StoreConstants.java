/*
 * Selects the app store used for store links, defaulting to GOOGLE.
 */
package com.privelio.itranslate.app.iap;

public class StoreConstants {

    public enum Store {
        AMAZON,
        GOOGLE
    }

    public static Store store = Store.GOOGLE;
}
