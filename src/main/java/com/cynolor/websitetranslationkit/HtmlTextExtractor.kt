package com.cynolor.websitetranslationkit

import com.cynolor.foundationkit.security.Hashing
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.parser.Tag

/**
 * Handles html parsing
 */
class HtmlTextExtractor {

    private enum class ContentType(val value: kotlin.Int) {
        text(0), inlineContent(1), block(2), inlineAndBlock(3)
    }

    private enum class NodeType(val value: kotlin.Int) {
        unsupported(-1), text(0), inlineType(1), block(2)
    }

    private val blockTags: Array<String>
        get() = HtmlTagSets.blockTags
    private val inlineTags: Array<String>
        get() = HtmlTagSets.inlineTags

    /**
     * Gathers text nodes at any depth; other node kinds are dropped.
     */
    private fun collectTextNodes(element: Element): List<TextNode> {
        val textNodes = mutableListOf<TextNode>()
        for (node in element.childNodes()) {
            if (node is TextNode) {
                textNodes.add(node)
            } else if (node is Element) {
                textNodes.addAll(collectTextNodes(node))
            }
        }
        return textNodes
    }

    /**
     * Walks upward through ancestors and returns the first one with a block tag, or null when none
     * is found.
     */
    private fun findBlockParent(element: Element): Element? {
        if (element.parent() == null) return null

        val parent = element.parent() ?: return null
        element.parent()?.tag()?.let { tag ->
            if (tag.isSelfClosing()) return null
            return if (blockTags.contains(tag.getName())) {
                parent
            } else {
                findBlockParent(parent)
            }
        }
        return null
    }

    /**
     * Returns the text node's own parent if it is a block; otherwise returns its nearest block
     * ancestor. Returns null if the parent is not an Element.
     */
    private fun findContainingBlock(textNode: TextNode): Element? {
        textNode.parent() ?: return null

        val parent = textNode.parent()
        if (parent !is Element) return null

        val tag = parent.tag() ?: return null

        return if (blockTags.contains(tag.getName())) {
            parent
        } else {
            findBlockParent(parent)
        }
    }

    /**
     * classify the content of this element by the tags of its child elements:
     * only inline tags yield `inlineContent`, only block tags yield `block`,
     * both yield `inlineAndBlock` and neither yields `text`.
     *
     * @param element the parent node of the text
     */
    private fun classifyContent(element: Element): ContentType {
        var containsInline = false
        var containsBlock = false
        for (node in element.children()) {
            node.tag()?.let {
                // Both flags are sticky: once a tag of a kind is seen, later children cannot clear
                // it.
                if (!containsBlock) {
                    containsBlock = blockTags.contains(it.getName())
                }
                if (!containsInline) {
                    containsInline = inlineTags.contains(it.getName())
                }
            }
        }

        return if (containsInline && !containsBlock) {
            ContentType.inlineContent
        } else if (!containsInline && containsBlock) {
            ContentType.block
        } else if (containsInline && containsBlock) {
            ContentType.inlineAndBlock
        } else {
            ContentType.text
        }
    }

    /**
     * Returns the entries and whether the whole parent was consumed. Only inline content consumes
     * it; otherwise false, so other text nodes under the same parent still get visited.
     */
    private fun buildEntries(element: Element, textNode: TextNode): Pair<Map<String, String>, Boolean> {
        val entries = mutableMapOf<String, String>()
        var shouldStopHere = false

        when (classifyContent(element)) {
            ContentType.text, ContentType.block -> {
                /// text or block contents: extract this text node
                extractEntry(textNode, false)?.let { entries[it.first] = it.second }
            }
            ContentType.inlineContent -> {
                /// inline content: take the entire element as start point - NOT the specific text node
                extractEntry(element, true)?.let { entries[it.first] = it.second }
                shouldStopHere = true
            }
            ContentType.inlineAndBlock -> {
                /// extract only the inline child nodes, text and block children are skipped here
                for (node in element.childNodes()) {
                    when (classifyNode(node)) {
                        NodeType.inlineType -> extractEntry(node, true)?.let { entries[it.first] = it.second }
                        NodeType.text -> {
                        }
                        NodeType.block -> {
                        }
                        NodeType.unsupported -> {
                        }
                    }
                }

                /// in addition, extract the text node if its parent is the element itself
                (textNode.parent() as? Element)?.let {
                    if (it == element) {
                        extractEntry(
                            textNode,
                            false
                        )?.let { entry -> entries[entry.first] = entry.second }
                    }
                }
            }
        }

        return entries to shouldStopHere
    }

    /**
     * Keys are the uppercase hash of text. Equal text yields equal keys, so repeated strings
     * collapse into one entry.
     */
    private fun extractEntry(
        node: Node,
        isInline: Boolean
    ): Pair<String, String>? {
        /// ignore text nodes whose parent is neither a block nor an inline tag.
        if (node is TextNode) {
            (node.parent() as? Element)?.let {
                if (!blockTags.contains(it.tagName()) && !inlineTags.contains(it.tagName())) {
                    return null
                }

                // A text node's key is hashed from its whole text as is. Element keys are hashed
                // from newline-trimmed text, so the two kinds may differ for the same words.
                val key = Hashing.md5Hex(node.wholeText).uppercase()
                return key to node.wholeText
            }
            return null
        } else if (node is Element) {
            var html = node.outerHtml()
            // The key comes from this plain text, while the value is markup. This lets translated
            // markup be matched back by text.
            var text = collectText(node).trimNewlines

            if (isInline) {
                /// if this node is inline then use html instead of text
                html = node.html()
            }

            /// start extracting html and hash text
            val nodeHash = Hashing.md5Hex(text)
            var nodeTag: Tag = node.tag() ?: return null
            val parentTag = node.parent()?.tag() ?: return null

            if (html.isBlank) return null

            // A "text" tag is neither block nor inline itself, so its parent decides whether it is
            // kept.
            if (nodeTag.getName() == HtmlTagSets.textKey) {
                /// a "text" tag is checked by the tag of its parent element
                nodeTag = parentTag
            }

            return if (blockTags.contains(nodeTag.getName()) || inlineTags.contains(nodeTag.getName())) {
                nodeHash.uppercase() to html
            } else {
                null
            }
        }

        return null
    }

    /**
     * Descendant text is joined with no separator, so "<b>Hi</b>there" gives "Hithere".
     */
    private fun collectText(element: Element): String {
        var text = ""
        for (node in element.childNodes()) {
            if (node is TextNode) {
                text+=(node.wholeText)
            } else if (node is Element) {
                text += collectText(node)
            }
        }
        return text
    }

    private fun classifyNode(node: Node): NodeType {
        if (node is TextNode) {
            return NodeType.text
        } else if (node is Element) {
            val tag = node.tag().getName() ?: return NodeType.unsupported
            if (tag == HtmlTagSets.textKey) return NodeType.text

            // Inline is checked first, so a tag listed in both sets would count as inline.
            return if (inlineTags.contains(tag)) {
                NodeType.inlineType
            } else if (blockTags.contains(tag)) {
                NodeType.block
            } else {
                NodeType.unsupported
            }
        }
        return NodeType.unsupported
    }

    private fun extractTranslations(document: Document): Map<String, String> {
        val blockParentList = mutableListOf<Element>()
        val translations = mutableMapOf<String, String>()
        val textNodes = collectTextNodes(document)

        for (node in textNodes) {
            val text = node.text()
            if (text.isBlank) continue

            /// get the correct element node
            val parentNode = findContainingBlock(node) ?: continue

            /// remember this parent to avoid duplicates
            if (blockParentList.lastOrNull() == parentNode) continue

            /// build the translation entries for this tree branch
            val translationResult = buildEntries(parentNode, node)

            if (translationResult.second) {
                blockParentList.add(parentNode)
            }

            /// add those entries to translations
            for ((key, value) in translationResult.first) {
                // A later entry with the same key overwrites the earlier one.
                translations[key] = value
            }
        }

        return translations
    }

    private val String.trimNewlines: String
        get() {
            return replace(Regex(TagPattern.NewLinesAtBeginning.rawValue), "")
                .replace(Regex(TagPattern.NewLinesAtEnd.rawValue), "")
        }

    fun extractSegments(htmlString: String): Map<String, String> {
        // Empty input returns an empty map without parsing; input that is only whitespace is still
        // parsed.
        if (htmlString.isEmpty()) {
            return mapOf()
        }

        val document = Jsoup.parse(htmlString)
            .apply {
                outputSettings().prettyPrint(false)
            }

        return extractTranslations(document)
    }
}
