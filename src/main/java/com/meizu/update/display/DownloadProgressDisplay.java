/*
 * Shows a download progress dialog for an update and keeps its bar in step with install-state
 * callbacks. show() first registers the display as a weakly held entry in the shared
 * InstallState.listeners list, then builds the dialog from buildContent(). onProgress() later
 * moves the bar and closes the dialog at 100. release() removes the registration, so it belongs
 * after show(). Both sides lock on InstallState.class because the list is shared with other
 * listeners.
 */
package com.meizu.update.display;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;


import callback.InstallStateListener;

import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;

import support.MultiHandler;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.AlertDialogBuilderBase;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import app.update.InstallState;
import system.SystemUtils;

public final class DownloadProgressDisplay extends UpdateDisplayBase implements InstallStateListener {
    /**
     * Assigned only in show(), so onProgress() depends on show() having run first.
     */
    public ProgressBar progressBar;

    @Override
    public final void onProgress(int i) {
        // The value 100 counts as finished, so the dialog is dismissed instead of drawing a full
        // bar. For example, 40 sets the bar to 40, while 100 closes the dialog and leaves the bar
        // as it was.
        if (i == 100) {
            dialog.dismiss();
        } else {
            progressBar.setProgress(i);
        }
    }

    @Override
    public final void onStateChanged(int i) {

    }

    /**
     * show() reads the result as the title, subtitle, message, positive, negative
     * and neutral labels.
     */
    @Override
    public final DisplayContent buildContent() {
        String str;
        Context context = this.context;
        // The title is the app's own label, and the subtitle fills the format string with the
        // fixed text and the version name. The message slot carries the size text of the update.
        String charSequence = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        String str2 = String.format(context.getString(2131952112), "新版本", updateInfo.mVersionName);
        String str3 = updateInfo.mSize;
        String string = context.getResources().getString(2131952061);
        String string2 = context.getResources().getString(2131952074);
        String string3 = context.getResources().getString(2131952101);
        // A silent display gets no neutral label, so show() adds no neutral button and also skips
        // the button restyling at the end.
        if (silent) {
            str = null;
        } else {
            str = string3;
        }
        return new DisplayContent(charSequence, str2, str3, string, string2, str, new MultiHandler(12, this));
    }

    @Override
    public final void show() {
        // Lazy creation of the list and the duplicate check both run under the class lock. A
        // second show() on the same display is only logged and does not add a second weak
        // reference.
        synchronized (InstallState.class) {
            if (InstallState.listeners == null) {
                CoroutineUtils.log("init StateListener list");
                InstallState.listeners = new LinkedList<>();
            }
            if (InstallState.indexOf(this) == -1) {
                InstallState.listeners.add(new WeakReference<InstallStateListener>(this));
                CoroutineUtils.log("add StateListener : " + this);
            } else {
                CoroutineUtils.log("duplicate StateListener : " + this);
            }
        }
        DisplayContent content = buildContent();
        boolean newUi = SystemUtils.isFlymeNewUi();
        AlertDialogBuilderBase builder;
        // The two UI styles use different themes. Only the new style also clears the highlighted
        // button and sets gravity 3 on the button row.
        if (!newUi) {
            builder = new AlertDialogBuilderBase(context, 2132017938);
        } else {
            builder = new AlertDialogBuilderBase(context, 2132017154);
            builder.params.highlightedButton = -1;
            builder.params.buttonGravity = 3;
        }
        View inflate = LayoutInflater.from(this.context).inflate(2131492919, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(2131297109);
        TextView textView2 = (TextView) inflate.findViewById(2131297059);
        TextView textView3 = (TextView) inflate.findViewById(2131296771);
        // The views are looked up in the inflated layout before any text is set. The bar must be
        // assigned here because onProgress() writes to it.
        this.progressBar = (ProgressBar) inflate.findViewById(2131296509);
        if (SystemUtils.isFlymeNewUi()) {
            Resources resources = context.getResources();
            Drawable horizontalProgressDrawable = ResourcesCompat.getDrawable(resources, 2131231404, null);
            this.progressBar.setProgressDrawable(horizontalProgressDrawable);
        }
        textView.setText(content.title);
        textView2.setText(content.subtitle);
        textView3.setText(content.message);
        builder.params.view = inflate;
        ButtonClickListener positiveListener = new ButtonClickListener(content, 0);
        builder.params.positiveButtonText = content.positive;
        builder.params.positiveButtonListener = positiveListener;
        // Without a negative label, the dialog is made not cancelable, so the back key cannot
        // close it.
        if (!TextUtils.isEmpty(content.negative)) {
            ButtonClickListener negativeListener = new ButtonClickListener(content, 1);
            builder.params.negativeButtonText = content.negative;
            builder.params.negativeButtonListener = negativeListener;
        } else {
            builder.params.cancelable = false;
        }
        if (!TextUtils.isEmpty(content.neutral)) {
            ButtonClickListener neutralListener = new ButtonClickListener(content, 2);
            builder.params.neutralButtonText = content.neutral;
            builder.params.neutralButtonListener = neutralListener;
        }
        builder.params.eventCallback = new DialogEventCallback(1, this, content);
        AlertDialog alertDialog = builder.create();
        // The dialog is stored before the window tweaks are made, because onProgress() dismisses
        // it through this field.
        dialog = alertDialog;
        // Only a system alert gets the special window type and applySystemWindow(), and both
        // happen before the dialog is shown.
        if (systemAlert) {
            alertDialog.getWindow().setType(2038);
            applySystemWindow();
        }
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(new DisplayDismissListener(this, 1));
        // setPackage limits the show broadcast to this app's own package. onPreShow() then runs
        // just before the dialog appears.
        Intent intent = new Intent("com.meizu.update.component.dialog_show");
        Context context = this.context;
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        onPreShow();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        // The window is read only after show(), and the platform's extractArea id is resolved at
        // run time. Either one may be missing, hence the null checks.
        if (window != null) {
            // Drop the bottom margin of the IME extract area
            View extractArea = window.findViewById(Resources.getSystem().getIdentifier("extractArea", "id", "android"));
            if (extractArea != null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) extractArea.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.bottomMargin = 0;
                }
            }
        }
        Button positiveButton = alertDialog.getButton(-1);
        Button negativeButton = alertDialog.getButton(-2);
        TextView neutralButton = alertDialog.getButton(-3);
        // Restyling runs only when all three buttons exist and both the negative and neutral
        // labels are set. For example, a silent display has no neutral label and keeps its default
        // buttons.
        if (positiveButton != null && negativeButton != null && neutralButton != null && !TextUtils.isEmpty(content.neutral)
                && !TextUtils.isEmpty(content.negative)) {
            // getDimensionPixelSize returns pixels, which matches unit 0 (pixels) passed to
            // setTextSize.
            float textSize = this.context.getResources().getDimensionPixelSize(2131167034);
            positiveButton.setTextSize(0, textSize);
            if (newUi) {
                positiveButton.setTextColor(ContextCompat.getColor(this.context, 2131099815));
                neutralButton.setTextColor(ContextCompat.getColor(this.context, 2131099815));
            } else {
                positiveButton.setTextColor(ContextCompat.getColor(this.context, 2131100842));
            }
            negativeButton.setTextSize(0, textSize);
            neutralButton.setTextSize(0, textSize);
            // Swap the backgrounds of the positive and negative buttons
            Drawable background = negativeButton.getBackground();
            negativeButton.setBackgroundDrawable(positiveButton.getBackground());
            positiveButton.setBackgroundDrawable(background);
        }
    }

    @Override
    public final void release() {
        // The base cleanup runs before unregistering. A display that was never shown is only
        // logged as not found.
        super.release();
        synchronized (InstallState.class) {
            int i = InstallState.indexOf(this);
            if (i != -1) {
                InstallState.listeners.remove(i);
                CoroutineUtils.log("rm StateListener" + this);
            } else {
                CoroutineUtils.log("cant find StateListener :" + this);
            }
        }
    }

    public DownloadProgressDisplay(Context context, UpdateInfo info) {
        super(context, info);
    }
}
