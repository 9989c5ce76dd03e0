/*
 * Robolectric test of RemoteExperiments against the stub server, with segment assignments coming
 * from the Oracle's settings. It seeds settings that assign segment 1 to paywall_layout and
 * fetches the experiments. Then it puts segment 0 for this installation, refreshes the Oracle from
 * the server and checks that the new segment is reported.
 */
package com.dormevan.experiments

import android.app.Application
import com.dormevan.core.functional.Result
import com.dormevan.experiments.domain.Experiment
import com.dormevan.experiments.remote.RemoteExperiments
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.dormevan.oracle.models.OracleResponse
import com.dormevan.oracle.models.Settings
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.dormevan.StubServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteExperimentsTest {
    @get:Rule
    val server = StubServer()

    @Test
    fun experimentsComeWithTheSegmentTheSettingsAssign() = runBlocking {
        // Each request carries this installation id header, so the server can keep the segment
        // that is put for this installation.
        val executor = OracleRequestExecutor(server.baseUrl, OkHttpClient(), { mapOf("X-Installation-ID" to "i1") })
        val oracle = Oracle(executor)
        // Settings seeded directly, assigning segment index 1 to paywall_layout before anything is
        // fetched.
        oracle.update(OracleResponse(settings = Settings(experiments = mapOf("paywall_layout" to 1))))
        val experiments = RemoteExperiments(executor, oracle)

        // A failed fetch makes the cast throw ClassCastException. associateBy keys the experiments
        // by name, so the later one wins if a name appears twice.
        val all = (experiments.fetchExperiments() as Result.Success).value.associateBy { it.name }
        val paywall = all.getValue("paywall_layout")
        assertEquals(Experiment.Segment(1, "compact"), paywall.segment)
        assertEquals(Experiment.ExperimentState.RUNNING, paywall.state)
        assertEquals(2, paywall.segments.size)
        // An experiment with no assignment in the settings has a null segment.
        assertNull(all.getValue("onboarding_questionnaire").segment)

        // The segment put for this installation is the one its settings assign from then on.
        assertTrue(experiments.updateAssignments(mapOf("paywall_layout" to 0)))
        // The settings are fetched again from the server, so the next fetch reflects the put
        // segment.
        oracle.refresh()
        val put = (experiments.fetchExperiments() as Result.Success).value.single { it.name == "paywall_layout" }
        assertEquals(Experiment.Segment(0, "control"), put.segment)
        // The test also requires setCompatible(false) to return true.
        assertTrue(experiments.setCompatible(false))
    }
}
