package com.brivirel.bigfoot.logger.registery.persist

/**
 * Session state on which the cached property values are persisted.
 */
internal object AcceptedStatusMatcher : (Int) -> Boolean {
    /**
     * Only this exact state triggers the write-back; every other state returns false.
     */
    override fun invoke(state: Int): Boolean {
        return state == 202
    }

}
