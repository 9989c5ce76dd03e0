package com.brivirel.bigfoot.model.events

/**
 * Custom events denote that something has happened. Thus, we count occurrences of the custom event in thereports.
 * It's up to the developer to decide which custom events to differentiate in the reports.
 */
open class CustomEvent : BigFootEvent {

    /**
     * Wraps an [AppEvent]: takes its name, keeps it as [sourceEvent] and copies its data.
     */
    constructor(event: AppEvent) : this(event.name) {
        // This runs after the name constructor, so the null initializer of sourceEvent has already
        // run and cannot overwrite this.
        this.sourceEvent = event
        this.attach(event)
    }

    /**
     * Use it for custom [BigFootEvent] classes defined in your app.
     */
    constructor(name: String) : super(name)

    /**
     * CUSTOM keeps the bare name in getUniqueName and sends data unflattened.
     */
    override val type: BigFootEventType = BigFootEventType.CUSTOM

    /**
     * The [AppEvent] this event was created from, if any.
     */
    var sourceEvent: AppEvent? = null

}
