/*
 * Dagger Android injector that fills a NotificationTriggerReceiver's dependencies, and its nested
 * Builder factory creates one per broadcast receiver instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.notification.NotificationTriggerReceiver;

import dagger.android.AndroidInjector;

public interface NotificationTriggerReceiverSubcomponent extends AndroidInjector<NotificationTriggerReceiver> {

    public interface Builder extends AndroidInjector.Factory<NotificationTriggerReceiver> {}
}
