/*
 * Holds server connection settings and app identifiers sent in each recognition request.
 */
package com.cynolor.speechkit.speechtotext

data class NuanceConfiguration(
    val port: Int,
    val uri: String,
    val userAgent: String,
    val appName: String,
    val appId: String,
    val appKey: String,
    val userId: String)
