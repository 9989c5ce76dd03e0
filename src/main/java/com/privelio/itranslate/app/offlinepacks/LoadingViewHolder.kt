/*
 * Wraps a row view as a RecyclerView holder; whatever the row shows is fixed when the view is
 * created.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
