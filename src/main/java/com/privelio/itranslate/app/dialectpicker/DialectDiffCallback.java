/*
 * Compares an old and a new list of picker rows position by position so that list changes can be
 * worked out. Methods e and d give the two sizes. Method b decides whether two rows stand for the
 * same entry, using row type, section title or dialect key. Method a decides whether two matching
 * rows hold the same data.
 */
package com.privelio.itranslate.app.dialectpicker;

import com.cynolor.translationkit.dialects.DialectKey;
import com.privelio.itranslate.app.dialectpicker.DialectsAdapter.CardBottomItem;
import com.privelio.itranslate.app.dialectpicker.DialectsAdapter.CardMiddleItem;
import com.privelio.itranslate.app.dialectpicker.DialectsAdapter.CardTopItem;
import com.privelio.itranslate.app.dialectpicker.DialectsAdapter.DialectItem;
import com.privelio.itranslate.app.dialectpicker.DialectsAdapter.SectionItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DialectDiffCallback extends androidx.recyclerview.widget.f_2.b {
    private final List<Object> oldItems;
    private final List<Object> newItems;

    public DialectDiffCallback(List<? extends Object> oldRecyclerItems, List<? extends Object> newRecyclerItems) {
        super();
        // The casts only retype the references and copy nothing, so the callback reads whatever
        // the caller's lists hold at the time each method runs.
        oldItems = (List<Object>) oldRecyclerItems;
        newItems = (List<Object>) newRecyclerItems;
    }

    @Override
    public int e() {
        return oldItems.size();
    }

    @Override
    public int d() {
        return newItems.size();
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        Object newItem = newItems.get(newItemPosition);
        boolean result;
        // Two dialect rows hold the same data only when their keys are the same object and their
        // offline pack pairs are equal, and Intrinsics.areEqual counts two nulls as equal. For
        // example, the same key with a newly set pack pair gives false here while b still gives
        // true. Every other pairing falls back to equals on the whole row.
        if (oldItem instanceof DialectItem && newItem instanceof DialectItem) {
            DialectKey key = ((DialectItem) oldItem).getDialect().getKey();
            DialectKey newKey = ((DialectItem) newItem).getDialect().getKey();
            if (key == newKey && Intrinsics.areEqual(((DialectItem) oldItem).getOfflinePackPair(), ((DialectItem) newItem).getOfflinePackPair())) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = Intrinsics.areEqual(oldItem, newItem);
        }
        return result;
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        Object newItem = newItems.get(newItemPosition);
        Object oldItem = oldItems.get(oldItemPosition);
        boolean result;
        // Card top, middle and bottom rows carry no identity of their own, so any old row of the
        // same kind matches wherever it sits.
        if (newItem instanceof CardTopItem) {
            result = oldItem instanceof CardTopItem;
        } else {
            if (newItem instanceof SectionItem) {
                if (oldItem instanceof SectionItem && Intrinsics.areEqual(((SectionItem) newItem).getTitle(), ((SectionItem) oldItem).getTitle())) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                if (newItem instanceof CardBottomItem) {
                    result = oldItem instanceof CardBottomItem;
                } else {
                    if (newItem instanceof CardMiddleItem) {
                        result = oldItem instanceof CardMiddleItem;
                    } else {
                        // Keys are compared with ==, so two equal but distinct key objects count
                        // as different rows. A row of any type not handled above never matches.
                        if (!(newItem instanceof DialectItem && oldItem instanceof DialectItem && (((DialectItem) oldItem).getDialect().getKey() == ((DialectItem) newItem).getDialect().getKey()))) {
                            result = false;
                        } else {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }
}
