/*
 * Dagger Android injector that fills a BookmarksFragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.bookmarks.BookmarksFragment;

import dagger.android.AndroidInjector;

public interface BookmarksFragmentSubcomponent extends AndroidInjector<BookmarksFragment> {

    public interface Builder extends AndroidInjector.Factory<BookmarksFragment> {}
}
