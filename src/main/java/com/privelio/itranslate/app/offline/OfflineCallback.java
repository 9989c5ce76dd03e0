/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package com.privelio.itranslate.app.offline;

public interface OfflineCallback {
}
