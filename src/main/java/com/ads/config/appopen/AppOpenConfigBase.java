/*
 * Empty abstract class that declares no members or behaviour.
 */
package com.ads.config.appopen;

public abstract class AppOpenConfigBase {}
