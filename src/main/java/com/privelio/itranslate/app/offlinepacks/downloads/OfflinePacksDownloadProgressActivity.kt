/*
 * Runs the offline pack download screen, driven by a view model, and finishes with a result.
 * onCreate binds the layout, enqueues tasks, observes readiness, errors and completion, and then
 * starts loadPacks with the scope from the intent. readyState finishes with RESULT_OK, while
 * downloadComplete or an acknowledged error finishes without setting a result. A false
 * text-to-speech check from loadPacks opens a prompt with an option to view the engine's page.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.OfflinePackDownloadBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.privelio.itranslate.app.activities.NavigationActivity
import javax.inject.Inject

/**
 * viewModelFactory is set through OfflinePacksDownloadProgressActivityInjector, and that must
 * happen before viewModel is first read.
 */
class OfflinePacksDownloadProgressActivity : ThemedActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so creation waits until injection has set viewModelFactory; setupBinding reads it
     * first.
     */
    val viewModel by lazy { createViewModel() }

    private var binding: OfflinePackDownloadBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBinding()

        // An active observer keeps networkOnline live while the activity is started, even though
        // its values go unused.
        viewModel.networkOnline.observe(this) {
            // no-op
        }

        val pathToClosePrepare = listOf(
            NavigationActivity::class.java,
            OfflinePacksDownloadProgressActivity::class.java
        )
        viewModel.enqueueTasks(pathToClosePrepare)

        // Registering listeners
        viewModel.readyState.observe(this) { ready ->
            if (ready) { finishWithResult(true) }
        }
        viewModel.errorMessage.observe(this) { messageRes ->
            val message = getString(messageRes)
            showErrorDialog(message)
        }
        // Completion without readiness finishes with no result set, which the caller receives as
        // RESULT_CANCELED.
        viewModel.downloadComplete.observe(this) { ready ->
            if (ready) { finishWithResult(false) }
        }

        // API 33 has a typed getSerializableExtra; below it, a cast is used and a missing extra
        // gives null.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("EXTRA_DOWNLOAD_MODE", DownloadScope::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("EXTRA_DOWNLOAD_MODE") as DownloadScope?
        }
        // The callback reports whether text-to-speech is installed, and only false shows a prompt.
        viewModel.loadPacks(mode) { installed -> checkTextToSpeechInstalled(installed) }
    }

    private fun setupBinding() {
        // let the window extend beyond the screen bounds
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // Binds the layout to this lifecycle so LiveData in the view model updates the views.
        binding = DataBindingUtil.setContentView<OfflinePackDownloadBinding>(this, R.layout.activity_download_offline_packs_progress)
        binding?.setLifecycleOwner(this)
        binding?.setPack(viewModel)
    }

    private fun createViewModel(): OfflinePackDownloadViewModel {
        return ViewModelProvider(this, viewModelFactory).get(OfflinePackDownloadViewModel::class.java)
    }

    private fun checkTextToSpeechInstalled(installed: Boolean) {
        if (!installed) {
            AlertDialog.Builder(this).setTitle(R.string.error)
                .setMessage(R.string.google_text_to_speech_is_not_installed_download_now)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.download) { _, _ ->
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")
                    // Opened with ACTION_VIEW, so the system chooses which app handles the URI.
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                }.show()
        }
    }

    /**
     * Dismissing with OK finishes without RESULT_OK.
     */
    private fun showErrorDialog(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok) { _, _ ->
            finishWithResult(false)
        }.create().show()
    }

    /**
     * Only a true flag sets RESULT_OK; otherwise the default result is left in place.
     */
    private fun finishWithResult(requiredPacksInstalled: Boolean) {
        if (requiredPacksInstalled) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    companion object
}
