/*
 * Compares an old and a new list of pack-screen rows for DiffUtil. a treats two rows as the same
 * content only when they are equal as whole objects. b decides whether two rows are the same item:
 * it matches the marker row types by type alone, section titles by type and title, and two Pairs
 * by their e() values. d and e report the new and old list sizes.
 */
package com.privelio.itranslate.app.offlinepacks;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class OfflinePackDiffCallback extends DiffUtil.Callback {
    private final List<Object> newItems;
    private final List<Object> oldItems;

    public OfflinePackDiffCallback(List<?> oldRecyclerItems,
                                   List<?> newRecyclerItems) {
        // Both lists are kept by reference. The casts only widen the element type for the get
        // calls.
        oldItems = (List<Object>) oldRecyclerItems;
        newItems = (List<Object>) newRecyclerItems;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return Intrinsics.areEqual(oldItems.get(oldItemPosition), newItems.get(newItemPosition));
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        Object newItem = newItems.get(newItemPosition);
        Object oldItem = oldItems.get(oldItemPosition);
        if (newItem instanceof OfflinePackStateAdapter.UpdateBannerItem) {
            return (oldItem instanceof OfflinePackStateAdapter.UpdateBannerItem);
        } else if (newItem instanceof OfflinePackStateAdapter.CardTopItem) {
            return (oldItem instanceof OfflinePackStateAdapter.CardTopItem);
        } else if (newItem instanceof OfflinePackStateAdapter.TitleItem) {
            return ((oldItem instanceof OfflinePackStateAdapter.TitleItem) && Intrinsics.areEqual(((OfflinePackStateAdapter.TitleItem) newItem).getTitle(), ((OfflinePackStateAdapter.TitleItem) oldItem).getTitle()));
        } else if (newItem instanceof OfflinePackStateAdapter.CardBottomItem) {
            return (oldItem instanceof OfflinePackStateAdapter.CardBottomItem);
        } else if ((newItem instanceof Pair) && (oldItem instanceof Pair)) {
            return Intrinsics.areEqual(((Pair) oldItem).e(), ((Pair) newItem).e());
        }
        // A new row of any other type, or a Pair facing a non-Pair, never matches, so DiffUtil
        // handles it as a removal plus an insertion rather than as a change.
        return false;
    }

    @Override
    public int d() {
        return newItems.size();
    }

    @Override
    public int e() {
        return oldItems.size();
    }
}
