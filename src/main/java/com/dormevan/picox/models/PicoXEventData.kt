package com.dormevan.picox.models

/**
 * One recorded event: its [name], when it happened ([timestamp], ms since the epoch) and its
 * [properties] (strings, numbers, booleans, lists and nested maps).
 */
public data class PicoXEventData(
    public val name: String,
    public val timestamp: Long,
    public val properties: Map<String, Any?> = emptyMap(),
)
