/*
 * Holds the RecyclerView and the two TextViews of a translation list layout, plus title and
 * subtitle strings that the subclass setters store and the getters here return.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TranslationListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Both stay null until setTitle or setSubtitle stores a value.
     */
    protected String titleText;
    protected String subtitleText;

    protected TranslationListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView listView
            , TextView titleView
            , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    //region custom variable functions
    public abstract void setTitle(@Nullable String titleText);

    /**
     * How title and subtitle reach the TextViews is left to subclasses; this class only keeps the
     * strings they store.
     */
    public abstract void setSubtitle(@Nullable String subtitleText);

    @Nullable
    public String getTitle() {
        // Returns whatever the subclass last stored, with no default when nothing was set.
        return titleText;
    }

    @Nullable
    public String getSubtitle() {
        return subtitleText;
    }
    //endregion
}
