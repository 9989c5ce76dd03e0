/*
 * Binds four variables onto a switch that is itself the layout root. Each setter stores its value,
 * ORs a bit into mDirtyFlags (checked 0x1, drawable 0x2, click handler 0x4, text 0x8) and requests
 * a rebind. executeBindings later snapshots and clears the flags, then applies only the values
 * whose bit, or the full-refresh bit 0x10, is set. Clicks go through a ClickCallback that calls
 * back into onClick, which reads the current handler at click time, so changing the handler needs
 * no view update.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.generated.callback.ClickCallback;

public class SwitchMaterialBindingImpl extends SwitchMaterialBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed: the only view is the root, in slot 0.
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SwitchMaterialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SwitchMaterialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[0]
            );
        this.switchView.setTag(null);
        setRootTag(root);
        // The 1 is the callback id that comes back as onClick's first argument; onClick ignores
        // it.
        mCallback4 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask in executeBindings (0x11, 0x12, 0x10,
                // 0x18) includes it, so all views are set again.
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
        boolean variableSet = true;
        // Ids 28, 7, 5 and 31 match the ids each setter passes to notifyPropertyChanged. Any other
        // id returns false and changes nothing.
        if (28 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (7 == variableId) {
            setTextDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (5 == variableId) {
            setClickHandler((kotlin.jvm.functions.Function0<kotlin.Unit>) variable);
        }
        else if (31 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bit 0x1 marks the checked state. notifyPropertyChanged(28) informs observers of this
            // binding, then requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setTextDrawable(@Nullable android.graphics.drawable.Drawable TextDrawable) {
        this.mTextDrawable = TextDrawable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setClickHandler(@Nullable kotlin.jvm.functions.Function0<kotlin.Unit> ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x4 is not in any mask that executeBindings tests, because onClick reads
            // mClickHandler directly. Setting it only makes hasPendingBindings true until the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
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
            // The snapshot and clear happen under the lock, so a setter that runs while views are
            // being updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean checked = false;
        android.graphics.drawable.Drawable textDrawable = null;
        java.lang.String text = null;

        java.lang.Boolean checkedBooleanTrue = mChecked;
        android.graphics.drawable.Drawable textDrawable1 = mTextDrawable;
        java.lang.String text1 = mText;

        if ((dirtyFlags & 0x11L) != 0) {

                // safeUnbox turns a null Boolean into false. For example, setChecked(null) sets
                // 0x1, and the next pass sees 0x1 & 0x11 != 0 and unchecks the switch.
                checked = safeUnbox(checkedBooleanTrue);
        }
        if ((dirtyFlags & 0x12L) != 0) {

                textDrawable = textDrawable1;
        }
        if ((dirtyFlags & 0x18L) != 0) {

                text = text1;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchView, checked);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.switchView, textDrawable);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is attached only on a full refresh; later handler changes reach onClick
            // through the field.
            this.switchView.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.switchView, text);
        }
    }
    @Override
    public final void onClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        kotlin.jvm.functions.Function0<kotlin.Unit> clickHandler = mClickHandler;
        // Working on a local copy means a null handler makes the click do nothing, and a handler
        // swapped concurrently cannot turn null between the check and the call.
        boolean clickHandlerJavaLangObjectNull = false;
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.invoke();
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
