/*
 * Binds one FormNavigationItem to a timeline row: the title text and its color, the dot
 * background, and two groups of connector views whose visibility follows whether the item has a
 * next or a previous entry. setItem stores the item and marks bit 0x1, and invalidateAll marks bit
 * 0x2. executeBindings takes and clears these bits and, if either is set, reads every item
 * property once and applies all views together. No observed fields are registered, so only setItem
 * or invalidateAll start a rebind.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.nk.tools.iTranslate.R;
import com.privelio.itranslate.app.conjugation.model.FormNavigationItem;

public class TimelineItemBinding extends ListItemBinding3  {

	/**
	 * With no includes and no id-only views, every view reaches the bindings array by tag. The 21
	 * slots run from the root at 0 to spacingMiddle at 20.
	 */
	private static final IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;

	private final LinearLayout rootLayout;
	private final TextView titleView;
	private final View spacingTop;
	private final View timelineDot;
	private final View lineTop;
	private final View lineBottom;
	private final View lineMiddleTop;
	private final View lineMiddleBottom;
	private final View dotTop;
	private final View dotMiddle;
	private final View dotBottom;
	private final View dotLower;
	private final View spacingBottom;
	private final View spacingMiddle;
	private final View indicatorTop;
	private final View indicatorMiddle;
	private final View indicatorLower;
	private final View indicatorBottom;
	private final View markerTop;
	private final View markerMiddle;
	private final View markerBottom;
	/**
	 * Bits: 0x1 item changed, 0x2 full rebind. The value -1 keeps everything pending until
	 * invalidateAll narrows it to 0x2.
	 */
	private long dirtyFlags = -1L;

	public TimelineItemBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
	}

	/**
	 * The 0 passed up means no observed local fields, which is why onFieldChange always returns
	 * false.
	 */
	private TimelineItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		super(bindingComponent, view, 0);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleView = (TextView) bindings[1];
		this.titleView.setTag(null);
		this.spacingTop = (View) bindings[10];
		this.spacingTop.setTag(null);
		this.timelineDot = (View) bindings[11];
		this.timelineDot.setTag(null);
		this.lineTop = (View) bindings[12];
		this.lineTop.setTag(null);
		this.lineBottom = (View) bindings[13];
		this.lineBottom.setTag(null);
		this.lineMiddleTop = (View) bindings[14];
		this.lineMiddleTop.setTag(null);
		this.lineMiddleBottom = (View) bindings[15];
		this.lineMiddleBottom.setTag(null);
		this.dotTop = (View) bindings[16];
		this.dotTop.setTag(null);
		this.dotMiddle = (View) bindings[17];
		this.dotMiddle.setTag(null);
		this.dotBottom = (View) bindings[18];
		this.dotBottom.setTag(null);
		this.dotLower = (View) bindings[19];
		this.dotLower.setTag(null);
		this.spacingBottom = (View) bindings[2];
		this.spacingBottom.setTag(null);
		this.spacingMiddle = (View) bindings[20];
		this.spacingMiddle.setTag(null);
		this.indicatorTop = (View) bindings[3];
		this.indicatorTop.setTag(null);
		this.indicatorMiddle = (View) bindings[4];
		this.indicatorMiddle.setTag(null);
		this.indicatorLower = (View) bindings[5];
		this.indicatorLower.setTag(null);
		this.indicatorBottom = (View) bindings[6];
		this.indicatorBottom.setTag(null);
		this.markerTop = (View) bindings[7];
		this.markerTop.setTag(null);
		this.markerMiddle = (View) bindings[8];
		this.markerMiddle.setTag(null);
		this.markerBottom = (View) bindings[9];
		this.markerBottom.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	/**
	 * Only id 31 is accepted; any other id returns false and leaves the item unchanged.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (31 == variableId) {
			setItem((FormNavigationItem) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	/**
	 * The item is not observed, so changes to its properties only show after setItem is called
	 * again or after invalidateAll.
	 */
	@Override
	public void setItem(FormNavigationItem Item) {
		this.mItem = Item;
		synchronized(this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(31);
		super.requestRebind();
	}

	/**
	 * Takes and clears the flags under the lock; bits set by setItem during the pass stay for the
	 * next one.
	 */
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String itemTitle = null;
		int itemIsSelectedColorTextColorMainColorBackgroundColorTimeline = 0;
		int itemHasNextIntVISIBLEInt4;
		Drawable itemIsSelectedBooleanTrue1ElseBooleanFalse0Int0408TimelineDotAndroidDrawableBackgroundTimelineOvalLargeHighlightedTimelineDotAndroidDrawableBackgroundTimelineOvalLargeDefault;
		int itemHasPreviousIntVISIBLEInt400;
		FormNavigationItem item = mItem;

		// With a null item all four values keep their defaults: null title, not selected, no next
		// and no previous. That gives the default dot, background_color_timeline text and every
		// connector at View.INVISIBLE.
		if ((dirtyFlags & 0x3L) != 0) {
			boolean itemIsSelected = false;
			boolean itemHasNext = false;
			boolean itemHasPrevious = false;

			if (item != null) {
				itemTitle = item.getTitle();
				itemIsSelected = item.isSelected();
				itemHasNext = item.hasNext();
				itemHasPrevious = item.hasPrevious();
			}
			if ((dirtyFlags & 0x3L) != 0) {
				if(itemIsSelected) {
					dirtyFlags |= 0x8L | 0x80L;
				}
				else {
					dirtyFlags |= 0x4L | 0x40L;
				}
			}
			if ((dirtyFlags & 0x3L) != 0) {
				if(itemHasNext) {
					dirtyFlags |= 0x200L;
				}
				else {
					dirtyFlags |= 0x100L;
				}
			}
			if ((dirtyFlags & 0x3L) != 0) {
				if(itemHasPrevious) {
					dirtyFlags |= 0x20L;
				}
				else {
					dirtyFlags |= 0x10L;
				}
			}

			// Loaded through AppCompatResources with the dot's own context, so the drawable
			// resolves against that view's theme.
			itemIsSelectedBooleanTrue1ElseBooleanFalse0Int0408TimelineDotAndroidDrawableBackgroundTimelineOvalLargeHighlightedTimelineDotAndroidDrawableBackgroundTimelineOvalLargeDefault = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.timelineDot.getContext(),
					itemIsSelected ? R.drawable.background_timeline_oval_large_highlighted
					: R.drawable.background_timeline_oval_large_default);
			if(itemIsSelected) {
				itemIsSelectedColorTextColorMainColorBackgroundColorTimeline = ViewDataBinding.getColorFromResource(this.titleView, R.color.text_color_main);
			}
			else {
				itemIsSelectedColorTextColorMainColorBackgroundColorTimeline = ViewDataBinding.getColorFromResource(this.titleView, R.color.background_color_timeline);
			}
			// 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden connectors still keep their
			// layout space.
			if(itemHasNext) {
					itemHasNextIntVISIBLEInt4 = 0;
			}
			else {
					itemHasNextIntVISIBLEInt4 = 4;
			}
			if(itemHasPrevious) {
					itemHasPreviousIntVISIBLEInt400 = 0;
			}
			else {
					itemHasPreviousIntVISIBLEInt400 = 4;
			}
		}
		else {
			itemIsSelectedBooleanTrue1ElseBooleanFalse0Int0408TimelineDotAndroidDrawableBackgroundTimelineOvalLargeHighlightedTimelineDotAndroidDrawableBackgroundTimelineOvalLargeDefault = null;
			itemHasPreviousIntVISIBLEInt400 = 0;
			itemHasNextIntVISIBLEInt4 = 0;
		}
		// Example: a selected first item (hasPrevious false, hasNext true) gets text_color_main
		// and the highlighted dot. Its previous group (spacingTop, spacingBottom, indicators,
		// markers) is set to 4, and its next group (lines, dots, spacingMiddle) is set to 0.
		if ((dirtyFlags & 0x3L) != 0) {
			TextViewBindingAdapter.setText(this.titleView, itemTitle);
			this.titleView.setTextColor(itemIsSelectedColorTextColorMainColorBackgroundColorTimeline);
			this.spacingTop.setVisibility(itemHasPreviousIntVISIBLEInt400);
			ViewBindingAdapter.setBackground(this.timelineDot, itemIsSelectedBooleanTrue1ElseBooleanFalse0Int0408TimelineDotAndroidDrawableBackgroundTimelineOvalLargeHighlightedTimelineDotAndroidDrawableBackgroundTimelineOvalLargeDefault);
			this.lineTop.setVisibility(itemHasNextIntVISIBLEInt4);
			this.lineBottom.setVisibility(itemHasNextIntVISIBLEInt4);
			this.lineMiddleTop.setVisibility(itemHasNextIntVISIBLEInt4);
			this.lineMiddleBottom.setVisibility(itemHasNextIntVISIBLEInt4);
			this.dotTop.setVisibility(itemHasNextIntVISIBLEInt4);
			this.dotMiddle.setVisibility(itemHasNextIntVISIBLEInt4);
			this.dotBottom.setVisibility(itemHasNextIntVISIBLEInt4);
			this.dotLower.setVisibility(itemHasNextIntVISIBLEInt4);
			this.spacingBottom.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.spacingMiddle.setVisibility(itemHasNextIntVISIBLEInt4);
			this.indicatorTop.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.indicatorMiddle.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.indicatorLower.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.indicatorBottom.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.markerTop.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.markerMiddle.setVisibility(itemHasPreviousIntVISIBLEInt400);
			this.markerBottom.setVisibility(itemHasPreviousIntVISIBLEInt400);
		}
	}
}
