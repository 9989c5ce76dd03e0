/*
 * Hosts the email capture screen. onCreate draws the layout edge to edge and applies insets to its
 * root. It observes the view model's finish event before calling load. Back press finishes
 * directly.
 */
package com.privelio.itranslate.app.emailcapture

import android.os.Bundle

import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider

import at.nk.tools.iTranslate.databinding.ActivityEmailCaptureBinding

import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.foundationkit.navigation.BackPressAware
import com.privelio.itranslate.app.extensions.applyInsets

import javax.inject.Inject

class EmailCaptureActivity : ThemedActivity(), BackPressAware {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so the lateinit factory is read only on first use; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(EmailCaptureViewModel::class.java)
    }

    private var binding: ActivityEmailCaptureBinding? = null

    private fun observeFinish() {
        viewModel.finishEvent().observe(this) { finish() }
    }

    /**
     * onClose is ignored; back press always just finishes.
     */
    override fun activityHandlesBackPressEvent(onClose: (() -> Unit)?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With false, content draws behind the system bars, so applyInsets below has to pad the
        // root.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityEmailCaptureBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        binding?.root?.let { applyInsets(it, true) }

        observeFinish()
        viewModel.load()
    }
}
