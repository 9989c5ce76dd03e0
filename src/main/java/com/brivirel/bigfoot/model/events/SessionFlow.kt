/*
 * Describes session lifecycle events as a closed set, each tagged with a fixed name: "start"
 * carries connectivity and launch details, "finish" carries nothing.
 */
package com.brivirel.bigfoot.model.events

sealed class SessionFlow(val name: kotlin.String) {

    data class Start(
        val internetEnabled: Boolean,
        val launchOptions: LaunchOptions
    ): SessionFlow("start")

    object Finish : SessionFlow("finish")

    /**
     * Values in the options map may be null.
     */
    data class LaunchOptions(
        val type: SessionLaunchType,
        val url: kotlin.String?,
        val options: kotlin.collections.Map<kotlin.String, kotlin.Any?>
    ) {
        enum class SessionLaunchType {
            HOT,
            COLD,
        }
    }
}
