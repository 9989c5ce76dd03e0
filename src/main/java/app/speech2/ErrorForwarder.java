/*
 * Kotlin function object of arity two that passes an exception and its optional speech error info
 * on to a wrapped error callback. Both values are passed unchanged. MediaPlayerSynthesizer hands
 * it to a SpeechService as the synthesis failure callback.
 */
package app.speech2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ErrorForwarder extends Lambda implements Function2 {
    final Function2 onError;

    public final void forwardError(Exception exception, SpeechErrorInfo errorInfo) {
        this.onError.invoke(exception, errorInfo);
    }

    @Override
    public Object invoke(Object exception, Object errorInfo) {
        // Untyped Function2 entry point: the casts assume an Exception and a SpeechErrorInfo. A
        // null info passes through as null.
        this.forwardError((Exception) exception, (SpeechErrorInfo) errorInfo);
        return Unit.INSTANCE;
    }

    ErrorForwarder(Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        super(2);
        this.onError = onError;
    }
}
