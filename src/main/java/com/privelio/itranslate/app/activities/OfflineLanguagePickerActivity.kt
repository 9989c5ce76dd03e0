/*
 * Screen that lists offline language packs and lets a user with a pro license download them, while
 * anyone else is sent to a pro conversion screen. onCreate sets up the toolbar and the list,
 * registers the activity with the license view model and the pack store, and starts a
 * LanguagePackCoordinator with this activity as its observer. Coordinator callbacks redraw the
 * visible rows through refreshDownloadStatuses, and store changes rebuild the adapter items. A row
 * tap starts or cancels a download, and onDestroy undoes the registrations made in onCreate. Back
 * and up navigation both go through returnToStartActivity, which relies on two intent extras.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityOfflineLanguagePickerBinding
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.foundationkit.errortracking.ErrorEventListener
import com.cynolor.offlinekit.DownloadBroadcastReceiver
import com.cynolor.offlinekit.LanguagePack
import com.cynolor.offlinekit.LanguagePackCoordinator
import com.cynolor.offlinekit.LanguagePackCoordinatorObserver
import com.cynolor.offlinekit.LanguagePackStatus
import com.cynolor.offlinekit.LanguagePackStoreObserver
import com.cynolor.speechkit.texttospeech.SystemTtsDownloadManager
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.viewModel.LicenseViewModel
import com.cynolor.subscriptionkit.viewModel.LicenseViewModelObserver
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.OfflineVoiceDownloadManager
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.adapters.OfflineLanguagepacksAdapter
import com.privelio.itranslate.app.extensions.trackEvent
import com.privelio.itranslate.app.proconversion.activity.ProConversionActivity
import com.privelio.itranslate.app.proconversion.fragment.ProConversionFragment
import com.privelio.itranslate.app.utils.Util
import com.privelio.itranslate.app.views.OfflineLanguagePackViewHolder
import java.util.Locale
import javax.inject.Inject

class OfflineLanguagePickerActivity : PlayStoreActivity(), ErrorEventListener, LanguagePackCoordinatorObserver, LanguagePackStoreObserver, LicenseViewModelObserver, OfflineLanguagepacksAdapter.LanguagePackClickListener {

    /**
     * Assigned by setContentView in onCreate; reading it earlier throws because the property is
     * lateinit.
     */
    lateinit var mBinding: ActivityOfflineLanguagePickerBinding

    /**
     * The injected fields are read during onCreate, so they must be injected before that point,
     * including userStore, which the lazy licenseViewModel needs.
     */
    @Inject
    lateinit var userStore: UserStore

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    private var toolbar: Toolbar? = null

    private var recyclerView: RecyclerView? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: OfflineLanguagepacksAdapter? = null

    /**
     * Filled from the "started_from_activity" and "start_activity" extras and compared in
     * returnToStartActivity; each stays null when its extra is absent.
     */
    private var startedFromActivity: String? = null
    private var startActivityName: String? = null

    /**
     * Created in onCreate and never reset, so the later !! accesses assume onCreate has run.
     */
    private var languagePackCoordinator: LanguagePackCoordinator? = null
    private var voiceDownloadManager: OfflineVoiceDownloadManager? = null

    private val proConversionFragmentTag = "PRO_CONVERSION_FRAGMENT_TAG"
    /**
     * Built on first access, which is the addObserver call in onCreate.
     */
    private val licenseViewModel: LicenseViewModel by lazy { LicenseViewModel(userStore) }

    /**
     * Property initializer runs when the activity object is constructed, so AppEnvironment must be
     * initialized before then.
     */
    private val languagePackStore = AppEnvironment.getInstance().languagePackStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any binding field or findViewById is used, including the lookups in
        // updateProConversionVisibility.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_offline_language_picker)

        //Set the toolbar
        val toolbarBinding = mBinding.include!!
        // The !! throws if the layout has no included toolbar binding.
        toolbar = toolbarBinding.toolbar
        toolbar!!.setTitle(R.string.activity_manage_language_packs)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Elevation and statusBarColor are only available from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar!!.elevation = Util.dpToPx(4f, this) //elevation
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar_dark_default)
        }

        // On API 21 and up, both branches of updateToolbarStyle set statusBarColor again, so the
        // color set just above is replaced immediately.
        updateToolbarStyle(AppEnvironment.getInstance().featureState.miniPlayerEnabledAndActive)

        //Set the RecyclerView
        recyclerView = mBinding.recyclerView
        layoutManager = LinearLayoutManager(this)
        recyclerView!!.layoutManager = layoutManager

        // The activity is passed twice, once as context and once as the click listener, since it
        // implements LanguagePackClickListener; taps arrive in onLanguagePackClicked.
        adapter = OfflineLanguagepacksAdapter(this, dialectDataSource, this)
        recyclerView!!.adapter = adapter

        // Each field is written only when its extra is present, so a missing extra leaves the
        // field null.
        if (intent.getStringExtra("started_from_activity") != null)
            startedFromActivity = intent.getStringExtra("started_from_activity")

        if (intent.getStringExtra("start_activity") != null)
            startActivityName = intent.getStringExtra("start_activity")

        // Both registrations are removed in onDestroy.
        licenseViewModel.addObserver(this)

        languagePackStore.addObserver(this)

        //Create a new instance of the LanguagePackCoordinator
        val languagePackStore = AppEnvironment.getInstance().languagePackStore
        // The local languagePackStore shadows the field of the same name but reads the same
        // AppEnvironment getter.
        languagePackCoordinator = LanguagePackCoordinator(
                this,
                languagePackStore,
                dialectDataSource
        )

        // The observer is attached after start(); onDestroy clears it before calling stop().
        languagePackCoordinator!!.start()
        languagePackCoordinator!!.setObserver(this)

        //Create a new intent for starting the main activity
        val mainIntent = Intent(this, MainActivity::class.java)
        // Marks this activity as the start activity for the main screen.
        mainIntent.putExtra("start_activity", OfflineLanguagePickerActivity::class.java.name)

        // This intent gets no extras here; the start_activity pair is handed to setLaunchIntent
        // separately.
        val downloadIntent = Intent(this, MainActivity::class.java)

        languagePackCoordinator!!.handleDownloadIntent(mainIntent)

        DownloadBroadcastReceiver.setLaunchIntent(downloadIntent, Pair("start_activity", OfflineLanguagePickerActivity::class.java.name))

        //Update the visibility of the fragment
        updateProConversionVisibility()

        // Used by onLanguagePackClicked to fetch voices for a pack's languages and by onDestroy.
        voiceDownloadManager = SystemTtsDownloadManager(this, this)
    }

    /**
     * Requires toolbar to be set, so it must not run before onCreate has assigned it; it is also
     * called from onToolbarStyleChanged.
     */
    fun updateToolbarStyle(miniPlayerEnabledAndActive: Boolean) {
        if (miniPlayerEnabledAndActive) {
            toolbar!!.background = ContextCompat.getDrawable(this, R.drawable.background_gradient_eureka)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Update status bar on LOLLIPOP and up
                val window = this.window
                window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar_eureka_default)
            }
        } else {
            toolbar!!.background = ContextCompat.getDrawable(this, R.drawable.background_gradient_nikola)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Update status bar on LOLLIPOP and up
                val window = this.window
                window.statusBarColor = ContextCompat.getColor(this, R.color.statusbar_dark_secondary)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation runs the same return logic as back, then finishes explicitly; the
                // super result is still returned.
                returnToStartActivity()
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }


    override fun onDestroy() {
        // Clearing the observer before stop() means the coordinator no longer points at this
        // activity after destruction.
        languagePackCoordinator!!.setObserver(null)
        languagePackCoordinator!!.stop()

        languagePackStore.removeObserver(this)

        licenseViewModel.removeObserver(this)

        // Voice downloads are requested from the voice manager as the screen is destroyed.
        voiceDownloadManager!!.downloadVoices()

        super.onDestroy()
    }

    override fun onBackPressed() {
        returnToStartActivity()

        super.onBackPressed()
    }

    /**
     * When the picker was opened on behalf of a different activity and the mini player is not active, that activity is started.
     * When it was opened from the same activity and the mini player is active, the intent is passed back as result.
     */
    private fun returnToStartActivity() {
        // Nothing happens unless both extras are non-empty. Example: started from "A" with start
        // "B" and the mini player off starts B; with both "A" and the mini player on, RESULT_OK is
        // set with this intent. Every other combination does nothing.
        if (!TextUtils.isEmpty(startedFromActivity) && !TextUtils.isEmpty(startActivityName)) {
            if (startedFromActivity != startActivityName) {
                if (!AppEnvironment.getInstance().featureState.miniPlayerEnabledAndActive) {
                    // Intent(intent) copies this activity's intent, extras included, and only the
                    // target class changes to startActivityName.
                    startActivity(Intent(intent).setClassName(this, startActivityName!!))
                }
            } else {
                if (AppEnvironment.getInstance().featureState.miniPlayerEnabledAndActive) {
                    setResult(Activity.RESULT_OK, intent)
                }
            }
        }
    }

    private fun updateProConversionVisibility() {
        // finish() does not return from this method, so the layout below is still updated after
        // the conversion activity starts.
        if (!licenseViewModel.isPro) {
            startActivity(ProConversionActivity.newInstance(this, ConversionSource.LANGUAGE_PACKS))
            finish()
        }
        val fragmentManager = supportFragmentManager
        val recyclerViewLayout = findViewById<View>(R.id.packs_list) as RecyclerView
        val fragmentLayout = findViewById<View>(R.id.pro_conversion_fragment_frame_layout) as FrameLayout

        if (licenseViewModel.isPro) {
            //User has pro license so pack list can be displayed
            recyclerViewLayout?.visibility = View.VISIBLE
            if (fragmentLayout != null) {
                fragmentLayout.visibility = View.GONE
                // Removing any fragment left in the frame lets a license upgrade while the screen
                // is open swap the conversion view back to the list.
                val fragment = fragmentManager.findFragmentById(R.id.pro_conversion_fragment_frame_layout)
                if (fragment != null) {
                    val transaction = fragmentManager.beginTransaction().remove(fragment)
                    transaction.commit()
                }
            }
        } else {
            //User has no pro license so pack list can not be displayed, so add the conversion fragment instead
            recyclerViewLayout?.visibility = View.GONE
            if (fragmentLayout != null) {
                fragmentLayout.visibility = View.VISIBLE
                val fragment = fragmentManager.findFragmentById(R.id.pro_conversion_fragment_frame_layout) as? ProConversionFragment

                // The fragment is added only if the frame has none, so repeated calls from
                // onLicenseChanged do not stack copies; it is kept off the back stack.
                if (fragment == null) {
                    val transaction = fragmentManager.beginTransaction().add(R.id.pro_conversion_fragment_frame_layout, ProConversionFragment.newInstance(ConversionSource.LANGUAGE_PACKS, UserFeature.OFFLINE_TRANSLATION, false), proConversionFragmentTag).disallowAddToBackStack()
                    transaction.commit()
                }
            }
        }
    }

    /**
     * Refreshes the visible rows of the recycler view by examining the status of each [LanguagePack] in the [LanguagePackCoordinator]
     * and then showing according UI feedback regarding the [LanguagePack]s current status
     */
    private fun refreshDownloadStatuses() {
        // Only rows that are not LanguagePack items are skipped. indexOf returns the first equal
        // item, so duplicate packs would all map to the first position.
        for (dataItem in adapter!!.items) {
            if (dataItem is LanguagePack) {
                //Get the index of the items postion and get the corresponding ViewHolder from the RecyclerView; the ViewHolder is then
                //converted to a OfflineLanguagePackViewHolder to update its layout
                val index = adapter!!.items.indexOf(dataItem)
                // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
                // only visible rows are updated here.
                val viewHolder = recyclerView!!.findViewHolderForAdapterPosition(index) as? OfflineLanguagePackViewHolder
                val status = languagePackCoordinator!!.getStatus(dataItem)
                if (viewHolder != null) {
                    if (status != null) {
                        viewHolder.binding.downloadProgressArrowImageview.visibility = View.INVISIBLE
                        viewHolder.binding.downloadProgressProgressbar.progress = status.progress
                        // States other than DOWNLOADING and UNPACKING change only the arrow and
                        // progress bar; the size text keeps its previous value.
                        when (status.state) {
                            LanguagePackStatus.State.DOWNLOADING -> {
                                val status2 = languagePackStore.formatPackSize(dataItem, status.progress * 2)
                                val status100 = languagePackStore.formatPackSize(dataItem, 100)
                                viewHolder.binding.languagepackSizeTextview.text = getString(R.string.downloading_language_pack_download_progress, status2, status100)
                            }
                            LanguagePackStatus.State.UNPACKING -> viewHolder.binding.languagepackSizeTextview.text = getString(R.string.unpacking)
                            else -> {
                            }
                        }
                    } else {
                        // A null status means the coordinator tracks no job for this pack, so the
                        // row is reset to its downloadable look: arrow shown, progress 0, size for
                        // the value 100.
                        viewHolder.binding.downloadProgressArrowImageview.visibility = View.VISIBLE
                        viewHolder.binding.downloadProgressProgressbar.progress = 0
                        viewHolder.binding.languagepackSizeTextview.text = getString(R.string.language_pack_available_for_download, languagePackStore.formatPackSize(dataItem, 100))
                    }
                }
            }
        }
    }

    override fun onDialectsSelected(sourceDialect: Dialect, targetDialect: Dialect) {
        // Selects the pair for the main translation, turns the mini player on, and returns
        // RESULT_OK with this intent before closing.
        dialectDataSource.trySelectDialectPair(sourceDialect, targetDialect, Translation.App.MAIN)
        AppEnvironment.getInstance().featureState.setMiniPlayerEnabled(true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onToolbarStyleChanged(miniPlayerEnabledAndActive: Boolean) {
        updateToolbarStyle(miniPlayerEnabledAndActive)
    }

    override fun onLanguagePackClicked(offlineLanguagePack: LanguagePack) {
        val (first, second) = Pair(offlineLanguagePack.firstLanguage, offlineLanguagePack.secondLanguage)

        val store = AppEnvironment.getInstance().languagePackStore
        // The pack is looked up again in the store by its dialect pair instead of using the
        // clicked object; the !! below throws if no pack matches.
        val pack = store.findPackByDialectPair(Pair(offlineLanguagePack.firstDialect, offlineLanguagePack.secondDialect))

        val status = languagePackCoordinator!!.getStatus(pack!!)
        // Example: no status starts voice and pack downloads; a DOWNLOADING status cancels the
        // download; any other non-null state, such as UNPACKING, is ignored.
        if (status != null) {
            if (status.state == LanguagePackStatus.State.DOWNLOADING) {
                languagePackCoordinator!!.cancelDownload(pack)
            }
        } else {
            // Trigger a voice download for both languages of the selected language pack
            voiceDownloadManager!!.downloadVoicesFor(Locale(first.toString()))
            voiceDownloadManager!!.downloadVoicesFor(Locale(second.toString()))
            languagePackCoordinator!!.startDownload(pack)
        }
    }

    override fun onLicenseChanged(oldLicense: UserLicense, newLicense: UserLicense) {
        // Re-runs the pro check, which may start the conversion activity and finish, or swap the
        // fragment for the list.
        updateProConversionVisibility()
    }

    override fun onStatusChanged() {
        refreshDownloadStatuses()
    }

    override fun onInsufficientStorage() {
        // The items are rebuilt before the rows are refreshed, so refreshDownloadStatuses reads
        // the new list.
        adapter!!.rebuildItems()
        refreshDownloadStatuses()

        // Any exception thrown while building or showing the dialog is tracked as an error event
        // instead of propagating.
        try {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.pick_offline_language_pack_alert_insufficient_storage_space_available_message).setPositiveButton(R.string.ok, null)

            val dialog = builder.create()
            dialog.show()
        } catch (e: Exception) {
            trackEvent(Event.Error("OfflineLanguagePicker", e))
        }
    }

    override fun onFailed(reason: String) {
        adapter!!.rebuildItems()
        refreshDownloadStatuses()

        // The coordinator's reason is embedded in the tracked message.
        val error = Event.Error("LanguagePackCoordinator: $reason", "LanguagePackCoordinator")
        eventTracker.track(error)
    }

    override fun onPacksChanged() {
        // Only the item list is rebuilt here; row statuses are refreshed on the next
        // onStatusChanged.
        adapter!!.rebuildItems()
    }

    override fun onError(message: String, exception: Exception) {
        // Errors reported through ErrorEventListener are tracked as error events with their
        // exception.
        trackEvent(Event.Error(message, exception))
    }
}
