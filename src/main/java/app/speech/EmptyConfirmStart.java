/*
 * Shared no-op callback that confirmStartDefault substitutes when its mask asks for the default.
 */
package app.speech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyConfirmStart extends Lambda<Unit> implements Function0<Unit> {

    public final static EmptyConfirmStart INSTANCE = new EmptyConfirmStart();

    EmptyConfirmStart() {
        // Arity passed to Lambda: this function takes no arguments.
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
