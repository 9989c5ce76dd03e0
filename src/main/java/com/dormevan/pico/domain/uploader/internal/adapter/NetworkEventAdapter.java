/*
 * Turns a PicoEvent into a PicoNetworkEvent for a given double targetScale. The static factory
 * field exposes a single AdapterFactory, whose createAdapter builds a new
 * DefaultNetworkEventAdapter on every call rather than reusing one.
 */
package com.dormevan.pico.domain.uploader.internal.adapter;

import com.dormevan.pico.domain.entities.network.PicoNetworkEvent;
import com.dormevan.pico.domain.internal.PicoEvent;

public interface NetworkEventAdapter {
    AdapterFactory factory = AdapterFactory.INSTANCE;

    final class AdapterFactory {
        static final AdapterFactory INSTANCE = new AdapterFactory();

        private AdapterFactory() {
        }

        public final NetworkEventAdapter createAdapter() {
            return new DefaultNetworkEventAdapter();
        }
    }

    PicoNetworkEvent toNetworkEvent(PicoEvent event, double targetScale);
}
