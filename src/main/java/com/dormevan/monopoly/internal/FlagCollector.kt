/*
 * Forwards each Boolean collected from a flow to the flag setter, calling setFlag once per emitted
 * value.
 */
package com.dormevan.monopoly.internal

import com.dormevan.spidersense.FlagSetter
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val flagSetter: FlagSetter,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        flagSetter.setFlag(value)
    }
}
