/*
 * Gives RecyclerView a holder for a row view; it has no state and no bind methods.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
