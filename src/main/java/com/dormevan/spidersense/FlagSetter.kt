package com.dormevan.spidersense

import com.dormevan.spidersense.logger.DebugEvent

/** What the other libraries see of SpiderSense: the premium flag and the debug-event log. */
interface FlagSetter {
    /** Whether the user is a premium user; PremiumUsers sampling rules apply to them. */
    suspend fun setFlag(value: Boolean)

    /** Records [event] under [tag], with [id] as its event id. */
    fun log(tag: String, event: DebugEvent, id: String)
}
