/*
 * Groups related events under one id and gathers their derived state in params. append tags the
 * event with this series before the handler runs. The factories preset the type and, for offers,
 * the source.
 */
package com.brivirel.bigfoot.model.series

import com.brivirel.bigfoot.model.events.BigFootEvent
import org.json.JSONObject
import java.util.UUID

data class Series(
    val id: String,
    val type: SeriesType
) {

    /**
     * Because this is a data class, equality and hashing use only id and type, and params is
     * ignored.
     */
    val params = JSONObject()
    private val sideEffectHandler = SeriesSideEffectHandler(this)

    fun append(event: BigFootEvent) {
        event.series.add(this)
        sideEffectHandler.process(event)
    }

    companion object {

        fun offer(id: String = UUID.randomUUID().toString(), source: String): Series {
            val series = Series(id, SeriesType.OFFER)
            series.params.put("source", source)

            return series
        }

        fun onboarding(id: String = UUID.randomUUID().toString()): Series {
            return Series(id, SeriesType.ONBOARDING)
        }

        fun ads(id: String = UUID.randomUUID().toString()): Series {
            return Series(id, SeriesType.ADS)
        }
    }
}
