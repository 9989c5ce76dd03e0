package com.privelio.itranslate.app.priceincrease

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.dormevan.core.serialization.FieldFactory
import com.dormevan.core.serialization.JsonBuilder
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.ext.trackUserAction
import com.bytedance.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privelio.itranslate.app.compose.ItranslateTheme
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class PriceIncreasePopupDialog : BottomSheetDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var pico: PicoConfigHolder

    /**
     * Values come from the arguments bundle set in newInstance. A missing key becomes an empty
     * string rather than null.
     */
    private val subscriptionTitle by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_TITLE).orEmpty()
    }
    private val subscriptionPrice by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_PRICE).orEmpty()
    }
    private val subscriptionIncreaseDate by lazy {
        requireArguments().getString(ARG_SUBSCRIPTION_DATE).orEmpty()
    }
    private val sku by lazy {
        requireArguments().getString(ARG_SKU).orEmpty()
    }

    override fun onAttach(context: Context) {
        // Injection has to run before super.onAttach so that pico is set by the time onCreate
        // tracks the "shown" event.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pico.trackUserAction(
            name = "price_increase_popup_shown",
            payload = JsonBuilder.build(FieldFactory.field("sku", sku))
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        // This runs every time the view is created, so it runs again when the fragment is
        // recreated, not only on first display.
        PriceIncreasePrefs.markPriceIncreaseShown(requireContext())
        view.setContent {
            ItranslateTheme {
                // Only the top corners are rounded (32dp). The bottom edge stays square against
                // the bottom of the screen.
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(32.dp, 32.dp, 0.dp, 0.dp))
                ) {
                    val popupContentState = PopupContentState(
                        appName = getString(R.string.app_name),
                        subscriptionTitle = subscriptionTitle,
                        subscriptionIncreaseDate = subscriptionIncreaseDate,
                        subscriptionPrice = subscriptionPrice,
                    )

                    PriceIncreasePopupContent(
                        popupContentState = popupContentState,
                        onDismiss = {
                            dismiss()
                        },
                        onManageSubscriptions = {
                            pico.trackUserAction(
                                name = "price_increase_popup_open_subscriptions_management",
                                payload = JsonBuilder.build(FieldFactory.field("sku", sku))
                            )
                            openSubscriptionManagement(requireContext(), sku)
                        }
                    )
                }
            }
        }
        return view
    }

    /**
     * This fires for any close of the sheet, whether from the onDismiss callback, a swipe or a tap
     * outside.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        pico.trackUserAction(
            name = "price_increase_popup_dismissed",
            payload = JsonBuilder.build(FieldFactory.field("sku", sku))
        )
    }

    companion object {
        private const val ARG_SUBSCRIPTION_TITLE = "subscriptionTitle"
        private const val ARG_SUBSCRIPTION_PRICE = "subscriptionPrice"
        private const val ARG_SUBSCRIPTION_DATE = "subscriptionIncreaseDate"
        private const val ARG_SKU = "sku"

        /**
         * Arguments go in a Bundle instead of constructor parameters so the system can rebuild the
         * fragment with the same values.
         */
        fun newInstance(
            sku: String,
            subscriptionTitle: String,
            subscriptionPrice: String,
            priceIncreaseDate: String
        ): PriceIncreasePopupDialog {
            val fragment = PriceIncreasePopupDialog()
            fragment.arguments = bundleOf(
                ARG_SUBSCRIPTION_TITLE to subscriptionTitle,
                ARG_SUBSCRIPTION_PRICE to subscriptionPrice,
                ARG_SUBSCRIPTION_DATE to priceIncreaseDate,
                ARG_SKU to sku
            )
            return fragment
        }
    }
}
