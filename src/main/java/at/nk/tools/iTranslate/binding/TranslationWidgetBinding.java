/*
 * Binds the lightweight translation widget to a presenter and a LightweightViewModel. It locates
 * the buttons, two included input containers and the layout roots. It forwards the view model's
 * LiveData (loading flag, input and translated text, both dialect names) into the included
 * bindings, and routes button clicks to the presenter. All state is kept in one dirty-bit word:
 * setters, LiveData observers and child-binding changes set bits, and executeBindings consumes
 * them to decide which LiveData to read again and which views to update. LiveData is observed only
 * once setLifecycleOwner has supplied an owner, and that owner is also passed to both children.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.privelio.itranslate.app.lightweightui.LightweightViewModel;
import com.privelio.itranslate.app.lightweightui.SimpleTranslationListener;
import com.privelio.itranslate.app.views.TintableImageButton;

public class TranslationWidgetBinding extends LightweightUiBinding implements ClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // The array has 14 slots. Slot 1, the constraint layout, contains two includes of
        // text_simple_input_container; their bindings land in slots 8 and 9 and become
        // inputContainerTop and inputContainerBottom.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1
                ,
                new String[]{"text_simple_input_container", "text_simple_input_container"},
                new int[]{8, 9},
                new int[]{
                        R.layout.text_simple_input_container,
                        R.layout.text_simple_input_container});
        // Slots 10 to 13 are the card and the three dividers, located by id. Slots 0 and 1 are the
        // root frame and the constraint layout, and slots 2 to 7 are the buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.translation_widget_cardview, 10);
        sViewsWithIds.put(R.id.middle_divider1, 11);
        sViewsWithIds.put(R.id.middle_divider2, 12);
        sViewsWithIds.put(R.id.bottom_divider, 13);
    }

    private final FrameLayout frameLayout;
    private final ConstraintLayout constraintLayout;
    /**
     * The bits used are: 0x1 top container, 0x2 loading flag, 0x4 input text, 0x8 primary dialect
     * name, 0x10 translated text, 0x20 bottom container, 0x40 secondary dialect name, 0x80
     * presenter, 0x100 view model, 0x200 full invalidation. Every bit is set until the
     * constructor's invalidateAll replaces the value with 0x200.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener is created once with a fixed id and reused; it is attached to its view again
     * only on a full invalidation.
     */
    private final View.OnClickListener mOnVoiceClick;
    private final View.OnClickListener mOnSwitchDialectsClick;
    private final View.OnClickListener mOnCloseClick;
    private final View.OnClickListener mOnCopyClick;
    private final View.OnClickListener mOnSpeakClick;
    private final View.OnClickListener mOnSwapClick;
    private final View.OnClickListener mOnClearClick;

    public TranslationWidgetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private TranslationWidgetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 7 gives observer slots 0 to 6. onFieldChange treats 0 and 5 as
        // the child bindings and 1 to 4 and 6 as view-model LiveData.
        super(bindingComponent, root, 7
                , (View) bindings[13]
                , (ImageButton) bindings[4]
                , (ImageButton) bindings[2]
                , (Button) bindings[6]
                , (ImageButton) bindings[7]
                , (View) bindings[11]
                , (View) bindings[12]
                , (ImageButton) bindings[3]
                , (TintableImageButton) bindings[5]
                , (TranslationInputBaseBinding) bindings[8]
                , (TranslationInputBaseBinding) bindings[9]
                , (CardView) bindings[10]
        );
        this.speakButton.setTag(null);
        this.swapButton.setTag(null);
        this.translateButton.setTag(null);
        this.copyButton.setTag(null);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.clearButton.setTag(null);
        this.switchDialectsButton.setTag(null);
        // Registers each included binding as contained in this one, so that a rebind requested by
        // the child is scheduled through this binding.
        setContainedBinding(this.inputContainerTop);
        setContainedBinding(this.inputContainerBottom);

        setRootTag(root);
        // listeners
        mOnVoiceClick = new ClickListener(this, 7);
        mOnSwitchDialectsClick = new ClickListener(this, 5);
        mOnCloseClick = new ClickListener(this, 3);
        mOnCopyClick = new ClickListener(this, 6);
        mOnSpeakClick = new ClickListener(this, 4);
        mOnSwapClick = new ClickListener(this, 2);
        mOnClearClick = new ClickListener(this, 1);
        invalidateAll();
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeInputContainerBottom(TranslationInputBaseBinding InputContainerBottom, int fieldId) {
        // A child change sets 0x20, which no mask in executeBindings tests; the child still runs
        // its own pending work through executeBindingsOn at the end of each pass.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeInputContainerTop(TranslationInputBaseBinding InputContainerTop, int fieldId) {
        // As with the bottom container, 0x1 is tested by no mask; only the final executeBindingsOn
        // call acts on the child.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeTextA(androidx.lifecycle.MutableLiveData<String> TextA, int fieldId) {
        // 0x4 selects mask 0x304, which reads the input-text LiveData again and hands it to the
        // top container as click data.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeTextB(androidx.lifecycle.MutableLiveData<String> TextB, int fieldId) {
        // 0x10 selects mask 0x310, which hands the translated-text LiveData to the bottom
        // container as click data.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeLiveTextA(LiveData<String> LiveTextA, int fieldId) {
        // 0x8 selects mask 0x308, which passes the primary dialect name to the top container as
        // text data.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @SuppressWarnings("ConstantConditions")
    private boolean onChangeLiveTextB(LiveData<String> LiveTextB, int fieldId) {
        // 0x40 selects mask 0x340, which passes the secondary dialect name to the bottom container
        // as text data.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private boolean onChangeBooleanFlag(androidx.lifecycle.MutableLiveData<Boolean> BooleanFlag, int fieldId) {
        // 0x2 selects mask 0x302, which recomputes the enabled state of three buttons and passes
        // the loading LiveData to both containers.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // sourceId is the id given to the ClickListener of the clicked view
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The presenter is read when the click happens, so setPresenter takes effect without any
        // rebind; with no presenter the click is ignored.
        SimpleTranslationListener presenter = mPresenter;
        boolean presenterNotNull = (presenter != null);

        // sourceId is one of the ids 1 to 7 given to the listeners in the constructor; any other
        // id falls to default and does nothing.
        switch (sourceId) {
            case 7: {
                if (presenterNotNull) {
                    presenter.onSpeakClicked();
                }
                break;
            }
            case 5: {
                if (presenterNotNull) {
                    presenter.switchDialects(callbackArg_0);
                }
                break;
            }
            case 3: {
                if (presenterNotNull) {
                    presenter.onMicClicked();
                }
                break;
            }
            case 4: {
                if (presenterNotNull) {
                    presenter.onSpeakClicked();
                }
                break;
            }
            case 2: {
                if (presenterNotNull) {
                    presenter.onMicClicked();
                }
                break;
            }
            case 6: {
                if (presenterNotNull) {
                    presenter.onTranslationChanged();
                }
                break;
            }
            case 1: {
                if (presenterNotNull) {
                    presenter.onClearClicked();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void setPresenter(@Nullable SimpleTranslationListener Presenter) {
        // 0x80 is outside every mask that executeBindings tests, so this rebind updates no views;
        // the new presenter is simply used at the next click.
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable LightweightViewModel ViewModel) {
        // 0x100 is part of every mask from 0x302 to 0x340, so a new view model makes the next pass
        // read and register all five LiveData again.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings({"LiveDataSetValue", "InvertedBooleanParamName", "RedundantCast"})
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means changes made during this pass set new bits
            // and schedule another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LightweightViewModel viewModel = mViewModel;
        boolean booleanFlagNotSafeUnboxValue = false;
        androidx.lifecycle.MutableLiveData<String> textA = null;
        LiveData<String> liveTextA = null;
        androidx.lifecycle.MutableLiveData<String> textB = null;
        LiveData<String> liveTextB = null;
        androidx.lifecycle.MutableLiveData<Boolean> booleanFlag = null;

        // 0x35e gathers every bit that requires reading the view model. Without a view model each
        // LiveData stays null, and its observer slot is registered with null.
        if ((dirtyFlags & 0x35eL) != 0) {

            if ((dirtyFlags & 0x302L) != 0) {
                if (viewModel != null) {
                    booleanFlag = viewModel.getLoading();
                }
                // Observing through slot 1 makes a later value change call onChangeBooleanFlag and
                // trigger a rebind; registering the LiveData of a new view model replaces the old
                // registration.
                updateLiveDataRegistration(1, booleanFlag);

                // The enabled state is the negation of loading. For example, a value of true gives
                // false and disables the three buttons; a null LiveData or a null value unboxes to
                // false, which gives true, so the buttons are enabled.
                booleanFlagNotSafeUnboxValue = ViewDataBinding.safeUnbox(Boolean.valueOf(
                        !ViewDataBinding.safeUnbox(booleanFlag != null ? booleanFlag.getValue() : null)));
            }
            if ((dirtyFlags & 0x304L) != 0) {
                if (viewModel != null) {
                    textA = viewModel.getInputText();
                }
                updateLiveDataRegistration(2, textA);

                if (textA != null) {
                    String textAValue = textA.getValue();
                }
            }
            if ((dirtyFlags & 0x308L) != 0) {
                if (viewModel != null) {
                    liveTextA = viewModel.getPrimaryDialectName();
                }
                updateLiveDataRegistration(3, liveTextA);

                if (liveTextA != null) {
                    String liveTextAValue = liveTextA.getValue();
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                if (viewModel != null) {
                    textB = viewModel.getTranslatedText();
                }
                updateLiveDataRegistration(4, textB);

                if (textB != null) {
                    String textBValue = textB.getValue();
                }
            }
            if ((dirtyFlags & 0x340L) != 0) {
                if (viewModel != null) {
                    liveTextB = viewModel.getSecondaryDialectName();
                }
                updateLiveDataRegistration(6, liveTextB);

                if (liveTextB != null) {
                    String liveTextBValue = liveTextB.getValue();
                }
            }
        }

        // 0x200 is set only by invalidateAll, so listeners are attached on the first pass and
        // after each full invalidation; the listener objects themselves never change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.speakButton.setOnClickListener(mOnSpeakClick);
            this.swapButton.setOnClickListener(mOnSwapClick);
            this.translateButton.setOnClickListener(mOnCopyClick);
            this.copyButton.setOnClickListener(mOnVoiceClick);
            this.frameLayout.setOnClickListener(mOnClearClick);
            this.clearButton.setOnClickListener(mOnCloseClick);
            this.switchDialectsButton.setOnClickListener(mOnSwitchDialectsClick);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.translateButton.setEnabled(booleanFlagNotSafeUnboxValue);
            this.copyButton.setEnabled(booleanFlagNotSafeUnboxValue);
            this.switchDialectsButton.setEnabled(booleanFlagNotSafeUnboxValue);
            // Both containers receive the same loading LiveData object, or null when there is no
            // view model.
            this.inputContainerTop.setVisibilityData(booleanFlag);
            this.inputContainerBottom.setVisibilityData(booleanFlag);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // The top container gets the input text as click data and the primary dialect name as
            // text data; the bottom container mirrors this with the translated text and the
            // secondary dialect name.
            this.inputContainerTop.setClickData(textA);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.inputContainerTop.setTextData(liveTextA);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.inputContainerBottom.setClickData(textB);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            this.inputContainerBottom.setTextData(liveTextB);
        }
        // The children run their own pending bindings in this same pass, after the data above has
        // been set on them.
        ViewDataBinding.executeBindingsOn(inputContainerTop);
        ViewDataBinding.executeBindingsOn(inputContainerBottom);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending work for this one.
        if (inputContainerTop.hasPendingBindings()) {
            return true;
        }
        if (inputContainerBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 lies inside every mask that executeBindings tests. The next pass therefore
            // reads every LiveData again and reattaches the listeners, and both children are
            // invalidated as well.
            mDirtyFlags = 0x200L;
        }
        inputContainerTop.invalidateAll();
        inputContainerBottom.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeInputContainerTop((TranslationInputBaseBinding) object, fieldId);
            case 1:
                return onChangeBooleanFlag((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeTextA((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeLiveTextA((LiveData<String>) object, fieldId);
            case 4:
                return onChangeTextB((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeInputContainerBottom((TranslationInputBaseBinding) object, fieldId);
            case 6:
                return onChangeLiveTextB((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to both included bindings so that their LiveData is observed under
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.inputContainerTop.setLifecycleOwner(lifecycleOwner);
        this.inputContainerBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 5 and 31 are the ids that the two setters notify; any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            setPresenter((SimpleTranslationListener) variable);
        } else if (31 == variableId) {
            setViewModel((LightweightViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
