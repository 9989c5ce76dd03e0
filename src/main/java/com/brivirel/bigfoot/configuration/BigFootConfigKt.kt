/*
 * Applies the DSL block to a fresh builder and builds it, so a missing url or sku throws
 * IllegalArgumentException.
 */
package com.brivirel.bigfoot.configuration

internal fun config(initializer: BigFootConfigBuilder.() -> Unit): BigFootConfig =
    BigFootConfigBuilder().apply(initializer).build()
