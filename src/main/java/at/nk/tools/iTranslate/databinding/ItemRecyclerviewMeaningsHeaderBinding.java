/*
 * Binds a header row of a meanings list. Title, caption text and visibility, divider visibility
 * and a dimmed alpha all come from the header object held by the attached view model.
 * setViewModel, invalidateAll and the slot listeners (0 for the header, 1 for the view model) set
 * bits in mDirtyFlags, and executeBindings consumes them. The bits are 0x1 header changed as a
 * whole, 0x2 view model set or changed, 0x4 header property 33 changed, and 0x8 full refresh. Mask
 * 0xb drives the text and visibility step and mask 0xf the alpha step.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.nk.tools.iTranslate.BR;
import at.nk.tools.iTranslate.R;
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsHeader;
import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsHeaderViewModel;

public class ItemRecyclerviewMeaningsHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The header container and expand layout are located by id at indexes 4 and 5; the
        // remaining four views use slots 0 to 3, hence an array size of 6.
        sViewsWithIds.put(R.id.header_container, 4);
        sViewsWithIds.put(R.id.expand_layout, 5);
    }
    @NonNull
    public final TextView captionText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LinearLayout expandLayout;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @Nullable
    private TranslationMeaningsHeaderViewModel mViewModel;
    /**
     * All bits are set at construction; the constructor's invalidateAll then narrows this to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewMeaningsHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: the header object and the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.captionText = (TextView) bindings[1];
        // Tag-located views have their lookup tags cleared. The two id-located layouts are left as
        // they are, and executeBindings never writes to them.
        this.captionText.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.expandLayout = (LinearLayout) bindings[5];
        this.headerContainer = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full refresh: 0x8 is inside both 0xb and 0xf, so every bound view is rewritten.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 38 is the binding id of the view model variable
        if (38 == variableId) {
            setViewModel((TranslationMeaningsHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TranslationMeaningsHeaderViewModel viewModel) {
        // Switches the slot-1 listener to the new view model, flags 0x2, announces the variable
        // change and schedules the rebind.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot index given to updateRegistration; any other index returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeader((TranslationMeaningsHeader) object, fieldId);
            case 1 :
                return onChangeViewModel((TranslationMeaningsHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeader(TranslationMeaningsHeader ViewModelHeader, int fieldId) {
        // A whole-header change sets 0x1, which re-runs both texts, both visibilities and the
        // alpha.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(TranslationMeaningsHeaderViewModel ViewModel, int fieldId) {
        // The view model marks itself dirty only on an all-properties notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        int dividerVisibility = 0;
        String ViewModelHeaderCaption = null;
        int captionTextVisibility = 0;
        String ViewModelHeaderTitle = null;
        float rootAlpha = 0.0f;
        boolean ViewModelHeaderDividerIsVisible = false;
        boolean ViewModelHeaderCaptionIsVisible = false;
        boolean ViewModelHeaderDimmed = false;

        long dirtyFlags = mDirtyFlags;
        // Taking and clearing the flags together under the lock keeps a concurrent change from
        // being wiped out; instead it sets a new bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TranslationMeaningsHeaderViewModel ViewModel = mViewModel;
        TranslationMeaningsHeader ViewModelHeader = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // The header is fetched and slot 0 re-registered on each pass, so the listener
                // follows a replaced header. With no view model or header, the texts are null, the
                // caption and divider are GONE and alpha is 1.0.
                ViewModelHeader = (ViewModel != null) ? ViewModel.getHeader() : null;
                updateRegistration(0, ViewModelHeader);

                if ((dirtyFlags & 0xbL) != 0) {
                        ViewModelHeaderCaption = (ViewModelHeader != null) ? ViewModelHeader.getCaptionText() : null;
                        ViewModelHeaderDividerIsVisible = (ViewModelHeader != null) ? ViewModelHeader.isDividerVisible() : false;
                        ViewModelHeaderCaptionIsVisible = (ViewModelHeader != null) ? ViewModelHeader.isCaptionTextVisible() : false;
                        ViewModelHeaderTitle = (ViewModelHeader != null) ? ViewModelHeader.getTitleText() : null;
                    // Branch bits 0x40 to 0x200 live only in the local copy and lie outside both
                    // masks, so they never change which steps run.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(ViewModelHeaderDividerIsVisible) {
                            dirtyFlags |= 0x200L;
                        }
                        else {
                            dirtyFlags |= 0x100L;
                        }
                    }
                    if((dirtyFlags & 0xbL) != 0) {
                        if(ViewModelHeaderCaptionIsVisible) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                        // GONE rather than INVISIBLE, so a hidden caption or divider takes no
                        // space in the row.
                        captionTextVisibility = ViewModelHeaderCaptionIsVisible ? View.VISIBLE : View.GONE;
                        dividerVisibility = ViewModelHeaderDividerIsVisible ? View.VISIBLE : View.GONE;
                }

                        // Read on every dirty pass, so even a lone 0x4 recomputes alpha.
                        ViewModelHeaderDimmed = (ViewModelHeader != null) ? ViewModelHeader.isDimmed() : false;
                    if((dirtyFlags & 0xfL) != 0) {
                        if(ViewModelHeaderDimmed) {
                            dirtyFlags |= 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                        }
                    }

                        // dimmed items are drawn at 20% opacity
                        rootAlpha = ViewModelHeaderDimmed ? 0.2f : 1.0f;
        }
        // Example: flags of 0x4 give 0x4 & 0xf = 4, so alpha is set. They also give 0x4 & 0xb = 0,
        // so the block below is skipped and the null placeholders are never written.
        if ((dirtyFlags & 0xfL) != 0) {
            // setAlpha requires API level 11.
            if (getBuildSdkInt() >= 11) {
                        this.rootLayout.setAlpha(rootAlpha);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                // The caption text is set even when it will be hidden; its visibility is applied
                // right after from the same header.
                TextViewBindingAdapter.setText(this.captionText, ViewModelHeaderCaption);
                this.captionText.setVisibility(captionTextVisibility);
                this.dividerView.setVisibility(dividerVisibility);
                TextViewBindingAdapter.setText(this.titleText, ViewModelHeaderTitle);
        }
    }

    @NonNull
    public static ItemRecyclerviewMeaningsHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this header layout is accepted; otherwise the thrown message
        // includes the actual tag.
        if (!"layout/item_recyclerview_meanings_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        ItemRecyclerviewMeaningsHeaderBinding viewBinding = new ItemRecyclerviewMeaningsHeaderBinding(bindingComponent, view);
        return viewBinding;
    }
}
