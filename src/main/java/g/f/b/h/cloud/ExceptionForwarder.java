/*
 * Adapts a one-argument error callback to the two-argument form that SpeechService callers expect:
 * each exception is passed on unchanged with a null SpeechErrorInfo, so callers must accept a
 * missing info.
 */
package g.f.b.h.cloud;

import app.speech2.SpeechErrorInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class ExceptionForwarder implements Function1<Exception, Unit> {
    final Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError;

    @Override
    public Unit invoke(Exception exception) {
        forwardError(exception);
        return Unit.INSTANCE;
    }

    public void forwardError(Exception exception) {
        onError.invoke(exception, null);
    }

    ExceptionForwarder(Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        this.onError = onError;
    }
}
