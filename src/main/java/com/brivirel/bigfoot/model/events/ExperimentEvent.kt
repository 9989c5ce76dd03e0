/*
 * Records an experiment variant assignment as an EXPERIMENT event named "variant_assigned",
 * storing the source system's name, the experiment id and the variant.
 */
package com.brivirel.bigfoot.model.events

class ExperimentEvent(
    source: ExperimentSource,
    id: String,
    variant: String
) : BigFootEvent(NAME_EXPERIMENT_EVENT) {

    override val type: BigFootEventType = BigFootEventType.EXPERIMENT

    init {
        // Houston gives "houston"; Custom defaults to "custom".
        putNullableString(KEY_SOURCE, source.name)
        putNullableString(KEY_EXPERIMENT_ID, id)
        putNullableString(KEY_EXPERIMENT_VARIANT, variant)
    }

    companion object {

        const val KEY_SOURCE = "source"

        const val KEY_EXPERIMENT_ID = "experiment_id"

        const val KEY_EXPERIMENT_VARIANT = "experiment_variant"

        const val NAME_EXPERIMENT_EVENT = "variant_assigned"

    }

}
