package com.dormevan.spidersense

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.spidersense.logger.extensions.logger

/** Logs one debug event under [tags], with the error's details as its info. */
fun FlagSetter.log(
    tags: List<String>,
    severity: DebugEvent.Severity,
    message: String?,
    error: AdditionalInfo,
) = logger().log(DebugEvent(category = tags, severity = severity, description = message, info = error))
