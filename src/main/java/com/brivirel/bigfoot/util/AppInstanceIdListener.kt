/*
 * Resumes a waiting coroutine once a Play services Task finishes: with the task's string result
 * when it succeeded, or with null when it failed or was cancelled.
 */
package com.brivirel.bigfoot.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AppInstanceIdListener(
    private val continuation: Continuation<String?>
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            continuation.resume(null)
            return
        }
        val id = task.result
        continuation.resume(id)
    }

}
