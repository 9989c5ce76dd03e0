/*
 * Declares the typed binding for the onboarding activity layout, which exposes its fragment
 * container and inflates that layout through the data binding library. The one-argument inflate
 * uses the default binding component and passes it to the two-argument form.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import at.nk.tools.iTranslate.R;

public abstract class OnboardingActivityBinding extends ViewDataBinding {
    /**
     * Container view that fragments can be placed in; assigned once by the constructor and never
     * replaced.
     */
    public final FragmentContainerView fragmentContainer;

    protected OnboardingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    public static OnboardingActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static OnboardingActivityBinding inflate(LayoutInflater inflater,
            Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must set the returned
        // binding's root as the activity content itself.
        return ViewDataBinding.<OnboardingActivityBinding>inflateInternal(inflater, R.layout.activity_onboarding, null, false, component);
    }
}
