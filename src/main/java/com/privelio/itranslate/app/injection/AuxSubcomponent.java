/*
 * Declares the injector for transYoutubePlayer, along with a nested Builder that creates such
 * injectors.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.media.transYoutubePlayer;

import dagger.android.AndroidInjector;

public interface AuxSubcomponent extends AndroidInjector<transYoutubePlayer> {
    interface Builder extends AndroidInjector.Factory<transYoutubePlayer> {}
}
