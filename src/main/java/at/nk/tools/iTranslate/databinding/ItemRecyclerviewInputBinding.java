/*
 * Binds a translation input row to an input-translation view model. It observes the view model and
 * the fragment that the view model holds. Each watched fragment field has its own dirty bit, and
 * each view write is gated by a mask of the bits it depends on. So a change to one fragment
 * property only updates the views that read it. executeBindings fetches the fragment again on
 * every pass and moves the slot 0 registration to it. It then derives visibility, enabled state,
 * alpha and text values from the fragment, with a null fragment counting as idle and empty.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel;

public class ItemRecyclerviewInputBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only the divider is found by key, in slot 5. Slots 0 to 4 are the tagged views that
        // receive bound values.
        viewIds.put(2131296435, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageView clearIcon;
    @NonNull
    public final com.privelio.itranslate.app.voicemode.view.TranslationInputEditText inputEditText;
    @NonNull
    public final android.widget.FrameLayout inputContainer;
    @NonNull
    public final android.widget.ImageView micIcon;
    @NonNull
    public final android.widget.TextView placeholderText;
    @NonNull
    public final android.view.View divider;
    // variables
    @Nullable
    private com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel mViewModel;
    /**
     * Bit 0x1 is the whole fragment and 0x2 the view model. Bits 0x4 to 0x100 are single fragment
     * fields, and 0x200 is a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ItemRecyclerviewInputBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: slot 0 holds the fragment and slot 1 the view model.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewIds);
        this.divider = (android.view.View) bindings[5];
        this.clearIcon = (android.widget.ImageView) bindings[2];
        this.clearIcon.setTag(null);
        this.inputEditText = (com.privelio.itranslate.app.voicemode.view.TranslationInputEditText) bindings[1];
        this.inputEditText.setTag(null);
        this.inputContainer = (android.widget.FrameLayout) bindings[0];
        this.inputContainer.setTag(null);
        this.micIcon = (android.widget.ImageView) bindings[3];
        this.micIcon.setTag(null);
        this.placeholderText = (android.widget.TextView) bindings[4];
        this.placeholderText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x200 is part of every mask in executeBindings, so invalidation reapplies all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
    public boolean setVariable(int variableId, @Nullable  Object variable)  {
        boolean variableSet = true;
        if (38 == variableId) {
            setViewModel((com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Watches the new view model in slot 1 and sets 0x2. Since 0x2 is in every mask, a new view
     * model refreshes every bound view.
     */
    public void setViewModel(@Nullable com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFragment((com.privelio.itranslate.app.voicemode.model.TranslationFragment) object, fieldId);
            case 1 :
                return onChangeViewModel((com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each watched fragment field id to its own bit. Field 33 is for dimming, 6 for input
     * text, 8 for editable, 13 for hint, 30 for listening, 2 for placeholder text and 29 for
     * translating, as the masks in executeBindings show. Unknown field ids return false and cause
     * no rebind.
     */
    private boolean onChangeFragment(com.privelio.itranslate.app.voicemode.model.TranslationFragment Fragment, int fieldId) {
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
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
        else if (fieldId == 6) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
            return true;
        }
        else if (fieldId == 8) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
            return true;
        }
        else if (fieldId == 13) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
            return true;
        }
        else if (fieldId == 30) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
            return true;
        }
        else if (fieldId == 2) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
            return true;
        }
        else if (fieldId == 29) {
                synchronized(this) {
                        mDirtyFlags |= 0x100L;
                }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change counts. A single-field change on the view model returns false and
     * triggers no rebind.
     */
    private boolean onChangeViewModel(com.privelio.itranslate.app.voicemode.viewmodel.InputTranslationViewModel ViewModel, int fieldId) {
        if (fieldId == at.nk.tools.iTranslate.BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    /**
     * Any view write depends on bit 0x1 or 0x2, the shared 0x200, and the one field bit it reads.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelFragmentIsListeningVisibility = 0;
        String fragmentHint = null;
        String fragmentInput = null;
        String fragmentPlaceholderText = null;
        TranslationFragment fragment = null;
        InputTranslationViewModel viewModel = mViewModel;
        boolean viewModelFragmentIsEditable;
        int viewModelFragmentIsEditableVisibility;
        int viewModelFragmentIsTranslatingVisibility;
        float viewModelFragmentIsDimmedAlpha;

        // Mask 0x3ff covers all ten bits, so any recorded change enters this block and fetches the
        // fragment.
        if ((dirtyFlags & 0x3ffL) != 0) {
                if (viewModel != null) {
                    // read viewModel.fragment
                    fragment = viewModel.getFragment();
                }
                // Moves slot 0 to the current fragment, so field changes on that fragment keep
                // arriving after the view model swaps fragments.
                updateRegistration(0, fragment);

                // Mask 0x213 combines the editable field bit 0x10 with 0x1, 0x2 and 0x200. So a
                // change in fragment field 8 reruns this branch and nothing else.
                if ((dirtyFlags & 0x213L) != 0) {
                        if (fragment != null) {
                            viewModelFragmentIsEditable = fragment.isEditable();
                        } else {
                            viewModelFragmentIsEditable = false;
                        }
                    if((dirtyFlags & 0x213L) != 0) {
                            if(viewModelFragmentIsEditable) {
                                    dirtyFlags |= 0x20000L;
                            }
                            else {
                                    dirtyFlags |= 0x10000L;
                            }
                    }
                        // A fragment that cannot be edited hides the clear icon entirely. The same
                        // flag also disables the edit text below.
                        viewModelFragmentIsEditableVisibility = ((viewModelFragmentIsEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                } else {
                    viewModelFragmentIsEditable = false;
                    viewModelFragmentIsEditableVisibility = 0;
                }

                if ((dirtyFlags & 0x243L) != 0) {
                        boolean viewModelFragmentIsListening = false;
                        if (fragment != null) {
                            // read viewModel.fragment.isListening()
                            viewModelFragmentIsListening = fragment.isListening();
                        }
                    if((dirtyFlags & 0x243L) != 0) {
                            if(viewModelFragmentIsListening) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                    }
                        // read viewModel.fragment.isListening() ? View.VISIBLE : View.GONE
                        viewModelFragmentIsListeningVisibility = ((viewModelFragmentIsListening) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                if ((dirtyFlags & 0x223L) != 0 && fragment != null) {
                    // read viewModel.fragment.hint()
                    fragmentHint = fragment.getHint();
                }
                if ((dirtyFlags & 0x20bL) != 0 && fragment != null) {
                    // read viewModel.fragment.input()
                    fragmentInput = fragment.getInput();
                }
                if ((dirtyFlags & 0x283L) != 0 && fragment != null) {
                    // read viewModel.fragment.placeholderText()
                    fragmentPlaceholderText = fragment.getPlaceholderText();
                }

                if ((dirtyFlags & 0x207L) != 0) {
                        boolean viewModelFragmentIsDimmed = false;
                        if (fragment != null) {
                            viewModelFragmentIsDimmed = fragment.isDimmed();
                        }
                    if((dirtyFlags & 0x207L) != 0) {
                            if(viewModelFragmentIsDimmed) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                    }
                        // A dimmed fragment draws the input container at 0.2 alpha, and anything
                        // else, including a null fragment, at 1.0.
                        viewModelFragmentIsDimmedAlpha = ((viewModelFragmentIsDimmed) ? (0.2f) : (1.0f));
                } else {
                    // The value 0 is never applied, because the alpha write below uses the same
                    // 0x207 mask that skips this branch.
                    viewModelFragmentIsDimmedAlpha = 0f;
                }

                if ((dirtyFlags & 0x303L) != 0) {
                        boolean viewModelFragmentIsTranslating = false;
                        if (fragment != null) {
                            // read viewModel.fragment.isTranslating()
                            viewModelFragmentIsTranslating = fragment.isTranslating();
                        }
                    if((dirtyFlags & 0x303L) != 0) {
                            if(viewModelFragmentIsTranslating) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                    }
                        // The placeholder text is visible only while the fragment reports it is
                        // translating.
                        viewModelFragmentIsTranslatingVisibility = ((viewModelFragmentIsTranslating) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                } else {
                    viewModelFragmentIsTranslatingVisibility = 0;
                }
        } else {
            viewModelFragmentIsEditableVisibility = 0;
            fragmentPlaceholderText = null;
            viewModelFragmentIsDimmedAlpha = 0f;
            fragmentHint = null;
            viewModelFragmentIsEditable = false;
            fragmentInput = null;
            viewModelFragmentIsTranslatingVisibility = 0;
            viewModelFragmentIsListeningVisibility = 0;
        }
        // For example, a change in fragment field 8 sets 0x10. 0x10 & 0x213 is nonzero, so this
        // block runs, while 0x10 & 0x20b is zero, so the input text below is left as it is.
        if ((dirtyFlags & 0x213L) != 0) {
            this.clearIcon.setVisibility(viewModelFragmentIsEditableVisibility);
            this.inputEditText.setEnabled(viewModelFragmentIsEditable);
        }
        // Only rewritten when the input field (0x8), the fragment, the view model or invalidation
        // is dirty. Other fragment changes therefore do not reset the text in the edit field.
        if ((dirtyFlags & 0x20bL) != 0) {
            TextViewBindingAdapter.setText(this.inputEditText, fragmentInput);
        }
        if ((dirtyFlags & 0x223L) != 0) {
            this.inputEditText.setHint(fragmentHint);
        }
        // setAlpha needs API level 11. On older devices the container keeps its alpha.
        if ((dirtyFlags & 0x207L) != 0 && getBuildSdkInt() >= 11) {
            this.inputContainer.setAlpha(viewModelFragmentIsDimmedAlpha);
        }
        if ((dirtyFlags & 0x243L) != 0) {
            this.micIcon.setVisibility(viewModelFragmentIsListeningVisibility);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            TextViewBindingAdapter.setText(this.placeholderText, fragmentPlaceholderText);
        }
        if ((dirtyFlags & 0x303L) != 0) {
            // Visibility and text of the placeholder are gated separately. A change in field 29
            // updates only visibility, and a change in field 2 updates only the text.
            this.placeholderText.setVisibility(viewModelFragmentIsTranslatingVisibility);
        }
    }
    /**
     * Accepts only a view tagged for this layout. A null or different tag throws before any
     * binding is built.
     */
    @NonNull
    public static ItemRecyclerviewInputBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_recyclerview_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecyclerviewInputBinding(bindingComponent, view);
    }
}
