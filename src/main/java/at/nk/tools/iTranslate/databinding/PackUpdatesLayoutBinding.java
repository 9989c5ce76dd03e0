/*
 * Holds the four views of the pack-updates layout (root ConstraintLayout, RecyclerView and two
 * TextViews) as final public fields, filled once by a subclass constructor.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PackUpdatesLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView downloadSizeText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the order the fields are declared in, so subclasses must
     * pass the views in exactly this order.
     */
    protected PackUpdatesLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView downloadSizeText
            , TextView infoText
            , ConstraintLayout rootLayout
            , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadSizeText = downloadSizeText;
        this.infoText = infoText;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
