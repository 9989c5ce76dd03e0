package g.f.store

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app runs its coroutines on, injected so that tests can run them on others.
 */
class CoroutineDispatchers(
    val io: CoroutineDispatcher,
    val main: CoroutineDispatcher,
    val background: CoroutineDispatcher
) {
    @Inject
    constructor() : this(Dispatchers.IO, Dispatchers.Main, Dispatchers.Default)
}
