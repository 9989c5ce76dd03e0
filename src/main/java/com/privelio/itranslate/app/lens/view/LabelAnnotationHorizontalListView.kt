/*
 * Shows each distinct label description as a clickable TextView in a row, keeping one selected and
 * reporting it to the listener; clicks map a child's index back into items, so children and items
 * must stay in the same order.
 */
package com.privelio.itranslate.app.lens.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privelio.itranslate.app.lens.api.CloudVisionResponse.LabelAnnotation
import at.nk.tools.iTranslate.R

/**
 * A HorizontalListView representing a list of [LabelAnnotation]s.
 */
internal class LabelAnnotationHorizontalListView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

  fun interface ItemSelectedListener {
    fun onItemSelected(item: LabelAnnotation)
  }
  private fun setSelected(item: Int) {
    for (i in 0..this.childCount) {
      this.getChildAt(i)?.isSelected = i == item
    }
    // Also fires for the automatic first-item selection in setItems, so a listener set afterwards
    // misses it.
    listener?.onItemSelected(items[item])
  }

  var listener: ItemSelectedListener? = null

  var items = emptyList<LabelAnnotation>()
    private set

  fun setItems(unfilteredItems: List<LabelAnnotation>) {
    // Filter out items whose text is already in the list
    val itemSet = HashSet<String>()
    val itemList: MutableList<LabelAnnotation> = ArrayList()
    for (item in unfilteredItems) {
      // add returns false for a repeated description, so the first occurrence wins: Cat, Dog, Cat
      // keeps Cat, Dog.
      if (itemSet.add(item.description)) {
        itemList.add(item)
      }
    }

    this.items = itemList
    this.removeAllViews()
    for (item in items) {
      val child = inflate(context, R.layout.label_annotation_item, this) as? TextView
      (this.getChildAt(childCount - 1) as? TextView)?.apply {
        text = item.description
        setOnClickListener { view: View ->
          this@LabelAnnotationHorizontalListView.setSelected(this@LabelAnnotationHorizontalListView.indexOfChild(view))
        }
      }
    }

    // An empty list leaves nothing selected and no callback.
    if (items.isNotEmpty()) {
      setSelected(0)
    }
  }
}
