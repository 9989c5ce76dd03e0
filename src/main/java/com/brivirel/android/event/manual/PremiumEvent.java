/*
 * Shared data key strings for screen and product fields.
 */
package com.brivirel.android.event.manual;

public interface PremiumEvent {

    String SCREEN_ID = "Screen ID";
    String PRODUCT_ID = "Product ID";
    String PRODUCT_NAME = "Product Name";
}
