/*
 * Puts many unrelated callback interfaces behind one object: the int kind chosen at construction
 * picks the branch each switch-based method takes, and target holds the object those branches cast
 * and act on. Constructors either take a target directly or, in the int-only form, create one, for
 * example a map for kind 7 or an executor for kind 10. A method must only be called on a handler
 * whose target has the type that method casts to, or the cast throws ClassCastException. Update
 * display steps, dialog creation, menu refresh, window insets, Glide loader building and class
 * caching all read this one target.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.meizu.cloud.pushsdk.threading.ExecutorSupport;
import com.meizu.common.widget.SimpleAdaptiveTextView;
import com.meizu.update.display.DownloadProgressDisplay;
import com.meizu.update.display.InstallDisplay;
import com.meizu.update.display.DisplayActionCallback;
import com.meizu.update.display.UpdateDisplayBase;
import com.meizu.update.service.MzUpdateComponentService;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import flyme.support.v7.app.DecorActionBar;
import flyme.support.v7.app.AlertDialogBuilderBase;
import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.DialogFactory;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.appcompat.widget.ActionMenuView;
import com.bumptech.glide.load.model.ModelCache;
import flyme.support.v7.widget.MzCollapsingToolbarLayout;

import callbacks.RefreshCallback;

import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;

import usage.UpdateUsageCollector;

import reflection.ClassEntry;

import viewsupport.ViewCallback;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Callback shared by several components; {@code kind} selects the behaviour and the type of {@code target}.
 */
public final class MultiHandler implements ModelLoaderFactory, OnApplyWindowInsetsListener,
        DisplayActionCallback, DialogFactory, ViewPropertyAnimatorUpdateListener, RefreshCallback, ViewCallback, MenuPresenter.Callback {
    /**
     * Object the callbacks act on; its runtime type depends on kind, and every method that uses it
     * casts it without checking.
     */
    public Object target;
    /**
     * Selects the branch in switch-based methods; methods without a switch read only target and
     * ignore it.
     */
    public int kind;

    /**
     * Stores kind and target as given, with no check that the target's type suits the kind.
     */
    public MultiHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 gets a fresh HashMap as target, which is the two-level map that loadClassCached
     * expects.
     */
    public MultiHandler() {
        this(7);
    }

    /**
     * Builds a kind 10 handler; its target is the executor the int constructor creates, not the
     * argument.
     */
    public MultiHandler(Object o) {
        this(10);
    }

    public MultiHandler(int kind) {
        this.kind = kind;
        // Kind 9 leaves target null; any kind other than 7, 9 or 10 gets a new ModelCache.
        switch (kind) {
            case 7:
                target = new HashMap();
                return;
            case 9:
                return;
            case 10:
                // One core and one maximum thread fed by an unbounded FIFO queue, so submitted
                // tasks run one at a time in submission order.
                this.target = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue(), new ExecutorSupport(1));
                return;
            default:
                // Glide ModelCache sized 500; build later hands this same instance to the
                // UrlModelLoader it creates.
                this.target = new ModelCache(500);
                return;
        }
    }

    /**
     * Kind 5 wraps a reflective Field; calling getClass on it throws NullPointerException for a
     * null field, so null is rejected before anything is stored.
     */
    public MultiHandler(Field field) {
        this.kind = 5;
        field.getClass();
        this.target = field;
    }

    /**
     * Kind 23, with the action menu view as target.
     */
    public MultiHandler(ActionMenuView view) {
        this(23, view);
    }

    /**
     * Kind 3, with the toggle group as target.
     */
    public MultiHandler(MaterialButtonToggleGroup group) {
        this(3, group);
    }

    @Override
    public void onAnimationUpdate(View view) {
        // Every kind expects a DecorActionBar, whose container's parent is redrawn.
        switch (kind) {
            case 17:
                ((View) ((DecorActionBar) target).containerView.getParent()).invalidate();
                return;
            default:
                ((View) ((DecorActionBar) target).containerView.getParent()).invalidate();
                return;
        }

    }

    @Override
    public void dispatchUpdateStep(int i) {
        // Kind 12 treats target as a DownloadProgressDisplay, and any other kind treats it as an
        // InstallDisplay; both branches work on the zero-based step i - 1.
        switch (kind) {
            case 12:
                // A step of 0 ends in a NullPointerException, so valid steps start at 1.
                if (i == 0) {
                    throw null;
                }
                // Kind 12: step 1 (i2 = 0) tracks event 9 and starts the update service with
                // action 9; step 3 (i2 = 2) tracks event 9 and starts it with action 17; every
                // other step does nothing.
                int i2 = i - 1;
                if (i2 != 0) {
                    if (i2 == 2) {
                        // Same tracking as step 1, using the version name from the display's
                        // update info; only the intent's action extra differs.
                        UpdateUsageCollector progressStatus = UpdateUsageCollector.getInstance(((DownloadProgressDisplay) target).context);
                        String str = ((DownloadProgressDisplay) target).updateInfo.mVersionName;
                        progressStatus.track(9, str, null);
                        UpdateDisplayBase titleView = (DownloadProgressDisplay) target;
                        Context context = titleView.context;
                        Intent intent = new Intent(context, MzUpdateComponentService.class);
                        intent.putExtra("action", 17);
                        MzUpdateComponentService.startServiceCompat(context, intent);
                        return;
                    }
                    return;
                }
                UpdateUsageCollector downloadStatus = UpdateUsageCollector.getInstance(((DownloadProgressDisplay) target).context);
                String str2 = ((DownloadProgressDisplay) target).updateInfo.mVersionName;
                downloadStatus.track(9, str2, null);
                Context context = ((DownloadProgressDisplay) target).context;
                Intent intent = new Intent(context, MzUpdateComponentService.class);
                intent.putExtra("action", 9);
                MzUpdateComponentService.startServiceCompat(context, intent);
                return;
            default:
                if (i == 0) {
                    throw null;
                }
                // Other kinds: step 1 tracks event 12 and starts the install; steps 2 and 4 fall
                // through to track event 13 and notify the listener; step 3 and anything above 4
                // return without effect.
                int i3 = i - 1;
                if (i3 != 0) {
                    if (i3 != 1) {
                        if (i3 != 3) {
                            return;
                        }
                    }
                    UpdateUsageCollector installStatus = UpdateUsageCollector.getInstance(((InstallDisplay) target).context);
                    String str3 = ((InstallDisplay) target).updateInfo.mVersionName;
                    installStatus.track(13, str3, null);
                    ((InstallDisplay) target).notifyListener();
                    return;
                }
                UpdateUsageCollector startStatus = UpdateUsageCollector.getInstance(((InstallDisplay) target).context);
                String str4 = ((InstallDisplay) target).updateInfo.mVersionName;
                startStatus.track(12, str4, null);
                ((InstallDisplay) target).startInstall();
                return;
        }
    }



    @Override
    public AlertDialog newDialog(Context context, int i) {
        // Kind 15 ignores both arguments and builds the dialog from the stored builder's own
        // context and theme resource; other kinds use the given context and theme.
        switch (kind) {
            case 15:
                AlertDialogBuilderBase builder = (AlertDialogBuilderBase) target;
                AlertDialog alertDialog = new AlertDialog(builder.params.context, builder.themeResId);
                return alertDialog;
            default:
                return new AlertDialog(context, i);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menuHolder) {
        // False reports that the submenu was not handled by this callback.
        return false;
    }

    @Override
    public void refreshMenu() {
        // Casts target to MenuBuilder whatever the kind, so only a handler built around a menu may
        // call this.
        MenuBuilder menuHolder = (MenuBuilder) target;
        // A structural change marks the action items stale as well.
        menuHolder.onItemsChanged(true);
    }

    @Override
    public void onCloseMenu(MenuBuilder menuHolder, boolean z) {

    }

    /**
     * Loads a class through the given loader, caching the result per loader and class name.
     */
    public ClassEntry loadClassCached(ClassLoader classLoader, String str) throws ClassNotFoundException {
        // Two-level lookup: target maps each ClassLoader to its own map from class name to
        // ClassEntry, so one name under two loaders gives two separate entries.
        Map concurrentHashMap = (Map) ((Map) target).get(classLoader);
        // The first call for a loader creates and registers that loader's inner map.
        if (concurrentHashMap == null) {
            concurrentHashMap = new HashMap();
            ((Map) target).put(classLoader, concurrentHashMap);
        }
        ClassEntry entry = (ClassEntry) concurrentHashMap.get(str);
        // On a miss the class is loaded and wrapped with empty field and method caches before
        // being stored; if loadClass throws ClassNotFoundException, it propagates and nothing is
        // cached for that name.
        if (entry == null) {
            Class<?> loadClass = classLoader.loadClass(str);
            ClassEntry created = new ClassEntry();
            new HashMap();
            created.type = loadClass;
            created.fieldCache = new HashMap();
            created.methodCache = new HashMap();
            entry = created;
            concurrentHashMap.put(str, entry);
        }
        // Repeat calls return the stored instance, e.g. asking twice for one name through one
        // loader calls loadClass once and returns the same entry both times.
        return entry;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory registry) {
        // Needs a kind whose target is a ModelCache, such as one built by the int constructor with a
        // default kind.
        return new UrlModelLoader((ModelCache) target);
    }

    @Override
    public void teardown() {
    }

    @Override
    public String toString() {
        // Kind 1 appends the wrapped fragment's own string inside braces after Object's default
        // string; other kinds return only the default.
        switch (kind) {
            case 1:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) target) + "}";
            default:
                return super.toString();
        }

    }

    @Override
    public void onTextSizeChanged(TextView view, float f) {
        // Forwards the new size to the static helper using target, not the view argument, as the
        // view to update.
        SimpleAdaptiveTextView.updateTextSize((SimpleAdaptiveTextView) target, f);
    }

    @Override
    public void onSizeChanged(TextView view, int i, int i2) {
        // Same forwarding as onTextSizeChanged, passing target with the new width and height.
        SimpleAdaptiveTextView.updateDimensions((SimpleAdaptiveTextView) target, i, i2);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Kind 2 handles an AppBarLayout; every other kind handles an MzCollapsingToolbarLayout.
        switch (kind) {
            case 2:
                AppBarLayout layout = (AppBarLayout) target;
                layout.getClass();
                // The insets count only when the layout fits system windows; otherwise fitInsets
                // is null and the draw check below yields willNotDraw true.
                WindowInsetsCompat fitInsets = ViewCompat.getFitsSystemWindows(layout) ? windowInsetsCompat : null;
                // Comparing first means relayout is requested only when the stored insets actually
                // change.
                // AppBarLayout keeps its last insets privately, so no comparison is possible here.
                {
                    // The layout draws only when a status bar foreground is set and the top inset is positive.
                    layout.setWillNotDraw(!(layout.getStatusBarForeground() != null && fitInsets != null && fitInsets.getSystemWindowInsetTop() > 0));
                    layout.requestLayout();
                }
                // Kind 2 returns the insets unchanged, while the default branch returns them with
                // system window insets consumed.
                return windowInsetsCompat;
            default:
                MzCollapsingToolbarLayout collapsingToolbarLayout = (MzCollapsingToolbarLayout) target;
                // appliedInsets records every insets object received, whether or not the layout
                // fits system windows.
                if (!ObjectsCompat.equals(collapsingToolbarLayout.appliedInsets, windowInsetsCompat)) {
                    collapsingToolbarLayout.appliedInsets = windowInsetsCompat;
                    collapsingToolbarLayout.requestLayout();
                }
                // lastInsets holds the insets only while the layout fits system windows and null
                // otherwise, so toggling that flag alone can also trigger a relayout.
                WindowInsetsCompat fitted = ViewCompat.getFitsSystemWindows(collapsingToolbarLayout) ? windowInsetsCompat : null;
                if (!ObjectsCompat.equals(collapsingToolbarLayout.lastInsets, fitted)) {
                    collapsingToolbarLayout.lastInsets = fitted;
                    collapsingToolbarLayout.requestLayout();
                }
                // Returns a copy whose system window insets are zero.
                return windowInsetsCompat.consumeSystemWindowInsets();
        }
    }
}
