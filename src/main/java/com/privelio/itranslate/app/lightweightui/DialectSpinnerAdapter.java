/*
 * Spinner adapter that lists every dialect from a DialectDataSource, sorted by localized name,
 * with the auto-detect entry optionally pinned first. The list is built once in the constructor.
 * The closed spinner shows the selected dialect's small flag in a header view that is reused when
 * one is passed back, while each dropdown row is a newly inflated data-bound layout.
 */
package com.privelio.itranslate.app.lightweightui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.databinding.DialectNameBinding;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.utils.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DialectSpinnerAdapter extends ArrayAdapter<Dialect> {

    public DialectSpinnerAdapter(Context context, boolean includeAutoDialect, DialectDataSource dialectDataSource) {
        super(context, 0);
        this.loadDialects(includeAutoDialect, dialectDataSource);
    }

    private final void loadDialects(boolean includeAutoDialect, DialectDataSource dialectDataSource) {
        // Sorting produces new lists, so the remove and insert below never change the data
        // source's own map.
        List<Dialect> dialects = CollectionsKt.toMutableList(CollectionsKt.sortedWith(dialectDataSource.getAllDialects().values(), new DialectNameComparator<>()));
        Dialect unknownDialect = dialectDataSource.getDialect(DialectKey.AUTO);
        // The auto-detect entry is only listed, at the top, when requested
        dialects.remove(unknownDialect);
        if (includeAutoDialect) {
            // Index 0 makes auto-detect spinner position 0, so the alphabetical dialects start at
            // position 1.
            dialects.add(0, unknownDialect);
        }

        this.addAll(dialects);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call and convertView is ignored, so dropdown rows are
        // never recycled.
        DialectNameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.item_flag_spinner_dialect, parent, false);
        binding.setDialect(this.getItem(position));
        return binding.getRoot();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // When a view is reused, only its flag image is updated below.
        if (convertView == null) {
            view = LayoutInflater.from(this.getContext()).inflate(R.layout.header_flag_spinner, parent, false);
        } else {
            view = convertView;
        }

        Dialect dialect = this.getItem(position);
        // A null item leaves the view as it was, showing whatever flag it had before.
        if (dialect != null) {
            if (view != null) {
                ImageView flagView = (ImageView) view.findViewById(R.id.flag_view);
                if (flagView != null) {
                    // The small flag resource is looked up from the dialect key's string value.
                    flagView.setImageResource(AppUtils.INSTANCE.getSmallFlagResId(this.getContext(), dialect.getKey().getValue()));
                }
            }
            return view;
        }

        return view;
    }
}
