/*
 * Kotlin adapter that lists packs as rows with a flag, a title and a status. Rows are built once
 * in init from the manager's computed status for each pack, so the list does not follow later
 * status changes. Binding only copies the stored strings into the row views.
 */
package com.privelio.itranslate.app.offlinepacks.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.utils.ThemeUtils

class OfflinePackAdapter(private val context: Context, private val offlinePackCoordinator: OfflinePackManager, offlinePacks: List<OfflinePack>)
    : RecyclerView.Adapter<OfflinePackAdapter.PackViewHolder>() {

    /**
     * Starts empty and is replaced only through updatePacks, so getItemCount is 0 until init runs
     * setPacks.
     */
    private var packs: List<OfflinePackUpdate> = emptyList()

    init {
        setPacks(offlinePacks)
    }

    inner class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(context: Context, offlinePackUpdate: OfflinePackUpdate) {
            itemView.findViewById<ImageView>(R.id.offlinepack_item_flag_imageview).setImageResource(ThemeUtils.flagResourceId(context, offlinePackUpdate.dialect.key.value))
            itemView.findViewById<TextView>(R.id.offlinepack_item_target_language_title).text = offlinePackUpdate.displayName
            itemView.findViewById<TextView>(R.id.offlinepack_size_textview).text = offlinePackUpdate.packInfo
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.download_dialog_language_pack, parent, false)
        return PackViewHolder(view)
    }

    override fun getItemCount() = packs.size

    /**
     * Installed and always-required packs both read as installed. For downloadable or updatable
     * packs, estimateBytesAtPercent(pack, 100) is passed as text to xyz_mb, so 42 becomes "42".
     */
    private fun getStatusText(pack: OfflinePack): String {
        val status = offlinePackCoordinator.computePackStatus(pack)
        return when (status.installStatus) {
            PackState.InstallStatus.ALWAYS_REQUIRED, PackState.InstallStatus.INSTALLED -> context.getString(R.string.installed)
            PackState.InstallStatus.DOWNLOADABLE, PackState.InstallStatus.UPDATE_AVAILABLE -> {
                val size = offlinePackCoordinator.estimateBytesAtPercent(pack, 100)
                context.getString(R.string.xyz_mb, size.toString())
            }
            PackState.InstallStatus.DOWNLOADING -> context.getString(R.string.downloading)
            PackState.InstallStatus.UNPACKING -> context.getString(R.string.unpacking)
        }
    }

    private fun setPacks(list: List<OfflinePack>) {
        // The dialect id fills the displayName slot and the status label fills packInfo; row order
        // follows the input list.
        val offlinePacks = list.map { OfflinePackUpdate(it.dialect, it.dialectId, getStatusText(it)) }
        updatePacks(offlinePacks)
        notifyDataSetChanged()
    }

    private fun updatePacks(list: List<OfflinePackUpdate>) {
        packs = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        holder.bind(context, packs[position])
    }
}
