/*
 * Keeps audio bytes under an identifier; fetching reports its result through a success or failure
 * callback instead of returning it.
 */
package app.speech2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AudioStore {

    void fetchAudio(String identifier,
                    Function1<? super byte[], Unit> success,
                    Function1<? super Error, Unit> failure);

    void saveAudio(String identifier, byte[] data);

}
