/*
 * Feeds a RecyclerView with one flat list of mixed rows for picking a dialect: an optional update
 * banner, card top, middle and bottom markers, section headers, and one row per dialect with
 * offline-pack status, speech and voice controls. The constructor loads dialects from the
 * DialectManager, filtered by the optional feature, then builds adapterItems and restores or picks
 * an expanded row. Every view type, bind and click handler reads by position from that one list.
 * Search changes rebuild the list and push the difference through DiffUtil. Row clicks go out
 * through Listener, voice and volume choices are merged with the stored settings in the
 * DialectVoiceProvider, and the expanded position lives in the caller's MutableLiveData, which
 * this adapter both reads and writes.
 */
package com.privelio.itranslate.app.dialectpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import at.nk.tools.iTranslate.R

import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.offlinepacks.OfflinePackViewHolder
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackSettings
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.offline.OfflineRepository

import app.speech2.DialectVoiceProvider
import app.speech2.VoiceDataSource

import timber.log.Timber

/**
 * Implements the dialect-row and banner action callbacks itself, so each holder it creates reports
 * back here with a position that indexes adapterItems.
 */
class DialectsAdapter(private val context: Context,
                      includeAutoDetect: Boolean,
                      offlineRepository: OfflineRepository,
                      dialectDataSource: DialectManager,
                      private val dialectConfigurationDataSource: DialectVoiceProvider,
                      private val interactionListener: Listener,
                      private val currentDialectKey: String,
                      private val offlinePackCoordinator: OfflinePackManager,
                      private val translationApp: Translation.App,
                      private val feature: Dialect.Feature?,
                      private val expandedDialectPosition: MutableLiveData<Int>,
                      onlyAvailable: Boolean,
                      private val voiceDataSource: VoiceDataSource,
private val licenseManager: LicenseManager
                      )
    : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DialectViewHolder2.DialectActionListener, OfflinePackViewHolder.OnPackActionListener {

    private val dataSource = dialectDataSource
    /**
     * Set once in init, either to the manager's full key map or to only the dialects with the
     * feature; loadDialects and expandDialectByKey read it.
     */
    private var dialectsByKey: Map<DialectKey, Dialect>
    private val allDialects = ArrayList<Dialect>()
    private val recentDialects = ArrayList<Dialect>()
    /**
     * Row models in display order. Positions in every bind and click callback index into this
     * list, so a change to it needs a matching notify or diff to keep the RecyclerView in step.
     */
    private val adapterItems = ArrayList<Any>()

    /**
     * Empty means the normal recent-plus-all layout; any other text switches rebuildItems to
     * search results.
     */
    private var searchText = ""
    /**
     * Read once here; it picks the mic rule and the name color in bindDialectItem and the
     * isOffline flag of holders created later.
     */
    private var online: Boolean = !offlineRepository.isOffline

    init {

        val dialectsMap = HashMap<DialectKey, Dialect>()
        // With a feature, a new map is filled from the filtered list, and onlyAvailable narrows it
        // to available dialects; a repeated key keeps the last dialect returned.
        if (feature != null) {
            if (onlyAvailable) {
                dataSource.getAvailableDialectsWithFeature(feature).forEach { dialectsMap[it.key] = it }
            } else {
                dataSource.getDialectsWithFeature(feature).forEach { dialectsMap[it.key] = it }
            }
            dialectsByKey = dialectsMap
        }
        else {
            dialectsByKey = dataSource.dialectsByKey
        }
        recentDialects.clear()
        // The WEB feature gets no recently used section; otherwise the app's recents are kept only
        // if they support the feature, or all of them when there is no feature.
        if (feature != Dialect.Feature.WEB) {
            recentDialects.addAll(dataSource.getDialectsForApp(translationApp).filter {
                feature == null || it.features.contains(feature)
            })
        }
        // Items must exist before the expansion below, because expandDialect searches adapterItems
        // by key.
        loadDialects(includeAuto = includeAutoDetect)
        rebuildItems()

        // The saved position is used only when it points at a DialectItem in the freshly built
        // list. The dialect is then found again by key, so the position stays the
        // same or moves to an earlier row of the same dialect.
        val poshition = expandedDialectPosition.value
        if (poshition != null) {
            val dialect = (adapterItems.getOrNull(poshition) as? DialectItem)?.dialect
            if (dialect != null) {
                expandDialect(dialect)
            }
        }

        // Falls back to the current dialect only when nothing was stored; a stored position that
        // does not land on a DialectItem leaves the value as it was.
        if (expandedDialectPosition.value == null) {
            expandDialectByKey(currentDialectKey)
        }
    }

    private fun addAllLanguagesSection() {
        // The count is the full list size, including the auto-detect entry when it was added; for
        // example, 120 dialects plus auto gives 121.
        val headerTitle = context.getString(R.string.xyz_languages, allDialectItems.size)
        adapterItems.add(SectionItem(headerTitle))
        adapterItems.addAll(allDialectItems)
    }

    /**
     * Recents come first and are closed by a CardMiddleItem separator; with no recents, neither
     * the header nor the separator is added.
     */
    private fun addRecentSection() {
        if (getRecentDialectItems().isNotEmpty()) {
            val recentLabel = context.getString(R.string.recently_used)
            adapterItems.add(SectionItem(recentLabel))
            adapterItems.addAll(getRecentDialectItems())
            adapterItems.add(CardMiddleItem())
        }
    }

    private fun addSearchResults(queryText: String) {
        val searchResult = context.getString(R.string.search_results)
        val zoom = context.getString(R.string.search_result)

        val item = SectionItem(searchResult)
        adapterItems.add(item)

        // The lambda's item is a DialectItem that shadows the header. Matches are case-insensitive
        // against either the dialect name or the language name and keep allDialects order.
        allDialectItems.forEach { item ->
            if (item.dialect.localizedDialectname.contains(queryText, true)
                    || item.dialect.localizedLanguageName.contains(queryText, true)) {
                adapterItems.add(item)
            }
        }

        // Matches are counted as the items after the header. For example, a header followed by
        // 3 matches gives a title of "3 " plus the search_results text.
        // Exactly one match uses the singular search_result text.
        val matchCount = adapterItems.size - adapterItems.indexOf(item) - 1
        if (matchCount == 1) item.title = matchCount.toString() + " " + zoom else item.title = matchCount.toString() + " " + searchResult
    }

    /**
     * offlinePackPair is null when the packs LiveData has no value or no pack shares the dialect's
     * language.
     */
    internal class DialectItem(val dialect: Dialect, val offlinePackPair: Pair<OfflinePack, PackState>?)
    /**
     * The title is a var because addSearchResults rewrites it after counting the matches.
     */
    internal class SectionItem(var title: String)
    public class CardTopItem
    public class CardMiddleItem
    public class CardBottomItem

    public class BannerItem

    /**
     * Sets every view the row can show on each bind, because holders are recycled and would
     * otherwise keep the previous dialect's state.
     */
    private fun bindDialectItem(holder: DialectViewHolder2, position: Int) {
        val item = adapterItems[position] as DialectItem

        val dialectName = item.dialect.localizedDialectname

        val onlineColorId = if (online) R.color.online_color else R.color.offline_color

        holder.binding?.dialectName?.text = dialectName

        // A result of 0 or less means there is no flag resource, so the image is cleared instead
        // of being left over from a recycled row.
        val flagResId = AppUtils.getSmallFlagResId(context, item.dialect.key.value)
        if (flagResId > 0) {
            holder.binding?.flagButton?.setImageResource(flagResId)
        }
        else {
            holder.binding?.flagButton?.setImageDrawable(null)
        }

        // Browser app and lens feature rows show only the name and flag; the else branch hides all
        // pack, mic and voice controls.
        if (translationApp != Translation.App.BROWSER && feature != Dialect.Feature.LENS) {

            holder.binding?.menuButton?.visibility = View.VISIBLE
            holder.binding?.downloadProgress?.frameFifth?.visibility = View.VISIBLE
            // Clickable is reset to true on each bind and turned off below only for queued or
            // waiting packs.
            holder.binding?.downloadProgress?.frameFifth?.isClickable = true

            // Shows the one status frame for the pack's install status, or none when the dialect
            // has no pack.
            updateStatusViews(holder, item.offlinePackPair?.second)

            item.offlinePackPair?.second?.let { state ->
                when (state.installStatus) {
                    PackState.InstallStatus.DOWNLOADING -> {
                        holder.binding?.downloadProgress?.progressFirst?.progress = state.progress
                    }
                    PackState.InstallStatus.UNPACKING -> {
                        holder.binding?.downloadProgress?.progressSecond?.progress = state.progress
                    }
                    PackState.InstallStatus.QUEUED, PackState.InstallStatus.WAITING -> {
                        holder.binding?.downloadProgress?.frameFifth?.isClickable = false
                    }
                    else -> { }
                }
            }

            holder.binding?.downloadStatusContainer?.visibility = View.VISIBLE
            // Online, speech input depends on the dialect's ASR flag; offline, it depends on
            // whether the matching pack has a tensor pack, and a missing pack counts as no.
            if (if (online) item.dialect.isAsrAvailable else item.offlinePackPair?.first?.hasTensorPack() == true) {
                holder.binding?.micIcon?.setImageResource(R.drawable.ic_mic)
            } else {
                holder.binding?.micIcon?.setImageResource(R.drawable.ic_mic_off)
            }
            holder.binding?.micContainer?.visibility = View.VISIBLE

            // Gender buttons show only for genders with a matching voice, and the whole button row
            // hides when neither exists.
            if (voiceDataSource.hasVoices(item.dialect)) {

                holder.binding?.ttsControls?.visibility = View.VISIBLE
                holder.binding?.volumeIcon?.setImageResource(R.drawable.ic_volume_up)


                val maleVoice = voiceDataSource.findMatchingVoice(item.dialect, Dialect.Voice.Gender.MALE)
                holder.binding?.maleButton?.visibility = if (maleVoice != null) View.VISIBLE else View.GONE

                val femaleVoice = voiceDataSource.findMatchingVoice(item.dialect, Dialect.Voice.Gender.FEMALE)
                holder.binding?.femaleButton?.visibility = if (femaleVoice != null) View.VISIBLE else View.GONE

                holder.binding?.voiceButtons?.visibility = if (maleVoice != null || femaleVoice != null) View.VISIBLE else View.GONE

                // The stored voice settings decide which gender is marked and where the slider
                // sits.
                val dialectConfiguration = dialectConfigurationDataSource.findVoice(item.dialect)

                if (dialectConfiguration != null) {

                    when (dialectConfiguration.voice.gender) {
                        Dialect.Voice.Gender.MALE -> showMaleVoiceSelected(holder)
                        Dialect.Voice.Gender.FEMALE -> showFemaleVoiceSelected(holder)
                        else -> { }
                    }

                    holder.binding?.volumeContainer?.visibility = View.VISIBLE

                    // The stored volume is scaled by 100, so 0.75 gives 75; with no stored volume
                    // the slider sits at 50.
                    holder.binding?.volumeSeekBar?.progress = dialectConfiguration.volume?.let { volume ->
                        (volume * 100).toInt()
                    } ?: 50
                }
                else {
                    // Logged. The TTS controls stay visible with no voice marked as selected and
                    // the middle volume, 50.
                    Timber.e(RuntimeException("DialectConfiguration was null even though TTS is available!"))
                    holder.binding?.maleButton?.setImageResource(R.drawable.male)
                    holder.binding?.femaleButton?.setImageResource(R.drawable.female)
                    holder.binding?.volumeSeekBar?.progress = 50
                }
            }
            else {
                holder.binding?.volumeIcon?.setImageResource(R.drawable.ic_volume_off)
                holder.binding?.ttsControls?.visibility = View.GONE
            }
        }
        else {
            holder.binding?.menuButton?.visibility = View.GONE
            holder.binding?.downloadProgress?.frameFifth?.visibility = View.GONE
            holder.binding?.downloadStatusContainer?.visibility = View.GONE
            holder.binding?.micContainer?.visibility = View.GONE
            holder.binding?.ttsControls?.visibility = View.GONE
        }


        // The current dialect's name and flag ring take the online or offline color. SRC_IN tints
        // only the drawable's drawn shape.
        if (item.dialect.key.value == currentDialectKey) {
            holder.binding?.dialectName?.setTextColor(ContextCompat.getColor(context, onlineColorId))
            val drawable = ContextCompat.getDrawable(context, R.drawable.circle_inside_outline)
            drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(context, onlineColorId), BlendModeCompat.SRC_IN)
            holder.binding?.flagButton?.background = drawable
        }
        else {
            holder.binding?.dialectName?.setTextColor(AppUtils.resolveThemeData(context, R.attr.textHeaderSecondaryTheme))
            holder.binding?.flagButton?.background = null
        }



        // Passes -1 when no position is stored, so the holder gets a value that matches no row.
        val selectedPosition = expandedDialectPosition.value ?: -1

        holder.updateState(selectedPosition, position)
    }

    /**
     * Rebuilds the whole list in place from the current state. It is called from init and
     * refreshItems; refreshItems diffs the result.
     */
    private fun rebuildItems() {
        adapterItems.clear()

        val offlineSettingsDisabled = !OfflinePackSettings.enabled
        // The update banner appears only when offline pack settings are off, the screen is not
        // browser or lens, at least one pack reports UPDATE_AVAILABLE and the license is pro; when
        // shown, it is the first item.
        if (offlineSettingsDisabled && translationApp != Translation.App.BROWSER && feature != Dialect.Feature.LENS) {
            val updatesAvailable = offlinePackCoordinator.packsLiveData.value?.count { (_, state) ->
                state.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE
            } ?: 0

            if (updatesAvailable > 0 && licenseManager.isProLicense) {
                adapterItems.add(BannerItem())
            }
        }

        adapterItems.add(CardTopItem())

        if (searchText.isNotEmpty()) {
            addSearchResults(searchText)
        } else {
            addRecentSection()
            addAllLanguagesSection()
        }

        // CardTopItem and CardBottomItem wrap every layout, search or not.
        adapterItems.add(CardBottomItem())
    }

    private fun loadDialects(includeAuto: Boolean) {

        allDialects.clear()
        // Sorted alphabetically by localized dialect name. Auto-detect is taken out and, if asked
        // for, put back at index 0 so it leads the list.
        allDialects.addAll(dialectsByKey.values.sortedBy { it.localizedDialectname })

        val autoDialect = dataSource.getDialect(DialectKey.AUTO)
        allDialects.remove(autoDialect)

        if (includeAuto) {
            allDialects.add(0, autoDialect)
        }
    }

    private val allDialectItems: List<DialectItem>
        get() = allDialects.toItems()

    private fun Collection<Dialect>.toItems(): List<DialectItem> {
        return map {
            // Packs match by language, not by dialect key, so all dialects of one language share
            // the first matching pack.
            val pair = offlinePackCoordinator.packsLiveData.value?.firstOrNull { (pack, _) ->
                pack.dialect.language == it.language
            }
            DialectItem(it, pair)
        }
    }

    private fun getRecentDialectItems(): List<DialectItem> {
        return recentDialects.toItems()
    }

    override fun getItemCount(): Int {
        return adapterItems.size
    }

    /**
     * The codes here must match the branches of onBindViewHolder and onCreateViewHolder. An
     * unknown item is logged and gets -1, which onCreateViewHolder rejects with an exception.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterItems[position]) {
            is BannerItem -> 5
            is DialectItem -> 0
            is CardTopItem -> 1
            is CardMiddleItem -> 2
            is CardBottomItem -> 3
            is SectionItem -> 4
            else -> {
                Timber.e(RuntimeException("Error in getItemViewType($position)"))
                -1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val viewType = holder.itemViewType

        when (viewType) {

            0 -> bindDialectItem(holder as DialectViewHolder2, position)

            // Card markers and the banner need no per-position data; the banner's texts are set
            // when its holder is created.
            1 -> {}

            2 -> {}

            3 -> {}
            4 -> {
                val h = holder as SectionViewHolder2
                val title = (adapterItems[position] as SectionItem).title
                h.titleView.text = title
            }
            5 -> {


            }
            else -> {
                Timber.e(RuntimeException("onBindViewHolder failed"))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val viewHolder: RecyclerView.ViewHolder
        val layoutInflater = LayoutInflater.from(parent.context)

        when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.item_recyclerview_dialect, parent, false)
                val dialectViewHolder = DialectViewHolder2(view, this)
                // Offline state is copied into the binding only at creation, so it reflects online
                // as read in the constructor.
                dialectViewHolder.binding?.isOffline = !online
                viewHolder = dialectViewHolder
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.language_list_item_card_top, parent, false)
                // Card top, middle and bottom holders only carry their inflated layouts;
                // onBindViewHolder binds nothing to them.
                viewHolder = DialectViewHolder(view)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.language_list_item_card_middle, parent, false)
                viewHolder = SectionViewHolder(view)
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.language_list_item_card_bottom, parent, false)
                viewHolder = SectionViewHolder(view)
            }
            4 -> {
                val view = layoutInflater.inflate(R.layout.language_section_item, parent, false)
                viewHolder = SectionViewHolder2(view)
            }
            5 -> {
                val view = layoutInflater.inflate(R.layout.view_banner, parent, false)
                // The banner reports its actions back through this adapter's OnPackActionListener
                // methods.
                val bannerViewHolder = OfflinePackViewHolder(view, this)
                val binding = bannerViewHolder.binding
                binding?.isOffline = !online
                binding?.selectedProperty = true
                binding?.highlightedProperty = true
                binding?.title = context.getString(R.string.updates_for_offline_languages_available)
                binding?.statusText = context.getString(R.string.update_all)
                binding?.subtitle = context.getString(R.string.maybe_later)
                viewHolder = bannerViewHolder
            }
            else -> throw RuntimeException("onCreateViewHolder failed: viewType $viewType not implemented")
        }

        return viewHolder
    }

    /**
     * Maps each install status to its frame; UPDATE_AVAILABLE and INSTALLED share frameFourth.
     */
    private fun getStatusView(state: PackState.InstallStatus, holder: DialectViewHolder2): ViewGroup? {
        return when (state) {
            PackState.InstallStatus.DOWNLOADING -> holder.binding?.downloadProgress?.frameSeventh
            PackState.InstallStatus.UNPACKING -> holder.binding?.downloadProgress?.frameSecond
            PackState.InstallStatus.QUEUED -> holder.binding?.downloadProgress?.frameThird
            PackState.InstallStatus.WAITING -> holder.binding?.downloadProgress?.frameSixth
            PackState.InstallStatus.UPDATE_AVAILABLE, PackState.InstallStatus.INSTALLED -> holder.binding?.downloadProgress?.frameFourth
        }
    }

    /**
     * Marks the male voice, then saves the matching male voice and keeps the stored volume.
     */
    override fun onSpeakClick(position: Int, viewHolder: DialectViewHolder2) {
        (adapterItems[position] as? DialectItem)?.let { item ->
            showMaleVoiceSelected(viewHolder)
            val voice = voiceDataSource.findMatchingVoice(item.dialect, Dialect.Voice.Gender.MALE)
            saveVoiceConfig(item.dialect, voice, null)
        }
    }

    /**
     * Marks the female voice, then saves the matching female voice and keeps the stored volume.
     */
    override fun onMenuClick(position: Int, viewHolder: DialectViewHolder2) {
        (adapterItems[position] as? DialectItem)?.let { item ->
            showFemaleVoiceSelected(viewHolder)
            val voice = voiceDataSource.findMatchingVoice(item.dialect, Dialect.Voice.Gender.FEMALE)
            saveVoiceConfig(item.dialect, voice, null)
        }
    }

    /**
     * Only dialect rows that have a pack pair report a selection; other rows do nothing.
     */
    override fun onItemClick(position: Int) {
        (adapterItems[position] as? DialectItem)?.offlinePackPair?.let {
            interactionListener.onOfflinePackSelected(it.first)
        }
    }

    /**
     * The holder computes the new expanded position from the stored one, or from -1 when none is
     * stored, and the result is written back for later binds.
     */
    override fun onExpandClick(position: Int, viewHolder: DialectViewHolder2) {
        expandedDialectPosition.value = viewHolder.toggleExpanded(expandedDialectPosition.value ?: -1)
    }

    /**
     * Seek bar progress is divided by 100, so 40 gives 0.4, and the stored voice is kept.
     */
    override fun onVolumeChanged(position: Int, viewHolder: DialectViewHolder2, volume: Int) {
        (adapterItems[position] as? DialectItem)?.let { item ->
            saveVoiceConfig(item.dialect, null, volume / 100.0)
        }
    }

    override fun onLabelClick(position: Int, viewHolder: DialectViewHolder2) {
        (adapterItems[position] as? DialectItem)?.let { item ->
            interactionListener.onDialectSelected(item.dialect)
        }
    }

    /**
     * Resets the row's volume to the middle, both on screen (50) and in storage (0.5), and keeps
     * the voice.
     */
    override fun onSwapClick(position: Int, viewHolder: DialectViewHolder2) {
        (adapterItems[position] as? DialectItem)?.let { item ->
            viewHolder.binding?.volumeSeekBar?.progress = 50
            saveVoiceConfig(item.dialect, null, 0.5)
        }
    }

    /**
     * Both clearing and searching go through setSearchText, so the list is rebuilt and diffed.
     */
    fun clearSearch() {
        setSearchText("")
    }

    fun search(searchText: String) {
        setSearchText(searchText)
    }

    /**
     * Removes the banner, which rebuildItems places at index 0. A later rebuild adds it again if
     * its conditions still hold.
     */
    override fun onPrimaryAction() {
        interactionListener.onBannerDismissed()
        adapterItems.removeAt(0)
        notifyItemRemoved(0)
    }

    override fun onSecondaryAction() {
        interactionListener.onUpdateAllClicked()
    }

    interface Listener {
        fun onOfflinePackSelected(offlinePack: OfflinePack)
        fun onDialectSelected(selectedDialect: Dialect)
        fun onBannerDismissed()
        fun onUpdateAllClicked()
    }

    /**
     * Merges a partial change with the stored settings: a null voice or volume keeps the stored
     * one. Nothing is saved without a voice, so a volume change made before any voice exists is
     * dropped.
     */
    private fun saveVoiceConfig(dialect: Dialect, voice: Dialect.Voice?, volume: Double?) {
        val oldConfig = dialectConfigurationDataSource.findVoice(dialect)
        val newVoice = voice ?: oldConfig?.voice
        val newVolume = volume ?: oldConfig?.volume

        newVoice?.let {
            val configuration = Dialect.VoiceSettings(dialect.key, it, newVolume)
            dialectConfigurationDataSource.storeVoiceSetting(dialect.key, configuration)
        }
    }

    /**
     * An unknown key is ignored, and the expanded position stays unset.
     */
    private fun expandDialectByKey(dialectKey: String) {
        dialectsByKey[DialectKey.fromValue(dialectKey)]?.let {
            expandDialect(it)
        }
    }

    /**
     * Stores the first row with the same key value, so a dialect listed in both recents and all
     * languages expands in the recents row; with no match, the value is left as it was.
     */
    private fun expandDialect(dialect: Dialect) {
        for (i in 0 until adapterItems.size) {
            if (adapterItems[i] is DialectItem && (adapterItems[i] as DialectItem).dialect.key.value == dialect.key.value) {
                expandedDialectPosition.value = i
                break
            }
        }
    }

    private fun setSearchText(text: String) {
        searchText = text
        refreshItems()
    }

    /**
     * The two passes are ordered so shared frames end up visible. For INSTALLED, the first pass
     * hides frameFourth while visiting UPDATE_AVAILABLE, and the second pass shows it again. A
     * null state hides every frame.
     */
    private fun updateStatusViews(holder: DialectViewHolder2, state: PackState?) {
        PackState.InstallStatus.values().forEach { status ->
            val view = getStatusView(status, holder)
            if (view != null && status != state?.installStatus && view.visibility == View.VISIBLE) {
                view.visibility = View.GONE
            }
        }
        PackState.InstallStatus.values().forEach { status ->
            val view = getStatusView(status, holder)
            if (view != null && status == state?.installStatus && view.visibility == View.GONE) {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the icons and label change; the caller saves the choice.
     */
    private fun showMaleVoiceSelected(holder: DialectViewHolder2) {
        holder.binding?.maleButton?.setImageResource(R.drawable.male_active)
        holder.binding?.femaleButton?.setImageResource(R.drawable.female)
        holder.binding?.voiceLabel?.text = context.getString(R.string.male_voice)
    }

    private fun showFemaleVoiceSelected(holder: DialectViewHolder2) {
        holder.binding?.maleButton?.setImageResource(R.drawable.male)
        holder.binding?.femaleButton?.setImageResource(R.drawable.female_active)
        holder.binding?.voiceLabel?.text = context.getString(R.string.female_voice)
    }

    /**
     * The old list is copied first because rebuildItems clears adapterItems in place. Move
     * detection is off, so reordered rows show as removals and inserts.
     */
    fun refreshItems() {
        val oldItems = adapterItems.toList()
        rebuildItems()
        val diffResult = DiffUtil.calculateDiff(DialectDiffCallback(oldItems, adapterItems), false)
        diffResult.dispatchUpdatesTo(this)
    }
}
