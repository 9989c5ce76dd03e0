/*
 * Exposes experiments as a kotlinx.coroutines Flow for callers to collect.
 */
package com.dormevan.experiments.local;

import kotlinx.coroutines.flow.Flow;

public interface ExperimentLocalStore {

    Flow observeExperiments();
}
