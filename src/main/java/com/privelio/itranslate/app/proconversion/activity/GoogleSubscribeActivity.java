/*
 * Google-store version of the subscription screen, supplying SubscribeActivity with a
 * GoogleSubscribeViewModel. getViewModel creates it on first call through a ViewModelProvider
 * scoped to this activity and built from getViewModelFactory, then returns the same instance.
 */
package com.privelio.itranslate.app.proconversion.activity;

import androidx.lifecycle.ViewModelProvider;

import com.privelio.itranslate.app.purchase.viewmodel.GoogleSubscribeViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GoogleSubscribeActivity extends SubscribeActivity {

    private final Lazy viewModelLazy;

    final class ViewModelInitializer extends Lambda<GoogleSubscribeViewModel> implements Function0<GoogleSubscribeViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final GoogleSubscribeViewModel invoke() {
            return new ViewModelProvider(GoogleSubscribeActivity.this, GoogleSubscribeActivity.this.getViewModelFactory()).get(GoogleSubscribeViewModel.class);
        }
    }

    public GoogleSubscribeActivity() {
        Lazy lazy;
        // LazyKt.lazy keeps the provider lookup out of the constructor, so getViewModelFactory is
        // first called when the view model is requested.
        lazy = LazyKt.lazy(new ViewModelInitializer());
        this.viewModelLazy = lazy;
    }

    @Override
    public GoogleSubscribeViewModel getViewModel() {
        return (GoogleSubscribeViewModel) this.viewModelLazy.getValue();
    }
}
