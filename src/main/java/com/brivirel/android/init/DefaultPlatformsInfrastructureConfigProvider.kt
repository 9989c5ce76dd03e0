/*
 * An open, empty implementation that relies entirely on the interface defaults of
 * PlatformsInfrastructureConfigProvider.
 */
package com.brivirel.android.init

open class DefaultPlatformsInfrastructureConfigProvider : PlatformsInfrastructureConfigProvider
