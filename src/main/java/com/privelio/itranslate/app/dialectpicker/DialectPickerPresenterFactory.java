/*
 * Supplies DialectViewModel objects: get and newInstance build a new one on each call, while
 * getInstance returns one shared factory that is created when SingletonHolder is first loaded.
 */
package com.privelio.itranslate.app.dialectpicker;

public final class DialectPickerPresenterFactory implements h.a.d<DialectViewModel> {
    @Override
    public DialectViewModel get() {
        return newInstance();
    }

    public static DialectPickerPresenterFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static DialectViewModel newInstance() {
        return new DialectViewModel();
    }

    private static final class SingletonHolder {
        private static final DialectPickerPresenterFactory INSTANCE = new DialectPickerPresenterFactory();
    }
}
