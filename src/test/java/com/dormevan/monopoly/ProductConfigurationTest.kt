/*
 * Robolectric test that reads a subscription product from JSON with the Moshi adapter from
 * JsonFactory. The product has one monthly base plan with two offers: a free trial and a reduced
 * introductory price. The test checks the parsed plan period, which offer counts as the free trial
 * and the first paid phase. It also checks that writing and reading the product again gives an
 * equal product, and that an invalid period string fails to parse.
 */
package com.dormevan.monopoly

import android.app.Application
import com.dormevan.monopoly.product.RecurrenceMode
import com.dormevan.monopoly.product.SubscriptionProduct
import com.dormevan.monopoly.product.firstPaidPhase
import com.dormevan.monopoly.product.hasMultiplePaidPhases
import com.dormevan.serialization.json.JsonFactory
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductConfigurationTest {

    /**
     * Builds one pricing phase. mode is inserted as raw JSON, not quoted, and formatted_price is a
     * fixed value that no check reads.
     */
    private fun phase(period: String, micros: Long, mode: String) =
        """{"period": "$period", "formatted_price": "x", "price_amount_micros": $micros,
            "price_currency_code": "EUR", "recurrence_mode": $mode}"""

    /**
     * period sets only the base plan's period, so one template serves both the valid and the
     * invalid case.
     */
    private fun product(period: String) = """
        {"product_id": "pro", "name": "Pro", "title": "Pro", "description": "All features",
         "base_plans": [{"base_plan_id": "monthly", "period": "$period", "formatted_price": "€4.99",
           "price_amount_micros": 4990000, "price_currency_code": "EUR",
           "offers": [
             {"product_id": "pro", "base_plan_id": "monthly", "offer_id": "trial", "offer_tags": [],
              "offer_token": "t1", "pricing_phases": [
                ${phase("P1W", 0, """{"type": "finite_recurring", "billingCycleCount": 1}""")},
                ${phase("P1M", 4990000, """{"type": "infinite_recurring"}""")}]},
             {"product_id": "pro", "base_plan_id": "monthly", "offer_id": "intro", "offer_tags": ["intro"],
              "offer_token": "t2", "pricing_phases": [
                ${phase("P3M", 1990000, """{"type": "finite_recurring", "billingCycleCount": 3}""")},
                ${phase("P1M", 4990000, """{"type": "infinite_recurring"}""")}]}
           ]}]}
    """

    @Test
    fun productsReadFromTheirConfigurationTellTrialsAndPaidPhases() {
        val adapter = JsonFactory.moshi().adapter(SubscriptionProduct::class.java)
        val product = adapter.fromJson(product("P1M"))!!
        val plan = product.basePlans.single()
        // P1M parses to one month.
        assertEquals(Period(1, PeriodTimeUnit.MONTH), plan.period)

        // Only the trial offer is counted as a free trial.
        val trial = product.freeTrialOffers.single()
        assertEquals("trial", trial.offerId)
        // A finite_recurring mode with billingCycleCount 1 becomes FiniteRecurring(1).
        assertEquals(RecurrenceMode.FiniteRecurring(1), trial.pricingPhases[0].recurrenceMode)
        // Only the trial's second phase has a price, so it does not have multiple paid phases.
        assertFalse(trial.hasMultiplePaidPhases)

        val intro = plan.offers.single { it.offerId == "intro" }
        // The intro's first phase costs 1990000 micros, so it is the first paid phase: three
        // months.
        assertEquals(Period(3, PeriodTimeUnit.MONTH), intro.firstPaidPhase?.period)
        // Writing the product and reading it back gives an equal product.
        assertEquals(product, adapter.fromJson(adapter.toJson(product)))

        // monthly is not a period string, so parsing throws JsonDataException.
        assertThrows(JsonDataException::class.java) { adapter.fromJson(product("monthly")) }
    }
}
