package app.update2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.meizu.statsapp.v3.lib.plugin.IVccOfflineStatsInterface;
import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;
import com.meizu.update.UpdateInfo;
import com.meizu.update.service.MzUpdateComponentService;

import app.coroutine.e0_2;

import h6.n_2;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import o.k_2;

import o0.q_2;

import app.update2.f_2;
import app.update2.j_2;

import reflect.ReflectHelper;

import rpk.RpkEmitter;

import app.dispatch.r_2;
import app.dispatch.x_2;

import util.AppUtils;

import v3.o_2;

/**
 * Every constructor fills the four untyped fields with different objects, and each method casts
 * them back to the types its own constructor stored. A method called on an instance built by
 * another constructor fails with ClassCastException or NullPointerException.
 */
public final class UpdateNotifier implements o_2 {
    public static UpdateNotifier instance;
    public Object target;
    public Object payload;
    public Object manager;
    public Object builder;

    public UpdateNotifier(Object target, Object payload, Object manager, Object builder) {
        this.target = target;
        this.payload = payload;
        this.manager = manager;
        this.builder = builder;
    }
    public UpdateNotifier(Service service, UpdateInfo updateInfo) {
        target = service;
        payload = updateInfo;

        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // This channel id must stay equal to CHANNEL_ID, which every builder here posts to; posts
        // naming a channel that was never created are not shown. IMPORTANCE_LOW posts without
        // sound.
        NotificationChannel channel = new NotificationChannel("app_update", ((Service) this.target).getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) manager).createNotificationChannel(channel);
    }

    public UpdateNotifier(Typeface typeface, u0.b_2 metadataList) {
        builder = typeface;
        target = metadataList;
        manager = new x_2(1024);
        // Number of entries in the metadata list
        u0.c_2 table = (u0.b_2) target;
        // The int at the field position is an offset relative to that position, and the int at the
        // address it points to is the element count. A zero field offset means the field is
        // absent, so the count is 0.
        int listOffset = table.a(6);
        int count;
        if (listOffset != 0) {
            int position = listOffset + table.a;
            int vectorStart = ((ByteBuffer) table.d).getInt(position) + position;
            count = ((ByteBuffer) table.d).getInt(vectorStart);
        } else {
            count = 0;
        }
        // Two chars per entry, because a code point may need a UTF-16 surrogate pair. Entry 3
        // writes to chars 6 and 7; a code point below U+10000 fills only the first of its two
        // slots and leaves the second '\0'.
        payload = new char[count * 2];
        u0.c_2 countTable = (u0.b_2) target;
        int countOffset = countTable.a(6);
        int length;
        if (countOffset != 0) {
            int position = countOffset + countTable.a;
            int vectorStart = ((ByteBuffer) countTable.d).getInt(position) + position;
            length = ((ByteBuffer) countTable.d).getInt(vectorStart);
        } else {
            length = 0;
        }
        for (int index = 0; index < length; index++) {
            r_2 item = new r_2(this, index);
            u0.c_2 itemTable = item.c();
            // Field slot 4 holds the entry's code point; an absent field yields code point 0.
            int idOffset = itemTable.a(4);
            Character.toChars(idOffset != 0 ? ((ByteBuffer) itemTable.d).getInt(idOffset + itemTable.a) : 0, (char[]) payload, index * 2);
            u5.a_2.b("invalid metadata codepoint length", item.b() > 0);
            ((x_2) manager).a(item, 0, item.b() - 1);
        }
    }

    public UpdateNotifier() {}

    /**
     * event_filters is a comma-separated list of "name:level" pairs; for "home:-1,detail:2",
     * getFilterLevel("home") is -1. The first matching name wins. An entry without ':' throws
     * ArrayIndexOutOfBoundsException, and a non-numeric level throws NumberFormatException.
     */
    public final int getFilterLevel(String eventName) {
        String s = ((SharedPreferences) manager).getString("event_filters", "");
        if (!TextUtils.isEmpty(s)){
            String[] eventArr = s.split(",");
            for (int i = 0; i < eventArr.length; i++) {
                String eventStr = eventArr[i];
                String event = eventStr.split(":")[0];
                int level = Integer.parseInt(eventStr.split(":")[1]);

                if (event.equals(eventName)) {
                    return level;
                }
            }
        }
        // Names not listed, and an empty or missing preference, get level 1.
        return 1;
    }

    /**
     * The event is dropped silently when the remote interface cannot be obtained; remote errors
     * are logged and swallowed.
     */
    public final void addEvent(Context context, String str, long sessionId, TrackerPayload tp) {
        if (!checkRemoteInterface(context)) {
            return;
        }

        try {
            ((IVccOfflineStatsInterface)this.payload).emitterAddEvent(str, sessionId, tp);
        } catch (Throwable t) {
            Logger.error("V3RemoteServiceReq", "emitterAddEvent error, " + t.getMessage());
        }
    }

    public final void bulkAddEvents(Context context, String str, List events, List payloads) {
        if (this.checkRemoteInterface(context)) {
            try {
                ((IVccOfflineStatsInterface)this.payload).emitterBulkAddEvents(str, events, payloads);
                return;
            } catch (Throwable t) {
                Logger.error("V3RemoteServiceReq", "emitterBulkAddEvents error: " + t.getMessage());
            }

            return;
        }
    }
    public final void reportPageEvent(String pageName, long start, long end, long duration) {
        // A missing "active" flag counts as enabled. A filter level of -1 drops the event.
        if (!((SharedPreferences) manager).getBoolean("active", true)) {
            return;
        }
        if (this.getFilterLevel(pageName) == -1) {
            return;
        }
        // Creates a page event from the passed parameters
        RpkEvent eventStr = new RpkEvent();
        eventStr.a = "page";
        eventStr.b = pageName;
        eventStr.c = pageName;
        HashMap ra = new HashMap();
        ra.put("start", String.valueOf(start));
        ra.put("end", String.valueOf(end));
        ra.put("duration2", String.valueOf(duration));
        eventStr.d = ra;
        eventStr.e = ((com.meizu.statsrpk.e_2) builder).b.a();

        ((RpkEmitter) target).addEvent(eventStr, (RpkInfo) payload);
    }
    /**
     * Returns true only when the remote call completed without throwing.
     */
    public final boolean updateConfig(Context context, final String str, final EmitterConfig ec) {
        boolean available = this.checkRemoteInterface(context);
        if (!available) return false;
        try {
            ((IVccOfflineStatsInterface) this.payload).emitterUpdateConfig(str, ec);
            return true;
        } catch (Throwable t) {
            Logger.error("V3RemoteServiceReq", "emitterUpdateConfig error, " + t.getMessage());
            return false;
        }
    }
    // Makes sure the remote service is known and bound, waiting up to 3 seconds for the binding
    public final boolean checkRemoteInterface(Context context) {
        // target holds the ServiceInfo chosen by queryRemoteService. While it is null, one fresh
        // lookup is tried before giving up.
        if (this.target == null) {
            Logger.warn("V3RemoteServiceReq", "checkRemoteInterface, remote service is null, reinitialize");
            this.queryRemoteService(context, null);
        }

        if (this.target == null) {
            Logger.error("V3RemoteServiceReq", "checkRemoteInterface fail, unable get remote service");
            return false;
        }

        // payload holds the remote interface. The second check below reads it again after the bind
        // attempt, so this method returns true only once it has been set.
        if (this.payload == null) {
            Logger.warn("V3RemoteServiceReq", "checkRemoteInterface, remote interface is null, rebind service");
            if (this.target == null) {
                Logger.info("V3RemoteServiceReq", "offline service is null,unable to bind");
            } else {
                com.meizu.statsapp.v3.lib.plugin.emitter.remote.g_2 connection =
                        (com.meizu.statsapp.v3.lib.plugin.emitter.remote.g_2) this.manager;
                // wait() must run while holding the connection's monitor, otherwise it throws
                // IllegalMonitorStateException. Waiting releases the monitor, so a notify on the
                // same object can end the wait early.
                synchronized (connection) {
                    Intent bindIntent = new Intent();
                    bindIntent.setAction("com.meizu.dataservice.action.vccOfflineStats");
                    bindIntent.setPackage(((ServiceInfo) this.target).packageName);
                    bindIntent.setComponent(new ComponentName(((ServiceInfo) this.target).packageName, ((ServiceInfo) this.target).name));

                    try {
                        // Flag 1 is Context.BIND_AUTO_CREATE. A false result skips the wait and
                        // leads to the failure return below.
                        boolean result = context.bindService(bindIntent, connection, 1);

                        Logger.debug("V3RemoteServiceReq", "bindService, " + connection + " result: " + result);

                        if (result) {
                            // Returns after at most 3000 ms, on a notify, or spuriously. There is
                            // no loop, so payload may still be null here and is checked again
                            // below.
                            connection.wait(3_000L);
                            Logger.debug("V3RemoteServiceReq", "serviceConn wait END");
                        }
                    } catch (Exception e) {
                        Logger.error("V3RemoteServiceReq", "" + "Exception" + ":" + e + " - Cause:" + e.getCause());
                    }
                }
            }
        }

        if (this.payload == null) {
            Logger.error("V3RemoteServiceReq", "checkRemoteInterface fail, unable get remote interface");
            return false;
        }

        return true;
    }
    public final void queryRemoteService(final Context ctx, com.meizu.statsapp.v3.lib.plugin.emitter.remote.e_2 callback) {
        Intent queryIntent = new Intent("com.meizu.dataservice.action.vccOfflineStats");
        List<ResolveInfo> services = ctx.getPackageManager().queryIntentServices(queryIntent, 64);
        Logger.debug("V3RemoteServiceReq", "queryIntentServices for ACTION_VCC_OFFLINE_STATS: " + services);
        for (ResolveInfo info : services) {
            String packageName = info.serviceInfo.packageName;
            String serviceName = info.serviceInfo.name;
            // Only the first resolved service in this package is kept and the rest are ignored. If
            // none matches, target keeps whatever it held before, which may be null.
            if ("com.meizu.dataservice".equals(packageName)) {
                Logger.debug("V3RemoteServiceReq", "choose serviceName---" + serviceName + " pkgName---" + packageName);
                this.target = info.serviceInfo;
                break;
            }
        }
        // A null callback keeps the previously stored builder.
        if (callback != null) {
            this.builder = callback;
        }
    } // Finds the data service that handles the offline stats action and keeps its ServiceInfo
    /**
     * stopForeground(true) also removes the foreground service's notification. The completion
     * notification on id 101 is left in place.
     */
    public final void clearNotify() {
        Log.e("clearNotify","1");
        ((Service) target).stopForeground(true);
        ((NotificationManager) manager).cancel(100);
        builder = null;
        ((NotificationManager) manager).cancel(100);
    }

    /**
     * Built by the four-argument constructor with payload as the Class to create and manager as
     * the Type named in the error. Any failure becomes an unchecked exception.
     */
    @Override
    public final Object i() {
        try {
            return ((v3.d_2) target).g((Class) payload);
        }
        catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + (Type) manager + ". "
                    + "Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }
    /**
     * Depth-first topological sort: a node is appended only after all its dependencies, so for
     * A→[B], B→[C] the result is [C, B, A]. resultList doubles as the finished set. duringVisitSet
     * holds the nodes on the current path, and meeting one of them again means a cycle. Nodes with
     * no entry in the map are leaves. Recursion depth equals the longest dependency chain.
     */
    public final void visitDependency(Object n, ArrayList resultList, HashSet duringVisitSet)
    {
        //if n has finished visiting, do nothing and return
        if (resultList.contains(n))
            return;
        //if n is in duringVisitSet, means we find a loop
        if (duringVisitSet.contains(n)){
            // When this throws, the nodes of the current path are left in duringVisitSet.
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        //put this node into duringVisitSet since we are processing it
        duringVisitSet.add(n);
        //visit all the dependencies of n
        Object v = ((k_2)payload).getOrDefault(n,null);
        if (v!=null){
            ArrayList _v = (ArrayList)v;
            for (int i=0,l=_v.size();i<l;i++){
                Object m = _v.get(i);
                visitDependency(m,resultList,duringVisitSet);
            }
        }
        //remove n from duringVisitSet
        duringVisitSet.remove(n);
        //add n to resultList, which means we have visited it
        //and all it's children
        resultList.add(n);
    }
    /**
     * Returns null when the package or icon cannot be loaded; setNotificationIcon then skips the
     * large icon.
     */
    public final Bitmap loadAppIcon() {
        String packageName = ((Service) target).getPackageName();
        Context context = (Service) target;

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            Drawable drawable = applicationInfo.loadIcon(pm);

            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Opaque icons use RGB_565, half the memory of ARGB_8888, since they need no
                // alpha.
                Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

                // A drawable without an intrinsic size reports -1, which makes createBitmap throw;
                // the catch below then returns null.
                Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);

                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The completion notification uses its own id, 101, so the cancel(100) calls that clear
     * progress never remove it.
     */
    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 100;
    private static final int NOTIFICATION_COMPLETED_ID = NOTIFICATION_ID + 1;

    public static String formatTitle(Context context, UpdateInfo updateInfo) {
        return String.format(context.getString(2131952112), AppUtils.getAppName(context), updateInfo.mVersionName);
    }

    public static void setUpdateChannel(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
    }

    /**
     * Reflects on a builder field that only some platforms provide. Where it is missing, the
     * exception is swallowed and the call does nothing.
     */
    public static final void enableInternalApp(Notification.Builder builder) {
        try {
            Object mFlymeNotificationBuilder = ReflectHelper.getFieldValue(builder, builder.getClass(), "mFlymeNotificationBuilder");
            ReflectHelper.invokeMethod(mFlymeNotificationBuilder, "setInternalApp", new Class[]{Integer.TYPE}, new Object[]{1});
        } catch (Exception ex) {
        }
    }

    public static final void setNotificationIcon(Notification.Builder builder, Bitmap bitmapIcon) {
        builder.setSmallIcon(2131231838);
        if (bitmapIcon != null) {
            builder.setLargeIcon(bitmapIcon);
        }
    }

    /**
     * Same as enableInternalApp: a no-op where the field or method is missing.
     */
    public static final void enableCircleProgress(Notification.Builder builder) {
        try {
            Object mFlymeNotificationBuilder = ReflectHelper.getFieldValue(builder, builder.getClass(), "mFlymeNotificationBuilder");
            ReflectHelper.invokeMethod(mFlymeNotificationBuilder, "setCircleProgressBar", new Class[]{Boolean.TYPE}, new Object[]{true});
        } catch (Exception ex) {
        }
    }

    public final PendingIntent createPendingIntent() {
        Service context = (Service) target;
        UpdateInfo updateINfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 5);
        intent.putExtra("update_info", updateINfo);

        PendingIntent pendingIntent =
                MzUpdateComponentService.b(context, 5, intent);
        return pendingIntent;
    }

    public final PendingIntent createSilentIntent(boolean isSilent) {
        Service context = (Service) target;
        UpdateInfo updateInfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 13);
        intent.putExtra("update_info", updateInfo);
        intent.putExtra("notify_is_silent", isSilent);

        PendingIntent pendingIntent =
                MzUpdateComponentService.b(context, 13, intent);
        return pendingIntent;
    }

    public final void showProgress(int progress, boolean isSilent, long speed) {
        UpdateInfo updateInfo = (UpdateInfo) payload;
        String title = formatTitle((Service) target, updateInfo);
        StringBuilder speedBuilder = new StringBuilder();
        // Human-readable transfer speed
        double speedValue = speed;
        // 1536 B/s gives "1 KB" (truncated), 2097152 gives "2.00 MB" and 157286400 gives "150.0
        // MB". Zero or negative speeds show "0 B".
        String speedText = speedValue < 1024.0 ? String.format("%d B", Integer.valueOf(speedValue > 0.0 ? (int) speedValue : 0))
                : speedValue >= 1024.0 && speedValue < 10240.0 ? String.format("%d KB", Integer.valueOf((int) (speedValue / 1024.0)))
                : speedValue >= 10240.0 && speedValue < 102400.0 ? String.format("%d KB", Integer.valueOf((int) (speedValue / 1024.0)))
                : speedValue >= 102400.0 && speedValue < 1048576.0 ? String.format("%d KB", Integer.valueOf((int) (speedValue / 1024.0)))
                : speedValue >= 1048576.0 && speedValue < 104857600.0 ? String.format("%.2f MB", Double.valueOf(speedValue / 1048576.0))
                : speedValue >= 104857600.0 && speedValue < 1073741824.0 ? String.format("%.1f MB", Double.valueOf(speedValue / 1048576.0))
                : speedValue >= 1073741824.0 && speedValue < 10737418240.0
                ? String.format("%.2f GB", Double.valueOf(speedValue / 1073741824.0))
                : speedValue >= 10737418240.0 && speedValue < 107374182400.0
                ? String.format("%.1f GB", Double.valueOf(speedValue / 1073741824.0))
                : String.format("%d GB", Integer.valueOf((int) (speedValue / 1073741824.0)));
        String SpeedStr = androidx.activity.h_2.m(speedBuilder, speedText, "/s");
        String content = String.format(((Service) target).getString(2131952070),SpeedStr, ((UpdateInfo) payload).mSize);

        Notification.Builder builder=new Notification.Builder((Service) target);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // Only non-silent downloads are clickable (action 4). Silent ones get the two buttons
        // below instead (actions 9 and 18), and the action-9 intent carries no update_info.
        if (!isSilent) {
            Service context = (Service) target;
            Intent contentIntent = new Intent(context, MzUpdateComponentService.class);
            contentIntent.putExtra("action", 4);
            contentIntent.putExtra("update_info", (UpdateInfo) payload);
            PendingIntent pendingIntent = MzUpdateComponentService.b(context, 4, contentIntent);
            builder.setContentIntent(pendingIntent);
        }
        // Ongoing, with a fixed time of 0 and alert-once, so each repeated notify on id 100
        // updates the same entry in place without alerting again.
        builder.setOngoing(true);
        builder.setWhen(0);
        builder.setOnlyAlertOnce(true);
        setUpdateChannel(builder);
        // Maximum 100, so progress is a percentage.
        builder.setProgress(100, progress, false);
        Bitmap bitmapIcon = loadAppIcon();
        setNotificationIcon(builder, bitmapIcon);
        enableInternalApp(builder);
        enableCircleProgress(builder);
        if (isSilent) {
            String pauseText = ((Service) target).getString(2131952061);
            Service context = (Service) target;
            Intent pauseIntent = new Intent(context, MzUpdateComponentService.class);
            pauseIntent.putExtra("action", 9);
            PendingIntent pausePendingIntent = MzUpdateComponentService.b(context, 9, pauseIntent);
            builder.addAction(0, pauseText, pausePendingIntent);

            String policyMessage = ((Service) target).getString(2131952101);
            Service context1 = (Service) target;
            Intent policyIntent = new Intent(context1, MzUpdateComponentService.class);
            policyIntent.putExtra("action", 18);
            policyIntent.putExtra("update_info", (UpdateInfo) payload);
            PendingIntent policyPendingIntent = MzUpdateComponentService.b(context1, 18, policyIntent);
            builder.addAction(0, policyMessage, policyPendingIntent);
        }
        this.builder = builder;

        ((Notification.Builder) this.builder).setContentText(content);
        ((Notification.Builder) this.builder).setProgress(100, progress, false);
        Notification notification = ((Notification.Builder) this.builder).build();
        ((NotificationManager) manager).notify(100, notification);

    }

    public final void showFailed() {
        String message = ((Service) target).getString(2131952076);
        Service context = (Service) target;
        UpdateInfo updateInfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 8);
        intent.putExtra("update_info", updateInfo);

        PendingIntent pendingIntent =
                MzUpdateComponentService.b(context, 8, intent);
        showMessage(message, pendingIntent);
    }

    public final void showDownloading() {
        UpdateInfo updateInfo = (UpdateInfo) payload;
        String title = formatTitle((Service) target, updateInfo);
        String message = ((Service) target).getString(2131952079);
        Notification.Builder builder=new Notification.Builder((Service) target);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setOngoing(true);
        builder.setWhen(0);
        builder.setOnlyAlertOnce(true);

        setUpdateChannel(builder);

        Bitmap bitmapIcon = loadAppIcon();
        setNotificationIcon(builder, bitmapIcon);
        enableInternalApp(builder);
        enableCircleProgress(builder);
        // Indeterminate until the first percentage arrives; showProgress later replaces it on the
        // same id 100.
        builder.setProgress(100, 0, true);
        Notification notification = builder.build();
        ((NotificationManager) this.manager).notify(100, notification);
    }

    /**
     * Replaces whatever is shown on id 100 and auto-cancels on tap. A null pendingIntent leaves it
     * with no click action.
     */
    public final void showMessage(String message, PendingIntent pendingIntent) {
        UpdateInfo updateInfo = (UpdateInfo) payload;
        String title = formatTitle((Service) target, updateInfo);

        Notification.Builder builder=new Notification.Builder((Service) target);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setOnlyAlertOnce(true);
        setUpdateChannel(builder);

        Bitmap bitmapIcon = loadAppIcon();
        setNotificationIcon(builder, bitmapIcon);
        enableInternalApp(builder);
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }

        Notification notification = builder.build();
        ((NotificationManager) this.manager).notify(100, notification);
    }

    /**
     * Removes the progress entry before posting the completion on its own id.
     */
    public final void showCompleted() {
        ((NotificationManager) manager).cancel(100);

        Context context = (Service) target;
        PackageManager pm = context.getPackageManager();

        Intent launchIntent = null;
        try {
            launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        } catch (Exception ex) {
        }

        // getLaunchIntentForPackage returns null when the package has no launcher activity; the
        // empty Intent still lets a PendingIntent be created.
        if (launchIntent == null) {
            launchIntent = new Intent();
        }

        PendingIntent completedPendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is added
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            completedPendingIntent = PendingIntent.getActivity((Service) target, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            completedPendingIntent = PendingIntent.getActivity((Service) target, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = AppUtils.getAppName((Service) target);
        String message = String.format(((Service) target).getString(2131952107), ((UpdateInfo)payload).mVersionName);

        Notification.Builder builder = new Notification.Builder((Service) target);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setOnlyAlertOnce(true);

        setUpdateChannel(builder);

        Bitmap bitmapIcon = loadAppIcon();
        setNotificationIcon(builder, bitmapIcon);
        enableInternalApp(builder);
        if (completedPendingIntent != null) {
            builder.setContentIntent(completedPendingIntent);
        }

        Notification notification = builder.build();
        ((NotificationManager) manager).notify(NOTIFICATION_COMPLETED_ID, notification);
    }

    // The option selects which set of fields gets initialised
    public UpdateNotifier(int optionFlag) {
        // Any flag other than 1, 5, 8 and 10 takes the default branch. Case 10 sets only manager,
        // so target and payload start null, and checkRemoteInterface looks the service up and
        // binds on first use.
        switch (optionFlag) {
            case 1: {
                target = new f_2(10,1);
                payload = new k_2();
                manager = new ArrayList<>();
                builder = new HashSet<>();
            }
            break;
            case 5: {
                target = new o.b_2();
                payload = new SparseArray<>();
                manager = new o.e_2();
                builder = new o.b_2();
            }
            break;
            case 8: {
                target = new Object();
                payload = new Handler(Looper.getMainLooper(), new q2.g_2(1, this));
            }
            break;
            case 10: {
                manager = new com.meizu.statsapp.v3.lib.plugin.emitter.remote.g_2(this);
            }
            break;
            default: {
                target = new f_2(256, 0);
                payload = new f_2(256, 0);
                manager = new f_2(256, 0);
                builder = new j_2[32];
            }
            break;
        }
    }
    public final void collect(q_2 value) {
        Object result = ((h6.g_2)manager).i(value);
        if (result instanceof h6.i_2) {
            Throwable cause = ((h6.i_2) result).a;
            // A closed result with no cause is reported as a normal close.
            throw rethrow(cause == null ? new n_2("Channel was closed normally") : cause);
        }

        if (result instanceof h6.j_2) {
            throw new IllegalStateException("Check failed.".toString());
        }

        // Only the call that moves the counter from zero makes the call below. Later calls only
        // increment it, and nothing here decrements it.
        if (((AtomicInteger)builder).getAndIncrement() == 0) {
            com.meizu.statsrpk.d_2.L(((e0_2)target), null, new o0.n_2(this, null), 3);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves here
        // without a throws clause. It never returns; the RuntimeException return type only lets
        // callers write "throw rethrow(...)" so the compiler sees that path end.
        throw (T) thrown;
    }
}
