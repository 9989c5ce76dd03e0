/*
 * Empty abstract type that declares no members and carries no behavior.
 */
package com.applovin.nativeads;

public abstract class NativeAdBase {
}
