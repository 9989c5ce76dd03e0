/*
 * Exposes two included language-pack bindings for a dialog showing a pair of packs;
 * DownloadDialogPairBindingImpl builds both from its mapped bindings array and passes them in, and
 * the constructor only stores them in the public final fields.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class DownloadDialogPairBinding extends ViewDataBinding {
    @NonNull
    public final OfflinePackItemBinding2 firstDownloadDialog;
    @NonNull
    public final OfflinePackItemBinding2 secondDownloadDialog;

    protected DownloadDialogPairBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull OfflinePackItemBinding2 firstDownloadDialog
        , @NonNull OfflinePackItemBinding2 secondDownloadDialog
        ) {
        super(bindingComponent, root, localFieldCount);
        this.firstDownloadDialog = firstDownloadDialog;
        this.secondDownloadDialog = secondDownloadDialog;
    }
}
