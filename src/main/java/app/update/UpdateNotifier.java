/*
 * Builds and posts the notifications of an app-update service: a download progress notification,
 * an indeterminate "installing" notification, a plain message notification and an install-success
 * notification. Every instance method works off the shared fields, casting target to Service,
 * payload to UpdateInfo and manager to NotificationManager, so these must be set before any show
 * or cancel call. Only the Service constructor registers the "app_update" channel that
 * setUpdateChannel assigns to each builder. Progress, installing and message notifications share
 * id 100, so each post replaces the previous one. The success notification first cancels id 100
 * and then posts on id 101, so it is not replaced by later id-100 posts.
 */
package app.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.meizu.update.UpdateInfo;
import com.meizu.update.service.MzUpdateComponentService;

import reflect.ReflectHelper;

import system.SystemUtils;

/**
 * Notifications of the update service. target is the service, payload the UpdateInfo, manager
 * the NotificationManager and builder the progress notification being updated.
 */
public final class UpdateNotifier {
    public static UpdateNotifier instance;
    public Object target;
    public Object payload;
    public Object manager;
    public Object builder;

    /**
     * Stores the four values as given; casts happen only when a method uses them, so a value of
     * the wrong type fails with ClassCastException at that later call, not here.
     */
    public UpdateNotifier(Object target, Object payload, Object manager, Object builder) {
        this.target = target;
        this.payload = payload;
        this.manager = manager;
        this.builder = builder;
    }
    /**
     * Looks up the NotificationManager and registers channel "app_update" at low importance; its
     * id matches CHANNEL_ID, which every builder here is assigned through setUpdateChannel.
     */
    public UpdateNotifier(Service service, UpdateInfo updateInfo) {
        target = service;
        payload = updateInfo;

        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel channel = new NotificationChannel("app_update", ((Service) this.target).getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) manager).createNotificationChannel(channel);
    }

    /**
     * Leaves every field null, so any instance method called before they are assigned throws
     * NullPointerException.
     */
    public UpdateNotifier() {}

    /**
     * stopForeground(true) also removes the notification tied to the service's foreground state,
     * and cancel(100) removes the shared progress/message notification. The success notification
     * on id 101 is left in place.
     */
    public final void cancelNotification() {
        Log.e("clearNotify","1");
        ((Service) target).stopForeground(true);
        ((NotificationManager) manager).cancel(100);
        builder = null;
        ((NotificationManager) manager).cancel(100);
    }

    /**
     * Renders the app's own icon into a bitmap at its intrinsic size and returns null when the
     * drawable is null or any step throws. Callers pass that null to setNotificationIcon, which
     * then skips the large icon.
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
                // RGB_565 has no alpha channel, so it is chosen only for fully opaque icons;
                // anything translucent keeps ARGB_8888.
                Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;

                // A drawable without an intrinsic size reports -1, which createBitmap rejects;
                // that exception is caught below and the method returns null.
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

    private static final String CHANNEL_ID = "app_update";
    private static final int NOTIFICATION_ID = 100;
    /**
     * Evaluates to 101, the id that showInstallSuccess posts on, kept apart from the id-100
     * notifications.
     */
    private static final int NOTIFICATION_COMPLETED_ID = NOTIFICATION_ID + 1;

    /**
     * Fills the format string with the app name first and the update's version name second.
     */
    public static String formatTitle(Context context, UpdateInfo updateInfo) {
        return String.format(context.getString(2131952112), SystemUtils.getAppName(context), updateInfo.mVersionName);
    }

    public static void setUpdateChannel(Notification.Builder builder) {
        builder.setChannelId(CHANNEL_ID);
    }

    /**
     * Reads a private field of the builder by reflection and calls its setter with 1. If the field
     * or method is missing, the exception is swallowed and the notification is built without it.
     */
    public static final void enableInternalApp(Notification.Builder builder) {
        try {
            Object mFlymeNotificationBuilder = ReflectHelper.getFieldValue(builder, builder.getClass(), "mFlymeNotificationBuilder");
            ReflectHelper.invokeMethod(mFlymeNotificationBuilder, "setInternalApp", new Class[]{Integer.TYPE}, new Object[]{1});
        } catch (Exception ex) {
        }
    }

    /**
     * The small icon is always the same fixed drawable resource; the large icon is set only when a
     * bitmap is supplied.
     */
    public static final void setNotificationIcon(Notification.Builder builder, Bitmap bitmapIcon) {
        builder.setSmallIcon(2131231838);
        if (bitmapIcon != null) {
            builder.setLargeIcon(bitmapIcon);
        }
    }

    /**
     * Uses the same reflective path as enableInternalApp, passing true to the circle-progress
     * setter, and likewise ignores any failure.
     */
    public static final void enableCircleProgress(Notification.Builder builder) {
        try {
            Object mFlymeNotificationBuilder = ReflectHelper.getFieldValue(builder, builder.getClass(), "mFlymeNotificationBuilder");
            ReflectHelper.invokeMethod(mFlymeNotificationBuilder, "setCircleProgressBar", new Class[]{Boolean.TYPE}, new Object[]{true});
        } catch (Exception ex) {
        }
    }

    /**
     * Wraps an intent to the update component service carrying action 5 and the update info. The
     * same value is passed as the PendingIntent request code, which is part of a PendingIntent's
     * identity.
     */
    public final PendingIntent getContentIntent() {
        Service context = (Service) target;
        UpdateInfo updateINfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 5);
        intent.putExtra("update_info", updateINfo);

        PendingIntent pendingIntent =
                MzUpdateComponentService.createServicePendingIntent(context, 5, intent);
        return pendingIntent;
    }

    /**
     * Like getContentIntent but uses action 13 and also carries the notify_is_silent flag, so the
     * receiving service gets the caller's choice.
     */
    public final PendingIntent createSilentIntent(boolean isSilent) {
        Service context = (Service) target;
        UpdateInfo updateInfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 13);
        intent.putExtra("update_info", updateInfo);
        intent.putExtra("notify_is_silent", isSilent);

        PendingIntent pendingIntent =
                MzUpdateComponentService.createServicePendingIntent(context, 13, intent);
        return pendingIntent;
    }

    /**
     * Rebuilds the whole notification on each call and posts it on id 100. setOnlyAlertOnce keeps
     * repeated updates from alerting again, and the progress bar's maximum of 100 makes progress a
     * percentage. When not silent, tapping the body sends action 4. When silent, there is no body
     * intent; instead two buttons send action 9 (no update info) and action 18 (with update info).
     */
    public final void showProgress(int progress, boolean isSilent, long speed) {
        UpdateInfo updateInfo = (UpdateInfo) payload;
        String title = formatTitle((Service) target, updateInfo);
        StringBuilder speedBuilder = new StringBuilder();
        // Human-readable transfer speed
        double speedValue = speed;
        // Picks a unit by bytes per second; negative or zero speeds show "0 B". For example, speed
        // 5000 gives (int)(5000/1024) = 4, so "4 KB", and speed 2500000 gives 2500000/1048576 ≈
        // 2.384, so "2.38 MB". Values of 100 GB and up fall through to the last branch, a whole
        // number of GB.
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
        // Appends "/s" to the unit text, so 2500000 becomes "2.38 MB/s".
        String SpeedStr = speedBuilder.append(speedText).append("/s").toString();
        // The content string takes the speed text first and the update's size second.
        String content = String.format(((Service) target).getString(2131952070),SpeedStr, ((UpdateInfo) payload).mSize);

        Notification.Builder builder=new Notification.Builder((Service) target);
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(content);
        if (!isSilent) {
            Service context = (Service) target;
            Intent contentIntent = new Intent(context, MzUpdateComponentService.class);
            contentIntent.putExtra("action", 4);
            contentIntent.putExtra("update_info", (UpdateInfo) payload);
            PendingIntent pendingIntent = MzUpdateComponentService.createServicePendingIntent(context, 4, contentIntent);
            builder.setContentIntent(pendingIntent);
        }
        builder.setOngoing(true);
        // A when of 0 keeps the timestamp fixed across the repeated posts of one download.
        builder.setWhen(0);
        builder.setOnlyAlertOnce(true);
        setUpdateChannel(builder);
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
            PendingIntent pausePendingIntent = MzUpdateComponentService.createServicePendingIntent(context, 9, pauseIntent);
            builder.addAction(0, pauseText, pausePendingIntent);

            String policyMessage = ((Service) target).getString(2131952101);
            Service context1 = (Service) target;
            Intent policyIntent = new Intent(context1, MzUpdateComponentService.class);
            policyIntent.putExtra("action", 18);
            policyIntent.putExtra("update_info", (UpdateInfo) payload);
            PendingIntent policyPendingIntent = MzUpdateComponentService.createServicePendingIntent(context1, 18, policyIntent);
            builder.addAction(0, policyMessage, policyPendingIntent);
        }
        // The builder is kept in the field, and cancelNotification clears it again.
        this.builder = builder;

        ((Notification.Builder) this.builder).setContentText(content);
        ((Notification.Builder) this.builder).setProgress(100, progress, false);
        // Posting on id 100 replaces whichever installing, message or earlier progress
        // notification is showing.
        Notification notification = ((Notification.Builder) this.builder).build();
        ((NotificationManager) manager).notify(100, notification);

    }

    /**
     * Shows a fixed failure text through showMessage, whose tap sends action 8 with the update
     * info. It posts on id 100, so it replaces the progress notification.
     */
    public final void showInstallFailed() {
        String message = ((Service) target).getString(2131952076);
        Service context = (Service) target;
        UpdateInfo updateInfo = (UpdateInfo) payload;

        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 8);
        intent.putExtra("update_info", updateInfo);

        PendingIntent pendingIntent =
                MzUpdateComponentService.createServicePendingIntent(context, 8, intent);
        showMessage(message, pendingIntent);
    }

    /**
     * Replaces the progress notification with an ongoing one whose bar is indeterminate (third
     * setProgress argument true). It has no tap intent and no action buttons.
     */
    public final void showInstalling() {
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
        builder.setProgress(100, 0, true);
        Notification notification = builder.build();
        ((NotificationManager) this.manager).notify(100, notification);
    }

    /**
     * Posts a dismissable notification on id 100: it is not ongoing, auto-cancels on tap and
     * carries the current time. A null pendingIntent leaves the notification without a tap action.
     * Unlike the progress variants, circle progress is not enabled.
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
     * Clears the id-100 notification, then posts on id 101 a notification that opens the app when
     * tapped. Its title is the bare app name, and its text fills a format string with the new
     * version name.
     */
    public final void showInstallSuccess() {
        ((NotificationManager) manager).cancel(100);

        Context context = (Service) target;
        PackageManager pm = context.getPackageManager();

        // The launch intent lookup may return null or throw; in both cases an empty Intent stands
        // in so a PendingIntent can still be created.
        Intent launchIntent = null;
        try {
            launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
        } catch (Exception ex) {
        }

        if (launchIntent == null) {
            launchIntent = new Intent();
        }

        PendingIntent completedPendingIntent;
        // From Android 12 (API 31) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
        // is added there. Older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            completedPendingIntent = PendingIntent.getActivity((Service) target, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            completedPendingIntent = PendingIntent.getActivity((Service) target, 0, launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = SystemUtils.getAppName((Service) target);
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
}
