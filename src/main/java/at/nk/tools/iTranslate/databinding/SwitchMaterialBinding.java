/*
 * Binds a single SwitchMaterial to four bindable values: checked state, a start drawable, label
 * text and a Kotlin no-argument click callback. The fields are protected so the subclass's setters
 * and executeBindings can write and read them.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchMaterialBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial switchView;
    @Bindable
    protected Boolean mChecked;
    @Bindable
    protected android.graphics.drawable.Drawable mTextDrawable;
    @Bindable
    protected String mText;
    /**
     * Holds a Kotlin () -> Unit callback. The subclass's onClick calls it only when it is not
     * null.
     */
    @Bindable
    protected kotlin.jvm.functions.Function0<kotlin.Unit> mClickHandler;
    protected SwitchMaterialBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.switchmaterial.SwitchMaterial switchView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
    }
}
