/*
 * Binds the simple translation screen: one seven-slot mapBindings call supplies the root, the two
 * nested container bindings and the four buttons. setViewModel and setView only mark a dirty bit
 * and ask for a rebind. executeBindings later hands the view model's input and translated LiveData
 * to the two containers and, on a full invalidation only, installs the click listeners. The
 * listeners look up mView at tap time, so a later setView takes effect without new listeners.
 * Lifecycle owner, invalidation and pending checks are forwarded to both containers so they rebind
 * together with this binding.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lightweightui.TranslationView;
import com.privelio.itranslate.app.lightweightui.TranslationViewModel;

/**
 * The two containers are included layouts (slots 1 and 2, local fields 0 and 1). The view model's
 * input and translated texts go to the source and target container; the buttons and a tap on the
 * source container call the view, read at click time.
 */
public class SimpleTranslationBindingImpl extends SimpleTranslationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @NonNull
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: root at 0, the two included containers at 1 and 2, the four buttons at 3 to
        // 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes hang off the root (index 0) and use the same container layout, so source
        // and target are told apart only by slots 1 and 2.
        sIncludes.setIncludes(0,
                new String[]{"simple_translation_container", "simple_translation_container"},
                new int[]{1, 2},
                new int[]{R.layout.simple_translation_container, R.layout.simple_translation_container});
        // Maps view ids to slots 3 to 6; these numbers must match the casts in the private
        // constructor, or the wrong view is cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_dialects_button, 3);
        sViewsWithIds.put(R.id.copy_button, 4);
        sViewsWithIds.put(R.id.open_navigation_button, 5);
        sViewsWithIds.put(R.id.close_button, 6);
    }

    @NonNull
    private final ViewGroup mboundView0;

    /** Dirty bits: 0x1 source container, 0x2 target container, 0x4 view model, 0x8 view, 0x10 full invalidation. */
    private long mDirtyFlags = -1L;

    public SimpleTranslationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the seven-element array that the private constructor unpacks;
        // delegation is needed because the array must exist before super runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SimpleTranslationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 covers the two containers, whose changes arrive through
        // onFieldChange as local fields 0 and 1.
        super(bindingComponent, root, 2
                , (TranslationContainerBinding) bindings[1]
                , (TranslationContainerBinding) bindings[2]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[4]
                , (Button) bindings[5]
                , (ImageButton) bindings[6]);
        this.mboundView0 = (ViewGroup) bindings[0];
        // The root's layout tag is cleared once it is mapped; setRootTag below then marks the root
        // as owned by this binding.
        this.mboundView0.setTag(null);
        // Makes each container report to this binding, so a rebind request from a container goes
        // through this one.
        setContainedBinding(this.translationSourceContainer);
        setContainedBinding(this.translationTargetContainer);
        setRootTag(root);
        // Starts with the full-invalidation bit 0x10, so the first pass both sets the texts and
        // installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 is tested by both branches of executeBindings
            // and so covers every other bit.
            mDirtyFlags = 0x10L;
        }
        // The containers are invalidated as well, so a full rebind also reaches their own text and
        // watcher bindings.
        translationSourceContainer.invalidateAll();
        translationTargetContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own dirty bits, pending work may still sit in either container.
        return translationSourceContainer.hasPendingBindings() || translationTargetContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted through the generic path; callers set the view model and view
        // through the typed setters.
        return false;
    }

    @Override
    public void setViewModel(@Nullable TranslationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 alone is enough to re-run the text hand-off in executeBindings (mask 0x14).
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setView(@Nullable TranslationView view) {
        this.mView = view;
        synchronized (this) {
            // 0x8 is never tested in executeBindings: the listeners read mView on each tap, so
            // this bit only keeps hasPendingBindings true until the next pass clears it.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        translationSourceContainer.setLifecycleOwner(lifecycleOwner);
        translationTargetContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0 marks a change; any other field id is ignored and reported as unhandled.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Local field 0 maps to the source bit 0x1 and every other id to the target bit 0x2.
            // For example, localFieldId 1 with fieldId 0 sets 0x2 and returns true.
            mDirtyFlags |= (localFieldId == 0) ? 0x1L : 0x2L;
        }
        return localFieldId == 0 || localFieldId == 1;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock, so changes made while this pass runs set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TranslationViewModel viewModel = mViewModel;
        // 0x14 means view model changed (0x4) or full invalidation (0x10). With a null view model
        // both containers receive null and then bind no LiveData.
        if ((dirtyFlags & 0x14L) != 0) {
            MutableLiveData<String> inputText = viewModel != null ? viewModel.getInputText() : null;
            MutableLiveData<String> translatedText = viewModel != null ? viewModel.getTranslatedText() : null;
            this.translationSourceContainer.setText(inputText);
            this.translationTargetContainer.setText(translatedText);
        }
        // Listeners are installed only on a full invalidation, which the constructor guarantees at
        // least once.
        if ((dirtyFlags & 0x10L) != 0) {
            this.switchDialectsButton.setOnClickListener(v -> {
                // mView is read at tap time, so a tap before setView, or after setting null, does
                // nothing.
                TranslationView view = mView;
                if (view != null) view.switchDialects(v);
            });
            this.copyButton.setOnClickListener(v -> {
                TranslationView view = mView;
                if (view != null) view.copyTranslation();
            });
            this.openNavigationButton.setOnClickListener(v -> {
                TranslationView view = mView;
                if (view != null) view.openNavigation();
            });
            this.closeButton.setOnClickListener(v -> {
                TranslationView view = mView;
                if (view != null) view.close();
            });
            // A tap anywhere on the source container's root asks the view to focus the source
            // input.
            this.translationSourceContainer.getRoot().setOnClickListener(v -> {
                TranslationView view = mView;
                if (view != null) view.focusSourceInput();
            });
        }
        // Runs the containers' pending bindings right after they received their LiveData, so the
        // new texts show in this same pass.
        ViewDataBinding.executeBindingsOn(translationSourceContainer);
        ViewDataBinding.executeBindingsOn(translationTargetContainer);
    }
}
