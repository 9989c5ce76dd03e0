/*
 * Source-only annotation holding an integer event constant; it is discarded after compilation.
 */
package com.ads.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigEvent {
    int UPDATED = 100;
}
