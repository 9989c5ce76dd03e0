/*
 * Contract for legal-notice data, made of three Flow streams to observe plus suspending calls that
 * load a document by type or id, refresh notifications and set the terms or privacy notification
 * flag. Each call takes a trailing Continuation and returns Object.
 */
package com.dormevan.legal;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface LegalNotificationsRepository {

  Flow observeNotifications();

  Flow observeConsent();

  Object updateTermsNotifications(boolean shouldNotify, Continuation continuation);

  Object loadDocument(String documentType, Continuation continuation);

  Object loadDocumentById(String documentId, Continuation continuation);

  Object refreshNotifications(Continuation continuation);

  Object updatePrivacyNotifications(boolean shouldNotify, Continuation continuation);

  Flow observeLegalSettings();
}
