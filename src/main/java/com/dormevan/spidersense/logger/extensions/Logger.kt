package com.dormevan.spidersense.logger.extensions

import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import java.util.UUID

/** A logger writing to this [FlagSetter] under [tag]. */
fun FlagSetter.logger(tag: String = "spidersense"): SpiderSenseLogger = SpiderSenseLogger(this, tag)

class SpiderSenseLogger internal constructor(
    private val flagSetter: FlagSetter,
    val tag: String,
) {
    fun log(event: DebugEvent) = flagSetter.log(tag, event, UUID.randomUUID().toString())

    /** A log of one operation: it is written once the operation ends, by [addInfo] or [fail]. */
    fun create(event: DebugEvent, id: String): OperationLog = OperationLog(event, id)

    inner class OperationLog internal constructor(private val event: DebugEvent, private val id: String) {
        /** Ends the operation as done, with [info] added to the event's own. */
        fun addInfo(info: AdditionalInfo) =
            flagSetter.log(tag, event.copy(info = event.info.merge(info)), id)

        /** Ends the operation as failed: the event is logged as an error. */
        fun fail(description: String?, info: AdditionalInfo) =
            flagSetter.log(
                tag,
                event.copy(
                    severity = maxOf(event.severity, DebugEvent.Severity.ERROR),
                    description = description ?: event.description,
                    info = event.info.merge(info),
                ),
                id,
            )
    }
}
