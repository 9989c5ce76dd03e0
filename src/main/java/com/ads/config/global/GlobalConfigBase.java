/*
 * Empty abstract class that declares no members or behaviour.
 */
package com.ads.config.global;

public abstract class GlobalConfigBase {}
