/*
 * Plain holder for the host app's name, package name and version.
 */
package com.moloco.sdk.internal.services

internal class AppInfo(
    val applicationName: String,
    val packageName: String,
    val version: String
)
