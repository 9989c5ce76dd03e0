/*
 * Holds a privacy policy URL with an optional display title.
 */
package com.dormevan.legal.privacy

class PrivacyPolicyLink(
    val privacyPolicyUrl: String,
    val title: String? = null
)
