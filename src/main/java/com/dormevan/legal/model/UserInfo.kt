package com.dormevan.legal.model

/**
 * class to tag a server's response
 * @param lastAcceptedTosVersion: last version of the terms of service accepted by the user
 * @param lastAcknowledgedPnVersion: last version of the privacy notices acknowledged by the user
 */
data class UserInfo(
    val lastAcceptedTosVersion: String?,
    val lastAcknowledgedPnVersion: String?,
)
