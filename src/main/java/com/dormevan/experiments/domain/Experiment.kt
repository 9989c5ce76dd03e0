/*
 * Describes an experiment by name, optional current segment, nullable state and compatibility
 * flag, and its segment list.
 */
package com.dormevan.experiments.domain

/**
 * Descriptor for an experiment.
 */
data class Experiment(
        val name: String,
        val segment: Segment?,
        val state: ExperimentState?,
        val isCompatible: Boolean?,
        val segments: List<Segment>
) {
    data class Segment(val index: Int, val name: String?)

    enum class ExperimentState(val sortOrder: Int) {
        /**
         * The sortOrder values run 1 to 4 in declaration order, so each equals its ordinal plus
         * one.
         */
        DRAFT(1),
        RUNNING(2),
        OBSERVING(3),
        COMPLETED(4)
    }
}
