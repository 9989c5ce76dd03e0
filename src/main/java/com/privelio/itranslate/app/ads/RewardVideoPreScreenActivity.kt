/*
 * Shows a screen before a rewarded video and hands the user's choice to AdsViewModel through
 * LiveData. Continue posts the stored trigger and callback; tapping the footer posts only the
 * trigger to a separate LiveData. Both paths then finish the activity. The footer is filled only
 * after isNotPremium returns inside a coroutine.
 */
package com.privelio.itranslate.app.ads

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.coroutineScope
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.RewardVideoPreScreenBinding
import com.cynolor.appkit.dormevan.usecase.MonopolyUseCase
import com.privelio.itranslate.app.extensions.ClickableString
import com.privelio.itranslate.app.extensions.SubString
import com.privelio.itranslate.app.extensions.capitalizeWords
import com.privelio.itranslate.app.extensions.setClickableSubstrings
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

class RewardVideoPreScreenActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var isUserEligibleToFreeTrialUseCase: MonopolyUseCase
    @Inject
    lateinit var adsViewModel: AdsViewModel

    private var _binding: RewardVideoPreScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = RewardVideoPreScreenBinding.inflate(layoutInflater)
        setContentView(_binding?.root)

        _binding?.apply {
            continueButton.setOnClickListener {
                // rewardVideoTrigger and rewardVideoCallback are read at click time, so they hold
                // the view model's values at that moment.
                val data = AdsViewModel.RewardVideoPreScreenCloseData(adsViewModel.rewardVideoTrigger, adsViewModel.rewardVideoCallback)
                // postValue delivers to observers later on the main thread, so finish() below does
                // not wait for them.
                adsViewModel.onRewardVideoPreScreenContinue.postValue(data)
                finish()
            }
        }

        // Runs in the lifecycle's scope, so the job is cancelled if the activity is destroyed
        // first, and the footer stays unset.
        lifecycle.coroutineScope.launch {
            val isUserNotPremium = isUserEligibleToFreeTrialUseCase.isNotPremium()
            _binding?.apply {
                footerText.apply {
                    // Non-premium users get start_free_trial and everyone else gets get_pro, with
                    // capitalizeWords applied to either.
                    text = getString( if (isUserNotPremium) R.string.start_free_trial else R.string.get_pro).capitalizeWords()
                    // One span from index 0 to the text's length makes the whole label clickable,
                    // so any tap posts the trigger and closes the screen.
                    setClickableSubstrings(
                        text.toString(),
                        arrayOf(
                            ClickableString(
                                SubString(this.text.toString(), startIndex = 0, endIndex = this.text.length),
                                onClick = {
                                    adsViewModel.onRewardVidePreScreenTrial.postValue(adsViewModel.rewardVideoTrigger)
                                    finish()
                                }
                            )
                        ),
                        ContextCompat.getColor(this@RewardVideoPreScreenActivity, R.color.white_100a),
                        true
                    )
                }
            }
        }
    }
}
