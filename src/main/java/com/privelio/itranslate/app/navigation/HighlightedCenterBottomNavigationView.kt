/*
 * Implements a custom bottom navigation bar whose tabs are tied to layout view ids through
 * NavigationItem, with two items placed in a slide-up "more" panel that the more button toggles. A
 * click on an item view is mapped back to its enum value and passed to selectNavigationItem. That
 * method updates the highlighting through the selectedItem setter, collapses the panel and
 * notifies either the selected or the reselected listener. Opening and closing the panel animates
 * translationY on every view in groupMorePanel at once. morePanelOpen changes only when that
 * animation ends.
 */
package com.privelio.itranslate.app.navigation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.HighlightedCenterBottomNavigationViewBinding

class HighlightedCenterBottomNavigationView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each item holds the id of the view it is bound to, and fromItemId maps an id back to its
     * item, giving null for an id that matches no item.
     */
    enum class NavigationItem(val itemId: Int) {
        TEXT_TRANSLATION(R.id.navigation_item_text),
        VOICE_TRANSLATION(R.id.navigation_item_voice),
        LENS(R.id.navigation_item_lens),
        WEBSITE_TRANSLATION(R.id.navigation_item_website),
        BOOKMARKS(R.id.navigation_item_bookmarks),
        PHRASEBOOK(R.id.navigation_item_phrasebook);

        /**
         * Only BOOKMARKS and WEBSITE_TRANSLATION sit in the more panel, and updateItemSelection
         * uses this to highlight the more button as well.
         */
        fun isInMorePanel() = when (this) {
            NavigationItem.BOOKMARKS, NavigationItem.WEBSITE_TRANSLATION -> true
            else -> false
        }

        companion object {
            fun fromItemId(itemId: Int) = map[itemId]
            private val map = values().associateBy(NavigationItem::itemId)
        }
    }

    /**
     * Every assignment, including null, reruns updateItemSelection, so setting this from outside
     * changes the highlighting without notifying any listener.
     */
    var selectedItem: NavigationItem? = null
        set(value) {
            field = value
            updateItemSelection(value)
        }

    private var itemSelectedListener: OnNavigationItemSelectedListener? = null
    private var itemReselectedListener: OnNavigationItemReselectedListener? = null

    /**
     * Flipped only in the animation-end callbacks, not when an animation starts.
     */
    private var morePanelOpen = false
    private val animationDurationMs = 200L

    private val binding: HighlightedCenterBottomNavigationViewBinding =
            HighlightedCenterBottomNavigationViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val onItemClick: (View) -> Unit = { view ->
            NavigationItem.fromItemId(view.id)?.run(::selectNavigationItem)
        }

        // Every enum id must exist as a view in the inflated layout, since each one gets its click
        // listener here.
        NavigationItem.values().forEach { item ->
            binding.root.findViewById<View>(item.itemId).setOnClickListener(ItemClickListener(onItemClick))
        }
        binding.moreButton.setOnClickListener { toggleMorePanel() }
        // Tapping the dimmed shadow outside the panel closes it.
        binding.backgroundShadow.setOnClickListener { collapseMorePanel() }
        // The empty listener makes the panel background consume taps, so they do not fall through
        // to the shadow and close the panel.
        binding.backgroundMorePanel.setOnClickListener(NoOpClickListener)
    }

    fun setCenterButtonTintColor(customTintColor: ColorStateList) {
        binding.centerButtonImage.setColorFilter(customTintColor)
    }

    fun setColorStateList(itemsColorStateList: ColorStateList) {
        binding.imageText.setColorFilter(itemsColorStateList)
        binding.imageLens.setColorFilter(itemsColorStateList)
        binding.imageWebsite.setColorFilter(itemsColorStateList)
        binding.imageBookmarks.setColorFilter(itemsColorStateList)
        binding.imagePhrasebook.setColorFilter(itemsColorStateList)
        binding.imageMore.setColorFilter(itemsColorStateList)

        binding.labelText.setTextColor(itemsColorStateList)
        binding.labelLens.setTextColor(itemsColorStateList)
        binding.labelWebsite.setTextColor(itemsColorStateList)
        binding.labelBookmarks.setTextColor(itemsColorStateList)
        binding.labelPhrasebook.setTextColor(itemsColorStateList)
        binding.labelMore.setTextColor(itemsColorStateList)
    }

    fun setOnNavigationItemReselectedListener(listener: OnNavigationItemReselectedListener) {
        itemReselectedListener = listener
    }

    fun setOnNavigationItemSelectedListener(listener: OnNavigationItemSelectedListener) {
        itemSelectedListener = listener
    }

    private fun collapseMorePanel() {
        animateCollapseMorePanel()
    }

    private fun expandMorePanel() {
        animateExpandMorePanel()
    }

    private fun selectNavigationItem(item: NavigationItem) {
        // Without a reselect listener, a repeated tap counts as a new selection: tapping LENS
        // twice fires onItemSelected twice. With one set, the second tap only fires
        // onItemReselected and does not collapse the panel.
        if (selectedItem != item || itemReselectedListener == null) {
            selectedItem = item
            collapseMorePanel()
            itemSelectedListener?.onItemSelected(item.itemId)
        } else {
            itemReselectedListener?.onItemReselected(item.itemId)
        }
    }

    private fun toggleMorePanel() {
        when {
            // Because morePanelOpen updates only after an animation ends, a second tap during an
            // expand still reads false and starts another expand.
            morePanelOpen -> collapseMorePanel()
            else -> expandMorePanel()
        }
    }

    private fun updateItemSelection(selectedNavigationItem: NavigationItem?) {
        // The more highlight is cleared first and set again only when the selected item is in the
        // panel. Selecting BOOKMARKS marks both its view and the more button, TEXT_TRANSLATION
        // leaves the more button off, and null clears everything.
        binding.root.findViewById<LinearLayout>(R.id.navigation_item_more).isSelected = false

        NavigationItem.values().forEach { item ->
            val isSelectedItem = item.itemId == selectedNavigationItem?.itemId

            binding.root.findViewById<View>(item.itemId).isSelected = isSelectedItem

            if (item.isInMorePanel() && isSelectedItem) {
                binding.root.findViewById<LinearLayout>(R.id.navigation_item_more).isSelected = true
            }
        }
    }

    private fun animateCollapseMorePanel() {
        // Collapsing moves the panel views down by the panel background's height, and the shadow
        // is hidden only after the slide finishes.
        animateMorePanelTranslation(binding.backgroundMorePanel.height.toFloat()) {
            binding.backgroundShadow.visibility = View.GONE
            binding.imageMore.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_more_horizontal))
            morePanelOpen = false
        }
    }

    private fun animateExpandMorePanel() {
        // The shadow appears before the slide starts, whereas collapsing hides it only afterwards.
        binding.backgroundShadow.visibility = View.VISIBLE
        // A translation of 0 puts the panel views back at their laid-out positions.
        animateMorePanelTranslation(0f) {
            morePanelOpen = true
            binding.imageMore.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_down))
        }
    }

    private fun animateMorePanelTranslation(toTranslationY: Float, onAnimationEnd: () -> Unit) {
        // Each view referenced by groupMorePanel gets its own 200 ms accelerating animator toward
        // the same target, and all of them play together.
        val animations = binding.groupMorePanel.referencedIds.map { id ->
            ObjectAnimator.ofFloat(binding.root.findViewById<View>(id), "translationY", toTranslationY).apply {
                duration = animationDurationMs
                interpolator = AccelerateInterpolator()
            }
        }
        AnimatorSet().apply {
            // The callback runs once, when the whole set has ended, not once per view.
            addListener(HighlightedCenterBottomNavigationView.AnimationEndListener(onAnimationEnd))
            playTogether(animations)
        }.start()
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {}
    }

    private class ItemClickListener(private val onItemClick: (View) -> Unit): View.OnClickListener {
        override fun onClick(view: View) = onItemClick(view)
    }

    private class AnimationEndListener(private val onAnimationEnd: () -> Unit): Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}

        override fun onAnimationEnd(animation: Animator?) = onAnimationEnd.invoke()

        override fun onAnimationCancel(animation: Animator?) {}

        override fun onAnimationStart(animation: Animator?) {}
    }

    fun interface OnNavigationItemSelectedListener {
        fun onItemSelected(@IdRes itemId: Int): Boolean
    }

    fun interface OnNavigationItemReselectedListener {
        fun onItemReselected(@IdRes itemId: Int)
    }

}
