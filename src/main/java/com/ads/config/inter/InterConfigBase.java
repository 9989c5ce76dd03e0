/*
 * An empty abstract class with no members or behavior.
 */
package com.ads.config.inter;

public abstract class InterConfigBase {
}
