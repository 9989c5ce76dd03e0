/*
 * Remembers the last property value sent for each flavor, so that unchanged values can be skipped.
 * At construction it loads the cache from the "property_states" preferences, one JSON map per
 * flavor key. It writes every cached flavor back whenever SessionTracker emits a state matched by
 * AcceptedStatusMatcher. needUpdate both answers and records, so calling it is itself a change.
 */
package com.brivirel.bigfoot.logger.registery.persist

import android.annotation.SuppressLint
import android.content.Context
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.bigfoot.util.raw
import com.google.gson.GsonBuilder

@SuppressLint("CheckResult")
class PropertyStateHolder(context: Context) {

    private val preferences = context.getSharedPreferences("property_states", Context.MODE_PRIVATE)
    private val cache = HashMap<String, MutableMap<String, Any?>>()
    private val gson = GsonBuilder().create()
    private val type = HashMapTypeToken().type

    init {
        preferences.all.forEach {
            // An entry that fails to parse is skipped, which leaves that flavor uncached.
            runCatching {
                val entity =
                        (gson.fromJson(it.value.toString(), type) as Map<String, Any?>).toMutableMap()
                cache[it.key] = entity
            }
        }
        SessionTracker.getInstance().asObservable()
            .filter(AcceptedStatusMatcher)
            .subscribe {
                // Each matching state rewrites all cached flavors, not only the ones that changed.
                cache.keys.forEach {
                    preferences.edit().putString(it, gson.toJson(cache[it], type))
                        .apply()
                }
            }
    }

    fun needUpdate(flavor: String, propertyKey: String, propertyValue: Any): Boolean {
        val properties = cache[flavor]
        // An absent or empty map counts as changed: the value is stored and true is returned.
        return if (properties.isNullOrEmpty()) {
            (properties ?: HashMap()).apply {
                put(propertyKey, propertyValue.raw())
                cache[flavor] = this
            }
            true
        } else {
            // The incoming value is compared as given against the raw() form stored earlier.
            if (propertyValue == properties[propertyKey]) {
                false
            } else {
                properties[propertyKey] = propertyValue.raw()
                true
            }
        }
    }

    companion object

}
