/*
 * Exposes the activity's fully-drawn report as a Kotlin no-argument function, so any code that
 * takes a Function0 can trigger it.
 */
package androidx.activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Reports the activity as fully drawn. It returns null because there is no result value.
 */
public final class ReportFullyDrawnFunction implements Function0 {
    public final ComponentActivity a;

    public ReportFullyDrawnFunction(FragmentActivity activity) {
        this.a = activity;
    }

    @Override
    public final Object invoke() {
        this.a.reportFullyDrawn();
        return null;
    }
}
