/*
 * Keeps a property list of experiment records, appending each new event's data stamped with the
 * event date.
 */
package com.brivirel.bigfoot.session

import com.brivirel.bigfoot.local.SessionStorage
import com.brivirel.bigfoot.model.events.BigFootEvent
import com.brivirel.bigfoot.util.BigFootLog
import com.brivirel.bigfoot.util.extractObjectList
import com.brivirel.bigfoot.util.format
import com.brivirel.bigfoot.util.raw
import com.brivirel.bigfoot.util.toMap

internal class ExperimentProcessor(private val sessionStorage: SessionStorage) : SideEffectProcessor {

    override fun process(event: BigFootEvent) {
        // read current objects
        val experiments = sessionStorage.getProperty(KEY_EXPERIMENTS)
            ?.extractObjectList()
            ?.toMutableList()
            ?: mutableListOf()

        // prevent duplicates
        val data = event.data.toMap().toMutableMap()
        // Only the incoming keys are compared, so the stored "date" key never prevents a match:
        // the same data arriving at a later date is skipped. An empty data map matches any stored
        // entry.
        experiments.forEach { previousData ->
            if (data.keys.all { data[it] == previousData[it] }) {
                BigFootLog.d("Experiment already recorded")
                return
            }
        }

        // append with event date
        data["date"] = event.date.format()
        experiments.add(data)

        // write back
        sessionStorage.setProperty(mapOf(KEY_EXPERIMENTS to experiments.raw()))
    }

    companion object {

        private const val KEY_EXPERIMENTS = "experiments"
    }
}
