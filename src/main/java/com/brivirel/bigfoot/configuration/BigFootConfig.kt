/*
 * Holds the settings that BigFootConfigBuilder.build resolves, with batch-size defaults taken from
 * the builder's constants, and normalises the submit url.
 */
package com.brivirel.bigfoot.configuration

import com.brivirel.android.config.DistributionType

data class BigFootConfig(
    var submitUrl: String,
    var appSku: String,
    var environment: Environment,
    var distributionType: DistributionType,
    var parameters: Map<String, String>,
    var eventsBatchSendingInterval: Long,
    var eventsBatchSize: Int = BigFootConfigBuilder.DEFAULT_BATCH_SIZE,
    var eventsBatchMaxSize: Int = BigFootConfigBuilder.DEFAULT_BATCH_MAX_SIZE,
    var sendPayloadWithoutEvents: Boolean
) {
    /**
     * Appends a trailing slash only when it is missing, so "host/api" becomes "host/api/" while
     * "host/api/" is returned unchanged.
     */
    fun prepareUrl(): String = if (submitUrl.last() != '/') {
        "$submitUrl/"
    } else {
        submitUrl
    }
}
