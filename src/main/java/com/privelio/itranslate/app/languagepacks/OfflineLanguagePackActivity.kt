/*
 * Lists offline language packs through OfflineLanguagePacksAdapter, with
 * OfflineLanguagePacksViewModel and the injected LanguagePackCoordinator bound into the layout.
 * onCreate wires up the toolbar, RecyclerView and adapter, and registers this activity as a
 * coordinator listener until onDestroy. It also observes the view model's delete and download-all
 * requests, and each one builds an AlertDialog whose lambda calls back into the view model. A
 * current user who is not pro is sent to ProActivity, and this screen finishes. The coordinator's
 * not-enough-space callback builds a dialog, and its error callback wraps the reason in an
 * Exception.
 */
package com.privelio.itranslate.app.languagepacks

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import at.nk.tools.iTranslate.R
import com.cynolor.app.ui.databinding.ActivityOfflineLanguagePacksBinding
import com.cynolor.appkit.activity.BaseActivity
import com.cynolor.appkit.pro.ProSource
import com.cynolor.appkit.viewmodel.ViewModelFactory
import com.cynolor.offlinekit.LanguagePack
import com.cynolor.offlinekit.LanguagePackCoordinator
import com.cynolor.offlinekit.LanguagePackListItem
import com.privelio.itranslate.app.OfflineState
import com.privelio.itranslate.app.activities.NavigationActivity
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.proconversion.activity.ProActivity

import javax.inject.Inject

class OfflineLanguagePackActivity : BaseActivity(), LanguagePackCoordinator.Listener {

    lateinit var binding: ActivityOfflineLanguagePacksBinding
    private var toolbar: Toolbar? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var adapter: OfflineLanguagePacksAdapter

    /**
     * onCreate reads these injected fields, so injection must have run by then; reading a lateinit
     * field before that throws.
     */
    @Inject
    lateinit var languagePackCoordinator: LanguagePackCoordinator

    @Inject
    lateinit var userStore: com.cynolor.subscriptionkit.user.UserStore

    @Inject
    lateinit var userRepository: com.cynolor.subscriptionkit.user.UserRepository

    @Inject
    lateinit var dialectDataSource: com.cynolor.translationkit.dialects.DialectDataSource

    @Inject
    lateinit var offlineState: OfflineState

    @Inject
    lateinit var offlineLanguageDownloader: OfflineLanguageDownloader

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created on first access, which needs viewModelFactory to be injected already;
     * ViewModelProvider returns the same instance across configuration changes.
     */
    val viewModel: OfflineLanguagePacksViewModel by lazy {
        // Get the ViewModel.
        ViewModelProvider(this, viewModelFactory)[OfflineLanguagePacksViewModel::class.java]
    }

    /**
     * Must run after onCreate assigns toolbar, which is null until then.
     */
    private fun setupToolbar() {
        com.privelio.itranslate.app.utils.ToolbarColorizer(
            toolbar, window)
                .update(offlineState.isEnabled())
    }

    private fun redirectToProIfNeeded() {
        // With no current user nothing happens; a user that UserLicenses.isPro rejects goes to
        // ProActivity tagged OFFLINE, and this screen finishes.
        val user = userRepository.currentUser().a()
        user?.let {
            if (!UserLicenses.isPro(it)) {
                startActivity(ProActivity.newIntent(this, ProSource.OFFLINE))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_offline_language_packs)
        binding.setLanguagePackCoordinator(languagePackCoordinator)
        binding.setViewModel(viewModel)
        toolbar = binding.toolbarLayout.toolbar
        toolbar?.setTitle(R.string.offline_languages)
        setSupportActionBar(toolbar)
        supportActionBar?.d(true)

        setupToolbar()

        recyclerView = binding.languagepacksRecyclerview
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // The cast holds for RecyclerView's default animator, which is a SimpleItemAnimator; any
        // other animator makes it throw.
        var animator = recyclerView.getItemAnimator() as SimpleItemAnimator
        animator.a(false)

        // The list handed to the adapter is empty at this point.
        val languagePacks = ArrayList<LanguagePackListItem>()
        adapter = OfflineLanguagePacksAdapter(this, viewModel, dialectDataSource, languagePackCoordinator, languagePacks, viewModel)
        recyclerView.adapter = adapter

        // Removed in onDestroy, so the coordinator stops calling back into a destroyed activity.
        languagePackCoordinator.addListener(this)

        val recievers = listOf(
                NavigationActivity::class.java,
                SettingsActivity::class.java,
                OfflineLanguagePackActivity::class.java
        )
        offlineLanguageDownloader.setActivityClasses(recievers)

        viewModel.languagePackToDelete().a(this, object : Observer<LanguagePack> {
            override fun onChanged(languagePack: LanguagePack?) {
                // A null emission is ignored.
                languagePack?.let { showDeleteDialog(it) }
            }
        })

        viewModel.downloadAllSize().a(this, object : Observer<Long> {
            override fun onChanged(size: Long?) {
                // Null or zero sizes open no dialog.
                if (size != null && size > 0) {
                    showDownloadDialog(size)
                }
            }
        })

        // Runs after all setup, so a redirected activity is fully initialised before finish().
        redirectToProIfNeeded()
    }

    override fun onDestroy() {
        languagePackCoordinator.removeListener(this)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity, but super's result is still returned for every
        // item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showDeleteDialog(languagePack: LanguagePack) {
        var builder = AlertDialog.Builder(this)
        builder.c(R.string.delete_language_packs)
        builder.b(R.string.do_you_really_want_to_delete_this_language_pack_from_your_device)
        // This lambda deletes the pack captured when the dialog was built.
        builder.b(R.string.delete) { dialogInterface, i ->
            viewModel.delete(languagePack)
        }

        builder.a(R.string.cancel, NoOpCancelListener)

        builder.a(R.drawable.ic_warning_gray_36dp)
        builder.c()
    }

    private fun showDownloadDialog(size: Long) {
        if (size == 0L) {
            return
        }
        // Bytes become whole mebibytes, truncated: 157286400 gives "150" and 1048575 gives "0".
        val message = getString(R.string.download_all_offline_languages_xyz_mb, "${(size / 1024.0 / 1024.0).toInt()}")

        var builder = AlertDialog.Builder(this)
        builder.a(message)
        builder.c(R.string.language_packs)
        builder.b(R.string.download) { dialogInterface, i ->
            viewModel.downloadAll()
        }

        builder.a(R.string.cancel, NoOpDownloadCancelListener)

        builder.c()
    }

    override fun onNotEnoughSpace(languagePackName: String) {
        // Any exception from building or showing the dialog is caught and handed to j.a.b_2.b with
        // the activity name, so this callback does not throw.
        try {
            val builder = AlertDialog.Builder(this)
            builder.b(R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack)
            builder.b(R.string.ok, null)
            builder.a().show()
        } catch (e: Exception) {
            j.a.b_2.b(e, "OfflineLanguagePackActivity")
        }
    }

    override fun onError(languagePackName: String?, reason: String) {
        // The coordinator's reason becomes the message of a new Exception, prefixed with the
        // coordinator name.
        j.a.b_2.b(Exception("LanguagePackCoordinator: $reason"))
    }

    override fun onLanguagePackInstalled(languagePackName: String) {
    }
}
