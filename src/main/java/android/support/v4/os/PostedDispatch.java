/*
 * Packs a deferred action into one Runnable: the kind code set by the constructor picks, in run,
 * which branch acts on target d, using the Object payload c and the int b. Kind 5 hands an init
 * outcome to a copied list of callbacks. Kind 7 reposts itself on every animation frame to animate
 * a fling. Most other kinds make one call when run: they deliver an activity or permission result,
 * pass on a selected index, set a sheet state, or centre a tab. Only kind 7 changes an instance's
 * own state, by advancing b on each frame.
 */
package android.support.v4.os;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.OverScroller;

import androidx.activity.result.ActivityResultRegistry;
import androidx.core.app.ActivityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.ScrollingTabContainerView;
import java.util.function.IntConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.dispatch.InitCallback;
import kotlin.jvm.internal.Ref;

/**
 * One Runnable whose action depends on kind a. d is the target, c is the payload, and b is an int
 * argument: an index, a request code or the last scroll position.
 */
public final class PostedDispatch implements Runnable {
    /**
     * Kind code read by run. Values 0 to 7 each have a case, and any other value takes the
     * tab-centring branch.
     */
    public int a;
    public final Object d;
    /**
     * For kind 7, b is rewritten on every frame with the scroller's current Y, which is why it is
     * not final.
     */
    public int b;
    public final Object c;

    /**
     * These two constructors set the same fields. They differ only in argument order, which lets
     * the int and the Object payload be passed either way round.
     */
    public PostedDispatch(Object target, int index, Object payload, int kind) {
        this.a = kind;
        this.d = target;
        this.b = index;
        this.c = payload;
    }

    public PostedDispatch(Object target, Object payload, int index, int kind) {
        this.a = kind;
        this.d = target;
        this.c = payload;
        this.b = index;
    }

    /**
     * Wraps a single callback in a one-element list. A null callback fails here with a message
     * rather than later in run.
     */
    public PostedDispatch(InitCallback initCallback, int state) {
        // The delegated constructor copies the fixed-size list from Arrays.asList into an
        // ArrayList. It passes a null throwable, so a state other than 1 calls onFailed with null.
        this(Arrays.asList(Objects.requireNonNull(initCallback, "initCallback cannot be null")), state, null);
    }

    /**
     * No throwable is given here either, so a failure state passes null to each onFailed.
     */
    public PostedDispatch(ArrayList arrayList, int state) {
        this(arrayList, state, null);
    }

    /**
     * Kind 5. The list is copied, so later changes to the caller's list do not change which
     * callbacks run.
     */
    public PostedDispatch(List list, int state, Throwable throwable) {
        // In kind 5, d holds the Throwable rather than a target, and run passes it as-is to
        // onFailed.
        this.a = 5;
        if (list == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        this.c = new ArrayList(list);
        this.b = state;
        this.d = throwable;
    }

    /**
     * Kind 7 drives a fling. b holds the scroller's last Y and starts at 0.
     */
    public PostedDispatch(MzRecyclerView mzRecyclerView) {
        this.a = 7;
        this.d = mzRecyclerView;
        this.b = 0;
        // A new OverScroller has no fling in progress, so a fling must be started on c before this
        // runnable is posted for run to move anything.
        this.c = new OverScroller(mzRecyclerView.getContext());
    }

    @Override
    public final void run() {
        int i = this.a;
        // Loop index for both kind-5 loops. It starts at 0, and only one of the two loops runs per
        // call.
        int position = 0;
        Object obj = this.d;
        switch (i) {
            case 0:
                ((ResultReceiver) obj).getClass();
                return;
            case 1:
                ActivityResultRegistry registry = (ActivityResultRegistry) obj;
                final int requestCode = this.b;
                // The result is read from the ObjectRef when run executes. A value stored in
                // element after posting but before running is the one delivered.
                final Object result = ((Ref.ObjectRef) this.c).element;
                // A request code with no key is dropped without effect. A registered callback gets
                // the result at most once; with none, the registry keeps it for later pickup.
                registry.dispatchResult(requestCode, result);
                return;
            case 2:
                ((ActivityResultRegistry) obj).dispatchResult(this.b, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.c));
                return;
            case 3:
                // Each permission's state is read from the package manager at run time, in the
                // same order as the names passed on.
                int[] grantResults = new int[((String[]) this.c).length];
                // The activity must also implement OnRequestPermissionsResultCallback, or the
                // later cast throws ClassCastException.
                Activity activity = (Activity) obj;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int length = ((String[]) this.c).length;
                for (int index = 0; index < length; index++) {
                    // checkPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for each
                    // name, so the array reports the current state and no prompt is shown here.
                    grantResults[index] = packageManager.checkPermission(((String[]) this.c)[index], packageName);
                }
                ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(this.b, (String[]) this.c, grantResults);
                return;
            case 4:
                Ref.ObjectRef holder = (Ref.ObjectRef) this.c;
                int selectedIndex = this.b;
                // A null element means no consumer is set, and the index is dropped.
                IntConsumer updateUtils = (IntConsumer) holder.element;
                if (updateUtils != null) {
                    updateUtils.accept(selectedIndex);
                    return;
                }
                return;
            case 5:
                // Example: with three callbacks and state 1, each gets onInitialized in list
                // order, index 0 to 2. With state 0, each gets onFailed with d instead.
                int size = ((List) this.c).size();
                // State 1 means success. Any other state calls onFailed on every callback.
                if (this.b != 1) {
                    while (position < size) {
                        ((InitCallback) ((List) this.c).get(position)).onFailed((Throwable) this.d);
                        position++;
                    }
                    return;
                }
                while (position < size) {
                    ((InitCallback) ((List) this.c).get(position)).onInitialized();
                    position++;
                }
                return;
            // Kind 6 passes b straight to setState, so b must be a state value that
            // BottomSheetBehavior accepts.
            case 6:
                ((BottomSheetBehavior) this.d).setState(this.b);
                return;
            case 7:
                OverScroller overScroller = (OverScroller) this.c;
                // When the fling ends, the runnable removes itself, so it stops reposting.
                if (overScroller.isFinished()) {
                    MzRecyclerView recyclerView = (MzRecyclerView) obj;
                    // stopScroll, removing pending posts of this runnable and stopNestedScroll end
                    // the fling on the view's side. abortAnimation then parks the scroller at its
                    // final position.
                    recyclerView.stopScroll();
                    recyclerView.removeCallbacks(this);
                    ((MzRecyclerView) obj).stopNestedScroll();
                    ((OverScroller) this.c).abortAnimation();
                    return;
                } else {
                    // computeScrollOffset advances the scroller to the current animation time
                    // before the Y is read.
                    overScroller.computeScrollOffset();
                    int currY = overScroller.getCurrY();
                    // Scrolls by the change since the last frame. For example, last 120 and now
                    // 150 gives a delta of 30 and a scroll of -30.
                    int deltaY = overScroller.getCurrY() - this.b;
                    // currY is stored even when deltaY is 0, so the next frame's delta is measured
                    // from this frame.
                    this.b = currY;
                    if (deltaY != 0) {
                        ((MzRecyclerView) obj).scrollBy(0, -deltaY);
                    }
                    MzRecyclerView scrollingView = (MzRecyclerView) obj;
                    scrollingView.invalidate();
                    // Reposting on each animation frame keeps the fling going until the scroller
                    // finishes.
                    scrollingView.postOnAnimation(this);
                    return;
                }
            default:
                // Any kind outside 0 to 7 lands here, so d must be a ScrollingTabContainerView and
                // c one of its child Views.
                ScrollingTabContainerView scrollView = (ScrollingTabContainerView) obj;
                // Centres the child. For example, a child at left 300 and width 100 in a 500-wide
                // view scrolls to 300 - (500-100)/2 = 100.
                scrollView.smoothScrollTo(((View) this.c).getLeft() - ((scrollView.getWidth() - ((View) this.c).getWidth()) / 2), 0);
                // b is the index of the tab to select. The scroll target comes from child c, not
                // from b.
                scrollView.setTabSelected(this.b);
                scrollView.tabSelector = null;
                return;
        }
    }
}
