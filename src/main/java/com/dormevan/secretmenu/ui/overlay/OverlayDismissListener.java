package com.dormevan.secretmenu.ui.overlay;

/**
 * OverlayDismissListener is a util interface that notifies the outside module that the dismiss
 * occurred.
 */
public interface OverlayDismissListener {

    /**
     * Event handler for when the overlay is dismissed.
     */
    void onDismiss();
}
