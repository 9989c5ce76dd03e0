/*
 * Pairs a label annotation with its selection flag and declares the callback a row uses to report
 * a tap.
 */
package com.privelio.itranslate.app.lens

import com.privelio.itranslate.app.lens.api.CloudVisionResponse

data class ObjectLabelItem(
        val label: CloudVisionResponse.LabelAnnotation,
        val isSelected: Boolean
) {

    interface LabelSelectionListener {
        fun onLabelSelected(item: ObjectLabelItem)
    }
}
