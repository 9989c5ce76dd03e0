package com.dormevan.spidersense.domain.entities

/** A debug event with everything the backend needs: its id, time and flattened info. */
internal data class CompleteDebugEvent(
    val id: String,
    val severity: String,
    val categories: List<String>,
    val description: String?,
    val errorCode: String?,
    val info: Map<String, Any>,
    val createdAt: Double,
    val isMetaEvent: Boolean,
)
