/*
 * Kotlin function of a Context that shows the app's generic error message as a long toast for the
 * exception it holds. SpeechController uses it for speech failures that have no more specific
 * handling.
 */
package app.speech2;

import android.content.Context;
import android.widget.Toast;

import at.nk.tools.iTranslate.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ErrorToast extends Lambda implements Function1 {
    final Exception exception;

    @Override
    public Object invoke(Object p1) {
        this.show((Context) p1);
        return Unit.INSTANCE;
    }

    public final void show(Context context) {
        // The exception's own message is not displayed. It only decides whether anything appears:
        // a null message shows no toast.
        if (this.exception.getMessage() != null) {
            Toast toast = Toast.makeText(context, R.string.error_message, Toast.LENGTH_LONG);
            toast.show();
       }
    }

    ErrorToast(final Exception exception) {
        super(1);
        this.exception = exception;
    }
}
