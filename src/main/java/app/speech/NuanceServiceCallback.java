/*
 * Receives the result of creating the Nuance recognizer. On success it adds that service to both
 * of the manager's lists and reports success through onInitCompleted. Whatever the result, it then
 * builds the system recognizer, whose SystemServiceCallback reads this object's fields (addFirst,
 * manager, onInitCompleted). invoke unboxes the Boolean and forwards to onServiceCreated.
 */
package app.speech;

import android.content.Context;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NuanceServiceCallback  extends Lambda<Unit>
        implements Function2<Boolean, RecognitionService, Unit> {

    final RecognitionManager manager;
    final Function2<? super Boolean, ? super RecognitionService, Unit> onInitCompleted;
    final Context context;
    final Dialect dialect;
    final boolean addFirst;
    final int silenceLengthMillis;
	NuanceServiceCallback(RecognitionManager manager, Function2<? super Boolean, ? super RecognitionService, Unit> init,
			Context context, Dialect dialect, boolean addFirst, int silenceLength ) {
		super(2);
		this.manager = manager;
		this.onInitCompleted = init;
		this.context = context;
		this.dialect = dialect;
		this.addFirst = addFirst;
		this.silenceLengthMillis = silenceLength;
	}
	
	
	public final void onServiceCreated(boolean success, RecognitionService nuanceRecognitionService) {
        if (success) {
        	manager.getServices().add(nuanceRecognitionService);
        	manager.getActiveServices().add(nuanceRecognitionService);
        	onInitCompleted.invoke(true, manager);
        }
        // Runs on failure too, so the system recognizer is still created when Nuance fails;
        // silenceLengthMillis is passed on unchanged.
        new SystemSpeechRecognizer(
        		manager,  context, dialect, new SystemServiceCallback(this),  silenceLengthMillis);
	}

	@Override
	public Unit invoke(Boolean success, RecognitionService service) {
		this.onServiceCreated(success.booleanValue(), service);
		return Unit.INSTANCE;
	}

}
