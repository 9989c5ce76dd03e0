/*
 * Relays a boolean running state to a single registered listener; notifyState calls it directly,
 * so setListener must run first.
 */
package com.privelio.itranslate.app.listeners;

public class TranslationStateObject {

    private TranslationStateObjectListener listener = null;

    public void setListener(TranslationStateObjectListener listener) {
        this.listener = listener;
    }

    public void notifyState(boolean state) {
        listener.onStateChanged(state);
    }

    public interface TranslationStateObjectListener {
        void onStateChanged(boolean isRunning);
    }
}
