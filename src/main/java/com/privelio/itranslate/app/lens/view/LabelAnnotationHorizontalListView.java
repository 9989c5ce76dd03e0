/*
 * Shows a row of clickable label views, one per distinct label, and keeps one of them marked
 * selected. setItems filters the list, rebuilds the child views and selects the first. Each click
 * goes through the private setSelected(int), which updates the children's selected state and
 * reports the matching item to the listener. Children and filtered items share positions, so a
 * child's index picks its item.
 */
package com.privelio.itranslate.app.lens.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.recognition.annotation.model.LabelItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.z.m_2;

public final class LabelAnnotationHorizontalListView extends LinearLayout {
    public interface ItemSelectedListener {

        void onItemSelected(LabelItem labelItem);

    }

    /**
     * Holds the filtered list, in the same order as the child views; setSelected relies on this
     * when it looks up an item by child index.
     */
    private List<LabelItem> items;

    private ItemSelectedListener listener;

    public LabelAnnotationHorizontalListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelAnnotationHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        items = m_2.g();
    }

    public final List<LabelItem> getItems() {
        return this.items;
    }

    /**
     * Example: labels cat, dog, cat become cat, dog. Two views are built, the first is selected,
     * and a listener that is already set receives the cat item, so set the listener before calling
     * setItems to see that first pick.
     */
    public final void setItems(List<LabelItem> unfilteredItems) {
        // Keep only the first item for each label
        Set encountered = new HashSet();
        List filteredItems = new ArrayList();
        for (Object element : unfilteredItems) {
            // HashSet.add returns false for a label already seen, so only the first item with each
            // label is kept.
            if (encountered.add(((LabelItem) element).getLabel())) {
                filteredItems.add(element);
            }
        }
        this.items = filteredItems;
        // Old children must go first; otherwise new views would follow them and child indices
        // would no longer match items.
        removeAllViews();
        for (LabelItem item : this.items) {
            View inflatedView = View.inflate(getContext(), R.layout.label_annotation_item, this);
            if (!(inflatedView instanceof TextView)) {
                inflatedView = null;
            }
            TextView textView = (TextView) inflatedView;
            View lastChild = getChildAt(getChildCount() - 1);
            if (!(lastChild instanceof TextView)) {
                lastChild = null;
            }
            TextView itemTextView = (TextView) lastChild;
            if (itemTextView != null) {
                itemTextView.setText(item.getLabel());
            }
            if (itemTextView != null) {
                itemTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public final void onClick(View view) {
                        // The clicked child's position doubles as the index into items.
                        setSelected(indexOfChild(view));
                    }
                });
            }
        }
        // Guarded because setSelected reads items.get(index), which would fail on an empty list.
        if (!this.items.isEmpty()) {
            setSelected(0);
        }
    }

    private final void setSelected(int index) {
        int lastIndex = getChildCount() - 1;
        if (lastIndex >= 0) {
            // Visits every child from 0 through lastIndex and marks only the one at index; with
            // three children and index 1, child 1 is selected and children 0 and 2 are cleared.
            for (int i = 0; ; i++) {
                View child = getChildAt(i);
                if (child != null) {
                    child.setSelected(i == index);
                }
                if (i == lastIndex) {
                    break;
                }
            }
        }
        ItemSelectedListener itemSelectedListener = this.listener;
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this.items.get(index));
        }
    }

    public final ItemSelectedListener getListener() {
        return this.listener;
    }

    public final void setListener(ItemSelectedListener value) {
        this.listener = value;
    }
}
