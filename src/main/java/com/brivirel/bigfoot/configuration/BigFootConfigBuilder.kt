package com.brivirel.bigfoot.configuration

import com.brivirel.android.config.DistributionType

public class BigFootConfigBuilder {

    /**
     * Set only through api { }, so build() fails unless api ran with a non-null submitUrl.
     */
    private var submitUrl: String? = null

    /**
     * The sku of the application
     */
    public var appSku: String? = null

    /**
     * Submission interval of the accumulated batch of events.
     *
     * Values lower than 5 are raised to 5; defaults to 20.
     */
    public var eventsBatchSendingInterval: Long? = null

    /**
     * Your custom parameters
     */
    public var parameters: Map<String, String>? = null

    /**
     * How many events we have to collect before send them down to server
     */
    public var eventsBatchSize: Int? = null

    /**
     * Max batch size
     */
    public var eventsBatchMaxSize: Int? = null

    /**
     * Trigger to send payload
     */
    public var sendPayloadWithoutEvents: Boolean = false

    /**
     * Runtime [Environment] to separate events from different environments.
     */
    public var environment: Environment = Environment.PRODUCTION

    /**
     * Mobile app distribution source. For example "Google".
     */
    public var distributionType: DistributionType = DistributionType.GOOGLE

    /**
     * Example: 3 becomes 5, 30 stays 30, and an unset value becomes 20.
     */
    private fun calculateEventsBatchSendingInterval(): Long = eventsBatchSendingInterval
        ?.coerceAtLeast(MIN_EVENTS_BATCH_SENDING_INTERVAL_SECONDS)
        ?: DEFAULT_EVENTS_BATCH_SENDING_INTERVAL_SECONDS

    /**
     * Runs the block on a fresh builder and always overwrites submitUrl, so a later api call
     * replaces an earlier one, even with null.
     */
    public fun api(block: BigFootApiBuilder.() -> Unit): BigFootApiBuilder {
        val builder = BigFootApiBuilder()
        block(builder)
        submitUrl = builder.submitUrl
        return builder
    }

    /**
     * Throws IllegalArgumentException when submitUrl or appSku is null. Other unset values take
     * defaults, and parameters become an empty map.
     */
    public fun build(): BigFootConfig = BigFootConfig(
        submitUrl = submitUrl ?: throw IllegalArgumentException("BigFoot submit url must be not null"),
        appSku = appSku ?: throw IllegalArgumentException("BigFoot app sku must be not null"),
        environment = environment,
        distributionType = distributionType,
        parameters = parameters ?: mapOf(),
        eventsBatchSendingInterval = calculateEventsBatchSendingInterval(),
        eventsBatchSize = eventsBatchSize ?: DEFAULT_BATCH_SIZE,
        eventsBatchMaxSize = eventsBatchMaxSize ?: DEFAULT_BATCH_MAX_SIZE,
        sendPayloadWithoutEvents = sendPayloadWithoutEvents
    )

    public companion object {
        private const val MIN_EVENTS_BATCH_SENDING_INTERVAL_SECONDS = 5L

        private const val DEFAULT_EVENTS_BATCH_SENDING_INTERVAL_SECONDS = 20L

        public const val DEFAULT_BATCH_SIZE = 50

        public const val DEFAULT_BATCH_MAX_SIZE = 100
    }
}
