/*
 * Supplies, as a Kotlin no-argument function, a Handler on the main looper for AudioRecorder's
 * lazy handler field.
 */
package app.speech;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MainHandlerFactory extends
		Lambda<Handler> implements
		Function0<Handler> {
	public static final MainHandlerFactory skip = new MainHandlerFactory();

	MainHandlerFactory() {
		super(0);
	}

	@Override
	public final Handler invoke() {
		return new Handler(Looper.getMainLooper());
	}
}
