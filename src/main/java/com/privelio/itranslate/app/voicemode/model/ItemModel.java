/*
 * Common contract for list rows, each identified by an integer id.
 */
package com.privelio.itranslate.app.voicemode.model;

public interface ItemModel {
    int getItemId();
}
