/*
 * Holds a row view for RecyclerView and adds nothing beyond the base holder's view reference.
 */
package com.privelio.itranslate.app.offlinepacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
