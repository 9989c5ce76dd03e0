package com.dormevan.spidersense.logger

import com.dormevan.core.serialization.AdditionalInfo

/**
 * Wrapper around a debug event.
 * @param category - A list of hierarchical categories associated with this event.
 * @param severity - Defines the severity of this event: info, warning, error, critical.
 * @param description - Additional event description or message.
 * @param errorCode - Additional error code or identifier.
 * @param info - Additional event information.
 */
data class DebugEvent(
  val category: List<Any>,
  val severity: Severity = Severity.INFO,
  val description: String? = null,
  val errorCode: String? = null,
  val info: AdditionalInfo = AdditionalInfo(),
) {

  /**
   * Severity of debug events.
   */
  enum class Severity(internal val level: Int) {
    /**
     * Levels rise strictly with severity, from 1 to 4, so comparing levels orders events from
     * least to most severe.
     */
    INFO(1),
    WARNING(2),
    ERROR(3),
    CRITICAL(4)
  }
}
