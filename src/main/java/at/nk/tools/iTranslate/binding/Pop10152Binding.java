package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

/**
 * Base for the 10152 paywall layout: the trial text the fragment fills in, and the view model and
 * tracking screen that the concrete subclass binds.
 */
public abstract class Pop10152Binding extends ViewDataBinding {
    public final TextView trialText;

    protected ProViewModel mSubscription;
    protected TextTrackable mTracking;

    protected Pop10152Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView trialText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trialText = trialText;
    }

    public abstract void setSubscription(ProViewModel subscription);

    public abstract void setTracking(TextTrackable tracking);

    public ProViewModel getSubscription() {
        return mSubscription;
    }

    public TextTrackable getTracking() {
        return mTracking;
    }
}
