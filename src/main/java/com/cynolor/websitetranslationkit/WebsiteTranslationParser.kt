/*
 * Turns an HTML string into a map from upper-cased HASH keys to text values for translation.
 * parseHtml passes the string to Jsoup.a and hands the resulting document to collectEntries.
 * collectEntries walks every text node in tree order, finds its nearest block-tag ancestor and
 * asks buildEntries what to emit for it. buildEntries classifies that ancestor's children and
 * returns either the text node's own entry, one entry for the whole element, or entries for its
 * inline children. entryOf builds each key and value, and tmpParents records ancestors already
 * emitted whole so their other text nodes are skipped.
 */
package com.cynolor.websitetranslationkit

import com.cynolor.foundationkit.security.HASH
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

class WebsiteTranslationParser {

    private val blockTags: Array<String> = WebsiteTranslationTags.blockTags
    private val inlineTags: Array<String> = WebsiteTranslationTags.inlineTags

    private enum class NodeType(private val code: Int) {
        unsupported(-1),
        text(0),
        inlineType(1),
        block(2);
    }

    private enum class NodeContent(private val code: Int) {
        text(0),
        inlineContent(1),
        block(2),
        inlineAndBlock(3);
    }

    fun parseHtml(htmlString: String): Map<String, String> {
        // An empty string returns an empty map without reaching Jsoup; a whitespace-only string
        // still goes through and simply yields no entries.
        if (htmlString.isEmpty()) return emptyMap()
        val document = Jsoup.a(htmlString)
        document.e().a(false)

        return collectEntries(document)
    }

    private fun collectEntries(document: Document): Map<String, String> {
        // Only the most recently added parent is compared, so a text node is skipped only when its
        // block ancestor equals that last recorded one.
        val tmpParents = mutableListOf<Element>()
        val entries = mutableMapOf<String,String>()

        document.collectTextNodes().forEach node@ {
            val text = it.b()
            if (text.isBlankText()) return@node
            val parent = it.findParent() ?: return@node
            // A recorded parent was classified as inline-only and already produced one entry for
            // the whole element, so later text nodes resolving to it add nothing.
            if (tmpParents.lastOrNull() == parent) return@node

            val parsedEntries = parent.buildEntries(it)
            val addParent = parsedEntries.second

            if (addParent) tmpParents.add(parent)

            // Keys are hashes of text, so a later entry with the same key overwrites an earlier
            // one.
            parsedEntries.first.forEach { entry ->
                entries[entry.key] = entry.value
            }
        }
        return entries
    }

    /**
     * Recursively gathers TextNodes from the nodes t() yields, descending into each Element, so
     * results come in depth-first order and any other node kind is dropped.
     */
    private fun Element.collectTextNodes(): List<TextNode> {
        val textNodes = mutableListOf<TextNode>()
        this.t().forEach {
            if (it is TextNode) textNodes.add(it)
            else if (it is Element) textNodes.addAll(it.collectTextNodes())
        }
        return textNodes
    }

    /**
     * Returns the direct parent when its tag name is a block tag, otherwise the nearest block-tag
     * ancestor; null when the parent is not an Element or has no tag.
     */
    private fun TextNode.findParent(): Element? {
        val parent = this.q() as? Element ?: return null
        val tag = parent.j() ?: return null
        return when (tag.a()) {
            in blockTags -> parent
            else -> parent.findBlockAncestor()
        }
    }

    // Walks up until an ancestor with a block tag is found; stops with null at a parent whose tag reports d()
    private fun Element.findBlockAncestor(): Element? {
        if (this.l()?.j() == null) return null
        if (this.l()?.j()?.d() == true) return null
        return when (this.l()?.j()?.a()) {
            in blockTags -> this.l()
            else -> this.l()?.findBlockAncestor()
        }
    }

    /**
     * Returns the entries for one text node plus whether its block ancestor should be recorded as
     * fully handled; only the inline-only case sets that flag.
     */
    private fun Element.buildEntries(child: TextNode): Pair<Map<String, String>,Boolean> {

        fun Element.classifyContent(): NodeContent {
            var hasBlockContent = false
            var hasInlineContent = false
            // Each flag latches once true, so one block child and one inline child anywhere in the
            // list are enough for inlineAndBlock; children without a tag name are skipped.
            this.n().forEach {
                val tag = it.j()?.a() ?: return@forEach
                if (!hasBlockContent) hasBlockContent = blockTags.contains(tag)
                if (!hasInlineContent) hasInlineContent = inlineTags.contains(tag)
            }
            // With no child tag in either list, including children whose tags are in neither, the
            // element counts as plain text.
            return when {
                hasInlineContent && !hasBlockContent -> NodeContent.inlineContent
                !hasInlineContent && hasBlockContent -> NodeContent.block
                hasInlineContent && hasBlockContent -> NodeContent.inlineAndBlock
                else -> NodeContent.text
            }
        }

        val entries = mutableMapOf<String,String>()
        var addParent = true

        when (this.classifyContent()) {
            NodeContent.text, NodeContent.block -> {
                // Plain-text or block-only content emits just the current text node, and the
                // parent stays unrecorded so each of its other text nodes is visited on its own.
                entries.mergeWith(child.entryOf())
                addParent = false
            }
            NodeContent.inlineContent -> {
                // Inline-only content yields one entry built from the element itself with
                // inlineContent true, so its value comes from p() rather than o().
                entries.mergeWith(entryOf(true))
            }
            NodeContent.inlineAndBlock -> {
                // Mixed content gives every child classified as inline its own element entry;
                // block children are left to their own text nodes.
                this.t().forEach {
                    if (it.classifyNode() == NodeType.inlineType)
                        entries.mergeWith(it.entryOf(true))
                }

                // The current text node is added only when it sits directly under this element;
                // otherwise it is not emitted on its own here.
                if (child.q() as? Element == this) entries.mergeWith(child.entryOf())

                addParent = false
            }
        }
        return Pair(entries,addParent)
    }

    /**
     * Null entries, which entryOf returns for unsupported or blank nodes, are ignored; an existing
     * key is overwritten.
     */
    private fun MutableMap<String, String>.mergeWith(entry: Pair<String, String>?) {
        if (entry != null) this[entry.first] = entry.second
    }

    private fun Node.entryOf(inlineContent: Boolean = false): Pair<String, String>? {

        // Concatenates d() of every descendant TextNode in tree order; this text, not the value,
        // feeds the key.
        fun Element.textOf(): String {
            var text = ""
            this.t().forEach {
                text += when (it) {
                    is TextNode -> it.d()
                    is Element -> it.textOf()
                    else -> ""
                }
            }
            return text
        }

        fun String.trimLineBreaks(): String {
            val regexStart = Pattern.NewLinesAtBeginning()
            val regexEnd = Pattern.NewLinesAtEnd()
            return replace(regexStart.toRegex(), "").replace(regexEnd.toRegex(), "")
        }

        return when (this) {
            is TextNode -> {
                //TextNode does not have a tag information if it is not a child.
                val tag = q()?.let { it as? Element }?.i() ?: return null
                // A text node counts only when its parent's tag is in one of the two lists; keys
                // are upper-cased here and in the Element branch so both paths produce keys in the
                // same form.
                if (tag !in blockTags && tag !in inlineTags) return null
                val key = HASH(d()).toUpperCase()
                val value = b()
                Pair(key,value)
            }
            is Element -> {
                val value = when (inlineContent) {
                    false -> o()
                    true -> p()
                }
                val key = HASH(textOf().trimLineBreaks())
                val tag = j() ?: return null
                val parentTag = l()?.j() ?: return null
                // Null is also returned for an element without a tag, without a parent tag, or
                // whose value is empty or whitespace-only.
                if (value.isBlankText()) return null
                // Plain text elements are judged by their parent's tag
                val tagName = when (tag.a()) {
                    WebsiteTranslationTags.defaultName -> parentTag.a()
                    else -> tag.a()
                }
                // Example: an element named by defaultName under a p is accepted because p is a
                // block tag, while the same element under a table is rejected, since table is in
                // neither list.
                if (tagName in blockTags || tagName in inlineTags) Pair(key.toUpperCase(),value) else null
            }
            else -> null
        }
    }

    /**
     * Used only for children in the mixed-content case; inline tags are tested before block tags,
     * and a defaultName element counts as text, so it gets no separate entry there.
     */
    private fun Node.classifyNode(): NodeType {
        return when (this) {
            is TextNode -> NodeType.text
            is Element -> {
                when (this.j().a()) {
                    null -> NodeType.unsupported
                    WebsiteTranslationTags.defaultName -> NodeType.text
                    in inlineTags -> NodeType.inlineType
                    in blockTags -> NodeType.block
                    else -> NodeType.unsupported
                }
            }
            else -> NodeType.unsupported
        }
    }
}

/**
 * True for empty and whitespace-only strings, since trim removes leading and trailing whitespace.
 */
fun String.isBlankText(): Boolean {
    return this.trim().isEmpty()
}
