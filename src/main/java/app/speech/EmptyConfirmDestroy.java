/*
 * Shared no-op callback that confirmDestroyDefault substitutes when its mask asks for the default.
 */
package app.speech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyConfirmDestroy extends Lambda<Unit> implements Function0<Unit> {

    public final static EmptyConfirmDestroy INSTANCE = new EmptyConfirmDestroy();

    EmptyConfirmDestroy() {
        // The argument is the function's arity, zero here.
        super(0);
    }

    public final void execute() {
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
