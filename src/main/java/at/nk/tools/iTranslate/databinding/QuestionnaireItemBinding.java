/*
 * Exposes the icon, root ConstraintLayout and title text of the questionnaire item layout, and
 * inflates that layout into this binding type. The three-argument inflate fills in the default
 * binding component and delegates to the four-argument one. That overload inflates
 * R.layout.item_questionnaire through ViewDataBinding.inflateInternal and casts the result.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public abstract class QuestionnaireItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView iconImage;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleText;

    protected QuestionnaireItemBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.ImageView iconImage
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , @NonNull android.widget.TextView titleText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static QuestionnaireItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuestionnaireItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout yields a binding of another
        // type; root and attachToRoot have their usual LayoutInflater meaning.
        return (QuestionnaireItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_questionnaire, root, attachToRoot, bindingComponent);
    }
}
