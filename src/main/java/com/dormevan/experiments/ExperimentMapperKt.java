/*
 * Converts a network OracleExperiment into the domain Experiment, using a map from experiment name
 * to the assigned segment index. It copies the name and compatibility flag, translates the state
 * enum, rebuilds every segment with its list position as index, and builds the assignment from the
 * map entry.
 */
package com.dormevan.experiments;

import com.dormevan.experiments.domain.Experiment;
import com.dormevan.experiments.network.OracleExperiment;

import java.util.ArrayList;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class ExperimentMapperKt {
    public static final Experiment toDomain(OracleExperiment oracleExperiment, Map map) {
        return mapExperiment(oracleExperiment, map);
    }

    private static final Experiment mapExperiment(OracleExperiment oracleExperiment, Map map) {
        Experiment.ExperimentState experimentState = null;
        Experiment.Segment assignment;
        Integer assignedIndex = (Integer) map.get(oracleExperiment.getName());
        // A missing map entry becomes index -1, which getOrNull turns into null, so no segment
        // name is found; an index past the end of the segment list also yields a null name.
        OracleExperiment.Segment assignedSegment = CollectionsKt.getOrNull(oracleExperiment.getSegments(), assignedIndex != null ? assignedIndex.intValue() : -1);
        String assignedSegmentName = assignedSegment != null ? assignedSegment.getName() : null;
        String name = oracleExperiment.getName();
        // The assignment exists whenever the map has an entry, even if the index matches no
        // segment: index 5 on a three-segment list gives Segment(5, null).
        if (assignedIndex != null) {
            assignment = new Experiment.Segment(assignedIndex.intValue(), assignedSegmentName);
        } else {
            assignment = null;
        }
        OracleExperiment.State state = oracleExperiment.getState();
        // A null network state leaves experimentState null instead of failing.
        if (state != null) {
            switch (state) {
                case DRAFT:
                    experimentState = Experiment.ExperimentState.DRAFT;
                    break;
                case RUNNING:
                    experimentState = Experiment.ExperimentState.RUNNING;
                    break;
                case OBSERVING:
                    experimentState = Experiment.ExperimentState.OBSERVING;
                    break;
                case COMPLETED:
                    experimentState = Experiment.ExperimentState.COMPLETED;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        Boolean compatible = oracleExperiment.isCompatible();
        Iterable<OracleExperiment.Segment> iterable = (Iterable) oracleExperiment.getSegments();
        ArrayList segments = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Segments are identified by their position in the list.
        int index = 0;
        for (OracleExperiment.Segment oracleSegment : iterable) {
            // Guards against the int counter wrapping negative after Integer.MAX_VALUE elements;
            // throwIndexOverflow raises an ArithmeticException.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            segments.add(new Experiment.Segment(index, oracleSegment.getName()));
            index++;
        }
        return new Experiment(name, assignment, experimentState, compatible, segments);
    }
}
