package com.brivirel.braze.bigfoot

import com.brivirel.bigfoot.logger.registery.IRegisteryFilter

const val KEY_PUSH_MARKETING_SUBSCRIPTION = "push_marketing_subscription"

/**
 * This filter defines which properties should be set in Braze only when their value changed;
 * all other properties are set unconditionally.
 */
class BrazeDefaultPropertiesFilter : IRegisteryFilter {

    /**
     * Keys returning true are set only when their value changed.
     */
    override fun filter(param: String): Boolean {
        when {
            param == "Subscription Status" -> return true
            // Prefix match, so any key starting with "permission_" counts without its own entry
            // here.
            param.startsWith("permission_") -> return true
            param == "tm_purchase_purposes" -> return true
            param == KEY_PUSH_MARKETING_SUBSCRIPTION -> return true
        }
        return false
    }
}
