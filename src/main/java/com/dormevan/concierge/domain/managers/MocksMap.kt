package com.dormevan.concierge.domain.managers

/**
 * The config's extras as the id factories read them: a String under an internal predefined id's
 * name stands in for that id.
 */
typealias MocksMap = Map<String, Any>
