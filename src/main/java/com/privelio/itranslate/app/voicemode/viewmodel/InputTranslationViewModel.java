/*
 * Data-binding view model for one input row. setFragment stores the fragment, registers this
 * object as that fragment's listener and refreshes all bindings, and animation-state changes the
 * fragment reports are forwarded to the AnimationListener.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import androidx.databinding.BaseObservable;

import com.privelio.itranslate.app.voicemode.model.TranslationFragment;

public class InputTranslationViewModel extends BaseObservable implements TranslationFragment.ViewModelListener {
    public TranslationFragment fragment;
    public TranslationFragment getFragment() {
        return fragment;
    }
    public void setFragment(TranslationFragment fragment) {
        this.fragment = fragment;
        fragment.setViewModelListener(this);
        notifyChange();
    }

    private AnimationListener animationListener;
    @Override public void onAnimationStateChanged(boolean animated) {
        // setAnimationListener must be called before the fragment reports a change, because the
        // call has no null check.
        animationListener.onAnimationStateChanged(animated);
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public interface AnimationListener {
        public void onAnimationStateChanged(boolean isAnimatied);
    }
}
