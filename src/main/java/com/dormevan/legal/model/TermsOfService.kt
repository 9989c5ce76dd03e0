package com.dormevan.legal.model

import java.time.LocalDateTime

/**
 * class to tag a server's response
 * @param version: version of the terms of service
 * @param url: link of the terms of service
 * @param effectiveDateUTC: effective date of the terms of service
 */
data class TermsOfService(
    val version: String,
    val url: String,
    val effectiveDateUTC: LocalDateTime,
    val updateMessage: String?
)
