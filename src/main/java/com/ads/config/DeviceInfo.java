/*
 * Reports whether the device is a tablet; the config holders use it to pick phone or tablet
 * values.
 */
package com.ads.config;

public interface DeviceInfo {

    boolean isTablet();
}
