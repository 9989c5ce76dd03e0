/*
 * Exposes a title TextView and the binding of an included language-pack layout as public fields
 * for a dialog; DownloadInformationBindingImpl resolves both and passes them to the constructor,
 * which stores them as given.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DownloadDialogInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final OfflinePackItemBinding2 downloadDialogLanguagePack;

    protected DownloadDialogInfoBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.TextView title
        , @NonNull OfflinePackItemBinding2 downloadDialogLanguagePack
        ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.downloadDialogLanguagePack = downloadDialogLanguagePack;
    }
}
