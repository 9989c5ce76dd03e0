/*
 * Suspending operations to fetch experiments, set a compatible flag and update assignments given
 * as a map.
 */
package com.dormevan.experiments;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface ExperimentsSource {

    Object fetchExperiments(Continuation continuation);

    Object setCompatible(boolean compatible, Continuation continuation);

    Object updateAssignments(Map map, Continuation continuation);
}
