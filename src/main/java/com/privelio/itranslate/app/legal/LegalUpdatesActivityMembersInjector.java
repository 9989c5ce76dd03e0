/*
 * Assigns the Legal engine to a LegalUpdatesActivity's legal field, with no null check and no
 * other side effect.
 */
package com.privelio.itranslate.app.legal;

import com.dormevan.legal.Legal;

import dagger.MembersInjector;

public abstract class LegalUpdatesActivityMembersInjector implements MembersInjector {
  public static void injectLegalEngine(LegalUpdatesActivity instance, Legal legalEngine) {
    instance.legal = legalEngine;
  }
}
