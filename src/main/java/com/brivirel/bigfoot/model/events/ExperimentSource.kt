/*
 * Names the system that assigned an experiment; Custom accepts any name.
 */
package com.brivirel.bigfoot.model.events

sealed class ExperimentSource(val name: String) {

    object Houston : ExperimentSource("houston")

    class Custom(system: String = "custom") : ExperimentSource(system)

}
