/*
 * Wraps a row view for RecyclerView; it holds no fields and does no binding, so the view's content
 * comes entirely from its layout.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyStateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
