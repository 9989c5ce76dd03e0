/*
 * Binds an OfflinePackDownloadViewModel to the download row. The status text shows a string
 * resource formatted with the pack's progress LiveData, and the action button cancels the pack's
 * downloads. setPack and progress changes set bits in mDirtyFlags and request a rebind.
 * executeBindings recomputes the status text whenever any bit is set and attaches the click
 * listener only on full invalidation. The listener is built once in the constructor and reads
 * mPack at click time, so it follows later setPack calls without being attached again.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickCallback;

import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePackDownloadViewModel;

public class OfflinePackDownloadBindingImpl extends OfflinePackDownloadBinding implements ClickCallback.ClickCallbackListener {

    /**
     * The layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // progress_circle and textView get slots 3 and 4 only because they have IDs; no binding
        // expression writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_circle, 3);
        sViewsWithIds.put(R.id.textView, 4);
    }
    private final View.OnClickListener mCallback1;

    public OfflinePackDownloadBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OfflinePackDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, holds the progress LiveData.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[4]
            );
        // Tags are cleared only on the three views that carry binding expressions.
        this.actionButton.setTag(null);
        this.statusText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass can attach it to the button.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks full invalidation, 0x2 a new pack and 0x1 a progress change; all three
                // fall inside mask 0x7.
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
        // 36 is the pack variable's id; any other id returns false without storing anything.
        if (36 == variableId) {
            setPack((OfflinePackDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPack(OfflinePackDownloadViewModel Pack) {
        this.mPack = Pack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 alone is enough to recompute the status text, since every pass checks mask 0x7.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProgressChanged((MediatorLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onProgressChanged(MediatorLiveData object, int fieldId) {
        // Only fieldId 0, a whole-value change of the LiveData, marks the binding dirty.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String pack_progress_getValueStatusTextAndroidStringXyzJavaLangStringPack_progress_getValue = null;
        Integer packProgressGetValue = null;
        OfflinePackDownloadViewModel pack = mPack;
        LiveData packProgress = null;

        // Any dirty bit re-reads progress. A null pack or null LiveData unregisters slot 0 and
        // leaves the value null, and the string resource is still formatted with that null
        // argument.
        if ((dirtyFlags & 0x7L) != 0) {


                if (pack != null) {
                    // read pack.progress
                    packProgress = pack.getProgress();
                }
                updateLiveDataRegistration(0, packProgress);


                if (packProgress != null) {
                    // read pack.progress.getValue()
                    packProgressGetValue = (Integer) packProgress.getValue();
                }


                // read @string/xyz
                pack_progress_getValueStatusTextAndroidStringXyzJavaLangStringPack_progress_getValue = statusText.getResources().getString(R.string.xyz, packProgressGetValue);
        }
        // The listener never changes, so it is set only on full invalidation, not on every
        // progress change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, pack_progress_getValueStatusTextAndroidStringXyzJavaLangStringPack_progress_getValue);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        OfflinePackDownloadViewModel pack = mPack;
        // Copying mPack into a local lets the null check and the call use the same reference.
        // sourceId is not checked, since the constructor creates only the callback with id 1.
        boolean packJavaLangObjectNull = false;

        packJavaLangObjectNull = (pack) != (null);
        if (packJavaLangObjectNull) {

            pack.cancelDownloads();
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
