/*
 * Shared no-op callback that Recognizer.DefaultImpls.destroy passes on when bit 0 of the mask is
 * set.
 */
package app.speech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class EmptyDestroyCallback extends Lambda<Unit> implements Function0<Unit> {

    public final static EmptyDestroyCallback INSTANCE = new EmptyDestroyCallback();

    EmptyDestroyCallback() {
        // Arity zero: invoke takes no arguments.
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
