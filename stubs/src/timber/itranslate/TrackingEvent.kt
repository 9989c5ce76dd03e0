// Stands in for the app's in-house logging layer (timber.itranslate, no published artifact):
// a named tracked event.
package timber.itranslate

/**
 * A tracked event with a name. Kotlin events override [name], Java events [getEventName];
 * each answers through the other.
 */
interface TrackingEvent : TimberEvent {
    val name: String
        get() = getEventName()

    fun getEventName(): String = name
}
