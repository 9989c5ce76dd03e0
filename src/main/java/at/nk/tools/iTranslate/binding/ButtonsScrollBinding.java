/*
 * Holds direct references to a scroll view and eight buttons from one inflated layout, so callers
 * can reach them without looking them up by id. The class is abstract and adds no behaviour: a
 * concrete binding passes the views to the constructor, and the final fields keep them for the
 * binding's lifetime.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonsScrollBinding extends ViewDataBinding {

    @NonNull
    public final Button eighthButton;
    @NonNull
    public final Button fifthButton;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button fourthButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button seventhButton;
    @NonNull
    public final Button sixthButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Button thirdButton;

    /**
     * The scroll view comes between the fourth and fifth buttons here, unlike in the field order.
     * Arguments bind by position, so callers must follow this order.
     */
    protected ButtonsScrollBinding(Object _bindingComponent, View _root, int _localFieldCount, Button firstButton, Button secondButton, Button thirdButton, Button fourthButton, ScrollView scrollView, Button fifthButton, Button sixthButton, Button seventhButton, Button eighthButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.scrollView = scrollView;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
    }
}
