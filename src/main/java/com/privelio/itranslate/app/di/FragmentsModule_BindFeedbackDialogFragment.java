/*
 * Declares the Dagger Android subcomponent that injects FeedbackDialogFragment, with an abstract
 * Builder that Dagger implements per fragment.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.fragments.FeedbackDialogFragment;

import dagger.android.AndroidInjector;

public abstract class FragmentsModule_BindFeedbackDialogFragment {

    public interface FeedbackDialogFragmentSubcomponent extends AndroidInjector<FeedbackDialogFragment> {
        abstract class Builder extends AndroidInjector.Builder<FeedbackDialogFragment> {
        }
    }
}
