/*
 * Lets an implementer adjust a UserSettings.Builder when configure is called.
 */
package com.privelio.itranslate.app;

public interface ApplicationComponentListener {
    void configure(UserSettings.Builder builder);
}
