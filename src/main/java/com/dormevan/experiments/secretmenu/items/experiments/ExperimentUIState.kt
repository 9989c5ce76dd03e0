/*
 * Immutable value holding an experiment's display text, its current segment among all offered
 * segments, its state and flags.
 */
package com.dormevan.experiments.secretmenu.items.experiments

import com.dormevan.experiments.domain.Experiment

/**
 * Equality and copy come from the data class, so instances compare equal only when all seven
 * fields match.
 */
internal data class ExperimentUIState(
    val name: String,
    val segment: Experiment.Segment?,
    val subtitle: String,
    val allSegments: List<Experiment.Segment>,
    val state: Experiment.ExperimentState?,
    val isCompatible: Boolean?,
    val isFavourite: Boolean
)
