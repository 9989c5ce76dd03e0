/*
 * Adapts an error callback to the completion callback: invoke forwards the exception to
 * handleError, which reports it as a failed Result through InventoryResults.failure.
 */
package com.cynolor.subscriptionuikit.model;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorHandlerCallback extends Lambda<Unit> implements Function1<Exception, Unit> {
    final Function1<? super Result<PurchaseViewInventoryResponse>, Unit> onCompletion;

    ErrorHandlerCallback(Function1<? super Result<PurchaseViewInventoryResponse>, Unit> onCompletion) {
        // The argument 1 sets the Kotlin lambda arity to one parameter, matching Function1.
        super(1);
        this.onCompletion = onCompletion;
    }

    public final void handleError(Exception it) {
        InventoryResults.failure(onCompletion, it);
    }

    @Override
    public Unit invoke(Exception o) {
        handleError(o);
        return Unit.INSTANCE;
    }
}
