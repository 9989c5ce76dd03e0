/*
 * Describes a tracking event for one translation, made of a source dialect name, a target dialect
 * name and an optional error. The event name is always the fixed string "translation". equals,
 * hashCode and toString all read the same three constructor values, so two events with the same
 * dialects and error compare equal and hash alike.
 */
package com.cynolor.translationkit.tracking.events

import com.cynolor.foundationkit.tracking.TrackingError
import com.cynolor.translationkit.tracking.TrackableName

import timber.itranslate.TrackingEvent

class TranslationEvent(
    private val sourceDialect: TrackableName,
    private val targetDialect: TrackableName,
    private val error: TrackingError?
) : TrackingEvent {

    private val eventName = "translation"

    override fun getEventName() = eventName

    override fun equals(other: Any?): Boolean {
        return when (other) {
            // The type check runs first, so null or any other type returns false before the
            // identity check.
            !is TranslationEvent -> return false
            this -> return true
            else -> {
                when {
                    sourceDialect != other.sourceDialect -> return false
                    targetDialect != other.targetDialect -> return false
                    error != other.error -> return false

                    else -> return true
                }
            }
        }
    }

    override fun hashCode(): Int {
        var result = sourceDialect.hashCode()
        result = 31 * result + targetDialect.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null error prints as 'error:null', because description() is only called when an error
        // is set.
        return "'eventName:${getEventName()}' " +
                "'sourceDialect:${sourceDialect.getTrackingId()}' " +
                "'targetDialect:${targetDialect.getTrackingId()}' " +
                "'error:${error?.description()}'"
    }

    companion object 
}
