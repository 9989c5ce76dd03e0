package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps the two included item bindings, set once at construction.
 */
public abstract class DownloadDialogsBaseBinding extends ViewDataBinding {

    public final VelvaLinItemBinding downloadDialogFirst;
    public final VelvaLinItemBinding downloadDialogSecond;

    protected DownloadDialogsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
              , VelvaLinItemBinding downloadDialogFirst
              , VelvaLinItemBinding downloadDialogSecond
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadDialogFirst = downloadDialogFirst;
        this.downloadDialogSecond = downloadDialogSecond;
    }
}
