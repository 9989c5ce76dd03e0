/*
 * Pushes four values into the e-mail step's views. Each typed setter stores its value, ORs in one
 * dirty bit and requests a rebind; executeBindings then writes only the views whose bits are set.
 * invalidateAll sets a fifth bit that every mask in executeBindings includes, so the first pass
 * after construction writes all four views.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import at.nk.tools.iTranslate.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of fragment_email_collection: title and subtitle go to the headline and subtitle views,
 * subtitleVisible shows or hides the subtitle, loading shows the progress bar.
 */
public class EmailConsentBindingImpl extends FragmentEmailCollectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0, 2, 3 and 8 have no entry here; mapBindings finds them through the layout's
        // binding tags, which the constructor then clears with setTag(null).
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.email_input_edit_text, 4);
        sViewsWithIds.put(R.id.done_button, 5);
        sViewsWithIds.put(R.id.not_now_button, 6);
        sViewsWithIds.put(R.id.privacy_policy_text_view, 7);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ProgressBar mboundView8;

    public EmailConsentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, indexes 0 to 8, and must match the indexes cast in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EmailConsentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ScrollView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextInputEditText) bindings[4]
            , (Button) bindings[5]
            , (Button) bindings[6]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.headlineTextView.setTag(null);
        this.subtitleTextView.setTag(null);
        this.mboundView8 = (ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs: 0x10 alone already matches every mask in
                // executeBindings, so dropping pending single bits loses nothing.
                mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so values reach this binding only through the typed setters
        // below.
        return false;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Bit 0x1 selects only the headline in executeBindings; the value is stored before the
            // bit is set, so the rebind reads it.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setSubtitleVisible(boolean SubtitleVisible) {
        this.mSubtitleVisible = SubtitleVisible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them in one locked step; a setter running after this sets
            // a fresh bit and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setTitle alone the snapshot is 0x1, so 0x1 & 0x11 is nonzero and only the
        // headline is written, while 0x1 & 0x12 is zero and the subtitle is skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.headlineTextView, mTitle);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleTextView, mSubtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // GONE rather than INVISIBLE, so a hidden subtitle takes no space.
            this.subtitleTextView.setVisibility(mSubtitleVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            this.mboundView8.setVisibility(mLoading ? View.VISIBLE : View.GONE);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): subtitleVisible
        flag 3 (0x8L): loading
        flag 4 (0x10L): null
    flag mapping end*/
}
