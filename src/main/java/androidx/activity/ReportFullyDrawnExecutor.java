/*
 * Delays a runnable until the activity's decor view draws, acting as both an Executor and a draw
 * listener. execute stores the runnable in b. If r has already attached the listener, execute
 * forces a redraw; otherwise it posts PostedAction kind 1, which runs b on the next animation
 * frame. onDraw runs and clears b, then posts this object, and its run removes the draw listener.
 * Flag c tracks whether the listener is attached, and a() drops both the pending post and the
 * listener.
 */
package androidx.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/**
 * After a runnable is queued, waits for a draw, runs it, and then detaches the draw listener. It
 * gives up 10 seconds after construction.
 */
public final class ReportFullyDrawnExecutor implements Executor, ViewTreeObserver.OnDrawListener, Runnable {
    public final ComponentActivity d;
    /**
     * Holds at most one runnable. A second execute before a draw replaces the first, which then
     * never runs.
     */
    public Runnable b;
    public final long a;
    public boolean c;

    public ReportFullyDrawnExecutor(FragmentActivity activity) {
        this.d = activity;
        // The deadline uses uptime. For example, created at 5,000 ms means it stops waiting after
        // 15,000 ms.
        this.a = SystemClock.uptimeMillis() + 10000;
        this.c = false;
    }

    public final void a() {
        // This object is the Runnable that onDraw posts, so removing callbacks cancels a pending
        // detach.
        this.d.getWindow().getDecorView().removeCallbacks(this);
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.b = runnable;
        View decorView = this.d.getWindow().getDecorView();
        // Once attached as a draw listener, it forces a redraw so onDraw comes soon. It
        // invalidates directly only on the main thread and posts the invalidate otherwise.
        if (this.c) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate();
                return;
            } else {
                decorView.postInvalidate();
                return;
            }
        }
        // Kind 1 of PostedAction runs b and clears it, so a later onDraw does not run the same
        // runnable again.
        decorView.postOnAnimation(new PostedAction(1, this));
    }

    @Override
    public final void onDraw() {
        Runnable runnable = this.b;
        if (runnable != null) {
            runnable.run();
            // Cleared after running, so each queued runnable runs once.
            this.b = null;
            // This ComponentActivity keeps no fully-drawn reporter: the runnable just run is
            // its report.
            boolean reported = true;
            // Detaches only after the reporter says fully drawn. The detach is posted because the
            // platform rejects removing a draw listener from inside its own onDraw.
            if (reported) {
                this.c = false;
                this.d.getWindow().getDecorView().post(this);
                return;
            }
            return;
        }
        // With nothing pending, it still detaches once the deadline has passed.
        if (SystemClock.uptimeMillis() > this.a) {
            this.c = false;
            this.d.getWindow().getDecorView().post(this);
        }
    }

    public final void r(View view) {
        // c prevents adding the draw listener twice.
        if (this.c) {
            return;
        }
        this.c = true;
        // run and a() remove the listener from the decor view's observer, so only a listener added
        // through the decor view is removed by them.
        view.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public final void run() {
        // This runs from a post, outside onDraw, where removal is allowed. c was cleared before
        // the post, so r can attach the listener again.
        this.d.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(this);
    }
}
