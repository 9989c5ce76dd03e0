/*
 * Binds a download-progress layout to a DownloadProgressViewModel. The view model's progress
 * LiveData is formatted into the text view, and a click on the button aborts downloads.
 * setViewModel and the LiveData callback set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads progress again,
 * re-registers its observer in slot 0, and writes the text. Clicks come back through a shared
 * ClickListener that carries callback id 1 and are handled in onClick.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.offlinepacks.downloads.DownloadProgressViewModel;

public class OfflinePackDownloadBindingImpl extends OfflinePackDownloadBinding implements at.nk.tools.iTranslate.generated.callback.ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expressions are still looked up, at binding indexes 3 and 4,
        // so the base class can hand them out.
        sViewsWithIds.put(R.id.progress_circle, 3);
        sViewsWithIds.put(R.id.textView, 4);
    }
    // dirty flags: 0x1 viewModel.progress, 0x2 viewModel, 0x4 click listener not yet set
    private long mDirtyFlags = -1L;
    private final View.OnClickListener mCallback;

    public OfflinePackDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills an array of 5 views by binding index:
        // 0 the root, 1 the text view, 2 the button, 3 and 4 the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OfflinePackDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, slot 0, which executeBindings uses
        // for viewModel.progress.
        super(bindingComponent, root, 1
                , (Button) bindings[2]
                , (ProgressBar) bindings[3]
                , (TextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[4]
        );
        // Clears the tags mapBindings used to find these views, so the views no longer carry
        // layout markers.
        this.button.setTag(null);
        this.textView.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // The listener is built once and reused on every bind; the id 1 given here comes back as
        // callbackId in onClick.
        mCallback = new at.nk.tools.iTranslate.generated.callback.ClickListener(this, 1);
        // Starts the first binding pass so the text and the click listener are set before the view
        // model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings tests the mask 0x7, which contains it.
                // For example, 0x4 & 0x7 = 0x4 is not 0, so a full invalidation both reads
                // progress again and attaches the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 31 is the variable id for viewModel. Any other id returns false, which tells the caller
        // this layout has no such variable.
        if (31 == variableId) {
            setViewModel((DownloadProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(DownloadProgressViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x7 mask, so the next pass reads the new view model's
            // progress. notifyPropertyChanged(31) tells observers of this binding about the
            // change.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelData((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(LiveData<Integer> ViewModelData, int fieldId) {
        // Field id 0 means the LiveData value itself changed. Any other id is ignored and returns
        // false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them under the lock. A change that arrives during the
            // pass then sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String progressText = null;
        DownloadProgressViewModel viewModel_ = viewModel;
        LiveData<java.lang.Integer> viewModelProgress = null;
        java.lang.Integer viewModelProgressValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel_ != null) {
                // read viewModel.progress
                viewModelProgress = viewModel_.getProgress();
            }
            // Points slot 0's observer at the current progress LiveData, or drops it when there is
            // no view model, so a replaced view model's LiveData stops triggering rebinds.
            updateLiveDataRegistration(0, viewModelProgress);

            if (viewModelProgress != null) {
                // read viewModel.progress.getValue()
                viewModelProgressValue = viewModelProgress.getValue();
            }

            // viewModelProgressValue is null when there is no view model or no value yet, and it
            // is passed to the format string in that case too.
            progressText = textView.getResources().getString(R.string.xyz, viewModelProgressValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full invalidation, because the listener object never changes.
            this.button.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, progressText);
        }
    }

    @Override
    public final void onClick(int callbackId, android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        DownloadProgressViewModel viewModel_ = viewModel;

        // A click does nothing while no view model is set.
        viewModelJavaLangObjectNull = (viewModel_) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel_.abortDownloads();
        }
    }
}
