package com.dormevan.experiments.remote

import com.dormevan.core.functional.Result
import com.dormevan.experiments.ExperimentMapperKt
import com.dormevan.experiments.domain.Experiment
import com.dormevan.experiments.network.OracleExperiment
import com.dormevan.experiments.network.deleteExclusion
import com.dormevan.experiments.network.excludeFromSegmentation
import com.dormevan.experiments.network.fetchAllExperiments
import com.dormevan.experiments.network.putExperiments
import com.dormevan.networking.NetworkError
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor

/**
 * The experiments the backend runs and this installation's segment in each, as the settings of
 * the [Oracle] assign them; also lets the secret menu change the assignment.
 */
class RemoteExperiments(
    private val executor: OracleRequestExecutor,
    private val oracle: Oracle,
) {
    /** All experiments, each with the segment this installation is in (null when none). */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchExperiments(): Result<List<Experiment>, NetworkError> {
        val assignments = oracle.responses.value?.settings?.experiments.orEmpty()
        return when (val result = executor.fetchAllExperiments() as Result<List<OracleExperiment>?, NetworkError>) {
            is Result.Failure -> result
            is Result.Success -> Result.Success(result.value.orEmpty().map { ExperimentMapperKt.toDomain(it, assignments) })
        }
    }

    /** Takes this installation out of segmentation (false) or back in (true). */
    suspend fun setCompatible(compatible: Boolean): Boolean =
        (if (compatible) executor.deleteExclusion() else executor.excludeFromSegmentation()) is Result.Success<*>

    /** Puts this installation in the given segment index of each named experiment. */
    suspend fun updateAssignments(assignments: Map<String, Int>): Boolean =
        executor.putExperiments(assignments) is Result.Success<*>
}
