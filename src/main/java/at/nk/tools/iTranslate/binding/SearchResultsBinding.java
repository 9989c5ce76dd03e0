/*
 * Binds a phrasebook search results layout to a PhrasebookViewModel, showing or hiding three views
 * from integer visibility values that the view model exposes as LiveData. The results list follows
 * listVisibility, the no-results list follows noResultsVisibility, and the progress bar follows
 * placeholderVisibility, each passed straight to setVisibility. Each LiveData has its own dirty
 * bit and its own observer registration, so a change to one value rebinds only its view. A new
 * view model or invalidateAll sets bits that reach all three. executeBindings takes and clears the
 * flags under the lock before reading anything.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;

public class SearchResultsBinding extends FragmentPhrasebookBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Two views are found by id, at slots 3 and 4; slots 1 and 2 are the tagged RecyclerViews
        // and slot 0 is the root FrameLayout, which gives 5 slots in all.
        sViewsWithIds.put(R.id.search_empty_result_view, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    // views
    private final android.widget.FrameLayout mRoot;

    public SearchResultsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SearchResultsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local observable fields: ids 0, 1 and 2 for the no-results, placeholder and list
        // LiveData.
        super(bindingComponent, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.ProgressBar) bindings[4]
                , (android.view.View) bindings[3]
        );
        this.resultsList.setTag(null);
        this.mRoot = (android.widget.FrameLayout) bindings[0];
        this.mRoot.setTag(null);
        this.noResultsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it belongs to all three masks (0x19, 0x1a and 0x1c),
            // so the first pass reads every value.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 31 is the only variable; any other id returns false.
        if (31 == variableId) {
            setViewModel((PhrasebookViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(PhrasebookViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is also in all three masks, so swapping the view model re-reads all three
            // LiveData values and moves every registration to the new instances.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls: 0 is no-results (bit 0x1), 1 is
        // placeholder (0x2) and 2 is list (0x4). Returning true lets the base class schedule the
        // rebind.
        switch (localFieldId) {
            case 0:
                return onEmptyChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onProgressChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onResultsChanged((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onResultsChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelresultsVisibility, int fieldId) {
        // Only fieldId 0, a value change of the LiveData, counts as a change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelprogressVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmptyChanged(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelemptyResultVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that changes arriving mid-pass are kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhrasebookViewModel viewModel = this.viewModel;
        int viewModelEmptyResultVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet = 0;
        int viewModelProgressVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet = 0;
        int viewModelResultsVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet = 0;
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelNoResultsVisibility = null;
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelListVisibility = null;
        java.lang.Integer androidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet = null;
        androidx.lifecycle.LiveData<java.lang.Integer> ViewModelPlaceholderVisibility = null;

        // 0x1f is the union of all five bits, so any dirty state at all enters the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10: the no-results value changed, the view model changed, or
            // there was a full refresh. Example: with a null view model the LiveData stays null,
            // its registration is dropped, and safeUnbox yields 0, which setVisibility treats as
            // View.VISIBLE.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.noResultsVisibility
                    ViewModelNoResultsVisibility = viewModel.getNoResultsVisibility();
                }
                updateLiveDataRegistration(0, ViewModelNoResultsVisibility);

                if (ViewModelNoResultsVisibility != null) {
                    // read viewModel.noResultsVisibility.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet = ViewModelNoResultsVisibility.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.noResultsVisibility.get())
                viewModelEmptyResultVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet);
            }
            // 0x1c is 0x4 | 0x8 | 0x10, so only a listVisibility change, a new view model or a
            // full refresh reads the list value.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.listVisibility
                    ViewModelListVisibility = viewModel.getListVisibility();
                }
                updateLiveDataRegistration(2, ViewModelListVisibility);

                if (ViewModelListVisibility != null) {
                    // read viewModel.listVisibility.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet = ViewModelListVisibility.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.listVisibility.get())
                viewModelResultsVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet);
            }
            // 0x1a is 0x2 | 0x8 | 0x10, for the placeholder value that drives the progress bar;
            // registration id 1 matches case 1 of onFieldChange.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.placeholderVisibility
                    ViewModelPlaceholderVisibility = viewModel.getPlaceholderVisibility();
                }
                updateLiveDataRegistration(1, ViewModelPlaceholderVisibility);

                if (ViewModelPlaceholderVisibility != null) {
                    // read viewModel.placeholderVisibility.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet = ViewModelPlaceholderVisibility.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.placeholderVisibility.get())
                viewModelProgressVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet);
            }
        }
        // The write masks repeat the read masks, so a view is touched only when its value was just
        // computed; otherwise the default 0 would be written over it.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.resultsList.setVisibility(viewModelResultsVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelListVisibilityGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.noResultsList.setVisibility(viewModelEmptyResultVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelNoResultsVisibilityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progressBar.setVisibility(viewModelProgressVisibilityAndroidxDatabindingViewDataBindingSafeUnboxViewModelPlaceholderVisibilityGet);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.noResultsVisibility
        flag 1 (0x2L): viewModel.placeholderVisibility
        flag 2 (0x4L): viewModel.listVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
