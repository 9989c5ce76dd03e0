/*
 * Shows the text passed in EXTRA_TEXT in an immersive fullscreen window that closes when the frame
 * is tapped. Colors come from theme attributes when the screen is created: the offline pair when
 * OfflineRepository reports offline mode active, the online pair otherwise. offlineRepository must
 * be set before onCreate reaches applyThemeColors, or the lateinit access throws.
 */
package com.privelio.itranslate.app.activities

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.utils.AppUtils
import at.nk.tools.iTranslate.binding.FullscreenTextBinding
import javax.inject.Inject
import com.privelio.itranslate.app.offline.OfflineRepository
import app.theme.ThemedActivity

class FullscreenActivity : ThemedActivity() {

    companion object {
        /**
         * Key of the intent's string extra. getStringExtra returns null when the extra is absent.
         */
        const val EXTRA_TEXT = "EXTRA_TEXT"
    }

    private var binding: FullscreenTextBinding? = null

    @Inject
    lateinit var offlineRepository: OfflineRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Hides the status and navigation bars and lays the content out behind them.
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without leaving this mode.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen)
        binding?.frame?.setOnClickListener { finish() }
        binding?.autoResizeText?.text = intent.getStringExtra(EXTRA_TEXT)
        binding?.autoResizeText?.setMinTextSize(18f)

        applyThemeColors()
    }

    /**
     * The offline state is checked only here, once each time the screen is created, so a change
     * while the screen is open leaves the earlier colors in place.
     */
    private fun applyThemeColors() {
        if(offlineRepository.isOfflineModeActive()){
            binding?.frame?.setBackgroundColor(AppUtils.resolveThemeData(this, R.attr.backgroundFullscreenOfflineTheme))
            binding?.autoResizeText?.setTextColor(AppUtils.resolveThemeData(this, R.attr.textFullscreenOfflineTheme))
        } else {
            binding?.frame?.setBackgroundColor(AppUtils.resolveThemeData(this, R.attr.backgroundFullscreenOnlineTheme))
            binding?.autoResizeText?.setTextColor(AppUtils.resolveThemeData(this, R.attr.textFullscreenOnlineTheme))
        }
    }
}
