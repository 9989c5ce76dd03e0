package com.dormevan.secretmenu

/**
 * The app's secret menu. The libraries given it add their pages with [register]; the menu lists
 * them by title, in the order they came, and opens one with [open].
 */
class SecretMenuEntry {
    private val pages = LinkedHashMap<String, () -> Unit>()

    /** Adds a page; a page with the same title is replaced. */
    fun register(title: String, open: () -> Unit) {
        synchronized(pages) { pages[title] = open }
    }

    val titles: List<String>
        get() = synchronized(pages) { pages.keys.toList() }

    /** Opens the page titled [title]; false when there is none. */
    fun open(title: String): Boolean {
        val page = synchronized(pages) { pages[title] } ?: return false
        page()
        return true
    }
}
