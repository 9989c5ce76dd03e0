package com.dormevan.android.ui.extensions

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import com.dormevan.android.ui.LinkOptions

private val LINK = Regex("""\[([^\]]*)]\(([^)]*)\)""")

/**
 * Reads a support text whose links are written `[label](id)`: the label stays in the text and is
 * marked with a string annotation tagged with its id.
 */
fun String.toSupportTextAnnotatedString(): AnnotatedString = buildAnnotatedString {
    var last = 0
    for (match in LINK.findAll(this@toSupportTextAnnotatedString)) {
        append(this@toSupportTextAnnotatedString.substring(last, match.range.first))
        val (label, id) = match.destructured
        pushStringAnnotation(tag = id, annotation = label)
        append(label)
        pop()
        last = match.range.last + 1
    }
    append(this@toSupportTextAnnotatedString.substring(last))
}

/**
 * Draws every range tagged [tag] as [options] asks (bold, underlined); the tags stay so a tap can
 * be matched to them.
 */
fun AnnotatedString.applyClickable(tag: String, options: LinkOptions): AnnotatedString {
    val style = SpanStyle(
        fontWeight = if (options.isBold) FontWeight.Bold else null,
        textDecoration = if (options.shouldUnderline) TextDecoration.Underline else null,
    )
    val source = this
    return buildAnnotatedString {
        append(source)
        for (range in source.getStringAnnotations(tag, 0, source.length)) {
            addStyle(style, range.start, range.end)
        }
    }
}
