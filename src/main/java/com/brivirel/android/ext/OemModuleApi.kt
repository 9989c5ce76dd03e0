/*
 * Contract exposing an OEM-build flag and an installer string.
 */
package com.brivirel.android.ext

interface OemModuleApi {

    val isOemBuild: Boolean

    val installer: String
}
