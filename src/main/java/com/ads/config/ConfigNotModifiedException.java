/*
 * Checked exception that always carries the fixed message "Config Not Modified".
 */
package com.ads.config;

public class ConfigNotModifiedException extends Exception {

    public ConfigNotModifiedException() {
        super("Config Not Modified");
    }
}
