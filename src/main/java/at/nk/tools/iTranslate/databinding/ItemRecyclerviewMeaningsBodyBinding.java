/*
 * Binds one body row of a meanings list. It reads title text, detail text, detail visibility and a
 * dimmed state from the body object that the attached view model holds, and writes them into two
 * text views and the root layout's alpha. Changes arrive as bits in mDirtyFlags, set by
 * setViewModel, by invalidateAll, or by the listeners that onFieldChange routes for the view model
 * (slot 1) and its body (slot 0). executeBindings later consumes those bits and re-applies only
 * the affected views. The bits are 0x1 whole body changed, 0x2 view model set or changed, 0x4 body
 * property 33 changed, and 0x8 full refresh.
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
import com.privelio.itranslate.app.voicemode.model.TranslationMeaningsBody;
import com.privelio.itranslate.app.voicemode.viewmodel.TranslationMeaningsBodyViewModel;

public class ItemRecyclerviewMeaningsBodyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the container gets an id-based slot, index 3. The other views sit at indexes 0 to
        // 2, so the array size of 4 passed to mapBindings covers the highest index.
        sViewsWithIds.put(R.id.meanings_container, 3);
    }
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @Nullable
    private TranslationMeaningsBodyViewModel mViewModel;
    /**
     * All bits start set, so a binding is pending even before the constructor's invalidateAll
     * narrows the value to the full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewMeaningsBodyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observer slots: 0 for the body object and 1 for the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[3];
        this.detailText = (TextView) bindings[2];
        // The lookup tags of the tag-located views are cleared once the views are resolved;
        // contentLayout, found by id, is left as it is.
        this.detailText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame gets a full bind even when no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any partial flags are replaced by the single
                // bit that both masks in executeBindings include (0x8 & 0xb and 0x8 & 0xf are both
                // nonzero).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; after executeBindings clears the field this reports
            // false until the next change.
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
            setViewModel((TranslationMeaningsBodyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TranslationMeaningsBodyViewModel viewModel) {
        // Moves the slot-1 listener to the new view model before storing it, so later
        // notifications from that object reach onChangeViewModel.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces that the view-model variable changed, then schedules a rebind instead of
        // binding at once.
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the first argument given to updateRegistration; any other slot
        // is reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBody((TranslationMeaningsBody) object, fieldId);
            case 1 :
                return onChangeViewModel((TranslationMeaningsBodyViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBody(TranslationMeaningsBody ViewModelBody, int fieldId) {
        // A change of all properties marks the body as a whole (0x1), which re-runs both the text
        // step and the alpha step.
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
    private boolean onChangeViewModel(TranslationMeaningsBodyViewModel ViewModel, int fieldId) {
        // Only an all-properties notification counts; single property changes on the view model
        // itself are not tracked here.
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
        int detailTextVisibility = 0;
        String ViewModelTitle = null;
        float rootAlpha = 0.0f;
        boolean ViewModelBodyIsVisible = false;
        boolean ViewModelBodyDimmed = false;
        String ViewModelBodyDetailText = null;

        // Copies and clears the flags under the lock, so a change that lands during this bind sets
        // a new bit and leads to another pass instead of being lost.
        long dirtyFlags = mDirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TranslationMeaningsBodyViewModel ViewModel = mViewModel;
        TranslationMeaningsBody ViewModelBody = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // Re-reading the body and re-registering slot 0 on every dirty pass keeps the
                // listener on whichever body the view model currently returns. With no view model
                // the body is null: the texts become null, the detail is GONE and alpha is 1.0.
                ViewModelBody = (ViewModel != null) ? ViewModel.getBody() : null;
                updateRegistration(0, ViewModelBody);

                if ((dirtyFlags & 0xbL) != 0) {
                        ViewModelBodyDetailText = (ViewModelBody != null) ? ViewModelBody.getDetailText() : null;
                        ViewModelBodyIsVisible = (ViewModelBody != null) ? ViewModelBody.isDetailTextVisible() : false;
                        ViewModelTitle = (ViewModelBody != null) ? ViewModelBody.getTitleText() : null;
                    // These extra bits only record the chosen branch in the local copy. They lie
                    // outside 0xb and 0xf, so they do not change which steps below run.
                    if((dirtyFlags & 0xbL) != 0) {
                        if(ViewModelBodyIsVisible) {
                            dirtyFlags |= 0x20L;
                        }
                        else {
                            dirtyFlags |= 0x10L;
                        }
                    }

                        detailTextVisibility = ViewModelBodyIsVisible ? View.VISIBLE : View.GONE;
                }

                        // Evaluated for every dirty bit, including a lone 0x4, so alpha is
                        // recomputed whenever anything changed.
                        ViewModelBodyDimmed = (ViewModelBody != null) ? ViewModelBody.isDimmed() : false;
                    if((dirtyFlags & 0xfL) != 0) {
                        if(ViewModelBodyDimmed) {
                            dirtyFlags |= 0x80L;
                        }
                        else {
                            dirtyFlags |= 0x40L;
                        }
                    }

                        // dimmed items are drawn at 20% opacity
                        rootAlpha = ViewModelBodyDimmed ? 0.2f : 1.0f;
        }
        // Example: a lone 0x4 gives 0x4 & 0xf = 4, so alpha is set. It also gives 0x4 & 0xb = 0,
        // which skips the text step, so the null strings left from initialisation are never
        // written.
        if ((dirtyFlags & 0xfL) != 0) {
            // View.setAlpha exists from API level 11, hence the guard.
            if (getBuildSdkInt() >= 11) {
                        this.rootLayout.setAlpha(rootAlpha);
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
                TextViewBindingAdapter.setText(this.detailText, ViewModelBodyDetailText);
                this.detailText.setVisibility(detailTextVisibility);
                TextViewBindingAdapter.setText(this.titleText, ViewModelTitle);
        }
    }

    @NonNull
    public static ItemRecyclerviewMeaningsBodyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; a view inflated from another layout fails at
        // once, with the actual tag in the message.
        if (!"layout/item_recyclerview_meanings_body_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        ItemRecyclerviewMeaningsBodyBinding viewBinding = new ItemRecyclerviewMeaningsBodyBinding(bindingComponent, view);
        return viewBinding;
    }
}
