package com.privelio.itranslate.app.lanrarix

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A loading row with no binding or state of its own.
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
