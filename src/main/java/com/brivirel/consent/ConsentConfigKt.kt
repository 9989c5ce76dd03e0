/*
 * DSL entry that runs initializer on a fresh builder and then builds the config.
 */
@file:JvmName("ConsentConfigKt")

package com.brivirel.consent

fun config(initializer: ConsentConfigBuilder.() -> Unit): ConsentConfig {
    return ConsentConfigBuilder().apply(initializer).build()
}
