package coroutine;

import coroutinedispatch.DispatchedResume;
import coroutinejob.BaseCoroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineStarter {

    /**
     * Wraps the block in a continuation whose completion is the second coroutine; interception
     * makes its first step run through that coroutine's dispatcher, and resuming with Unit starts
     * it.
     */
    public static void startCoroutine(final Function2 function2, BaseCoroutine abstractCoroutine, final BaseCoroutine abstractCoroutine2) {
        try {
            Continuation continuation = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, abstractCoroutine, abstractCoroutine2));
            DispatchedResume.resumeCancellable(continuation, Result.constructor_impl(Unit.INSTANCE), null);
        } catch (Throwable _throw) {
            // Report the failure to the completion before rethrowing it.
            abstractCoroutine2.resumeWith(Result.constructor_impl(ResultKt.createFailure(_throw)));
            throw _throw;
        }
    }

}
