/*
 * Holds final references to a progress bar, a Lottie animation view and a welcome text view, so
 * callers can use them without looking them up. It declares no bindable variables.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LottieProgressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    @NonNull
    public final android.widget.TextView welcomeTextView;
    /**
     * The constructor only stores the views it is given and passes the component, root and local
     * field count on to ViewDataBinding.
     */
    protected LottieProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar progressBar
        , com.airbnb.lottie.LottieAnimationView lottieView
        , android.widget.TextView welcomeTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.lottieView = lottieView;
        this.welcomeTextView = welcomeTextView;
    }
}
