/*
 * Receives the result of creating the system recognizer and adds it at the front or the back of
 * services by addFirst. It then reports overall init by the service count.
 */
package app.speech;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class SystemServiceCallback extends
		Lambda<Unit> implements
		Function2<Boolean, RecognitionService, Unit> {
  public final void onServiceCreated(boolean success, RecognitionService systemRecognitionService) {
     if(success) {
        if(outer.addFirst) {
        	outer.manager.getServices().add(0, systemRecognitionService);
        } else {
        	outer.manager.getServices().add(systemRecognitionService);
        }
     }

     // One service reports success, none reports failure, and two or more report nothing here.
     if(outer.manager.getServices().size() == 1) {
        outer.onInitCompleted.invoke(Boolean.TRUE, outer.manager);
     } else if(outer.manager.getServices().size()  == 0) {
        outer.onInitCompleted.invoke(Boolean.FALSE, outer.manager);
     }

     // The fallback list is refreshed only when no session is active, so a running session keeps
     // its list.
     if(outer.manager.isActive() == false) {
          
        outer.manager.setActiveServices(new ArrayList<>(outer.manager.getServices()));
     }

  }

	final NuanceServiceCallback outer;


public SystemServiceCallback(NuanceServiceCallback nuanceCallback) {
	super(2);
	this.outer = nuanceCallback;
}

@Override
public Unit invoke(Boolean success, RecognitionService service) {
	this.onServiceCreated(success.booleanValue(), service);
	return Unit.INSTANCE;
}
}
