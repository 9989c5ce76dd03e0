package com.dormevan.android.ui

/**
 * How a linked range of a text is drawn and what a tap on it does.
 */
class LinkOptions(
    val isBold: Boolean = false,
    val shouldUnderline: Boolean = false,
    val onClick: (() -> Unit)? = null,
)

/**
 * A range of a support text, named by the id its markup gives it (see
 * [com.dormevan.android.ui.extensions.toSupportTextAnnotatedString]), and the link it becomes.
 */
class ClickableRange(id: String, linkOptions: LinkOptions) {
    val rangeTag: String = id
    val target: LinkOptions = linkOptions
}
