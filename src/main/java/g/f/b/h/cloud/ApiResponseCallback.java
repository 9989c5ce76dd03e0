/*
 * Screens the audio returned by the speech API before it reaches the caller: an empty byte array
 * becomes an exception for onError, and any non-empty array goes to onCompletion unchanged. As a
 * result, completion handlers and caches fed by this path never receive zero-length audio.
 */
package g.f.b.h.cloud;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class ApiResponseCallback implements Function1<byte[], Unit> {
    final Function1<? super Exception, Unit> onError;
    final Function1<? super byte[], Unit> onCompletion;

    @Override
    public Unit invoke(byte[] it) {
        handleAudio(it);
        return Unit.INSTANCE;
    }

    public final void handleAudio(byte[] it) {
        if (it.length == 0) {
            onError.invoke(new Exception("Byte Array is empty"));
        } else {
            onCompletion.invoke(it);
        }
    }

    ApiResponseCallback(Function1<? super Exception, Unit> onError, Function1<? super byte[], Unit> onCompletion) {
        this.onError = onError;
        this.onCompletion = onCompletion;
    }
}
