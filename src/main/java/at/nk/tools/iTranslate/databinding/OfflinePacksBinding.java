/*
 * Declares the views of the offline-packs screen (a container frame, the pack list and an included
 * toolbar binding) and the OfflinePackViewModel variable that subclasses store through
 * setOfflinePacks.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.privelio.itranslate.app.offlinepacks.OfflinePackViewModel;

public abstract class OfflinePacksBinding extends ViewDataBinding {
    /**
     * Read by executeBindings in the subclass; null until setOfflinePacks runs.
     */
    protected OfflinePackViewModel mOfflinePacks;
    public final FrameLayout container;
    public final RecyclerView list;
    public final ToolbarBinding toolbar;

    protected OfflinePacksBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, RecyclerView list, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.list = list;
        this.toolbar = toolbar;
    }

    public abstract void setOfflinePacks(OfflinePackViewModel offlinePacks);
}
