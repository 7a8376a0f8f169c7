/*
 * Starts a coroutine through the Kotlin runtime with a receiver and a completion coroutine. If
 * starting throws, the completion is first resumed with that failure as its result, and the same
 * throwable then reaches the caller.
 */
package coroutine;

import kotlin.ResultKt;
import kotlin.coroutines.ContinuationKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.AbstractCoroutine;

public abstract class CoroutineStarter {

    public static void startCoroutine(final Function2 function2, AbstractCoroutine abstractCoroutine, final AbstractCoroutine abstractCoroutine2) {
        try {
            ContinuationKt.startCoroutine(function2, abstractCoroutine, abstractCoroutine2);
        } catch (Throwable _throw) {
            // Report the failure to the completion before rethrowing it.
            abstractCoroutine2.resumeWith(ResultKt.createFailure(_throw));
            throw _throw;
        }
    }

}
