/*
 * An empty abstract class with no members or behavior.
 */
package com.ads.config.nativ;

public abstract class NativeConfigBase {
}
