// Stands in for the app's in-house logging layer (timber.itranslate, no published artifact):
// the event type that trees receive through TimberLogger.Tree.logEvent.
package timber.itranslate

/**
 * Anything that can be handed to the planted trees as a tracked event.
 */
interface TimberEvent
