/*
 * Empty abstract class that declares no members or behaviour.
 */
package com.ads.config.banner;

public abstract class BannerConfigBase {}
