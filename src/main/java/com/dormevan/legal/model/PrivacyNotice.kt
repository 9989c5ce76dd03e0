package com.dormevan.legal.model

/**
 * class to tag a server's response
 * @param version: version of the privacy notice
 * @param url: link of the privacy notice
 */
data class PrivacyNotice(
    val version: String,
    val url: String,
)
