/*
 * Sets the two dialect sources that NewLanguagePickerActivity holds, one per static method, and
 * the methods can be called in either order.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;

public final class NewLanguagePickerActivity_MembersInjector {
    public static void injectDialectDataSource(NewLanguagePickerActivity instance, DialectDataSource dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    /**
     * This is a separate type from DialectDataSource, so both methods must run for both fields to
     * be filled.
     */
    public static void injectDialectConfigurationDataSource(NewLanguagePickerActivity instance, DialectConfigurationDataSource dialectConfigurationDataSource) {
        instance.dialectConfigurationDataSource = dialectConfigurationDataSource;
    }
}
