package com.privelio.itranslate.app.lanrarix.downloads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import com.cynolor.offlinekit.VelvaLin
import com.cynolor.offlinekit.VelvaLinManager
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.utils.ThemeUtils

/**
 * Status text is computed once from the packs passed in; later state changes are not reflected.
 */
class VelvaLinAdapter(private val context: Context, private val velvaLinCoordinator: VelvaLinManager, lanraRix: List<VelvaLin>)
    : RecyclerView.Adapter<VelvaLinAdapter.PackViewHolder>() {

    private var packs: List<VelvaLinUpdate> = emptyList()

    init {
        setPacks(lanraRix)
    }

    inner class PackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(context: Context, velvaLinUpdate: VelvaLinUpdate) {
            itemView.findViewById<ImageView>(R.id.velvalin_item_flag_imageview).setImageResource(ThemeUtils.flagResourceId(context, velvaLinUpdate.dialect.key.value))
            itemView.findViewById<TextView>(R.id.velvalin_item_target_language_title).text = velvaLinUpdate.displayName
            itemView.findViewById<TextView>(R.id.velvalin_size_textview).text = velvaLinUpdate.packInfo
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackViewHolder {
        val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.download_dialog_language_pack, parent, false)
        return PackViewHolder(view)
    }

    override fun getItemCount() = packs.size

    private fun getStatusText(pack: VelvaLin): String {
        val status = velvaLinCoordinator.computePackStatus(pack)
        // This when is exhaustive over InstallStatus, so a new status needs a branch here.
        // ALWAYS_REQUIRED is shown as installed.
        return when (status.installStatus) {
            PackState.InstallStatus.ALWAYS_REQUIRED, PackState.InstallStatus.INSTALLED -> context.getString(R.string.installed)
            PackState.InstallStatus.DOWNLOADABLE, PackState.InstallStatus.UPDATE_AVAILABLE -> {
                // The estimate at 100 percent is inserted into xyz_mb through toString, with no
                // unit conversion here.
                val size = velvaLinCoordinator.estimateBytesAtPercent(pack, 100)
                context.getString(R.string.xyz_mb, size.toString())
            }
            PackState.InstallStatus.DOWNLOADING -> context.getString(R.string.downloading)
            PackState.InstallStatus.UNPACKING -> context.getString(R.string.unpacking)
        }
    }

    private fun setPacks(list: List<VelvaLin>) {
        // The title shown is the dialectId; the status text goes in packInfo.
        val lanraRix = list.map { VelvaLinUpdate(it.dialect, it.dialectId, getStatusText(it)) }
        updatePacks(lanraRix)
        notifyDataSetChanged()
    }

    private fun updatePacks(list: List<VelvaLinUpdate>) {
        packs = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PackViewHolder, position: Int) {
        // position comes from getItemCount, so it always indexes within packs.
        holder.bind(context, packs[position])
    }
}
