// Small working replacement for Flow.asLiveData of androidx lifecycle-livedata-ktx, which the
// registry does not serve at the build's lifecycle version: the flow is collected while the
// LiveData has active observers, and each value it emits becomes the LiveData's value.
package androidx.lifecycle

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

fun <T> Flow<T>.asLiveData(context: CoroutineContext = EmptyCoroutineContext): LiveData<T> =
    FlowCollectingLiveData(this, context)

private class FlowCollectingLiveData<T>(
    private val flow: Flow<T>,
    private val context: CoroutineContext,
) : LiveData<T>() {

    private var job: Job? = null

    override fun onActive() {
        if (job == null) {
            job = CoroutineScope(Dispatchers.Main.immediate + context).launch {
                flow.collect {
                    if (Looper.myLooper() == Looper.getMainLooper()) value = it else postValue(it)
                }
            }
        }
    }

    override fun onInactive() {
        job?.cancel()
        job = null
    }
}
