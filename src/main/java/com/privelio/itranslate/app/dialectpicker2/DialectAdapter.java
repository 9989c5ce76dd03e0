/*
 * Backs a single-choice dialect list in a RecyclerView. The constructor loads dialects from the
 * DialectManager and wraps each one in a DialectItem. Dialects are filtered by feature when one is
 * given, sorted by localized name, and optionally led by the auto dialect. It then marks the
 * requested dialect as selected. selectedIndex and each item's selected flag are kept in step only
 * through setSelectedDialect, which handles both the constructor's request and row taps arriving
 * via onDialectClick. onBindViewHolder reads each item's flag to show or hide its check icon and
 * sets the row's label and flag image.
 */
package com.privelio.itranslate.app.dialectpicker2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.binding.ListItemBinding;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectManager;
import com.privelio.itranslate.app.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DialectAdapter extends RecyclerView.Adapter<DialectViewHolder> implements DialectViewHolder.DialectClickListener {
    private final Context context;
    private final DialectManager dataSource;
    private final Dialect.Feature feature;
    /**
     * Built once in the constructor and not changed afterwards, so positions stay stable for the
     * adapter's lifetime.
     */
    private final List<DialectItem> items;
    /**
     * Position in items of the selected row, or -1 when findPositionOf found no match; it is still
     * 0 while the constructor builds items.
     */
    private int selectedIndex;

    public DialectAdapter(Context context, boolean includeAuto, DialectManager dialectManager, Dialect dialect, Dialect.Feature feature, boolean availableOnly) {
        this.context = context;
        this.dataSource = dialectManager;
        this.feature = feature;
        // Runs while selectedIndex is still 0, so the first item starts out selected;
        // setSelectedDialect on the next line clears it unless the requested dialect also sits at
        // position 0.
        this.items = createItems(loadDialects(includeAuto, availableOnly));
        setSelectedDialect(dialect);
    }

    /**
     * Finds the item with the same dialect key, falling back to the first item of the same language.
     */
    private final int findPositionOf(Dialect dialect) {
        int index = 0;
        Iterator<DialectItem> it = this.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            } else if (it.next().getDialect().getKey() == dialect.getKey()) {
                break;
            } else {
                index++;
            }
        }
        // Language fallback: with items [Auto, English (UK), English (US)] and a requested English
        // dialect that is not listed, the result is 1, the first English entry; if no entry shares
        // the language, the result stays -1.
        if (index == -1) {
            Iterator<DialectItem> languageIterator = this.items.iterator();
            int languageIndex = 0;
            while (true) {
                if (!languageIterator.hasNext()) {
                    languageIndex = -1;
                    break;
                } else if (languageIterator.next().getDialect().getLanguage() == dialect.getLanguage()) {
                    break;
                } else {
                    languageIndex++;
                }
            }
            index = languageIndex;
        }
        return index;
    }

    private final List<DialectItem> createItems(List<? extends Dialect> list) {
        ArrayList arrayList = new ArrayList();
        int index = 0;
        for (Object next : list) {
            int nextIndex = index + 1;
            // index only turns negative if the counter overflows past Integer.MAX_VALUE elements,
            // and then this throws instead of wrapping.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            arrayList.add(new DialectItem((Dialect) next, index == this.selectedIndex));
            index = nextIndex;
        }
        return arrayList;
    }

    private final List<Dialect> loadDialects(boolean includeAuto, boolean availableOnly) {
        List dialects;
        ArrayList arrayList = new ArrayList();
        Dialect.Feature feature = this.feature;
        if (feature != null) {
            if (availableOnly) {
                dialects = this.dataSource.getAvailableDialectsWithFeature(feature);
            } else {
                dialects = this.dataSource.getDialectsWithFeature(feature);
            }
        } else {
            // Without a feature, every dialect known to the manager is listed and availableOnly
            // has no effect.
            dialects = CollectionsKt.toList(this.dataSource.getDialectsByKey().values());
        }
        // Sorting happens before the auto entry is inserted, so auto stays at position 0 instead
        // of taking its alphabetical place.
        arrayList.addAll(CollectionsKt.sortedWith(dialects, new DialectNameComparator()));
        if (includeAuto) {
            arrayList.add(0, this.dataSource.getDialect(DialectKey.AUTO));
        }
        return arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final Dialect getSelectedDialect() {
        // getOrNull yields null for -1 or any out-of-range index, so this returns null when
        // nothing is selected.
        DialectItem dialectItem = CollectionsKt.getOrNull(this.items, this.selectedIndex);
        if (dialectItem != null) {
            return dialectItem.getDialect();
        }
        return null;
    }

    @Override
    public void onDialectClick(int position, DialectViewHolder dialectViewHolder) {
        // The position comes from getAdapterPosition and can be -1 (NO_POSITION) when the row is
        // not laid out; getOrNull turns that into a no-op.
        DialectItem dialectItem = CollectionsKt.getOrNull(this.items, position);
        if (dialectItem != null) {
            setSelectedDialect(dialectItem.getDialect());
        }
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    public void onBindViewHolder(DialectViewHolder dialectViewHolder, int position) {
        ImageView imageView;
        DialectItem dialectItem = this.items.get(position);
        String localizedDialectname = dialectItem.getDialect().getLocalizedDialectname();
        ListItemBinding binding = dialectViewHolder.getBinding();
        if (binding != null) {
            TextView textView = binding.label;
            if (textView != null) {
                textView.setText(localizedDialectname);
            }
        }
        // The view named chevron shows the small flag looked up from the dialect key's value; a
        // non-positive id means no flag resource was found.
        int smallFlagResId = AppUtils.INSTANCE.getSmallFlagResId(this.context, dialectItem.getDialect().getKey().getValue());
        if (smallFlagResId > 0) {
            ListItemBinding binding2 = dialectViewHolder.getBinding();
            if (!(binding2 == null || (imageView = binding2.chevron) == null)) {
                imageView.setImageResource(smallFlagResId);
            }
        } else {
            ListItemBinding binding3 = dialectViewHolder.getBinding();
            if (binding3 != null) {
                ImageView imageView2 = binding3.chevron;
                if (imageView2 != null) {
                    // Cleared so a recycled row does not keep the previous dialect's flag.
                    imageView2.setImageDrawable(null);
                }
            }
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so only the selected row shows its icon, and the
        // other rows reserve no space for it.
        if (dialectItem.isSelected()) {
            ListItemBinding binding4 = dialectViewHolder.getBinding();
            if (!(binding4 == null || (imageView = binding4.icon) == null)) {
                imageView.setVisibility(0);
            }
        } else {
            ListItemBinding binding5 = dialectViewHolder.getBinding();
            if (!(binding5 == null || (imageView = binding5.icon) == null)) {
                imageView.setVisibility(8);
            }
        }
    }

    @Override
    public DialectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_minimal_dialect_picker, viewGroup, false);
        return new DialectViewHolder(inflate, this);
    }

    public final void setSelectedDialect(Dialect dialect) {
        int oldIndex = this.selectedIndex;
        int newIndex = findPositionOf(dialect);
        this.selectedIndex = newIndex;
        n.a.b.a("LENS adapter oldIndex: " + oldIndex);
        n.a.b.a("LENS adapter newIndex: " + newIndex);
        // The old item is cleared before the new one is set, so when both indexes are equal the
        // item still ends up selected.
        DialectItem dialectItem = CollectionsKt.getOrNull(this.items, oldIndex);
        if (dialectItem != null) {
            dialectItem.setSelected(false);
        }
        DialectItem dialectItem2 = CollectionsKt.getOrNull(this.items, newIndex);
        if (dialectItem2 != null) {
            dialectItem2.setSelected(true);
        }
        // Both rows are rebound so the old check icon disappears and the new one appears.
        notifyItemChanged(oldIndex);
        notifyItemChanged(newIndex);
    }

    /**
     * Pairs a dialect with a mutable selected flag, which setSelectedDialect flips and
     * onBindViewHolder reads.
     */
    public static final class DialectItem {
        private final Dialect dialect;
        private boolean selected;

        public DialectItem(Dialect dialect, boolean selected) {
            this.dialect = dialect;
            this.selected = selected;
        }

        public final Dialect getDialect() {
            return this.dialect;
        }

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
