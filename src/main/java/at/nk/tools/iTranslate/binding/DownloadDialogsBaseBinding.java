/*
 * Base class for a layout that includes the same offline pack item layout twice. It exposes both
 * child bindings as final fields so that a subclass can wire, invalidate and execute them.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadDialogsBaseBinding extends ViewDataBinding {

    /**
     * Both fields hold separate instances of the same item binding type, one for each include.
     */
    public final OfflinePackItemBinding downloadDialogFirst;
    public final OfflinePackItemBinding downloadDialogSecond;

    protected DownloadDialogsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
              , OfflinePackItemBinding downloadDialogFirst
              , OfflinePackItemBinding downloadDialogSecond
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadDialogFirst = downloadDialogFirst;
        this.downloadDialogSecond = downloadDialogSecond;
    }
}
