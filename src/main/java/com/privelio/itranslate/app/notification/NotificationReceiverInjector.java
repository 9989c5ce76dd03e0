/*
 * Writes a PlayPassAccessProvider straight into the receiver's playPassAccessProvider field; that
 * field stays unset until this static method runs.
 */
package com.privelio.itranslate.app.notification;

import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider;

public abstract class NotificationReceiverInjector implements dagger.MembersInjector<NotificationTriggerReceiver> {
  public static void injectDormeVan(NotificationTriggerReceiver receiver,
      PlayPassAccessProvider playPassAccessProvider) {
    receiver.playPassAccessProvider = playPassAccessProvider;
  }
}
